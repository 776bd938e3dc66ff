package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Phong normalizado de Lewis: f = kd/pi + ks (n+2)/(2 pi) cos^n(alfa), que conserva la energia
 * con ks + kd <= 1.
 */
public class Lewis_BRDF extends BRDF
{
	//! Exponente del lobulo (BrdfFlavour.DEF_EXPON).
	public float n = 50.0f;

	public Lewis_BRDF()
	{
		super("Lewis BRDF");
		ks = 0.4f;
		kd = 0.6f;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		float c = Util.dot(mirror(in), out);
		float spec = c > 0.0f ? ks * (n + 2.0f) * Util.INV_TWO_PI * Util.pow(c, n) : 0.0f;
		return kd * Util.INV_PI + spec;
	}

	//! n: exponente.
	public void setParam(float a) { n = a; }

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Lewis (Phong normalizado)",
			"f = kd/pi + ks (n+2)/(2 pi) cos^n(alfa)",
			"alfa: angulo entre la salida y la reflexion especular",
			"ks: coeficiente especular, kd: coeficiente difuso",
			"n: exponente del brillo; conserva energia si ks+kd <= 1" };
	}
}
