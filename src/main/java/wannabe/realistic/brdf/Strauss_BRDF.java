package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Strauss (opaco, t = 0), con kd como color C de la superficie y ks escalando el brillo:
 * difuso Qd = cos(ti) d rd C, d = 1 - m s, rd = 1 - s^3; especular Qs = (R.V)^(3/(1-s)) rs Cs,
 * rs = min(1, rn + (rn + 0.1) F(ti) G(ti) G(to)), rn = 1 - rd, Cs = 1 + m (1 - F(ti)) (C - 1).
 * Como BRDF: f = (Qd + ks Qs) / (pi cos(ti)).
 */
public class Strauss_BRDF extends BRDF
{
	//! Suavidad y metalicidad (BrdfFlavour.DEF_SMOO, DEF_META).
	public float s = 0.75f, m = 0.5f;

	private static final float KF = 1.12f, KG = 1.01f, KJ = 0.1f;

	public Strauss_BRDF()
	{
		super("Strauss BRDF");
		ks = 0.4f;	// BrdfFlavour.DEF_ESPEC
		kd = 0.6f;	// BrdfFlavour.DEF_DIFF
	}

	//! Fresnel y sombras aproximados de Strauss, x = angulo / (pi/2).
	static float F(float x)
	{
		return (1/Util.sqr(x - KF) - 1/Util.sqr(KF)) / (1/Util.sqr(1 - KF) - 1/Util.sqr(KF));
	}

	static float G(float x)
	{
		return (1/Util.sqr(1 - KG) - 1/Util.sqr(x - KG)) / (1/Util.sqr(1 - KG) - 1/Util.sqr(KG));
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float ci = in.z(), co = out.z();
		if (ci <= 0.0f || co <= 0.0f) return 0.0f;
		float xi = (float)Math.acos(ci) / Util.PIMED, xo = (float)Math.acos(co) / Util.PIMED;
		float rd = 1.0f - Util.cube(s);
		float rn = 1.0f - rd;
		float rs = Util.min(1.0f, rn + (rn + KJ) * F(xi) * G(xi) * G(xo));
		float Cs = 1.0f + m * (1.0f - F(xi)) * (kd - 1.0f);
		float c = Util.dot(mirror(in), out);
		float spec = c > 0.0f ? Util.pow(c, 3.0f / (1.0f - s)) * rs * Cs : 0.0f;
		return ((1.0f - m*s) * rd * kd + ks * spec / ci) * Util.INV_PI;
	}

	//! s: suavidad, m: metalicidad.
	public void setParam(float a, float b) { s = a; m = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Strauss",
			"f = (cos(ti) d rd kd + ks (R.V)^(3/(1-s)) rs Cs) / (pi cos(ti))",
			"d = 1 - m s, rd = 1 - s^3, rs = min(1, rn + (rn+0.1) F G G)",
			"Cs = 1 + m (1 - F(ti)) (kd - 1): el brillo toma el color",
			"s: suavidad, m: metalicidad (0..1)",
			"kd: color difuso, ks: escala del brillo" };
	}
}
