/*
 * Builds a box, cylinder, cone and sphere and reads back the mesh text each one fills in. parse()
 * checks that the text has the right form and fills points and tuples, then each test checks
 * counts, coordinates and the info summary. JUnit 4 makes a new instance for each test method, so
 * the two lists start empty in every test.
 */
package wannabe.j3d.geometry;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.QuadArray;
import javax.media.j3d.VirtualUniverse;

import org.junit.Test;

import wannabe.newgui.geometry.Box;
import wannabe.newgui.geometry.Cone;
import wannabe.newgui.geometry.Cylinder;

/** The mesh text (vertBuf, faceBuf, info) each shape gives for the scene file. */
public class GeometryTextTest {

	/**
	 * A number such as -0.25, 1.0 or 1.0E-4: an optional minus sign, digits and dots, and an
	 * optional exponent.
	 */
	static final String F = "(-?[0-9.]+(?:E-?[0-9]+)?)";
	static final Pattern NORMAL = Pattern.compile(" +normal\\(" + F + ", " + F + ", " + F + "\\)");
	static final Pattern POINT = Pattern.compile(" +\\(" + F + ", " + F + ", " + F + "\\)");
	/**
	 * Face lines hold only non-negative indices, split by commas with no spaces, for example "
	 * (0,1,2,3)".
	 */
	static final Pattern TUPLE = Pattern.compile(" +\\(([0-9]+(?:,[0-9]+)*)\\)");

	List<float[]> points = new ArrayList<float[]>();
	List<int[]> tuples = new ArrayList<int[]>();

	/** Checks the block form and that indices number the vertices in order of first use. */
	void parse(Primitive p) {
		// vertBuf alternates a normal line and a point line for each vertex, so its line count
		// must be even, and only every second line gives a point.
		String[] v = p.vertBuf.toString().split("\n");
		assertEquals(0, v.length % 2);
		for (int i = 0; i < v.length; i += 2) {
			assertTrue(v[i], NORMAL.matcher(v[i]).matches());
			Matcher m = POINT.matcher(v[i + 1]);
			assertTrue(v[i + 1], m.matches());
			points.add(new float[] { Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)),
				Float.parseFloat(m.group(3)) });
		}
		// Index rule: an index may repeat one already seen or be exactly the next new one. For
		// example, (0,1,2,3) then (1,4,5,2) passes, but a first tuple of (0,2) fails because 2 is
		// greater than next, which is 1.
		int next = 0;
		for (String line : p.faceBuf.toString().split("\n")) {
			Matcher m = TUPLE.matcher(line);
			assertTrue(line, m.matches());
			String[] s = m.group(1).split(",");
			int[] t = new int[s.length];
			for (int i = 0; i < s.length; i++) {
				t[i] = Integer.parseInt(s[i]);
				assertTrue(t[i] <= next);
				if (t[i] == next) next++;
			}
			tuples.add(t);
		}
		// Every listed vertex must appear in some face, so no point is left unused.
		assertEquals(points.size(), next);
	}

	@Test(timeout = 60000)
	public void boxHasSixFlatQuadsOnEightCorners() {
		Box b = new Box(2f, 1f, 0.5f, 99, null);
		parse(b);
		assertEquals(8, points.size());
		assertEquals(6, tuples.size());
		float[] half = { 1f, 0.5f, 0.25f };
		for (int[] t : tuples) {
			assertEquals(4, t.length);
			// On each face, exactly one axis must be shared by all four corners, and its value
			// must be plus or minus half the size given on that axis.
			int flat = 0;	// the axis on which the four corners agree
			for (int k = 0; k < 3; k++) {
				boolean same = true;
				for (int i : t) same &= points.get(i)[k] == points.get(t[0])[k];
				if (same) { flat++; assertEquals(half[k], Math.abs(points.get(t[0])[k]), 0f); }
			}
			assertEquals(1, flat);
		}
		assertEquals(6, b.getFaces().length);
		assertEquals(4, ((QuadArray) b.getFaces()[5].getGeometry()).getVertexCount());
		// 12 is the six quads split into two triangles each, and 24 is six faces times four
		// corners. getNumVertices counts the eight distinct corners.
		assertEquals(12, b.getNumTris());
		assertEquals(24, b.getNumVerts());
		assertEquals(8, b.getNumVertices());
		assertTrue(b.info, b.info.contains("nvertexs=8 nfaces=6"));
		assertTrue(b.info, b.info.contains("Lower=(-1.0, -0.5, -0.25)"));
		assertTrue(b.info, b.info.contains("Upper=(1.0, 0.5, 0.25)"));
	}

	@Test(timeout = 60000)
	public void cylinderSidesAndDiscsShareTheirRims() {
		Cylinder c = new Cylinder(1f, 2f, 99, 6, 3, null);
		parse(c);
		// All 30 quads go into one tuple: 6 times 3 plus 2 times 6 gives 30 faces, and 4 times 30
		// gives 120 indices, which matches nfaces=30.
		assertEquals(4 * 6 + 2, points.size());	// four rings and the two centres
		assertEquals(1, tuples.size());
		assertEquals(4 * (6 * 3 + 2 * 6), tuples.get(0).length);
		for (float[] p : points) {
			// The small tolerance above 1 allows for float rounding on the radius-1 rings. The y
			// limit holds a height of 2 centred on the origin.
			assertTrue(p[0] * p[0] + p[2] * p[2] <= 1.000001f);
			assertTrue(Math.abs(p[1]) <= 1f);
		}
		assertTrue(c.info, c.info.contains("nvertexs=26 nfaces=30"));
		assertNotNull(c.getAppearance());
	}

	@Test(timeout = 60000)
	public void coneClosesAtItsApex() {
		Cone c = new Cone(1f, 2f, 99, 6, 3, null);
		parse(c);
		assertEquals(3 * 6 + 2, points.size());	// three rings, apex and base centre
		// 6 times 3 plus 6 gives 24 quads, matching nfaces=24 below.
		assertEquals(4 * (6 * 3 + 6), tuples.get(0).length);
		boolean apex = false;
		for (float[] p : points) apex |= p[0] == 0 && p[1] == 1f && p[2] == 0;
		assertTrue(apex);
		assertTrue(c.info, c.info.contains("ConeBox") && c.info.contains("nvertexs=20 nfaces=24"));
	}

	@Test(timeout = 60000)
	public void sphereTextAndItsCachedCopyWhileTheFirstIsLive() {
		Sphere s = new Sphere(1f, 99, 4, null);
		parse(s);
		assertEquals(1, tuples.size());
		// 64 indices, which is 16 quads of four corners each.
		assertEquals(4 * 4 * 4, tuples.get(0).length);
		for (float[] p : points)
			assertEquals(1.0, Math.sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]), 1e-6);
		assertTrue(s.info, s.info.contains("nvertexs=64"));
		// Attaching the first sphere to a Locale makes it live before the second sphere of the
		// same size is built, and both must still give the same text.
		BranchGroup bg = new BranchGroup();
		bg.addChild(s);
		new Locale(new VirtualUniverse()).addBranchGraph(bg);
		Sphere copy = new Sphere(1f, 99, 4, null);
		assertEquals(s.vertBuf.toString(), copy.vertBuf.toString());
		assertEquals(s.faceBuf.toString(), copy.faceBuf.toString());
	}
}
