package wannabe.realistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;

/**
 * Importa ficheros con GRFImporter tal como se usa: su selector de ficheros se contesta solo en
 * cuanto se abre (nunca queda esperando), con el fichero del test.
 */
public class GRFImporterTest
{
	static String importText(String text) throws Exception
	{
		final File f = File.createTempFile("brdfs", ".grf");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		AWTEventListener approve = new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
					&& ((JDialog) e.getSource()).getContentPane().getComponent(0) instanceof JFileChooser) {
					JFileChooser fc = (JFileChooser) ((JDialog) e.getSource()).getContentPane().getComponent(0);
					fc.setSelectedFile(f);
					fc.approveSelection();
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(approve, AWTEvent.WINDOW_EVENT_MASK);
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			new GRFImporter();
		} finally {
			System.setOut(old);
			Toolkit.getDefaultToolkit().removeAWTEventListener(approve);
		}
		return out.toString();
	}

	/**
	 * J26: los modelos conocidos entran en el catalogo con sus valores; un nombre desconocido no
	 * crea nada, una palabra en lugar del "=" solo se avisa (el id sigue valiendo), y "data" acaba la lectura.
	 */
	@Test(timeout = 120000)
	public void importAddsKnownModelsWithTheirValues() throws Exception
	{
		BrdfFlavour m = Amazing.editor.frManager;
		int before = BrdfFlavour.nMODELS;
		String log = importText("def rojo = brdf phong 25 0.3 0.6\ndef mate = brdf oren 0.5 0.8\n"
			+ "def raro = brdf nadie 1 2\ndef lisa := brdf lafortune -0.5 -0.6 0.9 30 0.7\n"
			+ "data\ndef tarde = brdf diffuse 0.2\n");
		assertEquals(before + 3, BrdfFlavour.nMODELS);
		Phong_BRDF p = (Phong_BRDF) m.theBRDF[before];
		assertEquals(25f, p.n, 0f);
		assertEquals(0.3f, p.ks, 0f);
		assertEquals(0.6f, p.kd, 0f);
		assertEquals("rojo", m.dataBRDF[before].getShort());
		assertEquals("phong", m.dataBRDF[before].getLong());
		ON_BRDF o = (ON_BRDF) m.theBRDF[before + 1];
		assertEquals(0.5f, o.s, 0f);
		assertEquals(0.8f, o.r, 0f);
		assertTrue(log, log.contains("Error en Sintaxis"));
		Lafortune_BRDF l = (Lafortune_BRDF) m.theBRDF[before + 2];
		assertEquals("lisa", m.dataBRDF[before + 2].getShort());
		float[] got = { l.cx, l.cy, l.cz, l.n, l.k };
		for (int i = 0; i < got.length; i++) assertEquals(new float[] { -0.5f, -0.6f, 0.9f, 30f, 0.7f }[i], got[i], 0f);
	}

	/**
	 * Cada modelo que el importador conoce: la definicion que BRDFInfo escribe de lo importado
	 * es la linea leida (mismo nombre de modelo y mismo orden de valores).
	 */
	@Test(timeout = 120000)
	public void readAllParamsIsWhatTheImporterReads() throws Exception
	{
		BrdfFlavour m = Amazing.editor.frManager;
		int[] counts = { 1, 3, 5, 3, 3, 2, 3, 5, 7, 4, 1, 5, 4, 1, 2, 7, 4, 1 };
		String text = "";
		for (int t = 0; t < counts.length; t++) {
			text += "def m" + t + " = brdf " + BRDFInfo.MODELS[t];
			for (int i = 0; i < counts[t]; i++)
				text += " " + ((t == BrdfFlavour.SCHLICK && i == 3) || t == BrdfFlavour.ARITMET ? 1f : 0.1f*(i + 1) + 0.01f*t);
			text += "\n";
		}
		int before = BrdfFlavour.nMODELS;
		importText(text);
		String[] lines = text.split("\n");
		assertEquals(lines.length, BrdfFlavour.nMODELS - before);
		for (int i = 0; i < lines.length; i++) assertEquals(lines[i], m.dataBRDF[before + i].readAllParams());
	}
}
