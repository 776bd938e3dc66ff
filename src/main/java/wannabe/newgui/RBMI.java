/*
 * A radio menu item that remembers its index in pos.
 */
package wannabe.newgui;

import javax.swing.JRadioButtonMenuItem;

class RBMI extends JRadioButtonMenuItem{//Para colores
	RBMI(int i, String name){super(name); pos=i;}
	int pos;
}
