// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.op;

import javax.swing.JCheckBox;

/**
 * Casilla de verificacion con su etiqueta; getData da su estado.
 */
public class BooleanReader extends JCheckBox {
	public BooleanReader(String label, boolean value) { super(label, value); }

	public boolean getData() { return isSelected(); }
}
