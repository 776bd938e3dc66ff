/*
 * The 3D view of the Grid dialog. A click picks a component through Grid, and the pointer position
 * is shown in the dialog's title while the mouse moves over the view.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.event.InputEvent;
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

/**
 * Java 3D's mouse behaviors tell the right button by isMetaDown and the middle one by isAltDown,
 * which newer JDKs no longer report for the buttons alone, so the events get those modifiers
 * back: a right drag moves a component and a middle drag zooms it.
 */
protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(oldStyle(e));
}

protected void processMouseMotionEvent(MouseEvent e) {
    super.processMouseMotionEvent(oldStyle(e));
}

static MouseEvent oldStyle(MouseEvent e) {
    int m = e.getModifiersEx();
    if ((m & InputEvent.BUTTON3_DOWN_MASK) != 0 || e.getButton() == MouseEvent.BUTTON3) m |= InputEvent.META_DOWN_MASK;
    if ((m & InputEvent.BUTTON2_DOWN_MASK) != 0 || e.getButton() == MouseEvent.BUTTON2) m |= InputEvent.ALT_DOWN_MASK;
    if (m == e.getModifiersEx()) return e;
    return new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), m, e.getX(), e.getY(),
        e.getClickCount(), e.isPopupTrigger(), e.getButton());
}
}
