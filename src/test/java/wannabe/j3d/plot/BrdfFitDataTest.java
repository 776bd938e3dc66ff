/*
 * Checks that BrdfFitData reads a fit file: the model line with its values, the viewer angles and
 * the sample directions with their values. It also checks that bad input raises an error that
 * names the faulty part.
 */
package wannabe.j3d.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import wannabe.realistic.brdf.Phong_BRDF;

public class BrdfFitDataTest
{
	static BrdfFitData read(String text) throws Exception
	{
		// The text goes to a temporary file that is deleted when the JVM exits, because
		// BrdfFitData reads from a File.
		File f = File.createTempFile("fit", ".txt");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return new BrdfFitData(f);
	}

	/**
	 * The three numbers after "phong" are read as n, ks and kd, and the viewer pair as theta and
	 * phi.
	 */
	static final String EXAMPLE = "brdf phong 20 0.4 0.5\nviewer (0.5, 0.0)\nbegin\n"
		+ "(0.0, 0.0, 1.0) 0.31\n(0.5, 0.0, 0.866) 0.42\nend\n";

	//! J32: la BRDF con sus valores, el observador y las muestras del fichero.
	@Test(timeout = 60000)
	public void readsBrdfViewerAndSamples() throws Exception
	{
		BrdfFitData d = read(EXAMPLE);
		Phong_BRDF p = (Phong_BRDF) d.getBrdf();
		assertEquals(20f, p.n, 0f);
		assertEquals(0.4f, p.ks, 0f);
		assertEquals(0.5f, p.kd, 0f);
		assertEquals(0.5f, d.getTheta(), 0f);
		assertEquals(0f, d.getPhi(), 0f);
		assertEquals(2, d.getData().size());
		FitData s = (FitData) d.getData().get(1);
		assertEquals(0.866f, s.dir.z(), 0f);
		assertEquals(0.42f, s.value, 0f);
	}

	//! Un modelo desconocido o un token que falta dan un error que lo nombra.
	@Test(timeout = 60000)
	public void errorsNameWhatIsWrong() throws Exception
	{
		// Each case holds a broken text and a word the error message must contain. Removing
		// "begin" leaves an empty line in its place.
		String[][] bad = { { EXAMPLE.replace("phong", "nadie"), "nadie" },
			{ EXAMPLE.replace("viewer", "visor"), "viewer" },
			{ EXAMPLE.replace("begin", ""), "begin" } };
		for (String[] b : bad) {
			try {
				read(b[0]);
				// fail throws an AssertionError, which is not a RuntimeException, so it passes the
				// catch below and the test fails.
				fail(b[1]);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(b[1]));
			}
		}
	}
}
