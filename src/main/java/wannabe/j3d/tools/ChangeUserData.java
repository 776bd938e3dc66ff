package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;

import wannabe.j3d.UserData;

/**
 * Gives every Shape3D under a branch (not live) the BRDF model and texture index, in its UserData
 * (made with the shape's name when it has none).
 */
public class ChangeUserData {

	public static void setModelParams(BranchGroup g, int model, int texture) {
		Vector v = ChangeMaterial.shapes(g, new Vector());
		for (int i = 0; i < v.size(); i++) {
			Shape3D s = (Shape3D) v.elementAt(i);
			Object o = s.getUserData();
			UserData ud = (o instanceof UserData) ? (UserData) o : new UserData(s.getName());
			ud.setModelParams(model, texture);
			s.setUserData(ud);
		}
	}
}
