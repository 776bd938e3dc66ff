package wannabe.newgui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * Splash
 *
 * The Splash screen is displayed while the application starts
 */
public class Splash extends Window implements Runnable {

    /**
     * The window is DIM by DIM pixels; WID1 is 250 - 60 = 190.
     */
    static final int DIM = 250; // Dimension
    static final int WID1 = DIM - 60;
    static final int WID2 = 120; // gradient box size

    Thread runner;
    Image os; // offscreen
    BufferedImage b2; // gradient box
    int off; // vertical offset of the first pair of boxes
    int off2; // vertical offset of the second pair of boxes
    boolean shapes = false;
    boolean text = false;
    String txt; // Text
    // fonts
    Font f1 = new Font( "sansserif.bold",Font.BOLD,24 );
    Font f2 = new Font( "sansserif.bold",Font.BOLD,12 );

    /**
     * Constructor
     *
     * @param d Screen size
     */
    public Splash( Dimension d ) {
	// A Window needs an owner frame; a fresh hidden Frame serves here.
	super( new Frame() );

	setSize( DIM,DIM );

	// center in the screen
	setLocation( (d.width - DIM)/2,(d.height - DIM)/2 );

	// Shown before the gradient box is ready; paint checks shapes, so the boxes are not drawn
	// until run sets it.
	setVisible(true);

	// create rectangle
	b2 = new BufferedImage( WID2,WID2,BufferedImage.TYPE_INT_ARGB );
	int w = WID2,h = WID2;                              // box dimension
	Graphics2D g2 = b2.createGraphics();
	setHints( g2 );
	// Diagonal gradient from red at the bottom-left to blue at the top-right corner.
	GradientPaint g_p = new GradientPaint( 0.0f,h,Color.red,w,0.0f,Color.blue );
	g2.setPaint( g_p );
	g2.fillRect( 0,0,w,h );
	g2.setColor( Color.blue );
	g2.drawRect( 0,0,w - 1,h - 1 );
	g2.drawRect( 1,1,w - 3,h - 3 );

	// Run
	Thread t = new Thread( this );
	t.setPriority( Thread.MAX_PRIORITY );
	t.start();
    }

    /**
     * Update
     *
     * @param g Graphics
     */
    public void update( Graphics g ) {
	// Skips the default background clear so the offscreen image is copied without flicker.
	paint(g);
    }

    /**
     * Paint
     *
     * @param g Graphics
     */
    public void paint( Graphics g ) {
	// The offscreen image is created lazily because createImage needs the window to be
	// displayable.
	if( os == null ) {
	    os = createImage( DIM,DIM );
	}
	Graphics og = os.getGraphics();
	Graphics2D o2 = (Graphics2D)og;
	setHints( o2 );
	// Splash background
	o2.setColor( Color.black );
	o2.fillRect( 0,0,DIM,DIM );
	o2.setColor( Color.blue );
	o2.drawRect( 0,0,DIM - 1,DIM - 1 );
	o2.drawRect( 1,1,DIM - 3,DIM - 3 );

	if(shapes) {
	    o2.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.7f ) );
	    o2.drawImage( b2,30,off,null );
	    o2.drawImage( b2,110,off2,null );
	    o2.drawImage( b2,110,off,null );
	    o2.drawImage( b2,30,off2,null );
	}

	o2.draw( new Ellipse2D.Float() );
	// reset AlphaComposite
	o2.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f ) );
	o2.setColor(Color.white);
	if(text && txt != null) {
	    o2.setFont( f1 );
	    o2.drawString( txt,1,57 );
	}
	o2.setFont( f2 );
	o2.drawString( "Por Marta Ejemplo",10,242 );

	g.drawImage( os,0,0,null );
	og.dispose();
    }

    void setHints( Graphics2D g2 ) {
	// Anti-aliasing
	g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );
	g2.setRenderingHint( RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY );

    }

    /**
     * Animates the boxes and then types the product name
     */
    public void run() {
	// Boxes start outside the window and meet the final rows: off climbs from -190 to 30 in 44
	// steps of 5, while off2 drops from 330 to 65 in 53 steps of 5, so it stops short at 110.
	off  = -190;
	// bar1
	off2 = 330;
	// bar2
	shapes = true; // the bars are ready

	String s = ESUtils.PRODUCT;      // getting the product designation
	int n    = s.length();        // and finding out its number of letters

	try {
	    while( off < 30 ) {
		Thread.sleep(25);
		off = off + 5;
		if(off2 > 65) {
		    off2 = off2 - 5;
		}
		// bar animation
		repaint();
	    }
	    text = true;
	    // Goes to i == n so the last substring is the full product name.
	    for(int i = 0;i <= n; i++) {
		Thread.sleep(35);
		txt = s.substring(0,i);
		// text animation
		repaint();
	    }
	} catch(InterruptedException e)  {
	}

    }

}
