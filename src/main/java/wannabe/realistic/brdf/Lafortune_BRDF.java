package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Lobulo coseno generalizado de Lafortune: f = k (cx ix ox + cy iy oy + cz iz oz)^n.
 * Con cx = cy = -1 y cz = 1 es el lobulo de Phong; con cx = cy > 0, retrorreflexion.
 */
public class Lafortune_BRDF extends BRDF
{
	//! Coeficientes del lobulo (BrdfFlavour.DEF_PARAM1..3).
	public float cx = -1.0f, cy = -1.0f, cz = 1.0f;
	//! Exponente (DEF_COSLOB) y factor del lobulo (DEF_COEF).
	public float n = 20.0f, k = 0.7f;

	public Lafortune_BRDF() { super("Lafortune BRDF"); }

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		float c = cx*in.x()*out.x() + cy*in.y()*out.y() + cz*in.z()*out.z();
		return c > 0.0f ? k * Util.pow(c, n) : 0.0f;
	}

	//! cx, cy, cz: coeficientes del lobulo.
	public void setParam(float a, float b, float c) { cx = a; cy = b; cz = c; }

	//! n: exponente, k: factor del lobulo.
	public void setParam(float a, float b) { n = a; k = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Lafortune (coseno generalizado)",
			"f = k (cx ix ox + cy iy oy + cz iz oz)^n",
			"cx, cy, cz: coeficientes del lobulo (-1..1)",
			"cx = cy = -1, cz = 1: lobulo especular de Phong",
			"n: exponente del lobulo, k: factor" };
	}
}
