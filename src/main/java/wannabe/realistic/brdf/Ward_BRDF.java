package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo anisotropo de Ward (gaussiano eliptico):
 * f = kd/pi + ks exp(-tan^2(d) (cos^2(fi)/sx^2 + sin^2(fi)/sy^2)) / (4 pi sx sy sqrt(cos(ti) cos(to))),
 * con d y fi los angulos polar y azimutal del vector medio H.
 */
public class Ward_BRDF extends BRDF
{
	//! Rugosidades (pendiente media) en x e y (BrdfFlavour.DEF_ROUGHX, DEF_ROUGHY).
	public float sx = 0.05f, sy = 0.3f;

	public Ward_BRDF()
	{
		super("Ward BRDF");
		ks = 0.4f;	// BrdfFlavour.DEF_ESPEC
		kd = 0.6f;	// BrdfFlavour.DEF_DIFF
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		NormalizedVector h = half(in, out);
		// tan^2(d) cos^2(fi) = (hx/hz)^2, tan^2(d) sin^2(fi) = (hy/hz)^2
		float e = (Util.sqr(h.x()/sx) + Util.sqr(h.y()/sy)) / Util.sqr(h.z());
		return kd * Util.INV_PI
			+ ks * Util.exp(-e) / (4.0f * Util.PI * sx * sy * Util.sqrt(in.z() * out.z()));
	}

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	//! sx, sy: rugosidades; el tercero (que BrdfFlavour pasa a 0) no se usa.
	public void setParam(float a, float b, float c) { sx = a; sy = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo anisotropo de Ward",
			"f = kd/pi + ks exp(-tan^2(d)(cos^2(fi)/sx^2 + sin^2(fi)/sy^2))",
			"        / (4 pi sx sy sqrt(cos(ti) cos(to)))",
			"d, fi: angulos del vector medio H",
			"sx, sy: rugosidades en x e y",
			"ks: coeficiente especular, kd: coeficiente difuso" };
	}
}
