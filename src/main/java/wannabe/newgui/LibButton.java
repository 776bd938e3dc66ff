/*
 * Button with the message font and an optional icon that darkens its original background while the
 * pointer is over it and it is enabled.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class LibButton extends JButton {

/**
 * Captured after setOpaque, so it is the color that hover and disable restore.
 */
Color orig;

public LibButton (String txt, String gif) {
    super(txt);
    setFont(ESUtils.MSG_FONT);
    setOpaque(true);
    orig = getBackground();
    if (gif != null) {
        setIcon(new ImageIcon(ESUtils.getESURL(gif)));
    }
    addMouseListener(new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
        	if (isEnabled()) {
        		setBackground(orig.darker());
        		repaint();
        	}
        }
        public void mouseExited(MouseEvent e) {
        	if (isEnabled()) {
        		setBackground(orig);
        		repaint();
        	}
        }
    });
}
/**
 * Uses the default dot.gif icon.
 */
public LibButton (String txt) {
    this(txt, "dot.gif");
}
public LibButton (String txt, ActionListener a) {
    this(txt);
    addActionListener(a);
}
/**
 * Resets the color when disabled, because mouseExited ignores disabled buttons and a button
 * disabled while hovered would otherwise stay dark.
 */
public void setEnabled(boolean e) {
	if (!e) {
		setBackground(orig);
	}
	super.setEnabled(e);
}
}
