/*
 * Dialog for the exact size of the 3D view: width and height are stepped in two boxes and
 * "Establecer" stores them in MainPanel.prefdim and resizes the view window.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class CustomSize extends ESDialog implements ActionListener {
	String SET = "Establecer", CANCEL = "Cancelar";
	PMBox width, height;

	CustomSize() {
		super("Dimension exacta de vista");
		jp.setLayout(new VerticalLayout(5, 3));
		PressPanel.off();
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d = MainPanel.prefdim;
		jp.add(width = new PMBox("Ancho", null, d.width, 50, scr.width));
		jp.add(height = new PMBox("Alto", null, d.height, 50, scr.height));
		JPanel bp = new JPanel(false);
		bp.setBorder(BorderFactory.createEtchedBorder());
		LibButton b;
		bp.add(b = new LibButton(SET));
		b.addActionListener(this);
		bp.add(b = new LibButton(CANCEL));
		b.addActionListener(this);
		jp.add(bp);
		finishOff();
	}

	public void actionPerformed(ActionEvent e) {
		closeDialog();
		if (e.getActionCommand() == SET) {
			MainPanel.prefdim = new Dimension(width.curr, height.curr);
			Grid.handle.checkSize();
		}
	}
}
