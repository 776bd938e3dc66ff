/*
 * Submenu that rotates, translates or scales the loaded model: a TransfBox asks for the vector and
 * the model properties get it as property 27 (rotation, radians about X, Y, Z), 28 (translation)
 * or 29 (scale).
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

class TransfModel extends JMenu implements ActionListener, Props {
	String ROTATE = "Rotar", TRANSLATE = "Trasladar", SCALE = "Escalar";

	TransfModel() {
		super("Transformar");
		add(ESUtils.getMI(ROTATE, this));
		add(ESUtils.getMI(TRANSLATE, this));
		add(ESUtils.getMI(SCALE, this));
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		TransfBox box;
		int prop;
		if (c == ROTATE) {
			box = new TransfBox("Rotar (radianes)", new Vector3f());
			prop = 27;
		} else if (c == TRANSLATE) {
			box = new TransfBox("Trasladar");
			prop = 28;
		} else {
			box = new TransfBox("Escalar", new Vector3f(1, 1, 1));
			prop = 29;
		}
		// The box is modal, so its vector is ready here; null when it was cancelled.
		Vector3d v = box.getVector();
		if (v != null) Grid.getModelProperties().setProp(prop, v);
	}
}
