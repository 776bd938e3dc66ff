package wannabe.j3d.geometry;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.QuadArray;

/**
 * Collects geometry in immediate-mode style: begin(mode), then normal3d / texCoord2d / vertex3d
 * per vertex (a vertex takes the last normal and texture coordinate given), end(). Quad strips
 * and quads are kept as one list of quads, which becomes a QuadArray with normals and texture
 * coordinates. The collected data can be reused: every geometry asked for is a new QuadArray.
 */
public class GeomBuffer {

	public static final int QUAD_STRIP = 1, QUADS = 2;

	private int mode, n, nq;
	private double[] strip, quads;	// 8 doubles a vertex: point, normal, texture coordinate
	private double[] cur = new double[8];

	public GeomBuffer(int size) {
		strip = new double[8 * Math.max(size, 4)];
		quads = new double[16 * Math.max(size, 4)];
	}

	public void begin(int mode) {
		this.mode = mode;
		n = 0;
	}

	public void normal3d(double x, double y, double z) {
		cur[3] = x; cur[4] = y; cur[5] = z;
	}

	public void texCoord2d(double s, double t) {
		cur[6] = s; cur[7] = t;
	}

	public void vertex3d(double x, double y, double z) {
		cur[0] = x; cur[1] = y; cur[2] = z;
		if (8 * (n + 1) > strip.length) {
			double[] d = new double[strip.length * 2];
			System.arraycopy(strip, 0, d, 0, strip.length);
			strip = d;
		}
		System.arraycopy(cur, 0, strip, 8 * n++, 8);
	}

	/**
	 * A strip of vertex pairs a0 b0 a1 b1 ... gives the quads a0 b0 b1 a1, a1 b1 b2 a2, ...;
	 * quads are taken four vertices at a time.
	 */
	public void end() {
		if (mode == QUADS) {
			for (int i = 0; i < n - n % 4; i++) quad(i);
			return;
		}
		for (int i = 0; i + 3 < n; i += 2) {
			quad(i); quad(i + 1); quad(i + 3); quad(i + 2);
		}
	}

	private void quad(int v) {
		if (8 * (nq + 1) > quads.length) {
			double[] d = new double[quads.length * 2];
			System.arraycopy(quads, 0, d, 0, quads.length);
			quads = d;
		}
		System.arraycopy(strip, 8 * v, quads, 8 * nq++, 8);
	}

	/**
	 * The quads as a QuadArray; flags are those of the primitive, which always gets normals and
	 * texture coordinates.
	 */
	public Geometry getGeom(int flags) {
		return getComputedGeometry();
	}

	/** A new QuadArray of the collected quads, readable and pickable. */
	public Geometry getComputedGeometry() {
		QuadArray qa = new QuadArray(nq, GeometryArray.COORDINATES | GeometryArray.NORMALS
				| GeometryArray.TEXTURE_COORDINATE_2);
		float[] p = new float[3 * nq], nr = new float[3 * nq], t = new float[2 * nq];
		for (int i = 0; i < nq; i++) {
			for (int k = 0; k < 3; k++) {
				p[3 * i + k] = (float) quads[8 * i + k];
				nr[3 * i + k] = (float) quads[8 * i + 3 + k];
			}
			t[2 * i] = (float) quads[8 * i + 6];
			t[2 * i + 1] = (float) quads[8 * i + 7];
		}
		qa.setCoordinates(0, p);
		qa.setNormals(0, nr);
		qa.setTextureCoordinates(0, 0, t);
		qa.setCapability(GeometryArray.ALLOW_INTERSECT);
		qa.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		qa.setCapability(GeometryArray.ALLOW_NORMAL_READ);
		qa.setCapability(GeometryArray.ALLOW_COUNT_READ);
		qa.setCapability(GeometryArray.ALLOW_FORMAT_READ);
		return qa;
	}

	/** Vertices of the geometry (four a quad). */
	public int getNumVerts() {
		return nq;
	}

	/** Triangles the quads make (two a quad). */
	public int getNumTris() {
		return nq / 2;
	}
}
