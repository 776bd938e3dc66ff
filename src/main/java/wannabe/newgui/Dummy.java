/*
 * An empty spacer of a fixed size; opaque ones paint the background colour of their container.
 */
package wannabe.newgui;

import java.awt.Dimension;

import javax.swing.JPanel;

class Dummy extends JPanel {
	/** A square spacer of side size. */
	Dummy(int size) {
		this(new Dimension(size, size), false);
	}

	Dummy(Dimension d, boolean opaque) {
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
		setOpaque(opaque);
	}
}
