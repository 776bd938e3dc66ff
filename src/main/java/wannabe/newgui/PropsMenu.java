/*
 * Holds one shared popup menu whose items set rebuilds: it clears the menu and lets the current
 * Grid fill it.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public class PropsMenu extends JPopupMenu implements ActionListener{
	PropsMenu(){}
	public void actionPerformed(ActionEvent ae){}
	static void set(){
		handle.removeAll();
		Grid.getCurrent().setMenu(handle); // Esto configura el Menu
	}
	static PropsMenu handle=new PropsMenu();
	static TextureMenu tm;
	String COLOR="Color del objeto ";
}
