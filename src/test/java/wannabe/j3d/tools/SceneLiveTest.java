/*
 * Builds a live Java 3D scene on a visible canvas the way the editor's grid does. It adds a
 * component under the scaled transform after the branch is live, then picks at the canvas centre
 * to check that the component's transform is the first node of the pick path and the transform the
 * pick finds. Finally it takes the scene out of the universe and back in, and checks that a
 * detached object is no longer picked.
 */
package wannabe.j3d.tools;

import static org.junit.Assert.*;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Material;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import org.junit.Test;

import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.behaviors.picking.PickRotateBehavior;

import wannabe.j3d.Objeto;
import wannabe.j3d.Root;
import wannabe.j3d.SceneTransform;
import wannabe.newgui.geometry.Cone;

/**
 * The editor's scene as Grid builds it: a component added live under the scaled transform is the
 * first node of a pick there and the transform the pick behaviors move; the universe takes the
 * scene out and back.
 */
public class SceneLiveTest {

	@Test(timeout = 60000)
	public void pickFindsTheComponentAndSetLiveTakesTheSceneOut() throws Exception {
		JFrame f = new JFrame();
		Canvas3D canvas = new Canvas3D(DevelopmentSimpleUniverse.getPreferredConfiguration());
		canvas.setSize(300, 300);
		f.getContentPane().add(canvas);
		f.pack();
		f.setVisible(true);
		try {
			DevelopmentSimpleUniverse u = new DevelopmentSimpleUniverse(canvas);
			u.getViewingPlatform().setNominalViewingTransform();
			Root root = new Root();
			SceneTransform scale = new SceneTransform();
			Transform3D t = new Transform3D();
			// The 0.2 scale keeps the cone, added below this transform, small enough that a centre
			// pick at (150, 150) hits it while a corner pick at (3, 3) misses.
			t.setScale(0.2);
			scale.setTransform(t);
			root.addChild(scale);
			scale.addChild(new PickRotateBehavior(root, canvas, new BoundingSphere(new Point3d(), 100)));
			u.addBranchGraph(root);

			SceneTransform comp = new SceneTransform();
			Objeto o = new Objeto();
			o.addChild(comp);
			Appearance ap = new Appearance();
			ap.setMaterial(new Material());
			Cone cone = new Cone(2f, 2f, 99, 20, 2, ap);
			comp.addChild(cone);
			scale.addChild(o);
			// The object is added to an already live branch, so the renderer is given time to take
			// it in before any picking.
			Thread.sleep(1000);

			PickObject picker = new PickObject(canvas, root);
			SceneGraphPath p = picker.pickClosest(150, 150);
			assertSame(comp, p.getNode(0));
			assertSame(comp, picker.pickNode(p, PickObject.TRANSFORM_GROUP));
			// A corner pixel hits nothing, so pickClosest gives null rather than an empty path.
			assertNull(picker.pickClosest(3, 3));

			u.setLive(false);
			assertFalse(root.isLive());
			// With the root no longer live, the material can be changed without the capability bit
			// that Java 3D demands on a live node.
			ap.getMaterial().setDiffuseColor(new Color3f(1, 0, 0));	// no capability for it
			u.setLive(true);
			assertTrue(root.isLive());
			o.detach();
			Thread.sleep(500);
			// Once the object is detached, the same centre pixel that hit the cone finds nothing.
			assertNull(picker.pickClosest(150, 150));
		} finally {
			f.dispose();
		}
	}
}
