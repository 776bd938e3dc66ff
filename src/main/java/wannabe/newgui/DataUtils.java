/*
 * Scene-wide helpers: the bounds every light, fog, background and behavior uses, the text export
 * of the whole scene and the rebuild of a component after one of its sizes or texts changed.
 */
package wannabe.newgui;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.vecmath.Point3d;

import wannabe.Amazing;

public class DataUtils {

public static BoundingSphere bnds = new BoundingSphere(new Point3d(), 100000.0);
/**
 * Meshes written for components since the last reset (GRFCreator counts them).
 */
public static int nComponent;
/**
 * The texture files the components of the last placeAll use.
 */
public static Vector externFiles = new Vector();
/**
 * The components and lights the last placeAll wrote; while an added scene includes that file
 * (GRFCreator.doInclude), they and the background are not written again.
 */
static Vector placed = new Vector();

/**
 * Writes every component of the grid, the lights, the background and the model-wide part.
 */
public static void placeAll(OutputStreamWriter out) throws IOException {
    externFiles = new Vector();
    if (!GRFCreator.doInclude) placed = new Vector();
    for (int i = 0; i < Grid.widgets.size(); i++) {
        CompType c = (CompType) Grid.widgets.elementAt(i);
        if (!place(c)) continue;
        c.placeObj(out);
        c.setProp(26, externFiles);
    }
    if (place(LightsMenu.direct)) LightsMenu.direct.placeLightBox(out);
    placeLights(LightsMenu.slights, out);
    placeLights(LightsMenu.plights, out);
    if (!GRFCreator.doInclude) ScreenColor.placeBackground(out);
    Grid.getModelProperties().placeObj(out);
    // What follows (an include line) must not end up in the background comment.
    out.write("\n");
}

static void placeLights(Vector v, OutputStreamWriter out) throws IOException {
    for (int i = 0; i < v.size(); i++)
        if (place(v.elementAt(i))) ((LightBox) v.elementAt(i)).placeLightBox(out);
}

/**
 * false for no object and for one that went into the included file.
 */
static boolean place(Object o) {
    if (o == null || GRFCreator.doInclude && placed.contains(o)) return false;
    placed.addElement(o);
    return true;
}

/**
 * Takes the component out of the scene, builds its shape again from its current values with the
 * appearance it had, and puts it back at its list index.
 */
public static void replaceCurrent(CompType c) {
    c.detachIt();
    if (c instanceof ShellBox) {
        ShellBox s = (ShellBox) c;
        Appearance a = (Appearance) s.getProp(8);
        s.removeAllChildren();
        s.addChild(s.getNode(a));
    } else if (c instanceof Text2DBox) {
        Text2DBox t = (Text2DBox) c;
        t.removeAllChildren();
        t.addChild(t.tobj = t.getText2D());
    }
    Grid.replaceComp(((Integer) c.getProp(7)).intValue(), c);
    Amazing.tree.updateTree(Grid.objRoot);
}

/**
 * Empties the scene as the toolbar's new layout does, but keeps the scene file and its header.
 */
public static void newLayout() {
    AppSpec spec = LayoutFile.currappspec;
    ToolBar.newLayout();
    LayoutFile.currappspec = spec;
    if (spec != null) Bar.setHeader(spec);
}
}
