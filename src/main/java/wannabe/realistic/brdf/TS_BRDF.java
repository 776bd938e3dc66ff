package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Torrance-Sparrow de microfacetas (en la forma de Cook-Torrance):
 * f = kd/pi + ks F(c) D G / (4 cos(ti) cos(to)), c = in.H, con la distribucion de Beckmann
 * D = exp(-tan^2(a)/s^2) / (pi s^2 cos^4(a)), a el angulo de H con la normal,
 * G = min(1, 2 cos(a) cos(to)/c, 2 cos(a) cos(ti)/c) y F el termino de Fresnel del indice n.
 */
public class TS_BRDF extends BRDF
{
	//! Rugosidad: pendiente cuadratica media de las facetas (BrdfFlavour.DEF_ROUGH).
	public float s = 1.0f;
	//! Indice de refraccion complejo (BrdfFlavour.DEF_INDEX, 0).
	public Complex n = new Complex(4.0f, 0.0f);

	public TS_BRDF()
	{
		super("Torrance-Sparrow BRDF");
		ks = 0.4f;	// BrdfFlavour.DEF_ESPEC
		kd = 0.6f;	// BrdfFlavour.DEF_DIFF
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float ci = in.z(), co = out.z();
		if (ci <= 0.0f || co <= 0.0f) return 0.0f;
		NormalizedVector h = half(in, out);
		float ca = h.z(), c = Util.min(1.0f, Util.dot(in, h));
		float ca2 = ca * ca, s2 = s * s;
		float D = Util.exp(-(1.0f - ca2) / (ca2 * s2)) / (Util.PI * s2 * ca2 * ca2);
		float G = Util.min(1.0f, 2.0f * ca * Util.min(ci, co) / c);
		float F = Fresnel.Coef(c, n.re, n.im);
		return kd * Util.INV_PI + ks * F * D * G / (4.0f * ci * co);
	}

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	//! s: rugosidad; b, c: partes real e imaginaria del indice.
	public void setParam(float a, float b, float c) { s = a; n = new Complex(b, c); }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Torrance-Sparrow (microfacetas)",
			"f = kd/pi + ks F D G / (4 cos(ti) cos(to))",
			"D: facetas de Beckmann, exp(-tan^2(a)/s^2)/(pi s^2 cos^4(a))",
			"G: sombras y ocultaciones, F: Fresnel con el indice n",
			"s: rugosidad, n: indice de refraccion complejo",
			"ks: coeficiente especular, kd: coeficiente difuso" };
	}
}
