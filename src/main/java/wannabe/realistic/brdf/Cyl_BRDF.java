package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo anisotropo de Poulin-Fournier: la superficie es una fila de cilindros paralelos de radio
 * 1 (eje sobre la y local) que asoman una altura h y estan separados una distancia d. Cada punto
 * de los cilindros y del suelo entre ellos refleja con Phong (kd, ks, n) segun su normal; la BRDF
 * es la media sobre un periodo, con sombras y ocultaciones entre cilindros.
 */
public class Cyl_BRDF extends BRDF
{
	//! Distancia entre cilindros (DEF_DIST), altura visible (DEF_ALTU), exponente (DEF_BRIL).
	public float d = 2.0f, h = 0.01f, n = 10.0f;

	private static final int N = 48;		// muestras sobre el arco y sobre el suelo

	public Cyl_BRDF()
	{
		super("Poulin-Fournier BRDF");
		ks = 0.4f;
		kd = 0.6f;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		double hh = Math.min(Math.max(h, 0.0), 1.0);
		double pm = Math.acos(1.0 - hh), a = Math.sin(pm), T = 2.0*a + d, c = hh - 1.0;
		if (T < 1e-6) return (float)(local(0, 1, 0, 0, false, 0, c, in, out) / (in.z()*out.z()));
		double sum = 0.0, dp = 2.0*pm/N, dx = d/N;
		for (int j = 0; j < N; j++) {
			double p = -pm + (j + 0.5)*dp;
			sum += local(Math.sin(p), Math.cos(p), Math.sin(p), c + Math.cos(p), true, T, c, in, out) * dp;
			sum += local(0, 1, a + (j + 0.5)*dx, 0, false, T, c, in, out) * dx;
		}
		return (float)(sum / (T*in.z()*out.z()));
	}

	//! Phong con normal (nx, 0, nz) en el punto (px, pz) del corte, por los cosenos, si se ve y esta iluminado.
	private double local(double nx, double nz, double px, double pz, boolean own, double T, double c,
		NormalizedVector in, NormalizedVector out)
	{
		double ni = nx*in.x() + nz*in.z(), no = nx*out.x() + nz*out.z();
		if (ni <= 0 || no <= 0) return 0.0;
		if (T > 0 && (blocked(px, pz, in, own, T, c) || blocked(px, pz, out, own, T, c))) return 0.0;
		double ca = (2*ni*nx - in.x())*out.x() - in.y()*out.y() + (2*ni*nz - in.z())*out.z();
		return (kd*Util.INV_PI + (ca > 0 ? ks*Math.pow(ca, n) : 0.0)) * ni * no;
	}

	//! El rayo del corte desde (px, pz) hacia w choca con algun cilindro (centros en (k T, c)).
	private boolean blocked(double px, double pz, NormalizedVector w, boolean own, double T, double c)
	{
		double wx = w.x(), wz = w.z(), a2 = wx*wx + wz*wz;
		if (a2 < 1e-12) return false;
		double reach = Math.abs(wx)*Math.max(0.0, h - pz)/Math.max(wz, 1e-6);
		int K = (int)Math.min(200, reach/T + 2);
		for (int k = -K; k <= K; k++) {
			if (own && k == 0) continue;
			double ox = px - k*T, oz = pz - c;
			double b = wx*ox + wz*oz, cc = ox*ox + oz*oz - 1.0;
			if (b < 0 && b*b - a2*cc > 0) return true;
		}
		return false;
	}

	//! d: distancia, h: altura, n: exponente.
	public void setParam(float a, float b, float c) { d = a; h = b; n = c; }

	//! ks, kd: coeficientes especular y difuso.
	public void setParam(float a, float b) { ks = a; kd = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Poulin-Fournier (cilindros paralelos)",
			"Cilindros de radio 1 a lo largo de la y local",
			"d: distancia entre cilindros",
			"h: altura visible de los cilindros (0..1)",
			"n: exponente de Phong en cada punto",
			"ks, kd: coeficientes especular y difuso" };
	}
}
