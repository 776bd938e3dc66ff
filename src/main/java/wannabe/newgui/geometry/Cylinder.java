package wannabe.newgui.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;

import wannabe.j3d.SceneTransform;
import wannabe.j3d.geometry.GeomBuffer;
import wannabe.j3d.geometry.Primitive;

/**
 * Cylinder about the y axis centred on the origin: xdiv columns around, ydiv rows along the
 * height, closed by a disc at each end; one Shape3D of quads (the discs' quads meet at the centre).
 */
public class Cylinder extends Primitive {

	Shape3D shape;

	public Cylinder(float radius, float height, int primflags, int xdiv, int ydiv, Appearance ap) {
		this(radius, radius, height, primflags, xdiv, ydiv, ap, "CylinderBox", "Cilindro");
	}

	/** A side going from the bottom radius to the top radius; no top disc when that is 0. */
	Cylinder(float radius, float top, float height, int primflags, int xdiv, int ydiv,
			Appearance ap, String kind, String name) {
		flags = primflags;
		GeomBuffer g = new GeomBuffer(2 * (xdiv + 1) * (ydiv + 2));
		double h2 = height / 2.0, len = Math.sqrt(height * height + (radius - top) * (radius - top));
		for (int i = 0; i < ydiv; i++) {
			// The last row ends at h2 itself, so the top disc shares its rim.
			double y0 = -h2 + height * i / ydiv, y1 = i + 1 == ydiv ? h2 : -h2 + height * (i + 1) / ydiv;
			double r0 = radius + (top - radius) * i / ydiv, r1 = radius + (top - radius) * (i + 1) / ydiv;
			g.begin(GeomBuffer.QUAD_STRIP);
			for (int j = 0; j <= xdiv; j++) {
				// The closing column reuses angle 0 so the seam vertices match the first column.
				double a = j == xdiv ? 0 : 2 * Math.PI * j / xdiv, s = Math.sin(a), c = Math.cos(a);
				g.normal3d(s * height / len, (radius - top) / len, c * height / len);
				g.texCoord2d((double) j / xdiv, (double) (i + 1) / ydiv);
				g.vertex3d(r1 * s, y1, r1 * c);
				g.texCoord2d((double) j / xdiv, (double) i / ydiv);
				g.vertex3d(r0 * s, y0, r0 * c);
			}
			g.end();
		}
		disc(g, radius, -h2, -1, xdiv);
		if (top > 0) disc(g, top, h2, 1, xdiv);
		shape = new Shape3D(g.getGeom(flags));
		numVerts = g.getNumVerts();
		numTris = g.getNumTris();
		SceneTransform objTrans = new SceneTransform();
		addChilds(objTrans, shape, name);
		if (ap == null) setAppearance();
		else setAppearance(ap);
		addChild(objTrans);
		geometryToString(new Shape3D[] { shape }, kind + " : radius=" + radius + " height=" + height
			+ " xdivisions=" + xdiv + " ydivisions=" + ydiv);
	}

	/**
	 * A disc at height y facing up (side 1) or down (-1), as a strip from the rim to the centre; its
	 * rim takes the side's angles, so both share those vertices.
	 */
	private static void disc(GeomBuffer g, double r, double y, int side, int xdiv) {
		g.begin(GeomBuffer.QUAD_STRIP);
		g.normal3d(0, side, 0);
		for (int k = 0; k <= xdiv; k++) {
			int j = side > 0 ? xdiv - k : k;
			double a = j == xdiv ? 0 : 2 * Math.PI * j / xdiv, s = Math.sin(a), c = Math.cos(a);
			g.texCoord2d(0.5 + s / 2, 0.5 + c / 2);
			g.vertex3d(r * s, y, r * c);
			g.texCoord2d(0.5, 0.5);
			g.vertex3d(0, y, 0);
		}
		g.end();
	}
}
