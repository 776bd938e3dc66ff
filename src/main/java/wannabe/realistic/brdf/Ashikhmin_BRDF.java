package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo anisotropo de Phong de Ashikhmin-Shirley:
 * fs = sqrt((nu+1)(nv+1))/(8 pi) (n.h)^((nu hx^2 + nv hy^2)/(1 - (n.h)^2)) / ((h.k) max(cos(ti), cos(to))) F(h.k),
 * F(c) = Rs + (1-Rs)(1-c)^5,
 * fd = 28 Rd/(23 pi) (1-Rs) (1-(1-cos(ti)/2)^5) (1-(1-cos(to)/2)^5).
 */
public class Ashikhmin_BRDF extends BRDF
{
	//! Exponentes en x e y (BrdfFlavour.DEF_NUM).
	public float nu = 10.0f, nv = 10.0f;
	//! Reflectancias especular (DEF_ESPEC) y difusa (DEF_DIFF); ks y kd las repiten.
	public float Rs = 0.4f, Rd = 0.6f;

	public Ashikhmin_BRDF()
	{
		super("Ashikhmin-Shirley BRDF");
		ks = Rs;
		kd = Rd;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float ci = in.z(), co = out.z();
		if (ci <= 0.0f || co <= 0.0f) return 0.0f;
		NormalizedVector h = half(in, out);
		float hk = Util.dot(h, in), hn = h.z(), t = 1.0f - hn*hn;
		float e = t > 0.0f ? (nu*h.x()*h.x() + nv*h.y()*h.y()) / t : 0.0f;
		float F = Rs + (1.0f - Rs) * Util.pow(1.0f - hk, 5.0f);
		float fs = Util.sqrt((nu + 1.0f)*(nv + 1.0f)) / (8.0f*Util.PI) * Util.pow(hn, e)
			/ (hk * Util.max(ci, co)) * F;
		float fd = 28.0f*Rd / (23.0f*Util.PI) * (1.0f - Rs)
			* (1.0f - Util.pow(1.0f - ci/2.0f, 5.0f)) * (1.0f - Util.pow(1.0f - co/2.0f, 5.0f));
		return fs + fd;
	}

	//! nu, nv: exponentes; Rs, Rd: reflectancias especular y difusa.
	public void setParam(float a, float b, float c, float d)
	{
		nu = a; nv = b;
		ks = Rs = c;
		kd = Rd = d;
	}

	public String[] usage()
	{
		return new String[] {
			"Modelo anisotropo de Ashikhmin-Shirley",
			"fs = sqrt((nu+1)(nv+1))/(8pi) (n.h)^e F / ((h.k) max(cos(ti),cos(to)))",
			"e = (nu hx^2 + nv hy^2)/(1-(n.h)^2), F = Rs + (1-Rs)(1-h.k)^5",
			"fd = 28Rd/(23pi) (1-Rs)(1-(1-cos(ti)/2)^5)(1-(1-cos(to)/2)^5)",
			"nu, nv: exponentes en x e y",
			"Rs: reflectancia especular, Rd: reflectancia difusa" };
	}
}
