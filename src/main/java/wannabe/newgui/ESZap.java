/*
 * Shows an error message in a red panel with an icon and a Continuar button. Clicking the button,
 * or pressing Enter while it has focus, closes the dialog.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ESZap extends ESDialog 
						implements KeyListener {

	public ESZap(String message) { 
		super(" Mensaje de error Wannabe ");
		// This constructor leaves packing and showing to finishOff, while the two-argument
		// constructor packs and shows the dialog itself.
		init(message);
		finishOff();
	}

	public ESZap(String message, JFrame owner) { 
		super(" Mensaje de error Wannabe ", owner);
			init(message);
			this.pack();
			this.setVisible(true);
	}

	private void init(String message) {
		jp.setBackground(Color.red);
		jp.setLayout(new FlowLayout());
		JLabel eslabel = new JLabel("  " + message + "  ");
		eslabel.setIcon(new ImageIcon(ESUtils.getESURL("noway.jpg")));
		eslabel.setFont(ESUtils.MSG_FONT);
		eslabel.setForeground(Color.black);
		jp.add(eslabel);
		LibButton libbutton = new LibButton("Continuar");
		jp.add(libbutton);
		libbutton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeDialog();
				}
			}
		);
		libbutton.addKeyListener(this);
		// Giving the button focus lets keyPressed catch Enter straight away.
		libbutton.requestFocus();
	}

	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	/**
	 * Only Enter closes the dialog, and all other keys are ignored.
	 */
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER)
			closeDialog();
	}
}
