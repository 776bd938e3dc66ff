// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus;

import wannabe.Amazing;
import wannabe.newgui.ESDialog;
import wannabe.newgui.ESZap;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Muestreo de la BRDF en uso con un quadtree sobre el hemisferio de salida, en celdas
 * (theta, phi). Una celda se divide en cuatro mientras no llegue a MIN_DEPTH, o mientras los
 * valores de la BRDF en sus esquinas difieran mas que el umbral y no llegue a MAX_DEPTH. Cada
 * hoja aporta f(centro) * integral de cos(theta) sobre la celda a la energia reflejada.
 */
public class QTree {
	public static final int MIN_DEPTH = 3, MAX_DEPTH = 7;
	//! Umbral absoluto para valores <= 1, relativo al mayor valor de la celda si no.
	public static final float THRESHOLD = 0.05f;
	static final float HORIZON = Util.PIMED - 0.001f;

	public int cells, depth;
	public float energy, thetaIn;
	public String name;
	private BRDF f;
	private NormalizedVector in;

	//! Muestrea la BRDF en uso en el editor, al angulo de incidencia del editor.
	public QTree() {
		BRDF used = Amazing.editor.frManager.getBrdfUsed();
		if (used == null) {
			new ESZap("No hay ninguna BRDF en uso en el editor");
			return;
		}
		sample(used, Amazing.editor.getDrawTheta());
		new ESDialog(getText(), 8, 50);
	}

	public QTree(BRDF brdf, float theta) { sample(brdf, theta); }

	//! theta: angulo polar (radianes) de la direccion incidente, en el plano phi = 0.
	public void sample(BRDF brdf, float theta) {
		f = brdf; thetaIn = theta; name = brdf.getName();
		in = Util.sphericalCoordsToVector(theta, 0f);
		cells = 0; depth = 0; energy = 0f;
		split(0f, Util.PIMED, 0f, 2f * Util.PI, 0);
	}

	//! Las esquinas del horizonte se evaluan un poco por encima (alli muchos modelos dan 0).
	private float at(float t, float p) {
		return f.eval(in, Util.sphericalCoordsToVector(Math.min(t, HORIZON), p));
	}

	private void split(float t0, float t1, float p0, float p1, int d) {
		float a = at(t0, p0), b = at(t0, p1), c = at(t1, p0), e = at(t1, p1);
		float hi = Math.max(Math.max(a, b), Math.max(c, e)), lo = Math.min(Math.min(a, b), Math.min(c, e));
		if (d < MIN_DEPTH || (d < MAX_DEPTH && hi - lo > THRESHOLD * Math.max(hi, 1f))) {
			float tm = (t0 + t1) / 2f, pm = (p0 + p1) / 2f;
			split(t0, tm, p0, pm, d + 1); split(t0, tm, pm, p1, d + 1);
			split(tm, t1, p0, pm, d + 1); split(tm, t1, pm, p1, d + 1);
			return;
		}
		cells++; depth = Math.max(depth, d);
		// integral de cos(t) sin(t) dt dp sobre la celda
		double s0 = Math.sin(t0), s1 = Math.sin(t1);
		energy += at((t0 + t1) / 2f, (p0 + p1) / 2f) * (float) ((s1 * s1 - s0 * s0) / 2.0 * (p1 - p0));
	}

	public String getText() {
		return "Muestreo de la BRDF " + name + " con un quadtree\n\n"
			+ "Angulo de incidencia: " + Util.rad2deg(Math.abs(thetaIn)) + " grados\n"
			+ "Umbral: " + THRESHOLD + ", profundidad " + MIN_DEPTH + " a " + MAX_DEPTH + "\n"
			+ "Numero de celdas: " + cells + " (profundidad alcanzada " + depth + ")\n"
			+ "Energia reflejada estimada: " + energy + "\n";
	}
}
