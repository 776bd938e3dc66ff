/*
 * Shows a borderless yellow notice window saying Java3D was not found, and ends the program when
 * the user dismisses it. In a single call, the constructor puts the download address on the system
 * clipboard, builds the labels and a close button, sizes the window to its contents, centres it on
 * the given dimension and shows it. The close button and the Enter key both lead to finalCall,
 * which exits the JVM.
 */
package wannabe.newgui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class EndZap extends Window
	implements KeyListener, ClipboardOwner
	{
	String URL = "http://java.sun.com/products/java-media/3D/index.html";

	public EndZap(Dimension dim) {
	// A Window needs an owner frame, and takes focus only while that owner shows: a new Frame,
	// undecorated and of no size, serves as that owner.
	super( new Frame() );
	((Frame) getOwner()).setUndecorated(true);
	getOwner().setVisible(true);
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	Clipboard clip = toolkit.getSystemClipboard();
	clip.setContents(new StringSelection(URL), this);

	setBackground(Color.yellow);

	setLayout(new VerticalLayout(0));

	Label label;
	Font font = new Font("Dialog", Font.BOLD, 14);
	add( label = new Label("Es necesario tener Java3D instalado. // Java3D hasn't been detected.") );
	  label.setFont(font);
	add( label = new Label("Descarge Java3D gratuitamente en: // Java3D is a free download from:'"+URL+"'") );
	  label.setFont(font);
	add( label = new Label(" URL copiada en su portapapeles // This URL has been copied to the clipboard.") );
	  label.setFont(font);

	add(new Dummy(10));
	Button b = new Button("Cerrar // Close");
	add(b);
	b.setFont(font);
	b.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
		finalCall();
		}
	});
	// Listening on the button and giving it focus lets Enter close the window.
	b.addKeyListener(this);

	pack();
	Dimension size = getSize();
	// Example: a dim of 1024 by 768 and a 400 by 150 window give the position (312, 324); the
	// added 15 sets it a little below centre.
	setLocation( (dim.width - size.width)/2,
			 (dim.height - size.height)/2 + 15 );
	setVisible(true);
	b.requestFocus();
	}

	public void keyTyped(KeyEvent ke) {}
	public void keyReleased(KeyEvent ke) {}
	public void keyPressed(KeyEvent ke) {
	if (ke.getKeyCode() == KeyEvent.VK_ENTER) finalCall();
	}

	void finalCall() {
	System.exit(0);
	}

	/**
	 * Calls paint directly instead of the default update, so the background is not cleared first.
	 */
	public void update(Graphics g) {
	paint(g);
	}

	public void paint(Graphics g) {		// just borders
	Dimension dim = getSize();
	g.drawRect(0, 0, dim.width-1, dim.height-1);
	}

	public Insets getInsets() {
	return new Insets(1, 1, 10, 1);
	}

	public void lostOwnership(Clipboard clip, Transferable trans) {}
	}
