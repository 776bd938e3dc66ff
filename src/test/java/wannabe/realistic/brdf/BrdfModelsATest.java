/*
 * Compares each BRDF model's eval against closed-form values worked out here, at angles given in
 * degrees and passed as radians in the order incoming theta, incoming phi, outgoing theta,
 * outgoing phi. Further tests check that values do not change when the two directions are swapped,
 * integrate the Lambert albedo numerically and try three Util helpers. The expected values rebuild
 * the incident and outgoing vectors with dir, then derive the mirror cosine, the half vector and
 * the Fresnel terms from them.
 */
package wannabe.realistic.brdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import wannabe.realistic.Fresnel;
import wannabe.realistic.Material;
import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;

/** Lambert, He, Lafortune, Lewis, Blinn, Phong, Oren-Nayar, Poulin-Fournier y Schlick. */
public class BrdfModelsATest
{
	static double r(double deg) { return Math.toRadians(deg); }
	/**
	 * A unit vector from polar angle t and azimuth p in degrees, with z along the surface normal.
	 */
	static double[] dir(double t, double p) { return new double[] { Math.sin(r(t))*Math.cos(r(p)), Math.sin(r(t))*Math.sin(r(p)), Math.cos(r(t)) }; }
	static double dot(double[] a, double[] b) { return a[0]*b[0] + a[1]*b[1] + a[2]*b[2]; }
	static He_BRDF he() { return new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM); }

	// Schlick, una capa: Z, A, G de la formula publicada
	static double schlick(double r, double p, double t, double v, double v1, double w2)
	{
		double Z = r/Math.pow(1 + r*t*t - t*t, 2), A = Math.sqrt(p/(p*p - p*p*w2 + w2));
		double GG = v/(r - r*v + v)*v1/(r - r*v1 + v1);
		return GG*Z*A/(4*Math.PI*v*v1) + (1 - GG)/Math.PI;
	}

	@Test
	public void eachModelMatchesItsFormula()
	{
		double[] i = dir(30, 0), o = dir(40, 160), o2 = dir(40, 20);
		// The x and y of i are negated to mirror it about the normal; the dot product with o is
		// the cosine between the reflection and the view.
		double cR = -i[0]*o[0] - i[1]*o[1] + i[2]*o[2];
		double[] h = { i[0] + o[0], i[1] + o[1], i[2] + o[2] };
		double hl = Math.sqrt(dot(h, h)); h[0] /= hl; h[1] /= hl; h[2] /= hl;
		// As the expected value reads, 0.4 weighs the lobe with exponent 20 and 0.6 the diffuse
		// term 0.6/pi.
		double phong = 0.6/Math.PI + 0.4*Math.pow(cR, 20);

		Diffuse_BRDF dif = new Diffuse_BRDF(); dif.setParam(0.5f);
		Phong_BRDF ph = new Phong_BRDF(); ph.setParam(20f); ph.setParam(0.4f, 0.6f);
		Lewis_BRDF le = new Lewis_BRDF(); le.setParam(20f); le.setParam(0.4f, 0.6f);
		Blinn_BRDF bl = new Blinn_BRDF(); bl.setParam(20f); bl.setParam(0.4f, 0.6f);
		Lafortune_BRDF la = new Lafortune_BRDF(); la.setParam(-0.8f, -0.9f, 1f); la.setParam(5f, 0.7f);
		ON_BRDF on = new ON_BRDF(); on.setParam(0.5f, 0.6f);
		Cyl_BRDF flat = new Cyl_BRDF(); flat.setParam(1f, 0f, 20f); flat.setParam(0.4f, 0.6f);
		// semicilindros juntos, solo difuso, luz y vista normales: (kd/pi) int cos^2 / 2 = kd/4
		Cyl_BRDF full = new Cyl_BRDF(); full.setParam(0f, 1f, 20f); full.setParam(0f, 0.6f);
		Schlick_BRDF s1 = new Schlick_BRDF(); s1.setParam(0.3f, 0.2f, 0.5f);
		Schlick_BRDF s2 = new Schlick_BRDF(); s2.setParam(0.3f, 0.2f, 0.5f);
		// The second layer of s2 is set through its fields, with 0.8 as its own normal-incidence
		// value.
		s2.isDouble = true; s2._C = 0.8f; s2._r = 0.5f; s2._p = 1f;
		// He liso (sigma0 = 0) en la reflexion especular, 400 nm: F e^0 S=1 / (cos dOmega)
		He_BRDF hs = he(); hs.setParam(0.4f, 0f, 1.77f, 0.1f);

		// u is the cosine between the half vector and i, and w2 is the squared cosine of the half
		// vector's azimuth.
		double u = dot(h, i), w2 = h[0]*h[0]/(h[0]*h[0] + h[1]*h[1]);
		// Schlick's Fresnel approximation, with 0.3 and 0.8 as the values at normal incidence.
		double S = 0.3 + 0.7*Math.pow(1 - u, 5), S2 = 0.8 + 0.2*Math.pow(1 - u, 5);
		double sch = S*schlick(0.2, 0.5, h[2], i[2], o[2], w2);
		// Oren-Nayar A and B terms for a roughness squared of 0.25; A is written as 1 - 0.5*s2A in
		// the row.
		double s2A = 0.25/(0.25 + 0.33), s2B = 0.45*0.25/(0.25 + 0.09);
		float c30 = (float)Math.cos(r(30));
		// The He row uses the mirror direction (30,0) to (30,180), so only the specular term is
		// expected.
		double heSpec = new Fresnel(c30, new Complex(0.49f, 4.86f)).term()/(c30*0.1);

		Object[][] rows = {
			{ dif, 30, 0, 40, 160, 0.5/Math.PI },
			{ ph, 30, 0, 40, 160, phong },
			{ le, 30, 0, 40, 160, 0.6/Math.PI + 0.4*22/(2*Math.PI)*Math.pow(cR, 20) },
			{ bl, 30, 0, 40, 160, 0.6/Math.PI + 0.4*Math.pow(h[2], 20) },
			{ la, 30, 0, 40, 160, 0.7*Math.pow(-0.8*i[0]*o[0] - 0.9*i[1]*o[1] + i[2]*o[2], 5) },
			{ on, 30, 0, 40, 20, 0.6/Math.PI*(1 - 0.5*s2A + s2B*Math.cos(r(20))*Math.sin(r(40))*Math.tan(r(30))) },
			{ flat, 30, 0, 40, 160, phong },
			{ full, 0, 0, 0, 0, 0.15 },
			{ s1, 30, 0, 40, 160, sch },
			{ s2, 30, 0, 40, 160, sch + (1 - S)*S2*schlick(0.5, 1, h[2], i[2], o[2], w2) },
			{ hs, 30, 0, 30, 180, heSpec },
		};
		for (Object[] row : rows) {
			BRDF b = (BRDF)row[0];
			double e = (Double)row[5];
			float v = b.eval((float)r((Integer)row[1]), (float)r((Integer)row[2]), (float)r((Integer)row[3]), (float)r((Integer)row[4]));
			// The tolerance is 1e-4, scaled up by values above 1. Each usage text is also limited
			// to seven entries.
			assertEquals(b.getName(), e, v, 1e-4*Math.max(1, Math.abs(e)));
			assertTrue(b.getName(), b.usage().length <= 7);
		}
	}

	@Test
	public void reciprocity()
	{
		Cyl_BRDF cy = new Cyl_BRDF(); cy.setParam(0.5f, 0.7f, 8f);
		Schlick_BRDF sc = new Schlick_BRDF(); sc.setParam(0.3f, 0.2f, 0.5f); sc.isDouble = true;
		Lafortune_BRDF la = new Lafortune_BRDF(); la.setParam(-0.5f, 0.3f, 0.9f); la.setParam(3f, 0.7f);
		He_BRDF he = he(); he.setParam(0.55f, 0.15f, 1.77f, 0.01f);
		BRDF[] all = { new Phong_BRDF(), new Lewis_BRDF(), new Blinn_BRDF(), la, new ON_BRDF(), cy, sc, he };
		Random rnd = new Random(7);
		for (int k = 0; k < 20; k++) {
			float ti = (float)(rnd.nextDouble()*1.4), to = (float)(rnd.nextDouble()*1.4);
			float pi = (float)(rnd.nextDouble()*6.28), po = (float)(rnd.nextDouble()*6.28);
			for (BRDF b : all) {
				// Phong, Lewis and Blinn get exponent 5, while the other models keep the
				// parameters set above.
				float n = b instanceof Phong_BRDF || b instanceof Lewis_BRDF || b instanceof Blinn_BRDF ? 5f : 0f;
				if (n > 0) b.setParam(n);
				float f = b.eval(ti, pi, to, po), g = b.eval(to, po, ti, pi);
				assertEquals(b.getName(), f, g, 1e-4*Math.max(1, f));
			}
		}
	}

	@Test
	public void lambertReflectsLessThanItReceives()
	{
		Diffuse_BRDF d = new Diffuse_BRDF(); d.setParam(0.9f);
		// A midpoint sum over 90 × 180 cells of the outgoing hemisphere. For Lambert, f = 0.9/pi
		// times the integral of cos·sin, which is pi, gives an albedo of 0.9.
		double alb = 0, dt = Math.PI/2/90, dp = 2*Math.PI/180;
		for (int a = 0; a < 90; a++)
			for (int c = 0; c < 180; c++) {
				double t = (a + 0.5)*dt;
				alb += d.eval(0.7f, 0f, (float)t, (float)((c + 0.5)*dp))*Math.cos(t)*Math.sin(t)*dt*dp;
			}
		assertEquals(0.9, alb, 1e-3);
		assertTrue(alb < 1);
	}

	//! Las utilidades de los modelos devuelven el punto o vector ajustado, y el angulo por debajo de -1.
	@Test
	public void utilHelpersGiveTheirResult()
	{
		// (3,4) is moved onto the unit circle with its ratio 0.75 kept, giving (0.6,0.8).
		float[] p = Util.between_to_circle(3f, 4f);
		assertEquals(1, Math.hypot(p[0], p[1]), 1e-3);
		assertEquals(0.75, p[0]/p[1], 1e-6);
		float[] v = Util.normalize(0f, 3f, 4f);
		assertEquals(0.6f, v[1], 1e-6f);
		assertEquals(0.8f, v[2], 1e-6f);
		assertEquals(-Util.PIMED, Util.compute_theta(1f, -2f), 0f);
	}
}
