/*
 * Steps the components of a vector with the arrow panel, left/right for x, up/down for y and the
 * two upper corner buttons for z, and hands each new vector to the Settable as property prop.
 */
package wannabe.newgui;

import javax.vecmath.Vector3f;

class VectorAdjuster implements Adjuster {
	static final float STEP = 0.1f;
	int prop;
	Vector3f vec;
	String txt;
	Settable calling;

	VectorAdjuster(int prop, Vector3f start, String txt, Settable calling) {
		this.prop = prop;
		vec = new Vector3f(start);
		this.txt = txt;
		this.calling = calling;
		ArrowPanel.panelOn(this, ArrowPanel.ALL);
		ArrowPanel.angle();
		PressPanel.setText(getLine());
	}

	public String alterValue(int dir) {
		switch (dir) {
		case ArrowPanel.LEFT: vec.x -= STEP; break;
		case ArrowPanel.RIGHT: vec.x += STEP; break;
		case ArrowPanel.DOWN: vec.y -= STEP; break;
		case ArrowPanel.UP: vec.y += STEP; break;
		case ArrowPanel.SEGMENT: vec.z -= STEP; break;
		case ArrowPanel.QUARTER: vec.z += STEP; break;
		}
		// Tenths kept exact, so repeated steps don't drift.
		vec.set(Math.round(vec.x * 10) / 10f, Math.round(vec.y * 10) / 10f, Math.round(vec.z * 10) / 10f);
		calling.setProp(prop, new Vector3f(vec));
		String line = getLine();
		PressPanel.setText(line);
		return line;
	}

	String getLine() {
		return txt + " " + vec;
	}

	/** Nothing is pending: every step is handed over at once. */
	public void setValue() {
	}
}
