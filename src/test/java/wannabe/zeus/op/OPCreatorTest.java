package wannabe.zeus.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;

import org.junit.Test;

import wannabe.newgui.Prefs;
import wannabe.newgui.SysProps;

public class OPCreatorTest {
	static void collect(Container c, List<Component> out) {
		for (Component k : c.getComponents()) {
			out.add(k);
			if (k instanceof Container) collect((Container) k, out);
		}
	}

	// Las casillas salen de las preferencias; "Guardar" escribe el estado de las casillas en el
	// fichero de preferencias, que Prefs vuelve a leer.
	@Test(timeout = 20000) public void storesTheCheckBoxesInThePrefsFile() throws Exception {
		File dir = Files.createTempDirectory("h8prefs").toFile();
		SysProps.PROPS_DIR = dir; // antes de cargar Prefs: su fichero queda en dir
		OPCreator op = new OPCreator(false);
		List<Component> all = new ArrayList<Component>();
		collect(op.getContentPane(), all);
		List<BooleanReader> boxes = new ArrayList<BooleanReader>();
		JButton save = null;
		for (Component k : all) {
			if (k instanceof BooleanReader) boxes.add((BooleanReader) k);
			else if (k instanceof JButton) save = (JButton) k;
		}
		assertEquals(3, boxes.size());
		// valores por defecto: model_pos F, set_grf_background F, stadistics T
		assertTrue(!boxes.get(0).getData() && !boxes.get(1).getData() && boxes.get(2).getData());
		boxes.get(0).doClick();
		boxes.get(2).doClick();
		save.doClick();
		Properties p = new Properties();
		p.load(new FileInputStream(new File(dir, "prefs.wbf")));
		assertEquals("T", p.get("model_pos"));
		assertEquals("F", p.get("set_grf_background"));
		assertEquals("F", p.get("stadistics"));
		assertEquals("Valor", p.get("variableDePreferencia"));
		assertTrue(Prefs.getBoolean("model_pos"));
		op.dispose();
	}
}
