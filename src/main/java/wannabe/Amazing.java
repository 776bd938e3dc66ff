/*
 * Starts the scene editor: the splash, the props folder, the main window (Bar) and the 3D view
 * (Grid). It also keeps the loaded models: each file loaded is a BranchGroup in graphs, hung from
 * amazingSceneTransform, which sits in a branch graph of its own in Grid's universe. Changes to
 * those graphs are made between universe.setLive(false) and setLive(true).
 */
package wannabe;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import wannabe.j3d.SceneTransform;
import wannabe.j3d.loaders.ModelLoader;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;
import wannabe.newgui.Bar;
import wannabe.newgui.DataUtils;
import wannabe.newgui.EndZap;
import wannabe.newgui.FileManager;
import wannabe.newgui.GRFCreator;
import wannabe.newgui.Grid;
import wannabe.newgui.MainPanel;
import wannabe.newgui.RecentFiles;
import wannabe.newgui.Splash;
import wannabe.newgui.SysProps;
import wannabe.newgui.TextureCatalog;
import wannabe.newgui.tree.FancyPanel;
import wannabe.realistic.FancySoft;

public class Amazing {

public static Dimension screendim = Toolkit.getDefaultToolkit().getScreenSize();
/**
 * Tested before the editor is built, since the editor needs Java 3D too.
 */
static boolean java3d = hasJava3D();
public static FancySoft editor = java3d ? new FancySoft() : null;
public static TextureCatalog texCollection = new TextureCatalog();
public static DevelopmentSimpleUniverse universe;
/**
 * The loaded models, one BranchGroup per file, in load order.
 */
public static ArrayList graphs = new ArrayList();
public static SceneTransform amazingSceneTransform;
public static FancyPanel tree;
/**
 * Axis the observer is put on: 0-5 = X, Y, Z, -X, -Y, -Z.
 */
public static int showAllAxis = 2;
public static boolean gotValidBounds;
public static BoundingSphere worldBounds;
public static String clipText = "";
static BranchGroup modelRoot;
/**
 * Graphs before this index were saved into the include file of an added scene, so export skips
 * them.
 */
static int included;

public static void main(String[] args) {
    Splash splash = new Splash(screendim);
    if (!java3d) {
        splash.dispose();
        new EndZap(screendim);
        return;
    }
    SysProps.setDirs();
    if (SysProps.exists()) SysProps.setProps();
    if (FileManager.chooserdir == null) FileManager.chooserdir = SysProps.CURR_DIR;
    if (FileManager.modeldir == null) FileManager.modeldir = SysProps.MODEL_DIR;
    new GRFCreator();
    new Bar();
    Grid grid = new Grid();
    universe = Grid.universe;
    modelRoot = new BranchGroup();
    modelRoot.setCapability(Node.ALLOW_BOUNDS_READ);
    amazingSceneTransform = new SceneTransform();
    modelRoot.addChild(amazingSceneTransform);
    universe.addBranchGraph(modelRoot);

    SysProps.centerDialog(Bar.handle.getSize(), MainPanel.prefdim);
    Bar.handle.setLocation(SysProps.getBarLoc());
    grid.setLocation(SysProps.getGridLoc());
    grid.checkSize();
    RecentFiles.load();
    Bar.handle.setVisible(true);
    grid.setVisible(true);
    splash.dispose();
}

static boolean hasJava3D() {
    try {
        VirtualUniverse.getProperties();
        return true;
    } catch (Throwable t) {
        return false;
    }
}

public static void closeIt() {
    SysProps.writeProps();
    System.exit(0);
}

/**
 * Adds the model in the file to the scene, then shows it in the tree and frames it.
 */
public static void load(String path) {
    BranchGroup bg = ModelLoader.load(path);
    if (bg != null) add(bg, path);
}

static void add(BranchGroup bg, String path) {
    // Everything loaded so far went into the include file of the scene just saved away.
    if (GRFCreator.doInclude) included = graphs.size();
    universe.setLive(false);
    amazingSceneTransform.addChild(bg);
    graphs.add(bg);
    universe.setLive(true);
    GRFCreator.putBox("\n// Modelo " + path + "\n");
    tree.updateTree(Grid.objRoot);
    setViewpoint();
}

/**
 * Replaces the scene (components, lights, background, loaded models) with the file's, once it has
 * loaded, and says whether it did; the header stays.
 */
public static boolean fileOpenAction(File f) {
    BranchGroup bg = ModelLoader.load(f.getPath());
    if (bg == null) return false;
    DataUtils.newLayout();
    clearGeometry();
    new GRFCreator();
    add(bg, f.getPath());
    return true;
}

public static void clearGeometry() {
    universe.setLive(false);
    amazingSceneTransform.removeAllChildren();
    universe.setLive(true);
    graphs.clear();
    included = 0;
    gotValidBounds = false;
    tree.updateTree(Grid.objRoot);
}

/**
 * Writes every shape of the loaded models as a mesh block, its vertices in the coordinates of its
 * model, with the diffuse colour of its material, and their lights. The normals are those of the
 * faces, or averaged over the faces sharing a vertex (GRFCreator.getModeNormals).
 */
public static void export(OutputStreamWriter out) throws IOException {
    for (int i = GRFCreator.doInclude ? included : 0; i < graphs.size(); i++)
        exportNode((Node) graphs.get(i), new Transform3D(), out);
}

/**
 * t takes the coordinates of n to those of its model.
 */
static void exportNode(Node n, Transform3D t, OutputStreamWriter out) throws IOException {
    if (n instanceof TransformGroup) {
        Transform3D l = new Transform3D();
        ((TransformGroup) n).getTransform(l);
        t = new Transform3D(t);
        t.mul(l);
    }
    if (n instanceof Group) {
        Enumeration e = ((Group) n).getAllChildren();
        while (e.hasMoreElements()) exportNode((Node) e.nextElement(), t, out);
    } else if (n instanceof Shape3D) {
        Shape3D s = (Shape3D) n;
        for (int i = 0; i < s.numGeometries(); i++)
            if (s.getGeometry(i) instanceof GeometryArray)
                exportMesh((GeometryArray) s.getGeometry(i), t, s.getAppearance(), out);
    } else if (n instanceof Light) {
        // In the form LightBox writes: a spot's position, then its bounds on one line; a point
        // light's position and two more points; a directional light's colour alone.
        Color3f c = new Color3f();
        ((Light) n).getColor(c);
        out.write("\nlight begin\n");
        if (n instanceof PointLight) {
            Point3f p = new Point3f();
            ((PointLight) n).getPosition(p);
            t.transform(p);
            out.write("   " + p + "\n");
            BoundingBox b = new BoundingBox(((Light) n).getInfluencingBounds());
            Point3d lo = new Point3d(), up = new Point3d();
            b.getLower(lo);
            b.getUpper(up);
            if (n instanceof SpotLight) out.write("   " + lo + "   " + up + "\n");
            else out.write("   " + new Point3f(p.x + 1, p.y, p.z) + "\n   " + new Point3f(p.x, p.y, p.z + 1) + "\n");
        }
        out.write("   rgb ( " + c.x + "," + c.y + "," + c.z + " )\nend\n");
    }
}

static void exportMesh(GeometryArray ga, Transform3D t, Appearance app, OutputStreamWriter out) throws IOException {
    GeometryInfo gi = new GeometryInfo(ga);
    gi.convertToIndexedTriangles();
    new NormalGenerator(GRFCreator.getModeNormals() ? Math.PI : 0).generateNormals(gi);
    Point3f[] pts = gi.getCoordinates();
    int[] ind = gi.getCoordinateIndices();
    Vector3f[] nor = gi.getNormals();
    int[] nind = gi.getNormalIndices();
    StringBuffer vb = new StringBuffer(), fb = new StringBuffer();
    Hashtable hash = new Hashtable();
    for (int j = 0; j < ind.length; j++) {
        Point3f p = new Point3f(pts[ind[j]]);
        t.transform(p);
        Vector3f nv = new Vector3f(nor[nind[j]]);
        t.transform(nv);
        nv.normalize();
        String key = p + "" + nv;
        Integer pos = (Integer) hash.get(key);
        if (pos == null) {
            pos = new Integer(hash.size());
            hash.put(key, pos);
            vb.append("      normal" + nv + "\n");
            vb.append("      " + p + "\n");
        }
        fb.append(j % 3 == 0 ? "      (" : ",").append(pos).append(j % 3 == 2 ? ")\n" : "");
    }
    out.write("\n// Modelo : nvertexs=" + hash.size() + " nfaces=" + ind.length / 3 + "\n");
    out.write("begin mesh\n   begin vertexs\n" + vb + "   end vertexs\n   begin faces\n");
    Material m = app == null ? null : app.getMaterial();
    if (m != null) {
        Color3f c = new Color3f();
        m.getDiffuseColor(c);
        out.write("      rgb ( " + c.x + "," + c.y + "," + c.z + " )\n");
    }
    out.write(fb + "   end faces\nend mesh\n");
}

/**
 * Bounds of everything shown: the components and lights of Grid's root and the loaded models.
 */
public static void computeWorldBounds() {
    BoundingSphere bs = new BoundingSphere(Grid.objRoot.getBounds());
    bs.combine(modelRoot.getBounds());
    worldBounds = bs;
    gotValidBounds = bs.getRadius() > 0;
}

public static void setViewpoint() {
    gotValidBounds = false;
    computeWorldBounds();
    setViewpoint(universe.getViewingPlatform().getViewPlatformTransform(), worldBounds,
        universe.getViewer().getView());
}

/**
 * Puts the observer on the axis showAllAxis through the centre of the bounds, at the distance
 * where the bounding sphere fills the field of view, looking at the centre.
 */
public static void setViewpoint(TransformGroup vpTrans, BoundingSphere bounds, View view) {
    if (bounds == null || bounds.getRadius() <= 0) return;
    Point3d c = new Point3d();
    bounds.getCenter(c);
    double r = bounds.getRadius();
    // The field of view is the horizontal one; a view wider than tall sees less from top to bottom.
    Dimension s = view.getCanvas3D(0).getSize();
    double f = s.width > s.height && s.height > 0 ? (double) s.height / s.width : 1;
    double d = r / Math.sin(Math.atan(Math.tan(view.getFieldOfView() / 2) * f));
    int a = showAllAxis % 3;
    double sign = showAllAxis < 3 ? 1 : -1;
    Point3d eye = new Point3d(c);
    if (a == 0) eye.x += sign * d;
    else if (a == 1) eye.y += sign * d;
    else eye.z += sign * d;
    Transform3D t = new Transform3D();
    t.lookAt(eye, c, a == 1 ? new Vector3d(0, 0, -sign) : new Vector3d(0, 1, 0));
    t.invert();
    vpTrans.setTransform(t);
    // The clip distances are given in the units of the scene.
    view.setFrontClipPolicy(View.VIRTUAL_EYE);
    view.setBackClipPolicy(View.VIRTUAL_EYE);
    view.setBackClipDistance(d + 3 * r);
    view.setFrontClipDistance(Math.max((d - r) / 2, (d + 3 * r) / 3000));
    clipText = Double.toString(view.getBackClipDistance());
}

public static String getVMInfo() throws IOException {
    Runtime rt = Runtime.getRuntime();
    StringBuffer sb = new StringBuffer("Maquina Virtual Java\n\n");
    sb.append("Java: " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")\n");
    sb.append("VM: " + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version") + "\n");
    sb.append("Sistema: " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + "\n\n");
    java.util.Map p = VirtualUniverse.getProperties();
    sb.append("Java 3D: " + p.get("j3d.version") + "\n");
    sb.append("Render: " + p.get("j3d.pipeline") + "\n\n");
    sb.append("Memoria total: " + rt.totalMemory() / 1024 + " KB\n");
    sb.append("Memoria libre: " + rt.freeMemory() / 1024 + " KB\n");
    sb.append("Memoria maxima: " + rt.maxMemory() / 1024 + " KB\n");
    return sb.toString();
}
}
