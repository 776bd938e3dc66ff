package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item that uses GetText to obtain and set the text of the current component
 *
 */
public class TextAdjust extends JMenuItem
			implements ActionListener, Props {

	/**
	 * Constructor
	 */
	TextAdjust() {
		super("Establecer el texto");
		addActionListener (this);
	}
	/**
	 * Texto set
	 */
	public void actionPerformed(ActionEvent evtn) {
		String text = GetText.ask("Introducir texto" );
		// Throws NullPointerException if GetText.ask returns null; an empty answer leaves the text
		// unchanged.
		if (text.equals("")) return;
		// Get the current (first[last]) of the current selection
		Grid.getCurrent().setProp( 4, text);
	}
}
