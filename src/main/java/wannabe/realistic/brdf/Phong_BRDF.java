package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Phong: f = kd/pi + ks cos^n(alfa), alfa el angulo entre la salida y la direccion
 * especular de la entrada.
 */
public class Phong_BRDF extends BRDF
{
	//! Exponente del lobulo (BrdfFlavour.DEF_EXPON).
	public float n = 50.0f;

	public Phong_BRDF()
	{
		super("Phong BRDF");
		ks = 0.4f;
		kd = 0.6f;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		float c = Util.dot(mirror(in), out);
		return kd * Util.INV_PI + (c > 0.0f ? ks * Util.pow(c, n) : 0.0f);
	}

	//! n: exponente.
	public void setParam(float a) { n = a; }

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Phong",
			"f = kd/pi + ks cos^n(alfa)",
			"alfa: angulo entre la salida y la reflexion especular",
			"ks: coeficiente especular, kd: coeficiente difuso",
			"n: exponente del brillo" };
	}
}
