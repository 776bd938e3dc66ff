/*
 * Each public setter gathers every Shape3D under the branch with shapes, then fetches or creates
 * the Appearance and Material through appearance and material before making its one change.
 */
package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * Changes the material of every Shape3D under a branch (not live), giving a
 * shape an Appearance and a Material when it has none.
 */
public class ChangeMaterial {

	public static void setDiffuseColor(BranchGroup g, Color3f c) {
		Vector v = shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) material((Shape3D) v.elementAt(i)).setDiffuseColor(c);
	}

	public static void setSpecularColor(BranchGroup g, Color3f c) {
		Vector v = shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) material((Shape3D) v.elementAt(i)).setSpecularColor(c);
	}

	public static void setEmissiveColor(BranchGroup g, Color3f c) {
		Vector v = shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) material((Shape3D) v.elementAt(i)).setEmissiveColor(c);
	}

	public static void setAmbientColor(BranchGroup g, Color3f c) {
		Vector v = shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) material((Shape3D) v.elementAt(i)).setAmbientColor(c);
	}

	/**
	 * The same Material instance is set on every shape, so a later change to m shows on all of
	 * them.
	 */
	public static void setNewMaterial(BranchGroup g, Material m) {
		Vector v = shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) appearance((Shape3D) v.elementAt(i)).setMaterial(m);
	}

	/** Adds every Shape3D under n (n included) to v. */
	static Vector shapes(Node n, Vector v) {
		// The walk is depth-first in child order; a leaf that is not a Shape3D adds nothing.
		if (n instanceof Shape3D) v.addElement(n);
		else if (n instanceof Group) {
			Group g = (Group) n;
			for (int i = 0; i < g.numChildren(); i++) shapes(g.getChild(i), v);
		}
		return v;
	}

	static Appearance appearance(Shape3D s) {
		Appearance a = s.getAppearance();
		// The read and write capabilities are set only on an Appearance made here; an existing one
		// keeps whatever capabilities it already had.
		if (a == null) {
			a = new Appearance();
			a.setCapability(Appearance.ALLOW_MATERIAL_READ);
			a.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
			a.setCapability(Appearance.ALLOW_TEXTURE_READ);
			a.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
			s.setAppearance(a);
		}
		return a;
	}

	static Material material(Shape3D s) {
		Appearance a = appearance(s);
		Material m = a.getMaterial();
		// As with the Appearance, only a Material created here gets the component read and write
		// capabilities.
		if (m == null) {
			m = new Material();
			m.setCapability(Material.ALLOW_COMPONENT_READ);
			m.setCapability(Material.ALLOW_COMPONENT_WRITE);
			a.setMaterial(m);
		}
		return m;
	}
}
