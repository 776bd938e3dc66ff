package wannabe.newgui.geometry;

import javax.media.j3d.Appearance;

/**
 * Cone about the y axis centred on the origin, its apex up: xdiv columns around, ydiv rows up the
 * side and a disc at the base; one Shape3D of quads.
 */
public class Cone extends Cylinder {

	public Cone(float radius, float height, int primflags, int xdiv, int ydiv, Appearance ap) {
		super(radius, 0, height, primflags, xdiv, ydiv, ap, "ConeBox", "Cono");
	}
}
