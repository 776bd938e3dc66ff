/*
 * The user manual, a bundled HTML page.
 */
package wannabe.newgui;

import java.awt.Dimension;

class HelpBox extends AboutBox {
	HelpBox() {
		super("Manual de Usuario", "help/manual.html", new Dimension(600, 480));
	}
}
