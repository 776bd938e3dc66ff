/*
 * Tests the scene editor end to end: components made from the component menu, picking with the
 * mouse, rebuilding after a prop change, saving and reopening .grf scenes, adding a model file to
 * a scene, loading an OBJ file, the normals option and an unknown file extension. All tests share
 * static editor state, chiefly Grid.widgets, Grid.current, Amazing.graphs and LightsMenu.plights,
 * and nothing resets it between tests beyond AmazingTest.start before each one. For that reason
 * many tests start with newScene or DataUtils.newLayout. The static helpers walk Java 3D graphs
 * and Swing trees, write a small cube OBJ file and answer file choosers from another thread.
 */
package wannabe.newgui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointLight;
import javax.media.j3d.Shape3D;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import com.sun.j3d.utils.geometry.GeometryInfo;

import wannabe.Amazing;
import wannabe.AmazingTest;
import wannabe.j3d.loaders.ModelLoader;

public class SceneFilesTest {

    @Before
    public void up() throws Exception {
        AmazingTest.start();
    }

    /**
     * Collects every Shape3D and PointLight under n into out, depth first with parents before
     * children, so out follows the child order of each Group. The saved scene test relies on this
     * order to expect sphere, cube, then light. Only Group nodes are descended into.
     */
    static void shapes(Node n, ArrayList out) {
        if (n instanceof Shape3D || n instanceof PointLight) out.add(n);
        if (n instanceof Group)
            for (Enumeration e = ((Group) n).getAllChildren(); e.hasMoreElements();) shapes((Node) e.nextElement(), out);
    }

    /**
     * Converts the shape's geometry to indexed triangles, which use three indices each; the six
     * quads of cubeFile give 12. getGeometry is cast to GeometryArray, so any other geometry
     * throws ClassCastException.
     */
    static int triangles(Shape3D s) {
        GeometryInfo gi = new GeometryInfo((GeometryArray) s.getGeometry());
        gi.convertToIndexedTriangles();
        return gi.getCoordinateIndices().length / 3;
    }

    /**
     * A JTree contributes every node of its model in postorder, each followed by '|'. Any other
     * container concatenates the text of its children, and a plain component gives "". The root is
     * cast to DefaultMutableTreeNode, so any other model root throws.
     */
    static String treeText(Component c) {
        if (c instanceof JTree) {
            StringBuffer sb = new StringBuffer();
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) ((JTree) c).getModel().getRoot();
            for (Enumeration e = top.depthFirstEnumeration(); e.hasMoreElements();) sb.append(e.nextElement()).append('|');
            return sb.toString();
        }
        String s = "";
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) s += treeText(k);
        return s;
    }

    @Test(timeout = 60000)
    public void menuComponentIsShownSelectedAndListed() {
        // n is read before creating, because the new component is expected at index n both as its
        // prop 7 and as Grid.current.
        int n = Grid.widgets.size();
        ComponentMenu.createComponent("ConeBox", "Cono");
        CompType c = (CompType) Grid.widgets.lastElement();
        assertEquals(n, ((Integer) c.getProp(7)).intValue());
        assertEquals(n, Grid.current);
        assertTrue(((Node) c).isLive());
        assertEquals(" Cono seleccionado", Status.status.getText());
        // The trailing '|' requires a node whose text ends in "Cono", not just one that contains
        // it.
        assertTrue(treeText(Amazing.tree).contains("Cono|"));
    }

    @Test(timeout = 60000)
    public void cancelledTextAddsNothing() throws Exception {
        int n = Grid.widgets.size();
        GetText g = MenusTest.opened(() -> ComponentMenu.createComponent("Text3DBox", "Texto 3D"), GetText.class);
        // The test clicks Cancelar in the GetText dialog, then joins MenusTest.run so the widget
        // count is checked only after the creation has finished.
        MenusTest.click(g, "Cancelar");
        MenusTest.run.join();
        assertEquals(n, Grid.widgets.size());
    }

    @Test(timeout = 60000)
    public void clickPicksComponentAndEmptySpaceDeselects() throws Exception {
        DataUtils.newLayout();
        // A fresh layout and the nominal view transform are set so that the new sphere lies under
        // the centre of the canvas.
        Amazing.universe.getViewingPlatform().setNominalViewingTransform();
        ComponentMenu.createComponent("SphereBox", "Esfera");
        int idx = Grid.current;
        // Deselecting first lets the loop below tell a real pick apart from the selection left
        // behind by createComponent.
        Grid.deselect();
        Dimension d = MainPanel.handle.getSize();
        // The view takes its new place at a later frame of Java 3D's own threads.
        for (int i = 0; i < 100 && Grid.current != idx; i++, Thread.sleep(50)) Grid.pickWidget(d.width / 2, d.height / 2);
        assertEquals(idx, Grid.current);
        // The corner point (2,2) hits nothing, so the pick is expected to clear the selection to
        // -1.
        Grid.pickWidget(2, 2);
        assertEquals(-1, Grid.current);
    }

    @Test(timeout = 60000)
    public void sizeChangeRebuildsInPlaceWithItsColour() {
        ComponentMenu.createComponent("CubeBox", "Cubo");
        int idx = Grid.current;
        CubeBox cube = (CubeBox) Grid.widgets.elementAt(idx);
        // The colour is set before resizing so the test can check that the rebuild keeps it.
        cube.setProp(0, Color.red);
        Object before = cube.box;
        Point3d u0 = new Point3d(), u1 = new Point3d();
        cube.bBox.getUpper(u0);
        // With 3 as prop 12, the upper x bound of the box must become three times its earlier
        // value.
        cube.setProp(12, new Float(3f));
        // The inner box is a new object, yet the CubeBox keeps its slot, its index prop and its
        // live state.
        assertNotSame(before, cube.box);
        assertSame(cube, Grid.widgets.elementAt(idx));
        assertEquals(idx, ((Integer) cube.getProp(7)).intValue());
        assertTrue(cube.isLive());
        cube.bBox.getUpper(u1);
        assertEquals(3 * u0.x, u1.x, 1e-4);
        Color3f c = new Color3f();
        ((Material) cube.getProp(23)).getDiffuseColor(c);
        // Color.red is expected to reach the material as the diffuse colour (1,0,0).
        assertEquals(new Color3f(1, 0, 0), c);
    }

    @Test(timeout = 60000)
    public void text2DIsRebuiltInPlaceWithItsNewColour() {
        // The component is built by hand rather than from the menu, with its text passed straight
        // to finalInit.
        Text2DBox t = new Text2DBox();
        t.setProp(22, "Texto 2D");
        t.finalInit("hola");
        Grid.addObject(t, true);
        Object before = t.tobj;
        t.setProp(5, Color.red);
        assertNotSame(before, t.tobj);
        // After the rebuild exactly one child is left, so the old text object was replaced rather
        // than joined by the new one.
        assertEquals(1, t.numChildren());
        assertTrue(t.tobj.isLive());
        assertSame(t, Grid.widgets.elementAt(t.pos));
    }

    @Test(timeout = 120000)
    public void savedSceneOpensAgainWithItsShapesAndColours() throws Exception {
        DataUtils.newLayout();
        // The layout and geometry are emptied first so the file holds only the two shapes and the
        // light.
        Amazing.clearGeometry();
        ComponentMenu.createComponent("SphereBox", "Esfera");
        Grid.getCurrent().setProp(0, Color.red);
        ComponentMenu.createComponent("CubeBox", "Cubo");
        Grid.getCurrent().setProp(0, Color.blue);
        // The point light is registered by hand: its pos is its index in LightsMenu.plights, and
        // it hangs under Grid.objScale.
        LightBox pl = new LightBox(LightBox.POINT, Color.white);
        pl.pos = LightsMenu.plights.size();
        LightsMenu.plights.addElement(pl);
        pl.addTo(Grid.objScale);
        File f = new File(SysProps.MODEL_DIR, "escena.grf");
        assertTrue(LayoutFile.doSave(f));
        String txt = new String(Files.readAllBytes(f.toPath()));
        assertTrue(txt.startsWith("//Wannabe Amazing"));
        assertTrue(txt.contains("light begin"));

        LayoutFile.setCurrappspec(new AppSpec(f));
        // Opening a .grf file leaves every widget slot null and no point light. The whole scene
        // comes back as the single graph in Amazing.graphs.
        Amazing.fileOpenAction(f);
        assertEquals("Wannabe Amazing - escena", Bar.handle.getTitle());
        for (int i = 0; i < Grid.widgets.size(); i++) assertNull(Grid.widgets.elementAt(i));
        assertNull(LightsMenu.getFirstP());
        assertEquals(1, Amazing.graphs.size());
        ArrayList s = new ArrayList();
        shapes((Node) Amazing.graphs.get(0), s);
        // Three nodes are expected in creation order: sphere, cube, light.
        assertEquals(3, s.size());
        assertTrue(s.get(2) instanceof PointLight);
        Color3f red = new Color3f(), blue = new Color3f();
        ((Shape3D) s.get(0)).getAppearance().getMaterial().getDiffuseColor(red);
        ((Shape3D) s.get(1)).getAppearance().getMaterial().getDiffuseColor(blue);
        assertEquals(new Color3f(1, 0, 0), red);
        assertEquals(new Color3f(0, 0, 1), blue);
        // The cube has 12 triangles (six faces of two each), and the sphere is tessellated into
        // more than 100.
        assertEquals(12, triangles((Shape3D) s.get(1)));
        assertTrue(triangles((Shape3D) s.get(0)) > 100);

        // The loaded model is saved as meshes of its own.
        File g = new File(SysProps.MODEL_DIR, "escena2.grf");
        // split gives one more piece than there are occurrences, so 2 means exactly two mesh
        // blocks. The blue colour must appear as an rgb line with a six-space indent.
        assertTrue(LayoutFile.doSave(g));
        txt = new String(Files.readAllBytes(g.toPath()));
        assertEquals(2, txt.split("begin mesh").length - 1);
        assertTrue(txt.contains("      rgb ( 0.0,0.0,1.0 )\n"));
        assertTrue(txt.contains("light begin"));
    }

    @Test(timeout = 120000)
    public void addedSceneKeepsWhatItIncludesOnce() throws Exception {
        newScene();
        ComponentMenu.createComponent("SphereBox", "Esfera");
        LightBox pl = new LightBox(LightBox.POINT, Color.white);
        LightsMenu.plights.addElement(pl);
        pl.addTo(Grid.objScale);
        // base.grf becomes the current spec, and openModel adds the cube file through the chooser.
        // After saving and reopening, each of sphere, light and cube must appear once.
        LayoutFile.setCurrappspec(new AppSpec(new File(SysProps.MODEL_DIR, "base.grf")));
        choose(() -> LayoutFile.openModel(), cubeFile()); // "Anadir escena"
        MenusTest.run.join();
        File f = new File(SysProps.MODEL_DIR, "todo.grf");
        assertTrue(LayoutFile.doSave(f));
        Amazing.fileOpenAction(f);
        ArrayList s = new ArrayList();
        shapes((Node) Amazing.graphs.get(0), s);
        assertEquals(3, s.size()); // sphere, light, cube
    }

    @Test(timeout = 120000)
    public void sceneSavedOnAnotherFilesystemIsThere() throws Exception {
        File shm = new File("/dev/shm"); // a filesystem of its own, apart from the props folder
        // The test is skipped where /dev/shm does not exist.
        Assume.assumeTrue(shm.isDirectory());
        newScene();
        ComponentMenu.createComponent("SphereBox", "Esfera");
        LayoutFile.setCurrappspec(new AppSpec(new File(SysProps.MODEL_DIR, "base2.grf")));
        choose(() -> LayoutFile.openModel(), cubeFile()); // "Anadir escena"
        MenusTest.run.join();
        File f = new File(Files.createTempDirectory(shm.toPath(), "grf").toFile(), "todo.grf");
        assertTrue(LayoutFile.doSave(f));
        assertTrue(f.exists());
        assertTrue(new File(f.getParentFile(), "base2.grf").delete());
        assertTrue(f.delete() && f.getParentFile().delete());
    }

    @Test(timeout = 60000)
    public void transformIsWrittenWithTheBeginOfItsEnd() throws Exception {
        newScene();
        // Only a scale of (2,2,2) is given. The file must carry the transform line followed
        // directly by a "begin" line.
        GRFCreator.putTransform(new Vector3d(2, 2, 2), null, null);
        File f = new File(SysProps.MODEL_DIR, "transformada.grf");
        assertTrue(LayoutFile.doSave(f));
        assertTrue(new String(Files.readAllBytes(f.toPath())).contains("transform scale (2.0, 2.0, 2.0)\nbegin\n"));
    }

    @Test(timeout = 60000)
    public void texturePathWithADriveLetterBecomesRelative() throws Exception {
        newScene();
        File dir = Files.createTempDirectory("grf").toFile();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter w = new OutputStreamWriter(out);
        // The real separator is kept and restored in finally, so later tests see it even if
        // putTexture throws.
        String sep = System.getProperty("file.separator");
        System.setProperty("file.separator", "\\"); // as on a system of drive letters
        try {
            GRFCreator.putTexture("C:\\tex\\img.png", "t");
            // The absolute drive-letter path must end up as img.png inside a folder named after
            // the model, "m.grf_files".
            GRFCreator.fixPaths(dir.getPath(), "m.grf");
        } finally {
            System.setProperty("file.separator", sep);
        }
        // Closing the OutputStreamWriter flushes what placeSubObj wrote into out before the text
        // is read.
        GRFCreator.placeSubObj(w);
        w.close();
        assertTrue(out.toString(), out.toString().contains("def t = texture \"m.grf_files\\img.png\"\n"));
    }

    /** Runs r on a thread of its own and answers the file chooser it shows with f. */
    static void choose(Runnable r, File f) throws Exception {
        (MenusTest.run = new Thread(r)).start();
        // Every showing window is searched every 50 ms until one holds a JFileChooser; only the
        // test timeout bounds this loop.
        JFileChooser fc = null;
        while (fc == null) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !MenusTest.all((Container) w, JFileChooser.class).isEmpty())
                    fc = (JFileChooser) MenusTest.all((Container) w, JFileChooser.class).get(0);
            Thread.sleep(50);
        }
        JFileChooser c = fc;
        // Runs on the event thread; invokeAndWait returns after approveSelection has run.
        SwingUtilities.invokeAndWait(() -> { c.setSelectedFile(f); c.approveSelection(); });
    }

    /** An empty scene, as "Abrir escena" starts it. */
    static void newScene() {
        DataUtils.newLayout();
        Amazing.clearGeometry();
        new GRFCreator();
    }

    static File cubeFile() throws Exception {
        // Writes a unit cube with eight vertices and six quad faces using 1-based indices, which
        // split into 12 triangles. A fresh temp directory lets the loader's basePath be checked
        // against it.
        File f = new File(Files.createTempDirectory("obj").toFile(), "cubo.obj");
        FileWriter w = new FileWriter(f);
        w.write("v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 0 0 1\nv 1 0 1\nv 1 1 1\nv 0 1 1\n"
            + "f 1 4 3 2\nf 5 6 7 8\nf 1 2 6 5\nf 4 8 7 3\nf 1 5 8 4\nf 2 3 7 6\n");
        w.close();
        return f;
    }

    @Test(timeout = 120000)
    public void normalsOfFacesOrAveragedAsChosenAndRestored() throws Exception {
        newScene();
        Amazing.load(cubeFile().getPath());
        OptionsMenu om = MenusTest.menu(OptionsMenu.class);
        // With normals per face, each of the 6 quad faces keeps its own 4 vertices, so 6 × 4 = 24
        // vertices. Averaged normals share the cube's 8 corners, giving nvertexs=8.
        MenusTest.cmd(om, "Normales a las caras");
        File f = new File(SysProps.MODEL_DIR, "caras.grf");
        assertTrue(LayoutFile.doSave(f));
        assertTrue(new String(Files.readAllBytes(f.toPath())).contains("nvertexs=24 nfaces=12"));
        // The props are written while face normals are chosen. After the menu switch they are read
        // back with setProps, and getModeNormals is then expected to be false.
        SysProps.writeProps(); // and the next start
        MenusTest.cmd(om, "Pomediar la normal");
        assertTrue(LayoutFile.doSave(f));
        assertTrue(new String(Files.readAllBytes(f.toPath())).contains("nvertexs=8 nfaces=12"));
        assertTrue(SysProps.exists());
        SysProps.setProps();
        assertFalse(GRFCreator.getModeNormals());
    }

    @Test(timeout = 120000)
    public void openedSceneSavesAgainAsItWasSaved() throws Exception {
        newScene();
        Amazing.load(cubeFile().getPath());
        Grid.getModelProperties().setProp(29, new Vector3d(3, 3, 3)); // "Modelo" > "Escalar"
        Grid.getModelProperties().setProp(28, new Vector3d(2, 2, 2)); // "Trasladar"
        File d = new File(SysProps.MODEL_DIR, "d.grf"), e = new File(SysProps.MODEL_DIR, "e.grf"),
            f = new File(SysProps.MODEL_DIR, "f.grf");
        // Save d, open it, save e, open e, save f. The files e and f must match once their first
        // line is dropped, so a second round trip changes nothing.
        assertTrue(LayoutFile.doSave(d));
        Amazing.fileOpenAction(d);
        assertTrue(LayoutFile.doSave(e));
        Amazing.fileOpenAction(e);
        assertTrue(LayoutFile.doSave(f));
        String et = new String(Files.readAllBytes(e.toPath())), ft = new String(Files.readAllBytes(f.toPath()));
        assertEquals(et.substring(et.indexOf('\n')), ft.substring(ft.indexOf('\n')));
    }

    @Test(timeout = 60000)
    public void objFileLoadsThroughJava3DLoader() throws Exception {
        File f = cubeFile();
        File dir = f.getParentFile();
        // n is read before loading because the new graph is expected at index n.
        int n = Amazing.graphs.size();
        Amazing.load(f.getPath());
        assertEquals(n + 1, Amazing.graphs.size());
        ArrayList s = new ArrayList();
        shapes((BranchGroup) Amazing.graphs.get(n), s);
        assertEquals(1, s.size());
        int t = 0;
        for (int i = 0; i < s.size(); i++) t += triangles((Shape3D) s.get(i));
        assertEquals(12, t);
        // basePath must be the directory of the loaded file with a trailing separator.
        assertEquals(dir.getAbsolutePath() + File.separator, ModelLoader.basePath);
    }

    @Test(timeout = 60000)
    public void unknownExtensionGetsMessageAndKeepsTheScene() throws Exception {
        ComponentMenu.createComponent("CubeBox", "Cubo");
        Node c = (Node) Grid.getCurrent();
        int n = Amazing.graphs.size();
        String title = Bar.handle.getTitle();
        choose(() -> LayoutFile.newModel(), new File(SysProps.MODEL_DIR, "modelo.3ds")); // "Abrir escena"
        ESZap zap = null;
        // Polls until an ESZap window shows, then disposes it so the chooser thread can finish and
        // be joined.
        while (zap == null) {
            for (Window w : Window.getWindows()) if (w instanceof ESZap && w.isShowing()) zap = (ESZap) w;
            Thread.sleep(50);
        }
        zap.dispose();
        MenusTest.run.join();
        // The graph count, the cube's live state and the title must all be unchanged.
        assertEquals(n, Amazing.graphs.size());
        assertTrue(c.isLive());
        assertEquals(title, Bar.handle.getTitle());
    }
}
