package wannabe.j3d.geometry;

import java.util.Hashtable;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

/**
 * Base of the editor's shapes: a group of Shape3D parts made of quads, with the text of its mesh
 * for export (vertBuf: a "normal(x, y, z)" and a "(x, y, z)" line for each distinct vertex;
 * faceBuf: a tuple of vertex indices for each part, four to a quad; info: a comment header) and
 * its bounds. Geometry computed once is kept in a cache shared by all primitives.
 */
public class Primitive extends Group {

	public int flags, numVerts, numTris, nvert;
	public StringBuffer faceBuf = new StringBuffer(), vertBuf = new StringBuffer();
	public Hashtable hash = new Hashtable();
	public Bounds bounds;
	public BoundingBox bBox;
	public String info;

	private Vector parts = new Vector();
	private static Hashtable cache = new Hashtable();

	public Appearance getAppearance() {
		return ((Shape3D) parts.elementAt(0)).getAppearance();
	}

	/** A plain appearance with a material. */
	public void setAppearance() {
		Appearance a = new Appearance();
		a.setMaterial(new Material());
		setAppearance(a);
	}

	public void setAppearance(Appearance ap) {
		for (int i = 0; i < parts.size(); i++) ((Shape3D) parts.elementAt(i)).setAppearance(ap);
	}

	public GeomBuffer getCachedGeometry(int kind, float a, float b, float c, int d1, int d2, int fl) {
		return (GeomBuffer) cache.get(key(kind, a, b, c, d1, d2, fl));
	}

	public void cacheGeometry(int kind, float a, float b, float c, int d1, int d2, int fl, GeomBuffer g) {
		cache.put(key(kind, a, b, c, d1, d2, fl), g);
	}

	private static String key(int kind, float a, float b, float c, int d1, int d2, int fl) {
		return kind + " " + a + " " + b + " " + c + " " + d1 + " " + d2 + " " + fl;
	}

	/**
	 * Puts the named part under the transform, with what picking, the tree and live appearance
	 * changes need.
	 */
	public void addChilds(SceneTransform objTrans, Shape3D shape, String name) {
		shape.setName(name);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_PICKABLE_READ);
		shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
		objTrans.addChild(shape);
		parts.addElement(shape);
	}

	/**
	 * Writes the parts' quads as mesh text, as Sphere does, and the box bounding their vertices;
	 * head starts info.
	 */
	protected void geometryToString(Shape3D[] shapes, String head) {
		Vector3f normal = new Vector3f();
		for (int i = 0; i < shapes.length; i++) {
			QuadArray ga = (QuadArray) shapes[i].getGeometry();
			int n = ga.getVertexCount();
			faceBuf.append("      (");
			for (int j = 0; j < n; j++) {
				Point3f p = new Point3f();
				ga.getCoordinate(j, p);
				Integer pos = (Integer) hash.get(p);
				if (pos == null) {
					ga.getNormal(j, normal);
					pos = new Integer(hash.size());
					hash.put(p, pos);
					vertBuf.append("      normal" + normal + "\n");
					vertBuf.append("      " + p + "\n");
					if (bBox == null) bBox = new BoundingBox(new Point3d(p), new Point3d(p));
					else bBox.combine(new Point3d(p));
				}
				faceBuf.append(pos);
				faceBuf.append(j == n - 1 ? ")\n" : ",");
			}
		}
		nvert = hash.size();
		bounds = bBox;
		Point3d low = new Point3d(), up = new Point3d();
		bBox.getLower(low);
		bBox.getUpper(up);
		info = "\n// " + head + "\n// nvertexs=" + nvert + " nfaces=" + numTris / 2 + "\n"
			+ "// Bounding Box : Lower=" + low + "\n"
			+ "//                Upper=" + up + "\n";
	}
}
