package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;

/**
 * Puts a texture on every Shape3D under a branch (not live), or turns their textures on or off.
 */
public class ChangeTextureAttributes {

	public static void setNewTexture(BranchGroup g, Texture tex, TextureAttributes ta) {
		Vector v = ChangeMaterial.shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) {
			Appearance a = ChangeMaterial.appearance((Shape3D) v.elementAt(i));
			a.setTexture(tex);
			a.setTextureAttributes(ta);
		}
	}

	/** Shapes without a texture are left as they are. */
	public static void setTextureEnable(BranchGroup g, boolean on) {
		Vector v = ChangeMaterial.shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) {
			Appearance a = ((Shape3D) v.elementAt(i)).getAppearance();
			if (a != null && a.getTexture() != null) a.getTexture().setEnable(on);
		}
	}
}
