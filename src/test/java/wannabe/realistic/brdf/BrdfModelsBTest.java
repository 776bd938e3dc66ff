/*
 * Tests for the BRDF models: the first test checks each model's eval against an independent
 * closed-form value at one incident direction (30°, 0) and a few outgoing ones, within a mostly
 * relative tolerance. The second checks reciprocity, eval(a, b) == eval(b, a), over seeded random
 * pairs of directions above the horizon.
 */
package wannabe.realistic.brdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import wannabe.zeus.base.NormalizedVector;

/** Strauss, Specular, Torrance-Sparrow, Ward, Shirley, Minnaert, Beard-Maxwell, Ashikhmin y Combine. */
public class BrdfModelsBTest
{
	static double r(double deg) { return Math.toRadians(deg); }
	/**
	 * Unit vector from polar angle t and azimuth p, both in degrees, with z as the polar axis.
	 */
	static double[] dir(double t, double p) { return new double[] { Math.sin(r(t))*Math.cos(r(p)), Math.sin(r(t))*Math.sin(r(p)), Math.cos(r(t)) }; }
	static double dot(double[] a, double[] b) { return a[0]*b[0] + a[1]*b[1] + a[2]*b[2]; }

	// Fresnel sin polarizar de un indice n + ik, con aritmetica compleja: |rs|^2 y |rp|^2
	static double fresnel(double c, double n, double k)
	{
		double er = n*n - k*k - (1 - c*c), ei = 2*n*k;			// n^2 - sin^2
		double m = Math.sqrt(Math.hypot(er, ei)), ph = Math.atan2(ei, er)/2;
		double wr = m*Math.cos(ph), wi = m*Math.sin(ph);		// su raiz
		// The reflectances are squared moduli of complex quotients, so each one is a sum of
		// squares over a sum of squares.
		double rs = (Math.pow(c - wr, 2) + wi*wi)/(Math.pow(c + wr, 2) + wi*wi);
		double pr = (n*n - k*k)*c, pi = 2*n*k*c;			// n^2 cos
		double rp = (Math.pow(pr - wr, 2) + Math.pow(pi - wi, 2))/(Math.pow(pr + wr, 2) + Math.pow(pi + wi, 2));
		return (rs + rp)/2;
	}

	/**
	 * Normalized so that sF(0) = 0 and sF(1) = 1; sG runs the other way, from sG(0) = 1 down to
	 * sG(1) = 0.
	 */
	static double sF(double x) { return (1/Math.pow(x - 1.12, 2) - 1/Math.pow(1.12, 2))/(1/Math.pow(1 - 1.12, 2) - 1/Math.pow(1.12, 2)); }
	static double sG(double x) { return (1/Math.pow(1 - 1.01, 2) - 1/Math.pow(x - 1.01, 2))/(1/Math.pow(1 - 1.01, 2) - 1/Math.pow(1.01, 2)); }

	@Test
	public void eachModelMatchesItsFormula()
	{
		double[] i = dir(30, 0), o = dir(40, 160);
		// cR is the cosine between o and i mirrored about z, that is (-ix, -iy, iz).
		double ci = i[2], co = o[2], cR = -i[0]*o[0] - i[1]*o[1] + i[2]*o[2];
		double[] h = { i[0] + o[0], i[1] + o[1], i[2] + o[2] };
		double hl = Math.sqrt(dot(h, h)); h[0] /= hl; h[1] /= hl; h[2] /= hl;
		// c is the cosine between i and the half vector, and ta2 is the squared tangent of the
		// half vector's polar angle.
		double c = dot(i, h), ta2 = (1 - h[2]*h[2])/(h[2]*h[2]), p5i = Math.pow(1 - ci, 5), p5o = Math.pow(1 - co, 5);

		Strauss_BRDF st = new Strauss_BRDF();
		st.setParam(0.6f, 0.3f); st.ks = 0.5f; st.kd = 0.7f;
		// Angles as fractions of a right angle, so 30° gives 1/3 and 40° gives 4/9.
		double xi = r(30)/(Math.PI/2), xo = r(40)/(Math.PI/2), rd = 1 - 0.216, rn = 1 - rd;
		double rs = Math.min(1, rn + (rn + 0.1)*sF(xi)*sG(xi)*sG(xo)), Cs = 1 + 0.3*(1 - sF(xi))*(0.7 - 1);
		double strauss = ((1 - 0.18)*rd*0.7 + 0.5*Math.pow(cR, 3/0.4)*rs*Cs/ci)/Math.PI;

		Specular_BRDF sp = new Specular_BRDF(); sp.setParam(0.9f);
		TS_BRDF ts = new TS_BRDF(); ts.setParam(0.3f, 1.5f, 0.2f); ts.setParam(0.5f, 0.3f);
		double D = Math.exp(-ta2/0.09)/(Math.PI*0.09*Math.pow(h[2], 4)), G = Math.min(1, 2*h[2]*Math.min(ci, co)/c);
		Ward_BRDF wa = new Ward_BRDF(); wa.setParam(0.2f, 0.4f, 0f); wa.setParam(0.5f, 0.3f);
		double ward = 0.3/Math.PI + 0.5*Math.exp(-(Math.pow(h[0]/0.2, 2) + Math.pow(h[1]/0.4, 2))/(h[2]*h[2]))/(4*Math.PI*0.08*Math.sqrt(ci*co));
		Coupled_BRDF cp = new Coupled_BRDF(); cp.setParam(0.7f); cp.ks = 0.1f;
		// matteM is the same term with o replaced by i, which is the case at (30, 180), where the
		// outgoing angle equals the incoming one.
		double matte = 21/(20*Math.PI)*0.9*0.7*(1 - p5i)*(1 - p5o), matteM = 21/(20*Math.PI)*0.9*0.7*(1 - p5i)*(1 - p5i);
		Minnaert_BRDF mi = new Minnaert_BRDF(); mi.setParam(0.7f); mi.setParam(0.4f, 0.5f);
		BeardMaxwell_BRDF bm = new BeardMaxwell_BRDF(); bm.setParam(0.1f, 1.5f, 1.5f, 0.1f); bm.setParam(0.3f, 0.2f, 0.05f);
		double b = Math.acos(c), tN = Math.acos(h[2]), SO = (1 + tN/0.1*Math.exp(-2*b/1.5))/(1 + tN/0.1);
		// Dividing by fresnel(1, ...) makes this factor 1 at normal incidence.
		double beard = 0.3*fresnel(c, 1.5, 0.1)/fresnel(1, 1.5, 0.1)*h[2]*h[2]/(ci*co)*SO + 0.2 + 0.1/(ci + co);
		Ashikhmin_BRDF as = new Ashikhmin_BRDF(); as.setParam(20f, 5f, 0.3f, 0.6f);
		double ash = Math.sqrt(21*6)/(8*Math.PI)*Math.pow(h[2], (20*h[0]*h[0] + 5*h[1]*h[1])/(1 - h[2]*h[2]))
			/(c*Math.max(ci, co))*(0.3 + 0.7*Math.pow(1 - c, 5))
			+ 28*0.6/(23*Math.PI)*0.7*(1 - Math.pow(1 - ci/2, 5))*(1 - Math.pow(1 - co/2, 5));
		Combine_BRDF sum = new Combine_BRDF(), prod = new Combine_BRDF(), avg = new Combine_BRDF();
		// The default op and ops 1 and 2 are expected to give the sum, the product and the
		// average, as rows 82 check.
		prod.op = 1; avg.op = 2;
		for (Combine_BRDF cb : new Combine_BRDF[] { sum, prod, avg }) {
			cb.first.setParam(0.5f); cb.second.setParam(20f); cb.second.setParam(0.4f, 0.6f);
		}
		double d = 0.5/Math.PI, ph = 0.6/Math.PI + 0.4*Math.pow(cR, 20);

		// Each row holds the model, the outgoing polar angle and azimuth in degrees, and the
		// expected value; (30, 180) is the mirror direction of the incident one.
		Object[][] rows = {
			{ st, 40, 160, strauss },
			{ sp, 30, 180, 0.9 }, { sp, 40, 160, 0.0 },
			{ ts, 40, 160, 0.3/Math.PI + 0.5*fresnel(c, 1.5, 0.2)*D*G/(4*ci*co) },
			{ wa, 40, 160, ward },
			{ cp, 40, 160, matte }, { cp, 30, 180, matteM + 0.1 + 0.9*p5i },
			{ mi, 40, 160, 0.5*1.7/(2*Math.PI)*Math.pow(ci*co, -0.3) },
			{ bm, 40, 160, beard },
			{ as, 40, 160, ash },
			{ sum, 40, 160, d + ph }, { prod, 40, 160, d*ph }, { avg, 40, 160, (d + ph)/2 },
		};
		for (Object[] row : rows) {
			BRDF m = (BRDF)row[0];
			double e = (Double)row[3];
			float v = m.eval((float)r(30), 0f, (float)r((Integer)row[1]), (float)r((Integer)row[2]));
			// The tolerance is 1e-4 absolute for expected values up to 1 and relative above that.
			assertEquals(m.getName() + " " + row[1] + "," + row[2], e, v, 1e-4*Math.max(1, Math.abs(e)));
			assertTrue(m.getName(), m.usage().length <= 7);
		}
	}

	@Test
	public void reciprocalModelsAreSymmetric()
	{
		BeardMaxwell_BRDF bm = new BeardMaxwell_BRDF(); bm.setParam(0.1f, 1.5f, 1.5f, 0.1f);
		Ashikhmin_BRDF as = new Ashikhmin_BRDF(); as.setParam(20f, 5f, 0.3f, 0.6f);
		BRDF[] models = { new TS_BRDF(), new Ward_BRDF(), new Coupled_BRDF(), new Minnaert_BRDF(), bm, as };
		Random rnd = new Random(3);
		for (int k = 0; k < 50; k++) {
			// z lies in [0.05, 1.05), so every direction stays above the horizon before
			// normalization.
			NormalizedVector a = new NormalizedVector(rnd.nextFloat()*2 - 1, rnd.nextFloat()*2 - 1, rnd.nextFloat() + 0.05f);
			NormalizedVector b = new NormalizedVector(rnd.nextFloat()*2 - 1, rnd.nextFloat()*2 - 1, rnd.nextFloat() + 0.05f);
			for (BRDF m : models) {
				float f = m.eval(a, b);
				assertEquals(m.getName(), f, m.eval(b, a), 1e-4*Math.max(1, Math.abs(f)));
			}
		}
	}
}
