package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Blinn-Phong: f = kd/pi + ks (N.H)^n con el vector medio H entre entrada y salida.
 */
public class Blinn_BRDF extends BRDF
{
	//! Exponente del lobulo (BrdfFlavour.DEF_EXPON).
	public float n = 50.0f;

	public Blinn_BRDF()
	{
		super("Blinn BRDF");
		ks = 0.4f;
		kd = 0.6f;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		return kd * Util.INV_PI + ks * Util.pow(half(in, out).z(), n);
	}

	//! n: exponente.
	public void setParam(float a) { n = a; }

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Blinn-Phong",
			"f = kd/pi + ks (N.H)^n",
			"H: vector medio entre entrada y salida",
			"ks: coeficiente especular, kd: coeficiente difuso",
			"n: exponente del brillo" };
	}
}
