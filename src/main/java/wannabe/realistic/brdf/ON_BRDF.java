package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Oren-Nayar (superficie difusa rugosa, forma cualitativa):
 * f = r/pi (A + B max(0, cos(phi_i - phi_o)) sin(alfa) tan(beta)),
 * A = 1 - 0.5 s^2/(s^2 + 0.33), B = 0.45 s^2/(s^2 + 0.09), alfa = max(theta_i, theta_o),
 * beta = min(theta_i, theta_o).
 */
public class ON_BRDF extends BRDF
{
	//! Rugosidad, desviacion de las pendientes en radianes (BrdfFlavour.DEF_ROUGH).
	public float s = 1.0f;
	//! Albedo (BrdfFlavour.DEF_REFLEC).
	public float r = 0.4f;

	public ON_BRDF() { super("Oren-Nayar BRDF"); }

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		float s2 = s*s;
		float A = 1.0f - 0.5f*s2/(s2 + 0.33f);
		float B = 0.45f*s2/(s2 + 0.09f);
		// coseno de la diferencia de azimutes, por las proyecciones sobre el plano tangente
		float pi = Util.sqrt(in.x()*in.x() + in.y()*in.y());
		float po = Util.sqrt(out.x()*out.x() + out.y()*out.y());
		float cphi = (pi > 1e-6f && po > 1e-6f) ? (in.x()*out.x() + in.y()*out.y())/(pi*po) : 0.0f;
		float cmin = Util.min(in.z(), out.z()), cmax = Util.max(in.z(), out.z());
		float sinAlfa = Util.sqrt(1.0f - cmin*cmin);
		float tanBeta = Util.sqrt(1.0f - cmax*cmax)/cmax;
		return r * Util.INV_PI * (A + B*Util.max(0.0f, cphi)*sinAlfa*tanBeta);
	}

	//! s: rugosidad, r: albedo.
	public void setParam(float a, float b) { s = a; r = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Oren-Nayar (difuso rugoso)",
			"f = r/pi (A + B max(0,cos(dphi)) sin(alfa) tan(beta))",
			"A = 1 - 0.5 s^2/(s^2+0.33), B = 0.45 s^2/(s^2+0.09)",
			"s: rugosidad (radianes), r: albedo",
			"s = 0 es el modelo de Lambert" };
	}
}
