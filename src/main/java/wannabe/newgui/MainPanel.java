/*
 * The 3D view of the Grid dialog. A click picks a component through Grid, and the pointer position
 * is shown in the dialog's title while the mouse moves over the view.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;

public class MainPanel extends Canvas3D {

public static MainPanel handle;
/**
 * Size asked for the view; SysProps keeps it between runs.
 */
public static Dimension prefdim = new Dimension(640, 420);

public MainPanel(GraphicsConfiguration gc) {
    super(gc);
    handle = this;
    MouseAdapter ma = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            Grid.pickWidget(e.getX(), e.getY());
        }
        public void mouseMoved(MouseEvent e) {
            Grid.setPos(e.getX(), e.getY());
        }
        public void mouseExited(MouseEvent e) {
            Grid.setOrig();
        }
    };
    addMouseListener(ma);
    addMouseMotionListener(ma);
}

public Dimension getPreferredSize() {
    return prefdim;
}
}
