package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.media.j3d.SpotLight;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3f;

import org.junit.BeforeClass;
import org.junit.Test;

/** The arrow panel applies each press at once: spot direction and directional light turn. */
public class AdjustersTest {
	static LightsMenu lm;

	@BeforeClass public static void scene() {
		SysProps.setDirs();
		new Grid();
		new PressPanel(); new ArrowPanel(); new Status();
		lm = new LightsMenu();
	}

	static LightBox load(int type) throws Exception {
		LightsMenu.addLight(new DataInputStream(new ByteArrayInputStream(new byte[] { (byte) type, 0x7f })));
		return type == LightBox.DIRECTIONAL ? LightsMenu.direct : (LightBox) LightsMenu.slights.lastElement();
	}

	static void cmd(String c) { lm.actionPerformed(new ActionEvent(lm, 0, c)); }

	@Test(timeout = 60000) public void spotDirectionStepsReachTheLight() throws Exception {
		LightsMenu.currs = load(LightBox.SPOT);
		SpotLight sl = (SpotLight) LightsMenu.currs.light;
		sl.setDirection(0, 0, -1);
		cmd(lm.SDIR);
		ArrowPanel.right.doClick(); // the buttons panelOn enabled fire, x + 0.1
		ArrowPanel.right.doClick();
		ArrowPanel.quarter.doClick(); // z + 0.1
		ArrowPanel.down.doClick(); // y - 0.1
		Vector3f d = new Vector3f();
		sl.getDirection(d);
		assertEquals(0.2f, d.x, 1e-6);
		assertEquals(-0.1f, d.y, 1e-6);
		assertEquals(-0.9f, d.z, 1e-6);
	}

	@Test(timeout = 60000) public void directionalTurnsAStepPerPress() throws Exception {
		LightBox dl = load(LightBox.DIRECTIONAL);
		cmd(lm.DALTER);
		ArrowPanel.right.doClick();
		ArrowPanel.right.doClick();
		ArrowPanel.up.doClick();
		ArrowPanel.down.doClick();
		Transform3D t = new Transform3D();
		dl.getTransform(t);
		Vector3f dir = new Vector3f(0, 0, -1); // DirectionalLight's default direction
		t.transform(dir);
		assertEquals(-Math.sin(Math.toRadians(10)), dir.x, 1e-5);
		assertEquals(0, dir.y, 1e-5);
	}

	@Test(timeout = 60000) public void onlyAUsersChangeCallsBack() {
		final int[] calls = { 0, -1 };
		SelectionCallingMenu m = new SelectionCallingMenu("Doble cara", "No", "Si", new Selector() {
			public void callBack(SelectionCallingMenu s) { calls[0]++; calls[1] = s.getState(); }
		});
		m.setState(true); // as setMenu restores a component's state: no rebuild
		assertEquals(0, calls[0]);
		m.items[1].doClick(); // already chosen
		assertEquals(0, calls[0]);
		m.items[0].doClick();
		assertEquals(1, calls[0]);
		assertEquals(0, calls[1]);
		assertTrue(m.items[0].isSelected());
	}
}
