package wannabe.statistic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import wannabe.realistic.pdf.Diffuse_PDF;
import wannabe.realistic.pdf.PDF;
import wannabe.zeus.base.NormalizedVector;

public class RejectionExperimentTest {
	// Candidatas uniformes en angulo solido: se acepta integral / (2 pi pmax) de ellas; la
	// densidad difusa tiene su maximo en la normal e integra 1.
	@Test public void diffuseDensityAcceptanceAndIntegral() {
		PDF d = new Diffuse_PDF();
		NormalizedVector n = new NormalizedVector(0f, 0f, 1f);
		RejectionExperiment re = new RejectionExperiment(2, d, true);
		assertEquals(2 * RejectionExperiment.CANDIDATES, re.candidates);
		assertEquals(d.getValueOf(n, n), re.pmax, 1e-6f);
		float known = d.getIntegral(n, n) / (2f * (float) Math.PI * d.getValueOf(n, n));
		assertEquals(known, re.acceptance, 0.015f);
		assertEquals(1f, re.estimate, 0.05f);
		assertEquals(1f, re.integral, 0.01f);
	}
}
