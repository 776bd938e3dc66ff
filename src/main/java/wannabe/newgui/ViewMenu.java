/*
 * The view menu: place the observer so that all the geometry is seen, and the view preferences.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;

public class ViewMenu extends JMenu implements ActionListener {
	static String VIEWPOINT = "Posicionar observador", PREFS = "Preferencias";

	ViewMenu() {
		super("Vista   ");
		add(ESUtils.getMI(VIEWPOINT, this));
		add(ESUtils.getMI(PREFS, this));
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		if (c == VIEWPOINT) Amazing.setViewpoint();
		else if (c == PREFS) new EditPrefs();
	}
}
