/*
 * Drives the BRDF editor FancySoft, built once in @BeforeClass on the event thread after the model
 * count is reset to zero. Uncaught exceptions are gathered in edtErrors. Helpers find components
 * by class and label, click buttons, choose models in the combo box, read the Details readout and
 * count cyan pixels in the 2D plot. Each UI step runs through invokeAndWait. Every test works on
 * the same editor, so each one tries to leave it as it found it: it closes the parameter window,
 * turns the density off, goes back to 2D or shows the editor again.
 */
package wannabe.realistic;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.BeforeClass;
import org.junit.Test;

import wannabe.j3d.plot.SurfacePlot;
import wannabe.realistic.brdf.Ashikhmin_BRDF;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.BeardMaxwell_BRDF;
import wannabe.realistic.model.Details;
import wannabe.realistic.model.Draw2D;
import wannabe.realistic.model.TheParams;
import wannabe.realistic.pdf.CosLobe_PDF;

/** The BRDF editor as FancySoft.main joins it (not standalone, so "Salir" only hides). */
public class FancySoftTest {
	static FancySoft fs;
	static List<Throwable> edtErrors = new ArrayList<Throwable>();

	@BeforeClass
	public static void start() throws Exception {
		// This is the default handler, so exceptions thrown on the event thread are collected here
		// and checked by the last test.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> edtErrors.add(e));
		// The reset lets the tests assert that fillCatalog added exactly 17 models.
		BrdfFlavour.nMODELS = 0;
		edt(() -> { fs = new FancySoft(); fs.fillCatalog(); fs.showEd(true); });
	}

	static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	/**
	 * A depth-first search for the first component of class k whose label equals text. The label
	 * is getText for Swing buttons and getLabel for AWT Buttons, and anything else counts as null.
	 * So a non-null text matches only buttons, while a null text matches any component of class k.
	 */
	static <T extends Component> T find(Container c, Class<T> k, String text) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x) && (text == null || text.equals(x instanceof AbstractButton
					? ((AbstractButton) x).getText() : x instanceof Button ? ((Button) x).getLabel() : null)))
				return k.cast(x);
			if (x instanceof Container) { T r = find((Container) x, k, text); if (r != null) return r; }
		}
		return null;
	}

	static void click(String text) throws Exception {
		edt(() -> find(fs.getContentPane(), AbstractButton.class, text).doClick());
	}

	/** The parameter window of the model, opened afresh with "Parametros". */
	static TheParams params(int model) throws Exception {
		select(model);
		// "Parametros" toggles the window. If one is open, the first click closes it, and the
		// second opens it afresh for this model.
		if (fs.frManager.pwinisopen) click("Parametros");
		click("Parametros");
		return fs.frManager.brdfpwin[model];
	}

	static void select(int model) throws Exception {
		edt(() -> find(fs.frPanel, JComboBox.class, null).setSelectedIndex(model));
	}

	static String readout() throws Exception {
		Details d = find(fs.getContentPane(), Details.class, null);
		String[] s = new String[1];
		// The one-element array carries the label text out of the lambda, which cannot assign a
		// local variable.
		edt(() -> s[0] = ((JLabel) d.getComponent(d.getComponentCount() - 1)).getText());
		return s[0];
	}

	//! The plot painted now, with the cyan (density) pixels below the legend counted.
	static int[] cyan() throws Exception {
		Draw2D p = find(fs.getContentPane(), Draw2D.class, null);
		List<Integer> l = new ArrayList<Integer>();
		edt(() -> {
			BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			p.paint(g);
			g.dispose();
			// Rows from 40 down skip the legend. Each pure cyan pixel is stored as y*10000+x,
			// which stays distinct while the width is under 10000, so two plots can be compared as
			// ordered lists of positions.
			for (int y = 40; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++)
					if ((img.getRGB(x, y) & 0xffffff) == 0x00ffff) l.add(y * 10000 + x);
		});
		return l.stream().mapToInt(Integer::intValue).toArray();
	}

	@Test(timeout = 20000)
	public void startsWith17ModelsAndChoosingOneRedraws() throws Exception {
		assertEquals(17, BrdfFlavour.nMODELS);
		assertEquals(17, find(fs.frPanel, JComboBox.class, null).getItemCount());
		List<String> seen = new ArrayList<String>();
		for (int m : new int[] { BrdfFlavour.DIFFUSE, BrdfFlavour.PHONG, BrdfFlavour.WARD }) {
			String before = readout();
			// If the model is already in use, the readout will not change, so the wait below is
			// skipped.
			boolean change = fs.frManager.getIndexUsed() != m;
			select(m);
			assertEquals(m, fs.frManager.getIndexUsed());
			while (change && readout().equals(before)) Thread.sleep(50);
			// Each of the three models must give a readout not seen before.
			assertFalse(seen.contains(readout()));
			seen.add(readout());
		}
	}

	@Test(timeout = 20000)
	public void parameterWindowSetsWithinLimitsAndReadsBack() throws Exception {
		TheParams w = params(BrdfFlavour.PHONG);
		assertTrue(w.isVisible());
		edt(() -> { w.fields[2].setText("200"); w.fields[2].postActionEvent(); });
		assertEquals(200f, fs.frManager.getParameter(BrdfFlavour.P_EXPON), 1e-4);
		// A bar value of 400 must read back as an exponent of 100.
		edt(() -> w.bars[2].setValue(400));
		assertEquals(100f, fs.frManager.getParameter(BrdfFlavour.P_EXPON), 1e-4);
		edt(() -> { w.fields[2].setText("999"); w.fields[2].postActionEvent(); });
		// An entry of 999 is held at MAX_EXPON.
		assertEquals(BrdfFlavour.MAX_EXPON, fs.frManager.getParameter(BrdfFlavour.P_EXPON), 1e-4);
		click("Parametros");
		assertFalse(w.isVisible());
		// The field is emptied while the window is closed; reopening it must refill the field from
		// the model's value.
		edt(() -> w.fields[2].setText(""));
		click("Parametros");
		assertEquals("" + BrdfFlavour.MAX_EXPON, w.fields[2].getText());
		click("Parametros");
	}

	@Test(timeout = 20000)
	public void ashikhminWindowShowsItsExponents() throws Exception {
		TheParams w = params(BrdfFlavour.ASHIKHMIN);
		assertEquals("10.0", w.fields[0].getText());	// nu
		assertEquals("10.0", w.fields[1].getText());	// nv
		click("Parametros");
	}

	@Test(timeout = 20000)
	public void densityChoiceAndExponentChangeTheCurve() throws Exception {
		select(BrdfFlavour.PHONG);
		click("None");
		// With no density chosen, the plot must have no cyan pixels.
		assertEquals(0, cyan().length);
		click("CosLobePDF");
		assertTrue(fs.frManager.thePDF instanceof CosLobe_PDF);
		int[] a = cyan();
		assertTrue(a.length > 50);
		JScrollBar bar = find(fs.getContentPane(), JScrollBar.class, null);
		assertTrue(bar.isEnabled());
		// The bar flips between 200 and 100, so its value always changes, and the cyan positions
		// must then differ.
		edt(() -> bar.setValue(bar.getValue() == 200 ? 100 : 200));
		assertFalse(java.util.Arrays.equals(a, cyan()));
		click("None");
	}

	/** Opens the energy check ("Energia") of the diffuse model. */
	Plausible energyCheck() throws Exception {
		select(BrdfFlavour.DIFFUSE);
		click("Energia");
		Plausible p = null;
		// The last visible Plausible frame is the one used.
		for (Frame f : Frame.getFrames()) if (f instanceof Plausible && f.isVisible()) p = (Plausible) f;
		assertNotNull(p);
		return p;
	}

	@Test(timeout = 20000)
	public void energyCheckOfLambertIsTwoOverPiOfItsValue() throws Exception {
		final Plausible q = energyCheck();
		edt(() -> find(q.getContentPane(), JButton.class, "Calcular").doClick());
		// The status is split on spaces, slashes and '<', and its first two numbers form a ratio.
		// For Lambert, that ratio over the BRDF value at the drawing angle must be 2/pi within
		// 0.02.
		String[] s = q.status.getText().split("[ /<]+");
		float ratio = Float.parseFloat(s[0]) / Float.parseFloat(s[1]);
		float fr = fs.frManager.getBrdfUsed().eval(fs.getDrawTheta(), 0, 0, 0);
		assertEquals(2 / Math.PI, ratio / fr, 0.02);
		assertTrue(q.status.getText().endsWith("si "));
		edt(() -> q.setVisible(false));
	}

	@Test(timeout = 20000)
	public void energyCheckKeepsItsStepOnAZeroStep() throws Exception {
		final Plausible q = energyCheck();
		// The step field is the second child of the panel holding "Set N". Setting its text fires
		// no action, so the listeners are called by hand.
		TextField step = (TextField) find(q.getContentPane(), JButton.class, "Set N").getParent().getComponent(1);
		edt(() -> { step.setText("0"); for (ActionListener l : step.getActionListeners())
			l.actionPerformed(new ActionEvent(step, ActionEvent.ACTION_PERFORMED, "0")); });
		assertTrue(step.getText(), Float.parseFloat(step.getText()) > 0);
		edt(() -> find(q.getContentPane(), JButton.class, "Calcular").doClick());
		assertTrue(q.status.getText().endsWith("si "));
		edt(() -> q.setVisible(false));
	}

	//! A model built by the caller goes into the catalogue as it is (and leaves it again).
	@Test(timeout = 20000)
	public void addedInstanceIsTheCallersOwn() throws Exception {
		int n = BrdfFlavour.nMODELS;
		BRDF[] own = { new BeardMaxwell_BRDF(), new Ashikhmin_BRDF() };
		edt(() -> { fs.frManager.addBrdfInstance(BrdfFlavour.BEARDMAX, "propia", "p0", own[0]);
			fs.frManager.addBrdfInstance(BrdfFlavour.ASHIKHMIN, "propia", "p1", own[1]); });
		try {
			// assertSame requires the catalogue to store the caller's instance itself. The finally
			// block removes the higher index first so that index n still names the second one
			// added.
			assertSame(own[0], fs.frManager.theBRDF[n]);
			assertSame(own[1], fs.frManager.theBRDF[n + 1]);
		} finally {
			edt(() -> { fs.frManager.delBrdfInstance(n + 1); fs.frManager.delBrdfInstance(n); });
		}
	}

	@Test(timeout = 30000)
	public void view3dShowsTheSurfaceOfTheModelInUse() throws Exception {
		select(BrdfFlavour.PHONG);
		click("3D");
		SurfacePlot p = find(fs.getContentPane(), SurfacePlot.class, null);
		assertSame(fs.frManager.getBrdfUsed(), SurfacePlot.frModel);
		Robot robot = new Robot();
		try {
			// Every 200 ms the plot is captured from the screen, sampling every second pixel in
			// each direction, until at least 200 reddish pixels (red above 100, blue below 100)
			// show. Only the timeout ends the loop otherwise.
			for (int lit = 0; lit < 200; ) {
				Thread.sleep(200);
				BufferedImage img = robot.createScreenCapture(new Rectangle(p.getLocationOnScreen(), p.getSize()));
				lit = 0;
				for (int y = 0; y < img.getHeight(); y += 2)
					for (int x = 0; x < img.getWidth(); x += 2) {
						int c = img.getRGB(x, y);
						if (((c >> 16) & 255) > 100 && (c & 255) < 100) lit++;	// red end of the surface
					}
			}
		} finally {
			click("2D");
		}
	}

	@Test(timeout = 20000)
	public void salirHidesWhenNotStandalone() throws Exception {
		Button b = find(fs.getContentPane(), Button.class, "Salir");
		// The listeners are called directly. The editor must end up hidden, and it is shown again
		// for the tests that follow.
		edt(() -> { for (ActionListener l : b.getActionListeners())
			l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Salir")); });
		assertFalse(fs.isVisible());
		edt(() -> fs.showEd(true));
	}

	static void paintNow(JTable t) {	// a failing cell lookup shows here, not on the queue
		BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		t.paint(img.getGraphics());
		t.getTableHeader().paint(img.getGraphics());
	}

	@Test(timeout = 20000)
	public void catalogueListsTheModels() throws Exception {
		edt(() -> fs.showCatalog());
		JTable t = find(fs.models.getContentPane(), JTable.class, null);
		// One table row is expected for each model in the catalogue.
		assertEquals(BrdfFlavour.nMODELS, t.getRowCount());
		try {
			edt(() -> paintNow(t));
		} finally {
			edt(() -> fs.models.dispose());
		}
	}

	@Test(timeout = 20000)
	public void catalogMainOpensAnEmptyCatalogue() throws Exception {
		// The list is cleared so only errors raised during this test count.
		edtErrors.clear();
		Catalog[] c = new Catalog[1];
		// Catalog is built on the event thread; it must come up visible with an empty table that
		// paints without any error on that thread.
		edt(() -> c[0] = new Catalog());
		JTable t = find(c[0].getContentPane(), JTable.class, null);
		assertTrue(c[0].isVisible());
		assertEquals(0, t.getRowCount());
		edt(() -> { paintNow(t); c[0].dispose(); });
		assertTrue(edtErrors.toString(), edtErrors.isEmpty());
	}
}
