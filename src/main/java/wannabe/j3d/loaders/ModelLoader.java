/*
 * Loads a model file into a BranchGroup: a GRF file as the editor writes it (meshes with their
 * colour, lights, included files, transform blocks; definitions and comments are skipped) or a
 * Wavefront file through Java 3D's loader. The nodes get the capabilities the editor needs to read
 * and change them while they are shown.
 */
package wannabe.j3d.loaders;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.loaders.objectfile.ObjectFile;
import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;

import wannabe.newgui.DataUtils;
import wannabe.newgui.ESZap;

public class ModelLoader {

/**
 * Folder of the last file loaded, ending in a separator; texture names are taken relative to it.
 */
public static String basePath = "";

/**
 * Returns the model, or null (after a message) when the file cannot be read or its kind is not
 * known.
 */
public static BranchGroup load(String path) {
    File f = new File(path);
    String name = f.getName().toLowerCase();
    BranchGroup bg;
    try {
        if (name.endsWith(".grf")) {
            bg = new BranchGroup();
            readGrf(f, bg);
        } else if (name.endsWith(".obj")) {
            bg = new ObjectFile().load(f.getPath()).getSceneGroup();
        } else {
            new ESZap("No se pueden cargar ficheros de este tipo: " + f.getName());
            return null;
        }
    } catch (Exception e) {
        new ESZap("Error leyendo " + f.getName() + ": " + e.getMessage());
        return null;
    }
    basePath = f.getAbsoluteFile().getParent() + File.separator;
    setCaps(bg);
    bg.setName(f.getName());
    return bg;
}

static final Pattern TRANSF = Pattern.compile("(scale|translation|rotation|rotate)\\s*\\(([^)]*)\\)");

/**
 * Meshes and lights go into the innermost open transform block. Every line ending in "begin"
 * opens a block and every "end" closes one, so the blocks of definitions are passed over.
 */
static void readGrf(File f, Group into) throws IOException {
    BufferedReader r = new BufferedReader(new FileReader(f));
    ArrayList pts = new ArrayList(), faces = new ArrayList();
    Color3f color = null;
    Transform3D pending = null;
    Stack open = new Stack();
    Group cur = into;
    int part = 0; // 1 vertices, 2 faces
    int light = -1; // kind of the light block being read: 0 directional, 1 point, 2 spot
    Point3f pos = null;
    Color3f lc = null;
    String line;
    while ((line = r.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("//")) continue;
        if (line.startsWith("include")) {
            readGrf(new File(f.getParentFile(), line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'))), cur);
        } else if (line.equals("begin mesh")) {
            pts.clear(); faces.clear(); color = null;
        } else if (line.equals("begin vertexs")) part = 1;
        else if (line.equals("begin faces")) part = 2;
        else if (line.equals("end vertexs") || line.equals("end faces")) part = 0;
        else if (line.equals("end mesh")) cur.addChild(mesh(pts, faces, color));
        else if (part == 1 && line.startsWith("(")) {
            float[] v = numbers(line);
            pts.add(new Point3f(v[0], v[1], v[2]));
        } else if (part == 2 && line.startsWith("rgb")) color = new Color3f(numbers(line));
        else if (part == 2 && line.startsWith("(")) faces.add(numbers(line));
        else if (light >= 0 && line.startsWith("(")) {
            float[] v = numbers(line);
            // A spot writes its position, then the corners of its bounds on one line.
            light = v.length > 3 ? 2 : Math.max(light, 1);
            if (pos == null) pos = new Point3f(v[0], v[1], v[2]);
        } else if (light >= 0 && line.startsWith("rgb")) lc = new Color3f(numbers(line));
        else if (line.startsWith("light begin")) {
            open.push(cur);
            light = 0;
            pos = null;
            // A directional light has its colour on this line.
            lc = line.indexOf("rgb") > 0 ? new Color3f(numbers(line.substring(line.indexOf("rgb")))) : new Color3f(1, 1, 1);
        } else if (line.startsWith("transform")) pending = transform(line);
        else if (line.endsWith("begin")) {
            open.push(cur);
            if (pending != null) {
                TransformGroup tg = new TransformGroup(pending);
                cur.addChild(tg);
                cur = tg;
            }
            pending = null;
        } else if (line.equals("end") && light >= 0) {
            cur.addChild(light(light, pos, lc));
            light = -1;
            cur = (Group) open.pop();
        } else if (line.equals("end") && !open.isEmpty()) cur = (Group) open.pop();
    }
    r.close();
}

static Light light(int kind, Point3f pos, Color3f c) {
    Light l = kind == 0 ? new DirectionalLight() : kind == 1 ? new PointLight() : new SpotLight();
    if (kind > 0) ((PointLight) l).setPosition(pos);
    l.setColor(c);
    l.setInfluencingBounds(DataUtils.bnds);
    return l;
}

static float[] numbers(String s) {
    StringTokenizer st = new StringTokenizer(s, "rgb(), \t");
    float[] v = new float[st.countTokens()];
    for (int i = 0; i < v.length; i++) v[i] = Float.parseFloat(st.nextToken());
    return v;
}

/**
 * The translation, rotation (angles about x, y and z) and scale of a transform line, applied in
 * the order scale, rotation, translation.
 */
static Transform3D transform(String line) {
    Vector3d sc = new Vector3d(1, 1, 1), tr = new Vector3d(), ro = new Vector3d();
    Matcher m = TRANSF.matcher(line);
    while (m.find()) {
        float[] v = numbers(m.group(2));
        Vector3d x = new Vector3d(v[0], v[1], v[2]);
        if (m.group(1).equals("scale")) sc = x;
        else if (m.group(1).equals("translation")) tr = x;
        else ro = x;
    }
    Transform3D t = new Transform3D(), a = new Transform3D();
    t.rotX(ro.x);
    a.rotY(ro.y); t.mul(a);
    a.rotZ(ro.z); t.mul(a);
    t.setTranslation(tr);
    a.setIdentity(); a.setScale(sc); t.mul(a);
    return t;
}

/**
 * Each face is a fan of triangles; a tuple longer than four whose length is a multiple of four is
 * a list of quads, as a quad array is written. Triangles with a repeated vertex are dropped.
 */
static Shape3D mesh(ArrayList pts, ArrayList faces, Color3f color) {
    ArrayList tri = new ArrayList();
    for (int i = 0; i < faces.size(); i++) {
        float[] fa = (float[]) faces.get(i);
        int n = fa.length > 4 && fa.length % 4 == 0 ? 4 : fa.length;
        for (int s = 0; s + n <= fa.length; s += n)
            for (int k = 1; k < n - 1; k++) {
                int a = (int) fa[s], b = (int) fa[s + k], c = (int) fa[s + k + 1];
                if (a != b && b != c && a != c) {
                    tri.add(new Integer(a)); tri.add(new Integer(b)); tri.add(new Integer(c));
                }
            }
    }
    int[] ind = new int[tri.size()];
    for (int i = 0; i < ind.length; i++) ind[i] = ((Integer) tri.get(i)).intValue();
    Shape3D s = new Shape3D();
    if (ind.length > 0) {
        GeometryInfo gi = new GeometryInfo(GeometryInfo.TRIANGLE_ARRAY);
        gi.setCoordinates((Point3f[]) pts.toArray(new Point3f[pts.size()]));
        gi.setCoordinateIndices(ind);
        new NormalGenerator().generateNormals(gi);
        s.setGeometry(gi.getGeometryArray());
    }
    Appearance app = new Appearance();
    app.setMaterial(new Material());
    if (color != null) app.getMaterial().setDiffuseColor(color);
    app.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL, PolygonAttributes.CULL_NONE, 0, true));
    s.setAppearance(app);
    return s;
}

/**
 * Lets the editor walk the model, read its geometry and change its appearances while it is live.
 */
static void setCaps(Node n) {
    if (n instanceof Group) {
        n.setCapability(Group.ALLOW_CHILDREN_READ);
        if (n instanceof TransformGroup) n.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        Enumeration e = ((Group) n).getAllChildren();
        while (e.hasMoreElements()) setCaps((Node) e.nextElement());
    } else if (n instanceof Light) {
        n.setCapability(Light.ALLOW_COLOR_READ);
        n.setCapability(Light.ALLOW_INFLUENCING_BOUNDS_READ);
        if (n instanceof PointLight) n.setCapability(PointLight.ALLOW_POSITION_READ);
    } else if (n instanceof Shape3D) {
        Shape3D s = (Shape3D) n;
        int[] sc = {Shape3D.ALLOW_APPEARANCE_READ, Shape3D.ALLOW_APPEARANCE_WRITE, Shape3D.ALLOW_GEOMETRY_READ};
        for (int i = 0; i < sc.length; i++) s.setCapability(sc[i]);
        for (int i = 0; i < s.numGeometries(); i++) {
            Geometry g = s.getGeometry(i);
            if (g == null) continue;
            int[] gc = {GeometryArray.ALLOW_COUNT_READ, GeometryArray.ALLOW_FORMAT_READ,
                GeometryArray.ALLOW_COORDINATE_READ, GeometryArray.ALLOW_NORMAL_READ,
                GeometryArray.ALLOW_COLOR_READ, GeometryArray.ALLOW_TEXCOORD_READ, GeometryArray.ALLOW_REF_DATA_READ};
            for (int k = 0; k < gc.length; k++) g.setCapability(gc[k]);
            if (g instanceof IndexedGeometryArray) {
                int[] ic = {IndexedGeometryArray.ALLOW_COORDINATE_INDEX_READ, IndexedGeometryArray.ALLOW_NORMAL_INDEX_READ,
                    IndexedGeometryArray.ALLOW_COLOR_INDEX_READ, IndexedGeometryArray.ALLOW_TEXCOORD_INDEX_READ};
                for (int k = 0; k < ic.length; k++) g.setCapability(ic[k]);
            }
        }
        Appearance a = s.getAppearance();
        if (a == null) s.setAppearance(a = new Appearance());
        if (a.getMaterial() == null) a.setMaterial(new Material());
        int[] ac = {Appearance.ALLOW_MATERIAL_READ, Appearance.ALLOW_MATERIAL_WRITE,
            Appearance.ALLOW_TEXTURE_READ, Appearance.ALLOW_TEXTURE_WRITE,
            Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ, Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE,
            Appearance.ALLOW_POLYGON_ATTRIBUTES_READ, Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE,
            Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ, Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE};
        for (int k = 0; k < ac.length; k++) a.setCapability(ac[k]);
        a.getMaterial().setCapability(Material.ALLOW_COMPONENT_READ);
        a.getMaterial().setCapability(Material.ALLOW_COMPONENT_WRITE);
    }
}
}
