package wannabe.j3d;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

/**
 * Detachable branch holding one object of the scene (a component). The object it holds is the
 * node a pick reports, so Grid.pickWidget finds the component as the first node of the picked
 * path and the pick behaviors move it.
 */
public class Objeto extends BranchGroup {

	public Objeto() {
		setCapability(ALLOW_DETACH);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_BOUNDS_READ);
	}

	public void addChild(Node child) {
		child.setCapability(ENABLE_PICK_REPORTING);
		super.addChild(child);
	}
}
