package wannabe;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import wannabe.newgui.Bar;
import wannabe.newgui.FileManager;
import wannabe.newgui.Grid;
import wannabe.newgui.MainPanel;
import wannabe.newgui.RecentFiles;
import wannabe.newgui.SysProps;

public class AmazingTest {

    static File dir;

    /**
     * Starts the editor as ./run.sh does, in a fresh working folder; again when another test has
     * since built a Grid of its own.
     */
    public static void start() throws Exception {
        if (Amazing.universe != null && Amazing.universe == Grid.universe) return;
        if (dir == null) dir = Files.createTempDirectory("amazing").toFile();
        System.setProperty("user.dir", dir.getPath());
        Amazing.main(new String[0]);
    }

    @Test(timeout = 120000)
    public void startShowsBothWindowsAndCanWriteProps() throws Exception {
        start();
        assertTrue(Bar.handle.isShowing());
        assertTrue(Bar.handle.getTitle().startsWith("Wannabe Amazing"));
        assertTrue(MainPanel.handle.isShowing());
        assertSame(Grid.universe, Amazing.universe);
        assertNotNull(Amazing.tree);
        assertTrue(Amazing.amazingSceneTransform.isLive());
        assertTrue(new File(System.getProperty("user.dir"), "props").isDirectory());
        assertNotNull(RecentFiles.list);
        // closeIt writes the props and exits; the write needs the folders the start set.
        assertNotNull(FileManager.chooserdir);
        assertNotNull(FileManager.modeldir);
        SysProps.writeProps();
        assertTrue(SysProps.PROPS_FILE.length() > 0);
    }
}
