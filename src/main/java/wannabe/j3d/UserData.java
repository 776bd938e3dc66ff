package wannabe.j3d;

import javax.media.j3d.Appearance;
import javax.media.j3d.Texture;

import wannabe.Amazing;
import wannabe.newgui.CUtils;

/**
 * What the object dialog (WorksFrame) assigns to a node of a loaded model: its name, the BRDF
 * (model index in the editor's catalogue, -1 for none), the texture (catalogue index, -1 for none,
 * with its name and GRF definition text), the mesh-light flag and the appearance it was given.
 */
public class UserData {

	public Appearance aspect;
	String name, texName, textureGrf;
	int model = -1, texture = -1;
	boolean meshLight;

	public UserData(String name) {
		this.name = name;
	}

	/**
	 * Id of the assigned BRDF's definition (its short name in the editor's catalogue), null when
	 * none is assigned.
	 */
	public String getDef() {
		if (model < 0) return null;
		return Amazing.editor.frManager.dataBRDF[model].getShort();
	}

	public int getModel() { return model; }

	public int getTexture() { return texture; }

	public String getTextureGrf() { return textureGrf; }

	public boolean hasTexture() { return texture >= 0; }

	public void setAppearanceData(Appearance app) { aspect = app; }

	public void setModelParams(int model) { this.model = model; }

	/**
	 * Model and texture index together (ChangeUserData spreads them over a graph); a negative
	 * texture means none.
	 */
	public void setModelParams(int model, int texture) {
		this.model = model;
		this.texture = texture;
	}

	public void setName(String name) { this.name = name; }

	public void setMeshLight(boolean on) { meshLight = on; }

	/**
	 * Records the catalogue texture and puts it on the appearance (made here when the node had
	 * none assigned yet, with its material and texture changeable).
	 */
	public void useTexture(int index, String name, String grf, Texture tex) {
		texture = index;
		texName = name;
		textureGrf = grf;
		if (aspect == null) aspect = CUtils.initAppearance();
		aspect.setTexture(tex);
	}
}
