/*
 * Hosts the Java 3D scene in a non-modal dialog owned by the main window. It builds a root holding
 * a scaled transform, and the pick-rotate, zoom and translate behaviors hang from that transform.
 * Components are kept in a static list, and each one stores its list index as property 7. This
 * lets a mouse pick on a scene node lead back to the list entry, and current marks which entry is
 * selected. All state is static and set by the single instance, whose title shows the canvas size
 * or the pointer position.
 */
package wannabe.newgui;

import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.behaviors.picking.PickRotateBehavior;
import com.sun.j3d.utils.behaviors.picking.PickTranslateBehavior;
import com.sun.j3d.utils.behaviors.picking.PickZoomBehavior;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.swing.JDialog;
import javax.swing.JPanel;

import wannabe.Amazing;
import wannabe.j3d.Root;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.tree.FancyPanel;

public class Grid
    extends JDialog 
    implements WindowListener, ComponentListener, Props {

/**
 * Returned by getCurrent when nothing is selected, so property menus then act on the model-wide
 * properties.
 */
private static ModelProperties menu;
public static MainPanel canvas;
public static DevelopmentSimpleUniverse universe;
public static PickRotateBehavior pickrotatebehavior;
public static PickZoomBehavior pickzoombehavior;
public static PickTranslateBehavior picktranslatebehavior;

public static BoundingSphere worldBounds;
public static Root objRoot;
public static SceneTransform objScale;
public static float scale = 0.2f;

static Grid handle;
/**
 * A list index equals the component's property 7; deleted slots become null instead of being
 * removed, so the indices stored in other components stay valid.
 */
static Vector widgets;
static BoundingSphere bounds;
/**
 * Index into widgets of the selected component, or -1 when none is selected.
 */
static int current;
static PickObject picker;
/**
 * Reused for every title string; it is cleared with setLength(0) before each use.
 */
static StringBuffer sb = new StringBuffer(60);
private static FancyPanel fp;

public Grid () {
    super(Bar.handle, "", false);	// Own child of main window
    handle = this;
    widgets = new Vector();
    current = -1;
    getContentPane().setLayout(new BorderLayout());
    bounds = DataUtils.bnds;
    
    GraphicsConfiguration gConfig = DevelopmentSimpleUniverse.getPreferredConfiguration();
    fp = new FancyPanel();
    JPanel jp2 = fp.getViewPanel();

    canvas = new MainPanel(gConfig);
    jp2.add(canvas);
    getContentPane().add(fp);

    // The universe must exist before build runs, because build finishes by adding its branch graph
    // to it.
    universe = new DevelopmentSimpleUniverse(canvas);
    universe.getViewingPlatform().setNominalViewingTransform();
    build();
    addWindowListener(this);
    addComponentListener(this);
}
/**
 * Makes a new root and scale transform, attaches the three pick behaviors under the transform
 * using the shared bounds, and adds the root to the universe last. It also points the tree panel
 * and Amazing.tree at the new root.
 */
private static void build() {
    objRoot = new Root();
    fp.updateTree(objRoot);
    Amazing.tree = fp;
    objScale = new SceneTransform();
    Transform3D t = new Transform3D();
    t.setScale(scale);
    objScale.setTransform(t);
    objRoot.addChild(objScale);
    picker = new PickObject(canvas, objRoot);
    pickrotatebehavior = new PickRotateBehavior(objRoot, canvas, bounds);
    objScale.addChild(pickrotatebehavior);
    pickzoombehavior = new PickZoomBehavior(objRoot, canvas, bounds);
    objScale.addChild(pickzoombehavior);
    picktranslatebehavior = new PickTranslateBehavior (objRoot, canvas, bounds);
    objScale.addChild(picktranslatebehavior);
    
    universe.addBranchGraph(objRoot);
}
/**
 * The new index is the list size before appending, null slots included; with three slots the
 * component gets index 3 and is stored at position 3.
 */
static void addObject (Object o, boolean select) {
    CompType c = (CompType) o;
    c.addTo(objScale);
    fp.updateTree(objRoot);
    int idx = widgets.size();
    c.setProp(7, new Integer(idx));
    widgets.addElement(o);
    if (select) {
        current = idx;
        setCurrent();
        Status.setComponent(c);
    }
}
public static void addColor(Color c) {
    ScreenColor.addColor(c);
}
/**
 * Takes the size that gives the view MainPanel.prefdim beside the tree, then trims each side so
 * the dialog stays on screen. For example, with y at 700, a height of 500 and a screen height of
 * 1024, the height becomes 324.
 */
public void checkSize() {
    Point p = handle.getLocation();
    fp.setBetterSize(MainPanel.prefdim);
    handle.pack();
    Dimension d = handle.getSize();
    boolean chg = false;
  
    if (p.y + d.height > Amazing.screendim.height) {
        d.height = Amazing.screendim.height - p.y;
        chg = true;
    }
    if (p.x + d.width >  Amazing.screendim.width) {
        d.width = Amazing.screendim.width - p.x;
        chg = true;
    }
    handle.setSize(d);
    handle.invalidate();
    handle.validate();
}
public void componentHidden (ComponentEvent e) {
}
public void componentMoved (ComponentEvent e) {
}
public void componentResized (ComponentEvent e) {
    invalidate();
    validate();
    setOrig();
}
public void componentShown (ComponentEvent e) {
}
/**
 * Detaches every live component and rebuilds the scene from scratch, then empties the list so
 * numbering restarts at 0.
 */
static void deleteAll() {
    int n = widgets.size();
    if (n == 0) {
        return;
    }
    for (int i = 0; i < n; i++) {
        Object o = widgets.elementAt(i);
        if (o == null) {
            continue;
        }
        CompType c = (CompType) o;
        c.detachIt();
    }
    build();
    widgets.removeAllElements();
    deselect();
    System.gc();
}
/**
 * Shows a message when nothing is selected; otherwise it detaches the component and nulls its
 * slot, leaving the indices of the other components unchanged.
 */
static void deleteCurrent() {
    if (current < 0) {
        new ESZap("No hay ningun objeto seleccionado");
        return;
    }
    Object o = widgets.elementAt(current);
    if (o == null) {
        return;
    }
    CompType c = (CompType) o;
    c.detachIt();
    widgets.setElementAt(null, current);
    deselect();
    System.gc();
    fp.updateTree(objRoot);
}
static void deselect() {
    current = -1;
    ToolBar.setOff();
    PressPanel.off();
    Status.setOrig();
}
/**
 * May return null when nothing is selected and setModelProperties has never been called.
 */
static CompType getCurrent() {
    CompType act = null;
    if (current < 0) {
    	act = menu;
    } else {
    	act = (CompType) widgets.elementAt(current);
    }
    return act;
}
/**
 * Takes the closest pick at the screen point and examines the first node of the path. A component
 * is selected through the index stored in its property 7, and picking the component that is
 * already selected does nothing. A LightBox is passed to the lights menu, and any other node is
 * ignored.
 */
static void pickWidget (int x, int y) {
    ToolBar.hideMenu();
    SceneGraphPath sgp = picker.pickClosest(x,y);
    if (sgp == null) {
        deselect();
        Status.setOrig();
        return;
    }
    Node n = sgp.getNode(0);
    if (n instanceof CompType) {
        CompType nc = (CompType) n;
        int i = ((Integer) nc.getProp(7)).intValue();
        if (i == current) {
            return;
        }
        current = i;
        setCurrent();
        Status.setComponent(nc);
        System.gc();
    } else if (n instanceof LightBox) {
        LightsMenu.selected((LightBox) n);
    }
}
/**
 * When idx is at or past the end, the component is appended at the current size, not at idx; with
 * a size of 2 and idx 5 it lands at 2. Neither property 7 nor the tree panel is updated.
 */
static void replaceComp (int idx, CompType comp) {
    if (widgets.size() <= idx) {
        widgets.addElement(comp);
    } else {
        widgets.setElementAt(comp, idx);
    }
    comp.addTo(objScale);
}
static void setCurrent() {
    ToolBar.setOn();
    PropsMenu.set();
    PressPanel.off();
}
/**
 * Title shows the canvas size as "width x height".
 */
public static void setOrig() {
    Dimension d = canvas.getSize();
    sb.setLength(0);
    sb.append("   ");
    sb.append(d.width);
    sb.append(" x ");
    sb.append(d.height);
    handle.setTitle(sb.toString());
}
/**
 * Shows zero-based coordinates as one-based, so 0,0 appears as X: 1 Y: 1.
 */
static void setPos (int x, int y) {
    sb.setLength(0);
    sb.append("X: ");
    sb.append(x+1);
    sb.append("  Y: ");
    sb.append(y+1);
    handle.setTitle(sb.toString());
}
/**
 * Unlike the two-argument form, c and l are shown unchanged, followed by h and w.
 */
static void setPos (int c, int l, int h, int w) {
    sb.setLength(0);
    sb.append(" X: ");
    sb.append(c);
    sb.append(" Y: ");
    sb.append(l);
    sb.append("   ");
    sb.append(h);
    sb.append("  x ");
    sb.append(w);
    handle.setTitle(sb.toString());
}
static void setModelProperties(ModelProperties actor){
	menu = actor;
}
static ModelProperties getModelProperties(){
	return menu;
}
public void windowActivated (WindowEvent evt) {
}
public void windowClosed (WindowEvent evt) {
}
/**
 * Closing this dialog closes the whole application.
 */
public void windowClosing (WindowEvent evt) {
    Amazing.closeIt();
}
public void windowDeactivated (WindowEvent evt) {
}
public void windowDeiconified (WindowEvent evt) {
}
public void windowIconified (WindowEvent evt) {
}
public void windowOpened (WindowEvent evt) {
}
}
