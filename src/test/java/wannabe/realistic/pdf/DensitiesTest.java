package wannabe.realistic.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

public class DensitiesTest
{
	static final NormalizedVector N = new NormalizedVector(0f, 0f, 1f);
	static final NormalizedVector IN = new NormalizedVector(0.5f, 0f, 0.866f);	// 30 grados
	static final Vector3D MIRROR = new Vector3D(-0.5f, 0f, 0.866f);

	/**
	 * Cada densidad: su integral en el hemisferio (1, o 1 - 2^-(n+1) en la esfera), y sus muestras
	 * llevan su valor, caen en su dominio y tienen el coseno medio con el eje del lobulo que da la
	 * densidad.
	 */
	@Test
	public void densitiesIntegrateToOneAndSamplesFollowThem()
	{
		Object[][] cases = {
			// densidad, eje, integral, coseno medio, muestras bajo el horizonte
			{ new Diffuse_PDF(), N, 1f, 2f/3f, false },
			{ new CosLobe_PDF(20), N, 1f, 21f/22f, false },
			{ new SphereCosLobe_PDF(1), N, 0.75f, 1f/3f, true },
			{ new RotatedCosLobe_PDF(50), MIRROR, 1f, 51f/52f, false },
			{ new RotatedSphereCosLobe_PDF(50), MIRROR, 1f, 50f/52f, false },
			{ new Ashikhmin_PDF(200, 200), MIRROR, 1f, 199f/203f, false } };	// cos 2 theta_h
		for (Object[] c : cases) {
			PDF p = (PDF) c[0];
			String what = p.getDescription();
			assertEquals(what, (Float) c[2], p.getIntegral(IN, N), 0.03f);
			Sample[] s = new Sample[10000];
			p.getNSamples(IN, s.length, s);
			float mean = 0f;
			boolean below = false;
			for (Sample x : s) {
				NormalizedVector d = x.getDirection();
				assertEquals(what, p.getValueOf(IN, d), x.getWeight(), 1e-4f*x.getWeight());
				below |= d.z() <= 0f;
				mean += Vector3D.Dot(d, (Vector3D) c[1])/s.length;
			}
			assertEquals(what, (Float) c[3], mean, 0.025f);
			assertEquals(what, c[4], below);
		}
	}

	//! nu > nv: el lobulo anisotropo es mas estrecho en x que en y.
	@Test
	public void ashikhminSamplesSpreadAlongTheSmallerExponent()
	{
		Sample[] s = new Sample[4000];
		new Ashikhmin_PDF(400, 20).getNSamples(N, s.length, s);
		float x = 0f, y = 0f;
		for (Sample a : s) {
			x += Math.abs(a.getDirection().x());
			y += Math.abs(a.getDirection().y());
		}
		assertTrue(x + " " + y, 3f*x < y);
	}
}
