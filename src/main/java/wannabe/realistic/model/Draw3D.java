/*
 * Draws an empty, fixed-size surface-plot panel: a background fill and a two-pixel bevelled
 * border. Both the preferred and the minimum size come from the Dimension given to the
 * constructor. Each paint reads the current size and stores the panel's centre in the public base
 * point. It also keeps two public angles, c_theta and c_dTheta, which callers can read or change.
 */
package wannabe.realistic.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import wannabe.j3d.plot.SurfacePlot;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.math.Util;

public class Draw3D
    extends SurfacePlot
{

    /**
     * A copy of the size passed in, returned by both getMinimumSize and getPreferredSize, so the
     * panel asks for the same size however it is laid out.
     */
    Dimension       minsize;
    BrdfFlavour     owner;

    Image           offscreen;
    int             imagewidth,
                    imageheight;

    private Point   graphsize = new Point( 0, 0 );

    public Point    base      = new Point( 0, 0 );

    public float    c_theta,
                    c_dTheta;

    public Draw3D( Dimension asize, BrdfFlavour theowner)
    {
        super( null, (float)Math.PI/3f, (float)Math.PI/6f );

        minsize = new Dimension( asize );
        owner = theowner;

        // Starting angles in radians: c_theta is -45 degrees and c_dTheta is one degree.
        c_theta = -Util.deg2rad(45);
        c_dTheta = Util.deg2rad(1);

    }

    @Override
    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }

    @Override
    public synchronized Dimension getMinimumSize()
    {
        return minsize;
    }

    @Override
    public void paint( Graphics graphics )
    {
        Dimension dim = getSize();
        graphsize.x = dim.width;
        graphsize.y = dim.height;

        // Before layout the size can be 0x0, and drawing a border would give negative coordinates,
        // so nothing is painted.
        if( graphsize.x<1 ||
            graphsize.y<1 )
        {// caso maluco!
            return;
        }

        // Integer division puts base at the centre, rounded down: a 201x100 panel gives base (100,
        // 50).
        base.x = graphsize.x / 2;
        base.y = graphsize.y / 2;


        // relleno de fondo
        graphics.setColor(PanelGraph.color_background);
        graphics.fillRect(0, 0, graphsize.x, graphsize.y);

        // Dark and black lines along the top and left and lighter ones along the bottom and right
        // make the panel look sunken.
        graphics.setColor( PanelGraph.color_3d_dark );
        graphics.drawLine( 0, 0, graphsize.x-2, 0 );
        graphics.drawLine( 0, 0, 0, graphsize.y-2 );

        graphics.setColor( Color.black );
        graphics.drawLine( 1, 1, graphsize.x-1, 1 );
        graphics.drawLine( 1, 1, 1, graphsize.y-1 );

        graphics.setColor( Color.lightGray );
        graphics.drawLine( graphsize.x-2, 1, graphsize.x-2, graphsize.y-2 );
        graphics.drawLine( 1, graphsize.y-2, graphsize.x-2, graphsize.y-2 );

        graphics.setColor( PanelGraph.color_3d_light );
        graphics.drawLine( graphsize.x-1, 0, graphsize.x-1, graphsize.y-1 );
        graphics.drawLine( 0, graphsize.y-1, graphsize.x-1, graphsize.y-1 );
    }

}
