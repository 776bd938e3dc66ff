/*
 * Draws an image-only push button that shows its image shifted one pixel while pressed, a frame
 * while the pointer is over it and a grey copy of the image while disabled. processMouseEvent sets
 * the pressed and hover flags that paintComponent reads. It passes an event on to the JButton only
 * when a release lands inside the button, so dragging out cancels the click. With repeat on, a
 * single-shot Swing timer calls actionPerformed to click again while the button stays down.
 */
package wannabe.newgui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

import javax.swing.JButton;
import javax.swing.Timer;

public class FlashButton extends JButton implements ActionListener {
	// grey-scale filter used for the disabled image
	private class GOF extends RGBImageFilter {
		  /**
		   * Averages the three channels and forces full opacity; e.g. 0x306090 gives (48+96+144)/3
		   * = 96, so 0xff606060.
		   */
		  public int filterRGB(int x, int y, int rgb) {
		    int red = (rgb & 0xff0000) >> 16;
		    int green = (rgb & 0x00ff00) >> 8;
		    int blue = (rgb & 0x0000ff);
		    red = (red + green + blue) / 3; 
		    return (0xff000000 | (red << 16) | (red << 8) | red);
		  }
		  public GOF() {
		    canFilterIndexColorModel = true;
		  }
		}
	/**
	 * Shared by all buttons and created by the first constructor call.
	 */
	static RGBImageFilter filter;
	Timer timer;
	Dimension prefdim;
	boolean up, entered, repeat;
	Image img, alt;
	boolean loaded;
	int x, y;

	public FlashButton (Image img, String tt, Dimension d, ActionListener il, String ac) {
		if (filter == null) filter = new GOF();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		this.img = img;
		alt = getAlternateImage(img);
		prefdim = d;
		setPreferredSize(d);
		if (tt != null) setToolTipText(tt);
		addActionListener(il);
		if (ac!=null) setActionCommand(ac);
		setBorderPainted(false);
	}
	void setRepeat(boolean b) {
		repeat = b;
	}
	// grey version of the image, shown while disabled
	Image getAlternateImage(Image i) {
	    Image tmp = createImage(new FilteredImageSource(i.getSource(),filter));
	    prepareImage(tmp,this);
		return ESUtils.loadImage(tmp);
	}
	// repeat timer: clicks again while the button is held down
	public void actionPerformed(ActionEvent ev) {
		if (up) return;
		doClick();
		
		// The first repeat comes 300 ms after the press and later ones every 30 ms; the timer
		// fires once, so it is restarted here each time.
		if (timer.getDelay()==300) timer.setDelay(30);
		timer.start();
	}
	public void paintComponent(Graphics g) {
		if (img==null) return;
		if (!loaded) {
			// Centres the image once, on first paint: a 16-pixel image in a 24-pixel box sits at
			// offset 4.
			x = (prefdim.width-img.getWidth(null))/2;
			y = (prefdim.height-img.getHeight(null))/2;
			loaded = true;
		}
		g.setColor(getBackground());
		g.fillRect(0,0,prefdim.width,prefdim.height);
		if (!isEnabled()) g.drawImage(alt,x,y,null);
			else { 
				if (up) {
					g.drawImage(img,x,y,null);
				} else g.drawImage(img,x+1,y+1,null);
			}
		if (entered) {
			g.setColor(Color.black);
			g.drawRect(0,0,prefdim.width-1,prefdim.height-1);
			g.setColor(Color.lightGray);
			g.draw3DRect(1,1,prefdim.width-3,prefdim.height-3,up); // un pintado hondo
		}
	}
	
	public void processMouseEvent(MouseEvent e) {
		if (!isEnabled()) return;	
			
		switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				up = false;
				repaint();	
				if (repeat) {
					if (timer==null) {
						// Single-shot, so ticks continue only while actionPerformed keeps
						// restarting it and up stays false.
						timer = new Timer(300,this);
					} else timer.setDelay(300);
					timer.setRepeats(false);
					timer.start();
				}
				break;
			case MouseEvent.MOUSE_RELEASED:
				up = true;
				repaint();
				// Releasing outside the button returns before the JButton sees the event, so no
				// click fires.
				if (!contains(e.getX(),e.getY())) return;
				break;
			case MouseEvent.MOUSE_ENTERED:
				up = true;
				entered = true;
				repaint();
				break;
			case MouseEvent.MOUSE_EXITED:
				up = true;
				repaint();
				entered = false;
				break;
		}
		
		super.processMouseEvent(e);
	}
}
