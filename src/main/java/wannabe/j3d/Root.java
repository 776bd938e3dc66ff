package wannabe.j3d;

import javax.media.j3d.BranchGroup;

/**
 * Root of the editor's scene. Lights, fog and backgrounds are added to it and removed from it
 * while it is live, and the universe can take it out of its locale and back.
 */
public class Root extends BranchGroup {

	public Root() {
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_DETACH);
		setCapability(ALLOW_BOUNDS_READ);
	}
}
