/*
 * Drives the lights menu and the arrow and press panels on a grid scene built once for the class,
 * checking that each press changes a spot light's direction or turns a directional light straight
 * away. It also checks the angle shown for the current component and that the selection menus call
 * back only when a user changes the choice. The static fields of LightsMenu, Grid and the panels
 * are shared by every test here.
 */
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

	/**
	 * Built once; every test below reuses these GUI objects and their static state.
	 */
	@BeforeClass public static void scene() {
		SysProps.setDirs();
		new Grid();
		new PressPanel(); new ArrowPanel(); new Status();
		lm = new LightsMenu();
	}

	static LightBox load(int type) throws Exception {
		// addLight reads a DataInputStream record whose first big-endian int is the light type, so
		// the type goes in the fourth byte.
		LightsMenu.addLight(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 0, 0, (byte) type, 0, 0, 0, 0x7f })));
		// The directional light is kept in LightsMenu.direct, while spot lights are appended to
		// slights, so the newest one is its last element.
		return type == LightBox.DIRECTIONAL ? LightsMenu.direct : (LightBox) LightsMenu.slights.lastElement();
	}

	static void cmd(String c) { lm.actionPerformed(new ActionEvent(lm, 0, c)); }

	@Test(timeout = 60000) public void spotDirectionStepsReachTheLight() throws Exception {
		LightsMenu.currs = load(LightBox.SPOT);
		SpotLight sl = (SpotLight) LightsMenu.currs.light;
		// From (0, 0, -1), two right presses give x 0.2, the quarter press gives z -0.9 and the
		// down press gives y -0.1, the values asserted below.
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
		// Two right presses add up to the 10 degree turn seen in x, and the up press and the down
		// press cancel, so y stays 0.
		Vector3f dir = new Vector3f(0, 0, -1); // DirectionalLight's default direction
		t.transform(dir);
		assertEquals(-Math.sin(Math.toRadians(10)), dir.x, 1e-5);
		assertEquals(0, dir.y, 1e-5);
	}

	@Test(timeout = 60000) public void angleOfTheCurrentComponent() {
		SphereBox s = new SphereBox(); // radio 1
		Grid.widgets.addElement(s);
		// Makes the sphere just appended the current component, so the adjuster reads its values.
		Grid.current = Grid.widgets.size() - 1;
		try {
			// The sphere's radius 1 is shown as an angle: 1 radian is about 57.3 degrees, shown as
			// 57.
			new AngleAdjust(11, "Radio");
			assertEquals(" Radio  57 dgrs", PressPanel.adj.alterValue(0));
		} finally { Grid.current = -1; }
	}

	@Test(timeout = 60000) public void onlyAUsersChangeCallsBack() {
		// Slot 0 counts the callbacks and slot 1 keeps the last state passed to them.
		final int[] calls = { 0, -1 };
		SelectionCallingMenu m = new SelectionCallingMenu("Doble cara", "No", "Si", new Selector() {
			public void callBack(SelectionCallingMenu s) { calls[0]++; calls[1] = s.getState(); }
		});
		m.setState(true); // as setMenu restores a component's state: no rebuild
		assertEquals(0, calls[0]);
		// Clicking the item that is already selected is not a change, so no callback happens.
		m.items[1].doClick(); // already chosen
		assertEquals(0, calls[0]);
		// Choosing item 0 ("No") is a real change, so the callback fires once with state 0.
		m.items[0].doClick();
		assertEquals(1, calls[0]);
		assertEquals(0, calls[1]);
		assertTrue(m.items[0].isSelected());
	}

	@Test(timeout = 60000) public void aChoiceAfterSettingTheSameStateCallsBack() {
		final int[] got = { -1 };
		MultiSelectionMenu m = new MultiSelectionMenu("Imagen", new String[] { "a", "b" }, new MultiSelector() {
			public void multiCallBack(MultiSelectionMenu s, int state) { got[0] = state; }
		});
		// Setting the state the menu already has must not swallow the user's next choice.
		m.setState(0); // the state it already has
		m.items[1].doClick();
		assertEquals(1, got[0]);
	}

	@Test(timeout = 60000) public void optionLeavesTheLastOne() {
		MultiOption o = new MultiOption("Modo", new String[] { "a", "b" }, null, 1);
		// Moving the option from 1 to 0 must leave both the stored option and the selected radio
		// button on 0.
		o.setOption(0);
		assertEquals(0, o.getOption());
		assertTrue(o.jrb[0].isSelected());
	}
}
