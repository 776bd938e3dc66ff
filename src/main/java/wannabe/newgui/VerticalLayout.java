/*
 * Stacks components one under another at their preferred sizes, centred, with vgap pixels between
 * them and a margin around them.
 */
package wannabe.newgui;

public class VerticalLayout extends ColumnLayout {
	public VerticalLayout(int vgap) {
		this(vgap, 0);
	}

	public VerticalLayout(int vgap, int margin) {
		super(vgap, margin, false);
	}
}
