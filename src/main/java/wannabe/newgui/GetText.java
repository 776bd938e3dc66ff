/*
 * Prompts for one line of text in a dialog with a text field and Apply and Cancel buttons. The
 * static field tf is shared by every instance and is reused after the first call. ask builds the
 * dialog and then returns whatever tf holds, so Cancel has to clear the field for ask to give back
 * an empty string.
 */
package wannabe.newgui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

class GetText extends ESDialog implements ActionListener, KeyListener {
GetText (String title) {
    super(title);
    jp.setLayout(new FlowLayout());
    // The shared field is built only once, then blanked so no earlier answer carries over.
    if (tf == null) {
        tf = new JTextField(EMPTY, 25);
    } else {
        tf.setText(EMPTY);
    }
    tf.setFont(ESUtils.MSG_FONT);
    jp.add(tf);
    tf.addKeyListener(this);
    tf.addActionListener(this);
    LibButton b = new LibButton(APPLY);
    b.addActionListener(this);
    jp.add(b);
    b = new LibButton(CANCEL);
    b.addActionListener(this);
    jp.add(b);
    finishOff();
    tf.requestFocus();
}
public void actionPerformed(ActionEvent e) {
    closeDialog();
    // Cancel empties the field so ask returns the empty string; Apply or Enter keeps the typed
    // text.
    if (e.getActionCommand() == CANCEL) {
    	tf.setText(EMPTY);
    }
}
static String ask(String title) {
	GetText g = new GetText(title);
	// The closed dialog leaves the shared field, so later prompts don't reach it.
	tf.removeKeyListener(g);
	tf.removeActionListener(g);
	return(tf.getText());
}
public void keyTyped(KeyEvent e) {
	char c = e.getKeyChar();
	// Escape abandons the prompt as Cancel does.
	if (c == KeyEvent.VK_ESCAPE) {
		closeDialog();
		tf.setText(EMPTY);
	}
}
public void keyPressed(KeyEvent e) {
}
public void keyReleased(KeyEvent e) {
}
static String APPLY = "Aplicar";
static String CANCEL = "Cancelar";
static String EMPTY = "";
static JTextField tf;
}
