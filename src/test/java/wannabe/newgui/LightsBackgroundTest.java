/*
 * Drives lights, fog and background on the live grid scene through the handlers of their menus,
 * using one LightsMenu and one BackgroundMenu built once for the class. Lights are kept in the
 * static vectors plights and slights, where a deletion leaves an empty slot instead of shrinking
 * the vector. Adjustable values change through PressPanel's plus, minus and set events. A screen
 * colour replaces an image background rather than stacking on it.
 */
package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.j3d.ExponentialFog;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/** Luces, niebla y fondo sobre la escena viva de Grid, por los manejadores de sus menus. */
public class LightsBackgroundTest {
	static LightsMenu lm;
	static BackgroundMenu bm;

	@BeforeClass public static void scene() {
		new Grid();
		new PressPanel(); new ArrowPanel(); new Status();
		lm = new LightsMenu();
		bm = new BackgroundMenu();
	}

	/**
	 * Point lights land in plights and every other type in slights; the newest is returned.
	 */
	static LightBox load(int type) throws Exception { // el manejador de carga de luces
		LightsMenu.addLight(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 0, 0, (byte) type, 0, 0, 0, 0x7f })));
		java.util.Vector v = type == LightBox.POINT ? LightsMenu.plights : LightsMenu.slights;
		return (LightBox) v.lastElement();
	}

	static void cmd(String c) { lm.actionPerformed(new ActionEvent(lm, 0, c)); }

	@Test(timeout = 60000) public void lightsSelectDeleteKeepSlots() throws Exception {
		LightBox p0 = load(LightBox.POINT), p1 = load(LightBox.POINT);
		// A loaded light's branch group hangs under Grid.objScale.
		assertSame(Grid.objScale, p0.bg.getParent());
		assertEquals(2, LightsMenu.getPcount());
		cmd(lm.SELECTP); // dos puntuales: se espera el click en una
		assertEquals(LightsMenu.PSELECT, LightsMenu.action);
		LightsMenu.selected(p1);
		assertSame(p1, LightsMenu.currp);
		assertTrue(LightsMenu.pdel.isEnabled());
		// Deleting p1 detaches its group and leaves null in slot 1: the vector keeps size 2 while
		// getPcount, which counts the lights still present, drops to 1.
		cmd(lm.DELETEP);
		assertNull(p1.bg.getParent());
		assertEquals(2, LightsMenu.plights.size());
		assertNull(LightsMenu.plights.elementAt(1));
		assertEquals(1, LightsMenu.getPcount());
		cmd(lm.SELECTP); // queda una: se elige sola
		assertSame(p0, LightsMenu.currp);
		load(LightBox.SPOT); LightBox s1 = load(LightBox.SPOT);
		LightsMenu.action = LightsMenu.SSELECT; LightsMenu.selected(s1);
		// The angle is kept in radians and converted here to whole degrees, truncated.
		int d0 = (int) (((Float) lm.getProp(LightsMenu.ANGLE)).floatValue() * 180 / 3.141593f);
		cmd(lm.SANGLE); // con dos focos el angulo del elegido se ajusta
		assertTrue(PressPanel.adj instanceof AngleAdjust);
		for (int i = 0; i < 100; i++) // Java 3D lleva a pi los angulos de mas de 90 grados
			PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.minus, 0, ""));
		PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.set, 0, ""));
		// Each of the 100 minus presses lowers the angle by one degree, so the expected value is
		// d0 - 100 degrees back in radians, within 1e-3.
		assertEquals((d0 - 100) * 3.141593f / 180, ((Float) lm.getProp(LightsMenu.ANGLE)).floatValue(), 1e-3);
		float c0 = ((Float) lm.getProp(LightsMenu.CONCEN)).floatValue();
		cmd(lm.SCONCEN); // in tenths
		for (int i = 0; i < 5; i++) PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.plus, 0, ""));
		PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.set, 0, ""));
		// Five plus presses of a tenth each raise the concentration by 0.5.
		assertEquals(c0 + 0.5f, ((Float) lm.getProp(LightsMenu.CONCEN)).floatValue(), 1e-6);
		// Removing all lights empties both vectors, detaches every group and disables both delete
		// items.
		cmd(lm.ALL);
		assertEquals(0, LightsMenu.plights.size() + LightsMenu.slights.size());
		assertNull(p0.bg.getParent());
		assertTrue(!LightsMenu.pdel.isEnabled() && !LightsMenu.sdel.isEnabled());
	}

	@Test(timeout = 60000) public void aSavedLightLoadsWithItsColour() throws Exception {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		// Round trip: the record writeLightBox produces must load back with the same type and
		// colour.
		new LightBox(LightBox.POINT, Color.orange).writeLightBox(new java.io.DataOutputStream(b));
		LightsMenu.addLight(new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
		LightBox l = (LightBox) LightsMenu.plights.lastElement();
		assertEquals(LightBox.POINT, l.type);
		assertEquals(Color.orange, l.color);
	}

	@Test(timeout = 60000) public void fogDensityFromThePercentItem() {
		FogColor.addFog(Color.gray);
		ExponentialFog ef = FogColor.ef;
		assertSame(Grid.objRoot, FogColor.bg.getParent());
		// The percent item opens the density adjuster in PressPanel.
		FogColor.pa.doClick();
		// Forty minus presses followed by set should leave a density of 0.6, as asserted after the
		// fog is removed.
		for (int i = 0; i < 40; i++) PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.minus, 0, ""));
		PressPanel.handle.actionPerformed(new ActionEvent(PressPanel.set, 0, ""));
		FogColor.handle.actionPerformed(new ActionEvent(this, 0, FogColor.handle.REMOVE));
		assertNull(FogColor.bg);
		assertEquals(0.6f, ef.getDensity(), 1e-6f); // ya no viva: se puede leer
		assertTrue(!FogColor.pa.isEnabled());
		FogColor.addFog(Color.gray); // otra vez, con la densidad que se muestra
		ef = FogColor.ef;
		// The fog added again takes the density the adjuster still shows, 0.6, rather than a fresh
		// default.
		FogColor.removeIt();
		assertEquals(0.6f, ef.getDensity(), 1e-6f);
	}

	@Test(timeout = 60000) public void screenColourReplacesImageBackground() throws Exception {
		// An 8x8 PNG in a temporary file is enough to serve as a single-image background.
		File f = File.createTempFile("h8bg", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
		BackgroundMenu.addBackground(BackgroundMenu.SINGLE, f);
		javax.media.j3d.BranchGroup img = BackgroundMenu.bg;
		assertSame(Grid.objRoot, img.getParent());
		// The screen colour menu is the first item of the background menu, and its "Red" entry is
		// found by its text.
		ScreenColor sc = (ScreenColor) bm.getMenuComponent(0);
		JMenuItem red = null;
		for (Component k : sc.getMenuComponents())
			if (k instanceof JMenuItem && "Red".equals(((JMenuItem) k).getText())) red = (JMenuItem) k;
		red.doClick();
		// Choosing a colour detaches the image background and clears BackgroundMenu.bg before
		// attaching the colour's own group.
		assertNull(BackgroundMenu.bg);
		assertNull(img.getParent());
		assertNotNull(ScreenColor.bg.getParent());
		assertEquals(Color.red, ScreenColor.back);
		assertTrue(ScreenColor.rem.isEnabled()); // se puede quitar
		ScreenColor.rem.doClick();
		// The remove item detaches the colour background and clears ScreenColor.bg.
		assertNull(ScreenColor.bg);
	}
}
