package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Beard-Maxwell: primera superficie de facetas con Fresnel y sombras, mas difuso y
 * volumen, f = rs R(b)/R(0) cos^2(tN)/(cos(ti) cos(to)) SO + rd + 2 rv/(cos(ti) + cos(to)),
 * SO = (1 + (tN/omega) e^(-2b/tau)) / (1 + tN/omega), tN el angulo de la bisectriz H con la
 * normal, b el de la entrada con H, R el Fresnel del indice n; rs es la retrodifusion (constante)
 * de la primera superficie.
 */
public class BeardMaxwell_BRDF extends BRDF
{
	//! Parametros de sombra (BrdfFlavour.DEF_ALTU, DEF_DIST), en radianes.
	public float omega = 0.01f, tau = 2.0f;
	//! Indice de refraccion complejo (BrdfFlavour.DEF_INDEX, 0).
	public Complex n = new Complex(4.0f, 0.0f);
	//! Primera superficie (DEF_REFLEC), difuso (DEF_DIFF) y volumen.
	public float rs = 0.4f, rd = 0.6f, rv = 0.1f;

	public BeardMaxwell_BRDF() { super("Beard-Maxwell BRDF"); }

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float ci = in.z(), co = out.z();
		if (ci <= 0.0f || co <= 0.0f) return 0.0f;
		NormalizedVector h = half(in, out);
		float cb = Util.min(1.0f, Util.dot(in, h)), cN = Util.min(1.0f, h.z());
		float b = (float)Math.acos(cb), tN = (float)Math.acos(cN);
		// SO multiplicado arriba y abajo por omega: vale tambien con omega = 0
		float SO = (omega + tN * Util.exp(-2.0f*b/tau)) / (omega + tN);
		float R = Fresnel.Coef(cb, n.re, n.im) / Fresnel.Coef(1.0f, n.re, n.im);
		return rs * R * cN*cN / (ci*co) * SO + rd + 2.0f*rv / (ci + co);
	}

	//! omega, tau y el indice (real, imaginaria).
	public void setParam(float a, float b, float c, float d) { omega = a; tau = b; n = new Complex(c, d); }

	//! rs, rd, rv: primera superficie, difuso y volumen.
	public void setParam(float a, float b, float c) { rs = a; rd = b; rv = c; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Beard-Maxwell",
			"f = rs R(b)/R(0) cos^2(tN)/(cos(ti)cos(to)) SO + rd + 2rv/(cos(ti)+cos(to))",
			"SO = (1 + (tN/omega) e^(-2b/tau)) / (1 + tN/omega): sombras",
			"tN: angulo de la bisectriz, b: de la entrada con ella",
			"omega, tau: parametros de sombra, n: indice complejo (Fresnel R)",
			"rs: primera superficie, rd: difuso, rv: volumen" };
	}
}
