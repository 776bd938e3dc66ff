/*
 * Runs the started editor's menus, toolbar, scene tree and object dialog the way a user would,
 * checking their effect on the Java 3D scene, saved files and properties. A modal dialog is opened
 * on a thread of its own kept in run, found among the showing windows, driven on the event thread
 * with invokeAndWait and then joined once it closes. Most tests first reset the scene with
 * DataUtils.newLayout or cube so that leftovers from earlier tests do not count.
 */
package wannabe.newgui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Before;
import org.junit.Test;

import wannabe.Amazing;
import wannabe.AmazingTest;
import wannabe.j3d.UserData;
import wannabe.realistic.BRDFInfo;
import wannabe.realistic.BrdfFlavour;

/** The scene editor's menus, toolbar and object dialog, run on the started editor. */
public class MenusTest {
	/**
	 * Thread of the last dialog opened, so the test can join it after the dialog closes; only one
	 * dialog is tracked at a time.
	 */
	static Thread run;

	@Before public void up() throws Exception { AmazingTest.start(); }

	static void cmd(ActionListener l, String c) { l.actionPerformed(new ActionEvent(l, 0, c)); }

	/** Runs r, which shows a modal dialog of class k, on a thread of its own; gives the dialog. */
	static <T extends Window> T opened(Runnable r, Class<T> k) throws Exception {
		(run = new Thread(r)).start();
		// Polls every 50 ms for a showing window of exactly class k (a subclass does not match).
		// The loop has no limit of its own, so the test timeout bounds it.
		while (true) {
			for (Window w : Window.getWindows()) if (w.getClass() == k && w.isShowing()) return k.cast(w);
			Thread.sleep(50);
		}
	}

	/**
	 * Descendants of c in depth-first order, kept only when they are instances of k, so indexes
	 * follow the layout.
	 */
	static List<Component> all(Container c, Class<?> k) {
		List<Component> l = CreateAsistantTest.all(c, new ArrayList<Component>());
		l.removeIf(x -> !k.isInstance(x));
		return l;
	}

	static void click(Container c, String text) throws Exception {
		AbstractButton b = (AbstractButton) CreateAsistantTest.find(c, AbstractButton.class, text);
		// Runs the click on the event thread and waits, since the dialog's own thread is blocked
		// in its modal loop.
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	static <T> T menu(Class<T> k) {
		// First menu in Bar's menu bar that is an instance of k, or null when there is none.
		for (Component m : Bar.handle.getJMenuBar().getComponents()) if (k.isInstance(m)) return k.cast(m);
		return null;
	}

	/** The scene emptied and a unit cube (0..1) loaded as the only model, untransformed. */
	static Shape3D cube(String name) throws Exception {
		DataUtils.newLayout();
		Amazing.clearGeometry();
		// An identity scene transform makes the model's coordinates world coordinates, which the
		// checks on points and the viewpoint rely on.
		Amazing.amazingSceneTransform.setTransform(new Transform3D());
		File f = new File(Files.createTempDirectory("m").toFile(), name);
		FileWriter w = new FileWriter(f);
		// OBJ text: the eight corners of the unit cube, then six quad faces given by 1-based
		// vertex indexes.
		w.write("v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 0 0 1\nv 1 0 1\nv 1 1 1\nv 0 1 1\n"
			+ "f 1 4 3 2\nf 5 6 7 8\nf 1 2 6 5\nf 4 8 7 3\nf 1 5 8 4\nf 2 3 7 6\n");
		w.close();
		Amazing.load(f.getPath());
		ArrayList s = new ArrayList();
		// The first Shape3D found under the first loaded graph.
		SceneFilesTest.shapes((Node) Amazing.graphs.get(0), s);
		return (Shape3D) s.get(0);
	}

	static Color3f diffuse(Shape3D s) {
		Color3f c = new Color3f();
		s.getAppearance().getMaterial().getDiffuseColor(c);
		return c;
	}

	@Test(timeout = 60000) public void deleteCurrentAllAndNothingSelected() throws Exception {
		DeleteMenu m = new DeleteMenu();
		ComponentMenu.createComponent("CubeBox", "Cubo");
		Node a = (Node) Grid.getCurrent();
		ComponentMenu.createComponent("SphereBox", "Esfera");
		// The sphere's index in widgets is read before deletion, because deleting resets current.
		int ib = Grid.current;
		Node b = (Node) Grid.getCurrent();
		cmd(m, "Eliminar componente actual");
		// Deleting the current component leaves null in its slot, detaches only that component and
		// clears the selection to -1.
		assertNull(Grid.widgets.elementAt(ib));
		assertTrue(!b.isLive() && a.isLive());
		assertEquals(-1, Grid.current);
		// With nothing selected, the same command shows the ESZap dialog instead of deleting
		// anything.
		ESZap z = opened(() -> cmd(m, "Eliminar componente actual"), ESZap.class);
		assertTrue(((JLabel) all(z, JLabel.class).get(0)).getText().contains("No hay ningun objeto seleccionado"));
		click(z, "Continuar");
		run.join();
		assertTrue(a.isLive());
		// Deleting all components detaches the cube and empties widgets completely.
		cmd(m, "Eliminar todos los componentes");
		assertFalse(a.isLive());
		assertEquals(0, Grid.widgets.size());
	}

	@Test(timeout = 60000) public void escapeAbandonsTheTypedText() throws Exception {
		final String[] got = { null };
		GetText g = opened(() -> got[0] = GetText.ask("Introducir el texto deseado"), GetText.class);
		SwingUtilities.invokeAndWait(() -> {
			GetText.tf.setText("hola");
			// Character 27 typed into the field is escape, which closes the prompt and makes ask
			// return an empty string instead of the typed text.
			GetText.tf.dispatchEvent(new java.awt.event.KeyEvent(GetText.tf, java.awt.event.KeyEvent.KEY_TYPED,
				System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, (char) 27));
		});
		run.join();
		assertEquals("", got[0]);
	}

	@Test(timeout = 60000) public void modelColourAndTransforms() throws Exception {
		Shape3D s = cube("modelo.obj");
		Grid.deselect(); // "Color" of "Modelo" acts on what getCurrent gives, then the chooser's colour
		CompType mp = Grid.getCurrent();
		assertSame(Grid.getModelProperties(), mp);
		// Sets the model's colour property directly to red, which reaches the material of the
		// loaded cube.
		mp.setProp(0, java.awt.Color.red);
		assertEquals(new Color3f(1, 0, 0), diffuse(s));
		TransfModel tm = (TransfModel) ((ModelProperties) mp).getMenuComponent(1);
		Transform3D t = new Transform3D();
		// A translation of 2 moves the model along x only, as the asserted vector shows.
		transf(tm, "Trasladar", "2");
		Amazing.amazingSceneTransform.getTransform(t);
		Vector3d v = new Vector3d();
		t.get(v);
		assertEquals(new Vector3d(2, 0, 0), v);
		transf(tm, "Escalar", "3"); // the running totals, as the save writes them, and in its order
		transf(tm, "Rotar", "0.5");
		Amazing.amazingSceneTransform.getTransform(t);
		Point3d p = new Point3d(1, 1, 0);
		t.transform(p);
		// Traced for the point (1, 1, 0): turning 0.5 about x gives (1, cos 0.5, sin 0.5), scaling
		// x by 3 gives 3 and translating by 2 gives 5, so the translation is applied after the
		// scale. The comparison uses toString, so the doubles must match exactly as printed.
		assertEquals(new Point3d(5, Math.cos(0.5), Math.sin(0.5)).toString(), p.toString());
	}

	/**
	 * Opens the TransfBox with command c and types x. Posting the field's action event commits the
	 * value before "Establecer" applies it, and the join waits for the dialog's thread to end.
	 */
	static void transf(TransfModel tm, String c, String x) throws Exception {
		TransfBox b = opened(() -> cmd(tm, c), TransfBox.class);
		JTextField tf = (JTextField) all(b, JTextField.class).get(0);
		SwingUtilities.invokeAndWait(() -> { tf.setText(x); tf.postActionEvent(); });
		click(b, "Establecer");
		run.join();
	}

	@Test(timeout = 60000) public void objectDialogAppliesBrdfAndColours() throws Exception {
		if (BrdfFlavour.nMODELS == 0) Amazing.editor.fillCatalog();
		Shape3D s = cube("pieza.obj");
		// A null name opens the dialog for any row under the model's node.
		WorksFrame wf = dialog("pieza.obj", null);
		JComboBox cb = null;
		for (Component k : all(wf, JComboBox.class))
			if (cb == null && ((JComboBox) k).getItemAt(0).toString().contains("::")) cb = (JComboBox) k; // not the textures'
		// Index of the first "phong::" entry; the test also uses it as the model index in
		// dataBRDF, so the combo's order must match the catalogue's.
		int phong = 0;
		while (!cb.getItemAt(phong).toString().startsWith("phong::")) phong++;
		List<Component> tf = all(wf, JTextField.class); // name, then ambient and diffuse R G B
		JComboBox fcb = cb; int fp = phong;
		SwingUtilities.invokeAndWait(() -> {
			fcb.setSelectedIndex(fp);
			((AbstractButton) CreateAsistantTest.find(fcb.getParent(), AbstractButton.class, "Aplicar")).doClick();
			// Fields 4 to 6 are the diffuse R, G and B, set to 1, 0 and 0; each is committed by
			// its action event.
			for (int i = 4; i < 7; i++) {
				((JTextField) tf.get(i)).setText(i == 4 ? "1" : "0");
				((JTextField) tf.get(i)).postActionEvent();
			}
		});
		click(wf, "OK");
		assertFalse(wf.isVisible());
		assertEquals(new Color3f(1, 0, 0), diffuse(s));
		assertEquals(phong, ((UserData) s.getUserData()).getModel());
		BRDFInfo bi = Amazing.editor.frManager.dataBRDF[phong];
		// The model now counts as used, which is what makes the save write its definition.
		assertTrue(bi.used());
		File f = new File(SysProps.MODEL_DIR, "brdf.grf");
		assertTrue(LayoutFile.doSave(f));
		String def = bi.readAllParams();
		assertTrue(def, def.startsWith("def "));
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains(def));
		assertTrue(LayoutFile.doSave(f)); // a second save writes it once again
		String txt = new String(Files.readAllBytes(f.toPath()));
		// A second save writes the file again from scratch, so the definition appears only once.
		assertEquals(txt.indexOf(def), txt.lastIndexOf(def));
	}

	@Test(timeout = 60000) public void objectDialogKeepsTheAssignedBrdf() throws Exception {
		if (BrdfFlavour.nMODELS == 0) Amazing.editor.fillCatalog();
		Shape3D s = cube("asignada.obj");
		int phong = 0;
		while (!Amazing.editor.getCatalog()[phong].startsWith("phong::")) phong++;
		BRDFInfo bi = Amazing.editor.frManager.dataBRDF[phong];
		for (int tex = -1; tex <= 0; tex++) { // with no texture, then with the first one
			UserData u = new UserData("Forma");
			u.setModelParams(phong, tex);
			s.setUserData(u);
			// The shape is given the Phong model (and the texture under test) and the model is
			// marked used before the dialog opens, so the dialog shows that assignment.
			bi.setUsed(true);
			WorksFrame wf = dialog("asignada.obj", null);
			JComboBox cb = null;
			for (Component k : all(wf, JComboBox.class))
				if (cb == null && ((JComboBox) k).getItemAt(0).toString().contains("::")) cb = (JComboBox) k;
			click(cb.getParent(), "Aplicar"); // the shown model, unchanged
			click(wf, "OK");
			assertEquals(phong, ((UserData) s.getUserData()).getModel());
			// Applying the model shown unchanged must keep both the shape's model index and the
			// model's used flag.
			assertTrue(bi.used());
		}
	}

	/** The dialog of the row under parent named name (any with null), opened by a double click in the scene tree. */
	static WorksFrame dialog(String parent, String name) throws Exception {
		// The first JTree inside the grid's window, which shows the scene.
		JTree tree = (JTree) CreateAsistantTest.find(Grid.handle, JTree.class, null);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath p = tree.getPathForRow(i);
				// Matches rows whose parent node's text is parent and, when a name is given, whose
				// own text is name. The event carries a click count of 2 at a point just inside
				// the row's bounds.
				if (p.getPathCount() > 1 && p.getParentPath().getLastPathComponent().toString().equals(parent)
					&& (name == null || p.getLastPathComponent().toString().equals(name))) {
					Rectangle r = tree.getRowBounds(i);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 2, false));
				}
			}
		});
		// After the event thread has handled the click, the first showing WorksFrame is returned,
		// or null if none opened.
		for (Window w : Window.getWindows()) if (w instanceof WorksFrame && w.isShowing()) return (WorksFrame) w;
		return null;
	}

	@Test(timeout = 60000) public void objectDialogRenamesAndColoursAComponent() throws Exception {
		DataUtils.newLayout();
		ComponentMenu.createComponent("SphereBox", "Esfera");
		ShellBox c = (ShellBox) Grid.getCurrent();
		WorksFrame wf = dialog("Escena", "Esfera");
		List<Component> tf = all(wf, JTextField.class); // name, then ambient and diffuse R G B
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 7; i++) {
				// Fields 1 to 3, the ambient colour, are skipped; field 0 gets the new name and
				// fields 4 to 6 the diffuse red.
				if (i > 0 && i < 4) continue;
				((JTextField) tf.get(i)).setText(i == 0 ? "Bola" : i == 4 ? "1" : "0");
				((JTextField) tf.get(i)).postActionEvent();
			}
		});
		click(wf, "OK");
		assertEquals("Bola", c.getName());
		Color3f d = new Color3f();
		((javax.media.j3d.Material) c.getProp(23)).getDiffuseColor(d);
		assertEquals(new Color3f(1, 0, 0), d);
		File f = new File(SysProps.MODEL_DIR, "bola.grf");
		assertTrue(LayoutFile.doSave(f));
		// The saved layout writes the diffuse colour in the form "rgb ( 1.0,0.0,0.0 )".
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains("rgb ( 1.0,0.0,0.0 )"));
	}

	@Test(timeout = 60000) public void textureFromAPathWithCapitalsLoads() throws Exception {
		// Capitals in both the directory and the file name, whose path must be stored exactly as
		// given.
		File f = new File(Files.createTempDirectory("Texturas").toFile(), "Madera.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
		TextureCatalog tc = Amazing.texCollection;
		int n = tc.getNumberTextures();
		tc.addTexture("madera", f.getPath());
		// The catalogue keeps the path unchanged and adds exactly one managed texture.
		assertEquals(f.getPath(), tc.getResource(n));
		assertEquals(n + 1, tc.manageTextures.size());
	}

	@Test(timeout = 60000) public void textureAfterOneThatFailedActivatesItsOwn() throws Exception {
		File f = new File(Files.createTempDirectory("tex").toFile(), "pino.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
		TextureCatalog tc = Amazing.texCollection;
		int n = tc.getNumberTextures();
		// The first texture's file does not exist, so activating it gives null, while the next one
		// still activates its own image.
		tc.addTexture("perdida", new File(f.getParentFile(), "no.png").getPath());
		tc.addTexture("pino", f.getPath());
		assertNull(tc.activate(n));
		assertNotNull(tc.activate(n + 1));
		tc.manageUses.set(n, "false"); // not used by later saves
		tc.manageUses.set(n + 1, "false");
	}

	@Test(timeout = 60000) public void exactViewSizeKeptAndDefaults() throws Exception {
		OptionsMenu om = menu(OptionsMenu.class);
		CustomSize cs = opened(() -> cmd(om, "Dimension exacta de vista"), CustomSize.class);
		// The target is 30 pixels less in each dimension: one minus click per pixel on both
		// fields, with doClick(0) skipping the press delay.
		Dimension d0 = new Dimension(MainPanel.prefdim), d = new Dimension(d0.width - 30, d0.height - 30);
		PlusMinus w = (PlusMinus) all(cs.width, PlusMinus.class).get(0), h = (PlusMinus) all(cs.height, PlusMinus.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 30; i++) { w.minus.doClick(0); h.minus.doClick(0); }
		});
		click(cs, "Establecer");
		run.join();
		assertEquals(d, Grid.canvas.getSize());
		SysProps.writeProps(); // closed, then started again
		assertTrue(SysProps.exists());
		// Reloading the properties and checking the size must restore the custom canvas size.
		SysProps.setProps();
		Grid.handle.checkSize();
		assertEquals(d, Grid.canvas.getSize());
		File[] props = { SysProps.PROPS_FILE, RecentFiles.FILE_LIST, Prefs.PREFS };
		for (File f : props) f.createNewFile();
		cmd(om, "Valores por defecto");
		// "Valores por defecto" deletes all three files, and a later writeProps does not write the
		// properties file again.
		for (File f : props) assertFalse(f.getName(), f.exists());
		SysProps.writeProps(); // closed
		assertFalse(SysProps.PROPS_FILE.exists());
	}

	@Test(timeout = 60000) public void viewpointOnTheAxisAndPolygonMode() throws Exception {
		Shape3D s = cube("vista.obj");
		ViewMenu vm = menu(ViewMenu.class);
		// Axis option 0 puts the observer on the positive x side of the cube, as seesCube(0, 1)
		// checks.
		Amazing.showAllAxis = 0;
		cmd(vm, "Posicionar observador");
		seesCube(0, 1);
		EditPrefs ep = opened(() -> cmd(vm, "Preferencias"), EditPrefs.class);
		List<Component> cbs = all(ep, JComboBox.class); // polygon mode, observer axis
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox) cbs.get(0)).setSelectedIndex(1);
			((JComboBox) cbs.get(1)).setSelectedIndex(4);
		});
		click(ep, "Cerrar");
		run.join();
		assertEquals(PolygonAttributes.POLYGON_LINE, s.getAppearance().getPolygonAttributes().getPolygonMode());
		assertEquals(4, Amazing.showAllAxis);
		seesCube(1, -1);
	}

	@Test(timeout = 60000) public void modelSummaryFromTheToolbar() throws Exception {
		DataUtils.newLayout();
		new GRFCreator(); // as a scene is started or opened
		ComponentMenu.createComponent("CubeBox", "Cubo");
		// The toolbar's "index.gif" command opens the model summary in an ESDialog.
		ESDialog d = opened(() -> cmd(ToolBar.handle, "index.gif"), ESDialog.class);
		String s = ((JTextArea) all(d, JTextArea.class).get(0)).getText();
		click(d, "Cerrar");
		run.join();
		// The summary counts the single mesh and lists the cube component with its width.
		assertTrue(s, s.contains("Numero de mallas generadas : 1\n") && s.contains("// BoxBox : width=1.0 "));
	}

	/** The observer is on the axis through the cube's centre, on the sign's side, and sees all of its bounds. */
	static void seesCube(int axis, int sign) {
		// Reads where the viewing platform is and where it looks.
		Transform3D vp = new Transform3D();
		Amazing.universe.getViewingPlatform().getViewPlatformTransform().getTransform(vp);
		Vector3d eye = new Vector3d();
		vp.get(eye);
		Vector3d look = new Vector3d(0, 0, -1); // where the observer looks
		// Transforming a Vector3d applies only rotation and scale, so look is the viewing
		// direction, free of the platform's position.
		vp.transform(look);
		// Eye offsets are taken from the cube's centre at (0.5, 0.5, 0.5).
		double[] e = { eye.x - .5, eye.y - .5, eye.z - .5 }, l = { look.x, look.y, look.z };
		// Off the chosen axis the eye's offset must be 0, and along it the look must be -sign. For
		// axis 0 and sign 1, the eye sits at (x, 0.5, 0.5) and looks along (-1, 0, 0).
		for (int i = 0; i < 3; i++) assertEquals(i == axis ? -sign : 0, i == axis ? l[i] : e[i], 1e-9);
		// d is the eye's distance from the centre on the sign's side, and r, half the unit cube's
		// diagonal, is the radius of its bounding sphere.
		double d = e[axis] * sign, r = Math.sqrt(3) / 2;
		View v = Amazing.universe.getViewer().getView();
		Dimension c = MainPanel.handle.getSize();
		// The field of view is scaled by height/width when the canvas is wider than tall, so t is
		// the tangent of the narrower half-angle.
		double t = Math.tan(v.getFieldOfView() / 2) * Math.min(1, (double) c.height / c.width);
		// A sphere of radius r at distance d fits inside a cone of half-angle atan(t) when r is at
		// most d times the sine of that angle.
		assertTrue(d + " " + c, r <= d * Math.sin(Math.atan(t)) + 1e-9);
		// The front and back clip planes must enclose the whole bounding sphere, from d - r to d +
		// r.
		assertTrue(v.getFrontClipDistance() < d - r && v.getBackClipDistance() > d + r);
	}
}
