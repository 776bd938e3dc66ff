/*
 * Base of the program's modal dialogs. Subclasses fill the panel jp and call finishOff, which
 * packs the dialog, centres it on its owner and shows it; being modal, finishOff returns only
 * after closeDialog. The text constructor shows a read-only, scrollable text.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ESDialog extends JDialog {
	protected JPanel jp;

	/** Owned by the main window. */
	public ESDialog(String title) {
		this(title, Bar.handle);
	}

	public ESDialog(String title, JFrame owner) {
		super(owner, title, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		jp = new JPanel();
		getContentPane().add(jp);
	}

	/** Shows text in a rows by cols area with a close button. */
	public ESDialog(String text, int rows, int cols) {
		this(ESUtils.PRODUCT);
		jp.setLayout(new BorderLayout());
		JTextArea ta = new JTextArea(text, rows, cols);
		ta.setEditable(false);
		ta.setFont(new Font("Monospaced", Font.PLAIN, 12));
		ta.setCaretPosition(0);
		jp.add(new JScrollPane(ta), BorderLayout.CENTER);
		closeButtonAndShow();
	}

	/** A "Cerrar" button under the content, then shown. */
	void closeButtonAndShow() {
		JPanel south = new JPanel();
		LibButton b = new LibButton("Cerrar");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeDialog();
			}
		});
		south.add(b);
		jp.add(south, BorderLayout.SOUTH);
		finishOff();
	}

	public void finishOff() {
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}
}
