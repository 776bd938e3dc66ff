package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;

/**
 * Sets the polygon mode (PolygonAttributes.POLYGON_FILL, _LINE, _POINT) of every Shape3D under a
 * branch (not live).
 */
public class ChangePolygonAttributes {

	/**
	 * bothSides draws back faces too (no culling, back normals flipped); otherwise back faces are
	 * culled.
	 */
	public static void setPolygonMode(BranchGroup g, int mode, boolean bothSides) {
		Vector v = ChangeMaterial.shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) {
			Appearance a = ChangeMaterial.appearance((Shape3D) v.elementAt(i));
			PolygonAttributes pa = a.getPolygonAttributes();
			if (pa == null) {
				pa = new PolygonAttributes();
				a.setPolygonAttributes(pa);
			}
			pa.setPolygonMode(mode);
			pa.setCullFace(bothSides ? PolygonAttributes.CULL_NONE : PolygonAttributes.CULL_BACK);
			pa.setBackFaceNormalFlip(bothSides);
		}
	}
}
