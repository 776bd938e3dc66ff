package wannabe.j3d;

import javax.media.j3d.TransformGroup;

/**
 * Transform of the editor's scene (Grid's scale, the loaded models, every component): its
 * transform and children can be read and changed while it is live, so the pick behaviors can
 * rotate, zoom and move it and components can be added to or removed from it.
 */
public class SceneTransform extends TransformGroup {

	public SceneTransform() {
		setCapability(ALLOW_TRANSFORM_READ);
		setCapability(ALLOW_TRANSFORM_WRITE);
		setCapability(ALLOW_CHILDREN_READ);
		setCapability(ALLOW_CHILDREN_WRITE);
		setCapability(ALLOW_CHILDREN_EXTEND);
		setCapability(ALLOW_BOUNDS_READ);
	}
}
