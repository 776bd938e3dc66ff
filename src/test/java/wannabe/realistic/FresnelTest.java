package wannabe.realistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wannabe.realistic.math.Complex;

/** Fresnel.term() against the unpolarised reflectance (|rs|^2+|rp|^2)/2 worked out here. */
public class FresnelTest {

	/** n = nr + i ni, c = cos of the incident angle; g = n cos_t = sqrt(n^2 - sin^2). */
	static double reflectance(double nr, double ni, double c) {
		double er = nr * nr - ni * ni, ei = 2 * nr * ni, s2 = 1 - c * c;
		double m = Math.sqrt(Math.hypot(er - s2, ei)), p = Math.atan2(ei, er - s2) / 2;
		double gr = m * Math.cos(p), gi = m * Math.sin(p);
		double rs = (sq(c - gr) + sq(gi)) / (sq(c + gr) + sq(gi));
		double pr = er * c, pi = ei * c; // rp = (n^2 c - g) / (n^2 c + g)
		double rp = (sq(pr - gr) + sq(pi - gi)) / (sq(pr + gr) + sq(pi + gi));
		return (rs + rp) / 2;
	}

	static double sq(double x) { return x * x; }

	static float term(float c, float nr, float ni) { return new Fresnel(c, new Complex(nr, ni)).term(); }

	@Test
	public void realIndex() {
		assertEquals(0.04, term(0.9999f, 1.5f, 0f), 1e-4);
		assertEquals(reflectance(1.5, 0, 0.8), term(0.8f, 1.5f, 0f), 1e-5);
		assertEquals(reflectance(1.5, 0, 0.3), term(0.3f, 1.5f, 0f), 1e-5);
	}

	@Test
	public void complexIndex() {
		assertEquals(reflectance(1.5, 0.5, 0.6), term(0.6f, 1.5f, 0.5f), 1e-5);
		assertEquals(reflectance(13.22, -0.78, 0.5), term(0.5f, 13.22f, -0.78f), 1e-4);
	}

	/** At grazing incidence (cosine 0) all is reflected, as the test line in main reads. */
	@Test
	public void grazingReflectsAll() {
		assertEquals(1f, term(0f, 13.22f, -0.78f), 0f);
		assertEquals(1f, Fresnel.Coef(0f, 13.22f, -0.78f), 0f);
	}
}
