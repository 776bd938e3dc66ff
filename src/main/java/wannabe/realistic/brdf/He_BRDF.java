package wannabe.realistic.brdf;

import wannabe.realistic.Fresnel;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo fisico de He-Torrance-Sillion-Greenberg: terminos especular y direccional difuso.
 * rho_sp = F e^-g S Delta / (cos(theta_i) dOmega), rho_dd = F G S D / (pi cos(theta_i) cos(theta_o)),
 * con g = (2 pi sigma (cos theta_i + cos theta_o) / lambda)^2, la rugosidad efectiva sigma (de
 * sigma0 y tau), la sombra de Smith S, el factor geometrico G = (v.v / v_z)^2 y
 * D = pi^2 tau^2 / (4 lambda^2) sum_m g^m e^-g / (m! m) exp(-v_xy^2 tau^2 / (4 m)).
 * Longitudes en micrometros; el indice de refraccion se interpola en lambda0 en las tablas (nm).
 */
public class He_BRDF extends BRDF
{
	//! Longitud de onda en micrometros (DEF_LAMBDA), rugosidad y longitud de correlacion (DEF_SIGMA,
	//! DEF_TAU) y angulo solido del cono especular (DEF_DOMEGA).
	public float lambda0 = 0.55f, sigma0 = 0.4f, tau = 1.77f, dOmega = 0.1f;

	private double[] lambda, ior, ioe;
	private int nl;
	private Complex index;

	public He_BRDF(double[] lambda, int n, double[] ior, double[] ioe)
	{
		super("He-Torrance BRDF");
		this.lambda = lambda;
		this.nl = n;
		this.ior = ior;
		this.ioe = ioe;
		setIndex();
	}

	//! Indice complejo en lambda0, interpolado linealmente en las tablas (lambda en nm).
	private void setIndex()
	{
		double l = lambda0*1000.0;
		int i = 0;
		while (i < nl - 2 && lambda[i + 1] < l) i++;
		double f = Math.min(1.0, Math.max(0.0, (l - lambda[i])/(lambda[i + 1] - lambda[i])));
		index = new Complex((float)(ior[i] + f*(ior[i + 1] - ior[i])), (float)(ioe[i] + f*(ioe[i + 1] - ioe[i])));
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		double ci = in.z(), co = out.z();
		if (ci <= 0.0 || co <= 0.0) return 0.0f;
		double k = 2.0*Math.PI/lambda0, sx = in.x() + out.x(), sy = in.y() + out.y(), sz = ci + co;
		double vxy2 = k*k*(sx*sx + sy*sy), s = sigma(ci, co), g = s*s*k*k*sz*sz;
		float F = new Fresnel(Util.dot(half(in, out), in), index).term();
		double S = shadow(ci)*shadow(co);
		double q = (sx*sx + sy*sy + sz*sz)/sz, G = q*q;
		double sum = 0.0;
		if (g > 0.0) {
			double lg = Math.log(g), sq = Math.sqrt(g);
			int m0 = Math.max(1, (int)(g - 6.0*sq)), m1 = (int)(g + 6.0*sq) + 20;
			double lt = m0*lg - g - lnFact(m0);
			for (int m = m0; m <= m1; m++, lt += lg - Math.log(m))
				sum += Math.exp(lt - vxy2*tau*tau/(4.0*m))/m;
		}
		double D = Math.PI*Math.PI*tau*tau/(4.0*lambda0*lambda0)*sum;
		double f = F*G*S*D/(Math.PI*ci*co);
		// termino especular dentro del cono de angulo solido dOmega en torno a la reflexion
		if (Util.dot(mirror(in), out) >= 1.0 - dOmega/(2.0*Math.PI))
			f += F*Math.exp(-g)*S/(ci*dOmega);
		return (float)f;
	}

	//! Rugosidad efectiva: sigma0 / sqrt(1 + z0^2/sigma0^2), con z0 de
	//! sqrt(pi/2) z0 = sigma0/4 (Ki + Ko) exp(-z0^2 / (2 sigma0^2)), K = tan(theta) erfc(tau cot(theta)/(2 sigma0)).
	private double sigma(double ci, double co)
	{
		if (sigma0 <= 0.0f) return 0.0;
		double K = kterm(ci) + kterm(co), lo = 0.0, hi = sigma0*K/(4.0*Math.sqrt(Math.PI/2.0));
		for (int i = 0; i < 50; i++) {
			double z = 0.5*(lo + hi);
			if (Math.sqrt(Math.PI/2.0)*z < sigma0/4.0*K*Math.exp(-z*z/(2.0*sigma0*sigma0))) lo = z; else hi = z;
		}
		double z0 = 0.5*(lo + hi);
		return sigma0/Math.sqrt(1.0 + z0*z0/(sigma0*sigma0));
	}

	private double kterm(double c)
	{
		double sn = Math.sqrt(1.0 - c*c);
		return sn/c*erfc(tau*c/(sn*2.0*sigma0));
	}

	//! Sombra de Smith para la superficie gaussiana: (1 - erfc(a)/2) / (Lambda + 1), a = tau cot / (2 sigma0).
	private double shadow(double c)
	{
		double sn = Math.sqrt(1.0 - c*c), a = tau*c/(sn*2.0*sigma0);
		double L = 0.5*(2.0/Math.sqrt(Math.PI)*sigma0/tau*sn/c*Math.exp(-a*a) - erfc(a));
		return (1.0 - 0.5*erfc(a))/(L + 1.0);
	}

	//! Funcion de error complementaria (aproximacion de Chebyshev, error relativo < 1.2e-7).
	static double erfc(double x)
	{
		double z = Math.abs(x), t = 1.0/(1.0 + 0.5*z);
		double r = t*Math.exp(-z*z - 1.26551223 + t*(1.00002368 + t*(0.37409196 + t*(0.09678418
			+ t*(-0.18628806 + t*(0.27886807 + t*(-1.13520398 + t*(1.48851587 + t*(-0.82215223 + t*0.17087277)))))))));
		return x >= 0.0 ? r : 2.0 - r;
	}

	private static double lnFact(int m)
	{
		if (m > 30) return m*Math.log(m) - m + 0.5*Math.log(2.0*Math.PI*m) + 1.0/(12.0*m);
		double s = 0.0;
		for (int i = 2; i <= m; i++) s += Math.log(i);
		return s;
	}

	//! lambda0 (micrometros), sigma0, tau, dOmega.
	public void setParam(float a, float b, float c, float d)
	{
		lambda0 = a;
		sigma0 = b;
		tau = c;
		dOmega = d;
		setIndex();
	}

	public String[] usage()
	{
		return new String[] {
			"Modelo de He-Torrance-Sillion-Greenberg (aluminio)",
			"Terminos especular y direccional difuso (optica fisica)",
			"sigma0: rugosidad rms de la superficie (micras)",
			"tau: longitud de autocorrelacion (micras)",
			"lambda: longitud de onda (nm); indice de las tablas",
			"dOmega: angulo solido del cono especular",
			"theta: angulo de incidencia del dibujo" };
	}
}
