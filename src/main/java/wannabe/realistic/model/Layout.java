package wannabe.realistic.model;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Ayudas para colocar componentes en un contenedor con GridBagLayout.
 */
public class Layout
{
	//! Coloca comp en la celda (x,y) de ancho w y alto h, con relleno, ancla, pesos y margenes.
	public static void constrain(Container cont, Component comp, int x, int y, int w, int h,
			int fill, int anchor, double wx, double wy, int top, int left, int bottom, int right)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.fill = fill;
		c.anchor = anchor;
		c.weightx = wx;
		c.weighty = wy;
		c.insets = new Insets(top, left, bottom, right);
		((GridBagLayout) cont.getLayout()).setConstraints(comp, c);
		cont.add(comp);
	}

	//! Un boton (o etiqueta) en su celda, a su tamano.
	public static void constrain_button(Container cont, Component comp, int x, int y)
	{
		constrain(cont, comp, x, y, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
				0.3, 0.0, 4, 4, 4, 4);
	}

	//! Un campo que ocupa a lo ancho su celda.
	public static void constrain_field(Container cont, Component comp, int x, int y)
	{
		constrain(cont, comp, x, y, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
				1.0, 0.0, 2, 2, 2, 2);
	}
}
