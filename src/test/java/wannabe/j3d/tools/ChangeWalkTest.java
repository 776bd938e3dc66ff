/*
 * Runs the ChangeMaterial, ChangeTextureAttributes, ChangePolygonAttributes and ChangeUserData
 * walks over one small graph. The graph holds a shape with no appearance at the top and a shape
 * with its own appearance inside a TransformGroup. The tests check that both shapes change, that
 * an existing Appearance or UserData object is kept rather than replaced, and which shapes are
 * left alone.
 */
package wannabe.j3d.tools;

import static org.junit.Assert.*;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

import org.junit.Test;

import wannabe.j3d.UserData;

/** Each walk reaches a bare shape at the top and a nested one with its own appearance. */
public class ChangeWalkTest {

	BranchGroup bg = new BranchGroup();
	Shape3D top = new Shape3D(), nested = new Shape3D();
	Appearance own = new Appearance();

	/**
	 * JUnit builds a new instance for each test, so every test starts from this same untouched
	 * graph.
	 */
	public ChangeWalkTest() {
		own.setMaterial(new Material());
		nested.setAppearance(own);
		nested.setName("pieza");
		TransformGroup tg = new TransformGroup();
		tg.addChild(nested);
		bg.addChild(top);
		bg.addChild(tg);
	}

	@Test(timeout = 60000)
	public void materialColoursReachEveryShape() {
		// c is reused as the output buffer for each colour read below.
		Color3f d = new Color3f(1, 0, 0), s = new Color3f(0, 1, 0), e = new Color3f(0, 0, 1),
			a = new Color3f(.5f, .5f, .5f), c = new Color3f();
		ChangeMaterial.setDiffuseColor(bg, d);
		ChangeMaterial.setSpecularColor(bg, s);
		ChangeMaterial.setEmissiveColor(bg, e);
		ChangeMaterial.setAmbientColor(bg, a);
		// The nested shape must keep its own Appearance object, while top, which had none, must
		// get one with a material.
		assertSame(own, nested.getAppearance());
		for (Shape3D sh : new Shape3D[] { top, nested }) {
			Material m = sh.getAppearance().getMaterial();
			m.getDiffuseColor(c); assertEquals(d, c);
			m.getSpecularColor(c); assertEquals(s, c);
			m.getEmissiveColor(c); assertEquals(e, c);
			m.getAmbientColor(c); assertEquals(a, c);
		}
		Material m = new Material();
		// The same Material instance must end up on both shapes, not a copy.
		ChangeMaterial.setNewMaterial(bg, m);
		assertSame(m, top.getAppearance().getMaterial());
		assertSame(m, own.getMaterial());
	}

	@Test(timeout = 60000)
	public void textureIsSetThenTurnedOff() {
		Texture tex = new Texture2D();
		TextureAttributes ta = new TextureAttributes();
		ChangeTextureAttributes.setNewTexture(bg, tex, ta);
		assertSame(tex, top.getAppearance().getTexture());
		assertSame(ta, own.getTextureAttributes());
		// bare is added after the texture is set, and turning the texture off must not give it an
		// appearance.
		Shape3D bare = new Shape3D();
		bg.addChild(bare);
		ChangeTextureAttributes.setTextureEnable(bg, false);
		assertFalse(tex.getEnable());
		assertNull(bare.getAppearance());
	}

	@Test(timeout = 60000)
	public void polygonModeAndSides() {
		ChangePolygonAttributes.setPolygonMode(bg, PolygonAttributes.POLYGON_LINE, true);
		PolygonAttributes pa = own.getPolygonAttributes();
		assertEquals(PolygonAttributes.POLYGON_LINE, pa.getPolygonMode());
		// Passing true gives no culling and flipped back-face normals. The later call with false
		// gives CULL_BACK.
		assertEquals(PolygonAttributes.CULL_NONE, pa.getCullFace());
		assertTrue(pa.getBackFaceNormalFlip());
		ChangePolygonAttributes.setPolygonMode(bg, PolygonAttributes.POLYGON_POINT, false);
		pa = top.getAppearance().getPolygonAttributes();
		assertEquals(PolygonAttributes.POLYGON_POINT, pa.getPolygonMode());
		assertEquals(PolygonAttributes.CULL_BACK, pa.getCullFace());
	}

	@Test(timeout = 60000)
	public void userDataKeptOrMade() {
		UserData ud = new UserData("arriba");
		top.setUserData(ud);
		// top already has UserData, so that object is updated. nested has none, so it gets a new
		// one.
		ChangeUserData.setModelParams(bg, 3, 2);
		assertSame(ud, top.getUserData());
		UserData made = (UserData) nested.getUserData();
		for (UserData u : new UserData[] { ud, made }) {
			assertEquals(3, u.getModel());
			assertEquals(2, u.getTexture());
			assertTrue(u.hasTexture());
		}
		// With -1 as the texture, hasTexture becomes false on the UserData that the walk created.
		ChangeUserData.setModelParams(bg, -1, -1);
		assertFalse(made.hasTexture());
	}
}
