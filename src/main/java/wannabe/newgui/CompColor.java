/*
 * Submenu with one item per material colour channel (diffuse, specular, emissive, ambient) for the
 * current grid component. A click reads that channel from the Material in the component's
 * Appearance (property 8), shows it in a colour chooser and writes the chosen colour to property
 * 0, 1, 2 or 3. Nothing happens when no component is current or the dialog is cancelled.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

public class CompColor extends JMenu
                       implements ActionListener, Props
{
    /**
     * The labels double as action commands. The checks in actionPerformed compare them by
     * reference, so each menu item must be built from these same String fields.
     */
    String DIFF, SPEC, EMIS, AMB;

    CompColor() {
        super("Color");

	DIFF = "Difuso";
	SPEC = "Especular";
	EMIS = "Emisivo";
	AMB  = "Ambiente";

	JMenuItem dif = new JMenuItem(DIFF);
	dif.addActionListener(this);
	add(dif);

	JMenuItem spec = new JMenuItem(SPEC);
	spec.addActionListener(this);
	add(spec);

	JMenuItem emis = new JMenuItem(EMIS);
	emis.addActionListener(this);
	add(emis);

	JMenuItem amb = new JMenuItem(AMB);
	amb.addActionListener(this);
	add(amb);
    }

    public void actionPerformed(ActionEvent e) {
	CompType comp = Grid.getCurrent();
	if (comp==null) {
            return;
	}

	String action = e.getActionCommand();
	Color col;
	// Reused as an out-parameter that the Material getters fill before the chooser opens.
	Color3f col3f = new Color3f();
	// Property 8 is cast to Appearance, so the component must return one and it must have a
	// Material set.
	Appearance app = (Appearance) comp.getProp(8);
	Material mat = app.getMaterial();

	if (action == DIFF) {
	    mat.getDiffuseColor(col3f);
	    col = JColorChooser.showDialog(Grid.handle,
					   "Componente Difusa",
					   APLib.getColor(col3f));
	    if (col==null)
		return;
	    // Property indices 0, 1, 2 and 3 stand for the diffuse, specular, emissive and ambient
	    // channels, in the same order as the menu items.
	    comp.setProp(0,col);
	}

	if (action == SPEC) {
	    mat.getSpecularColor(col3f);
	    col = JColorChooser.showDialog(Grid.handle,
					   "Componente Especular",
					   APLib.getColor(col3f));
	    if (col==null)
		return;
	    comp.setProp(1,col);
	}

	if (action == EMIS) {
	    mat.getEmissiveColor(col3f);
	    col = JColorChooser.showDialog(Grid.handle,
					   "Componente Emisiva",
					   APLib.getColor(col3f));
	    if (col==null)
		return;
	    comp.setProp(2,col);
	}

	if (action == AMB) {
	    mat.getAmbientColor(col3f);
	    col = JColorChooser.showDialog(Grid.handle,
					   "Componente Ambiente",
					   APLib.getColor(col3f));
	    if (col==null)
		return;
	    comp.setProp(3,col);
	}
    }
}
