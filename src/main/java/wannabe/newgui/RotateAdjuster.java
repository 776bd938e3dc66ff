/*
 * Turns the directional light with the arrow panel: each press rotates the light's transform a
 * step, left and right about the Y axis, up and down about the X axis.
 */
package wannabe.newgui;

import javax.media.j3d.Transform3D;

class RotateAdjuster implements Adjuster {
	static final int STEP = 5; // degrees
	LightBox light;
	String txt;
	int ax, ay;

	RotateAdjuster(LightBox light, String txt) {
		this.light = light;
		this.txt = txt;
		ArrowPanel.panelOn(this, ArrowPanel.ANGLE);
		PressPanel.setText(getLine());
	}

	public String alterValue(int dir) {
		Transform3D rot = new Transform3D();
		switch (dir) {
		case ArrowPanel.LEFT: ay -= STEP; rot.rotY(-Math.toRadians(STEP)); break;
		case ArrowPanel.RIGHT: ay += STEP; rot.rotY(Math.toRadians(STEP)); break;
		case ArrowPanel.UP: ax -= STEP; rot.rotX(-Math.toRadians(STEP)); break;
		case ArrowPanel.DOWN: ax += STEP; rot.rotX(Math.toRadians(STEP)); break;
		default: return getLine();
		}
		Transform3D t = new Transform3D();
		light.getTransform(t);
		rot.mul(t);
		light.setTransform(rot);
		String line = getLine();
		PressPanel.setText(line);
		return line;
	}

	String getLine() {
		return txt + "  x " + ax + " y " + ay + " dgrs";
	}

	/** Nothing is pending: every step is applied at once. */
	public void setValue() {
	}
}
