package wannabe.newgui.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;

import wannabe.j3d.SceneTransform;
import wannabe.j3d.geometry.GeomBuffer;
import wannabe.j3d.geometry.Primitive;

/**
 * Box of the given width (x), height (y) and length (z) centred on the origin, made of six Shape3D
 * faces of one quad each.
 */
public class Box extends Primitive {

	/** The corners of each face (+z, -z, +x, -x, +y, -y) as signs of x, y, z, counter-clockwise. */
	private static final int[] CORNERS = {
		-1,-1, 1,  1,-1, 1,  1, 1, 1, -1, 1, 1,
		 1,-1,-1, -1,-1,-1, -1, 1,-1,  1, 1,-1,
		 1,-1, 1,  1,-1,-1,  1, 1,-1,  1, 1, 1,
		-1,-1,-1, -1,-1, 1, -1, 1, 1, -1, 1,-1,
		-1, 1, 1,  1, 1, 1,  1, 1,-1, -1, 1,-1,
		-1,-1,-1,  1,-1,-1,  1,-1, 1, -1,-1, 1 };
	private static final int[] NORMALS = { 0,0,1, 0,0,-1, 1,0,0, -1,0,0, 0,1,0, 0,-1,0 };

	private Shape3D[] faces = new Shape3D[6];

	public Box(float width, float height, float length, int primflags, Appearance ap) {
		flags = primflags;
		double[] half = { width / 2, height / 2, length / 2 };
		SceneTransform objTrans = new SceneTransform();
		for (int f = 0; f < 6; f++) {
			GeomBuffer g = new GeomBuffer(4);
			g.begin(GeomBuffer.QUADS);
			g.normal3d(NORMALS[3 * f], NORMALS[3 * f + 1], NORMALS[3 * f + 2]);
			for (int c = 0; c < 4; c++) {
				int k = 12 * f + 3 * c;
				g.texCoord2d(c == 1 || c == 2 ? 1 : 0, c > 1 ? 1 : 0);
				g.vertex3d(CORNERS[k] * half[0], CORNERS[k + 1] * half[1], CORNERS[k + 2] * half[2]);
			}
			g.end();
			faces[f] = new Shape3D(g.getGeom(flags));
			numVerts += g.getNumVerts();
			numTris += g.getNumTris();
			addChilds(objTrans, faces[f], "Caja");
		}
		if (ap == null) setAppearance();
		else setAppearance(ap);
		addChild(objTrans);
		geometryToString(faces, "BoxBox : width=" + width + " height=" + height + " length=" + length);
	}

	public Shape3D[] getFaces() {
		return faces;
	}

	public int getNumTris() {
		return numTris;
	}

	/** Vertices of the faces' geometry (four a face). */
	public int getNumVerts() {
		return numVerts;
	}

	/** Distinct corners. */
	public int getNumVertices() {
		return nvert;
	}
}
