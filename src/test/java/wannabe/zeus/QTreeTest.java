package wannabe.zeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

public class QTreeTest {
	static final float IN = -Util.deg2rad(45f); // como el editor: angulo negado

	@Test public void lambertNeedsNoSplitAndReflectsItsAlbedo() {
		Diffuse_BRDF f = new Diffuse_BRDF();
		f.r = 0.7f;
		QTree q = new QTree(f, IN);
		assertEquals(64, q.cells); // 4^MIN_DEPTH: valores iguales en todas las esquinas
		assertEquals(0.7f, q.energy, 1e-3f);
		assertTrue(q.getText().contains("Numero de celdas: 64"));
	}

	// La energia de un lobulo estrecho se acerca a una integral fina del hemisferio, y el arbol
	// se divide alrededor del lobulo.
	@Test public void phongLobeIsRefinedAndIntegrated() {
		BRDF f = new Phong_BRDF();
		QTree q = new QTree(f, IN);
		assertTrue(q.cells > 64);
		assertEquals(QTree.MAX_DEPTH, q.depth);
		NormalizedVector in = Util.sphericalCoordsToVector(IN, 0f);
		int nt = 600, np = 1200;
		double ref = 0, dt = Math.PI / 2 / nt, dp = 2 * Math.PI / np;
		for (int i = 0; i < nt; i++)
			for (int j = 0; j < np; j++) {
				float t = (float) ((i + .5) * dt), p = (float) ((j + .5) * dp);
				ref += f.eval(in, Util.sphericalCoordsToVector(t, p)) * Math.cos(t) * Math.sin(t) * dt * dp;
			}
		assertEquals(ref, q.energy, 0.02 * ref);
	}
}
