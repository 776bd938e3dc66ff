package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo racional de Schlick: R = S(u) D(t, v, v', w), con
 * S(u) = C + (1-C)(1-u)^5, Z(t) = r/(1 + r t^2 - t^2)^2, A(w) = sqrt(p/(p^2 - p^2 w^2 + w^2)),
 * G(v) = v/(r - r v + v), D = G(v)G(v')Z(t)A(w)/(4 pi v v') + (1 - G(v)G(v'))/pi.
 * Doble: R = S(u) D + (1 - S(u)) S'(u) D' con la segunda capa (_C, _r, _p).
 */
public class Schlick_BRDF extends BRDF
{
	//! Reflectancia (DEF_REFLEC), rugosidad (DEF_ROUGH) e isotropia (DEF_ANISOT).
	public float C = 0.4f, r = 1.0f, p = 0.2f;
	//! Segunda capa, usada si isDouble.
	public boolean isDouble = false;
	public float _C = 0.4f, _r = 1.0f, _p = 0.2f;

	public Schlick_BRDF() { super("Schlick BRDF"); }

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float v = in.z(), v1 = out.z();
		if (v <= 0.0f || v1 <= 0.0f) return 0.0f;
		NormalizedVector hv = half(in, out);
		float t = hv.z(), u = Util.dot(hv, in);
		float hxy = Util.sqrt(hv.x()*hv.x() + hv.y()*hv.y());
		// cuadrado del coseno del azimut de H con la tangente x (sin definir si H es la normal)
		float w2 = hxy > 1e-6f ? Util.sqr(hv.x()/hxy) : -1.0f;
		float S = fresnel(C, u);
		float f = S * layer(r, p, t, v, v1, w2);
		if (isDouble) f += (1.0f - S) * fresnel(_C, u) * layer(_r, _p, t, v, v1, w2);
		return f;
	}

	private static float fresnel(float C, float u) { return C + (1.0f - C)*Util.pow(1.0f - u, 5.0f); }

	private static float layer(float r, float p, float t, float v, float v1, float w2)
	{
		float Z = r / Util.sqr(1.0f + r*t*t - t*t);
		float A = w2 < 0.0f ? 1.0f : Util.sqrt(p / (p*p - p*p*w2 + w2));
		float GG = v/(r - r*v + v) * v1/(r - r*v1 + v1);
		return GG*Z*A/(4.0f*Util.PI*v*v1) + (1.0f - GG)*Util.INV_PI;
	}

	//! C: reflectancia, r: rugosidad, p: isotropia.
	public void setParam(float a, float b, float c) { C = a; r = b; p = c; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Schlick (aproximacion racional)",
			"R = S(u) D(t,v,v',w), S(u) = C + (1-C)(1-u)^5",
			"C: reflectancia a incidencia normal (0..1)",
			"r: rugosidad (0 especular .. 1 difuso)",
			"p: isotropia (0 anisotropo .. 1 isotropo)",
			"doble: segunda capa con C', r', p' bajo la primera" };
	}
}
