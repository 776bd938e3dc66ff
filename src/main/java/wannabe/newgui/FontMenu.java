/*
 * Font of the current text component: its name (property 16), style (17) and size (18, stepped
 * in the press panel).
 */
package wannabe.newgui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

class FontMenu extends JMenu implements ActionListener, Props {
	static final String[] NAMES = { "Helvetica", "TimesRoman", "Courier", "Dialog", "Serif",
			"SansSerif", "Monospaced" };
	static final String[] STYLES = { "Normal", "Negrita", "Cursiva", "Negrita cursiva" };
	/**
	 * STYLE is indexed in step with STYLES, so entry i gives the Font style bits for menu label i.
	 */
	static final int[] STYLE = { Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC };
	JMenu names, styles;

	FontMenu() {
		super("Fuente");
		add(names = new JMenu("Tipo"));
		// getMI uses each label String itself as the action command, so actionPerformed can match
		// it with ==.
		for (int i = 0; i < NAMES.length; i++) names.add(ESUtils.getMI(NAMES[i], this));
		add(styles = new JMenu("Estilo"));
		for (int i = 0; i < STYLES.length; i++) styles.add(ESUtils.getMI(STYLES[i], this));
		// The size (property 18) is stepped between 1 and 500.
		add(new IntAdjust(18, "Tamaño", 1, 500));
	}

	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		// A command matches a font name only if it is the very String from NAMES; the chosen name
		// goes into property 16 of the current component.
		for (int i = 0; i < NAMES.length; i++)
			if (c == NAMES[i]) Grid.getCurrent().setProp(16, c);
		for (int i = 0; i < STYLES.length; i++)
			if (c == STYLES[i]) Grid.getCurrent().setProp(17, new Integer(STYLE[i]));
	}
}
