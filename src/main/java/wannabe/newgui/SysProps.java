package wannabe.newgui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SysProps {
    /**
      * Font for the ToolTips
      */
     public static Font TOOLTIP_FONT = new Font("SansSerif", Font.BOLD, 13);

    // Read "props" file
    public static DataInputStream dis;
    /**
     * Every File field is null until setDirs runs, so call it before exists or writeProps.
     */
    public static File CURR_DIR;
    public static File PROPS_DIR;
    public static File PROPS_FILE;
    public static File DEFAULT_FILE;
    public static File TMP_DIR;
    public static File MODEL_DIR;
    public static String EMPTY = "";
    public static int PROPS_VERSION = 1;
    private static boolean debug = true;
    /**
     * Set by "Valores por defecto": the next start takes the defaults, so no props are written.
     */
    static boolean defaults;

    private static int barx, bary, gridx, gridy;

    /**
     * The props file is searched
     *
     * @return True if it already exists,
     *         false if it does not exist (first execution)
     *
     */
    public static boolean exists() {
        // Opens the reader kept in dis for setProps; if opening fails, false is returned as for a
        // first execution.
        if(PROPS_FILE.exists()) {
            try {
                dis = new DataInputStream(new FileInputStream(PROPS_FILE));
            }
            catch(IOException ioe) {
                return false;
            }
            return true;
        }
        return false;
    } // end exists

    public static Point getBarLoc() { return new Point( barx, bary ); }
    public static Point getGridLoc() { return new Point( gridx, gridy ); }
    
    public static void setDirs() {
        CURR_DIR  = new File(System.getProperty("user.dir"));
        PROPS_DIR = new File(CURR_DIR, "props");
        MODEL_DIR = new File(CURR_DIR, "exports");
        if(!PROPS_DIR.exists()) {
            PROPS_DIR.mkdir();
	}
        PROPS_FILE = new File(PROPS_DIR, "props.wbf");

  	// Temporary files share the props directory.
  	TMP_DIR = PROPS_DIR;

        if(!MODEL_DIR.exists()) MODEL_DIR.mkdir();
    } // end setDirs
    
    public static void centerDialog( Dimension barDim, Dimension gridDim ) {
        Dimension scr = 
		Bar.handle.getToolkit().getScreenSize();
        Dimension frameDim = 
		new Dimension( barDim.width, barDim.height + gridDim.height );
	// Halving both sizes centres the combined bar-plus-grid block: the bar's top-left corner is
	// the screen centre minus half the block size.
	scr.height /= 2;
        scr.width  /= 2;
        frameDim.height /= 2;
        frameDim.width  /= 2;
        bary = scr.height - frameDim.height;
        barx = scr.width - frameDim.width;
	gridx = barx;
        // The grid sits directly below the bar.
        gridy = bary + barDim.height;
    }
    
    /**
     * Many of the started up interface initial values are read
     *
     * @return True if success
     */
    public static boolean setProps() {
      try {
        int version = dis.readInt ();
        // A mismatched version drops the file so the next writeProps starts afresh.
        if (version != PROPS_VERSION) {

	    // bad version value or corrupt props file

          dis.close();
          PROPS_FILE.delete();
          return false;
        }
        // Fields must be read in the same order writeProps writes them. The trailing bar and grid
        // locations are never read, so barx etc. come only from centerDialog.
        MainPanel.prefdim = new Dimension( dis.readInt(), dis.readInt());
	// Last used dir
        FileManager.chooserdir = new File( dis.readUTF() );
	// Current dir XXX
        FileManager.modeldir = new File( dis.readUTF() );

	// State of option menu items XXX
        OptionsMenu.info.setState( dis.readInt() ); // GuiInfo
        GRFCreator.setModeNormals(OptionsMenu.info.getState() == 0);

	// grid scale XXX
        Grid.scale = dis.readFloat(); // grid scale
      }
      catch ( IOException ioe ) {
	// A read failure still returns true, leaving any fields not yet read at their previous values.
	System.out.println("setProps IOexception");
      }
      finally {
        try { dis.close(); } catch (IOException ioe) {}
      }

      return true;
    } // end setProps

    /**
     * Just before exiting the application
     */
    public static void writeProps () {
      if (defaults) return;
      // Overwrites the whole file; any failure is ignored silently and can leave a partial file
      // behind, but the file is closed either way.
      try (DataOutputStream dos = new DataOutputStream (new FileOutputStream (PROPS_FILE))) {

	// props file version
        dos.writeInt (PROPS_VERSION);

	// Grid canvas size
        Dimension d = Grid.canvas.getSize();

        dos.writeInt(d.width);
        dos.writeInt(d.height);

	// Last used dir
        dos.writeUTF( FileManager.chooserdir.getAbsolutePath() );
	// Current dir
        dos.writeUTF( FileManager.modeldir.getAbsolutePath() );
	// State of option menu items
        dos.writeInt( OptionsMenu.info.getState() ); // GuiInfo
	// grid scale
        dos.writeFloat( Grid.scale ); // grid scale

	// Location of bars
	Point p = Bar.handle.getLocation();
	dos.writeInt (p.x);
	dos.writeInt (p.y);
	p = Grid.handle.getLocation();
	dos.writeInt (p.x);
	dos.writeInt (p.y);
      } 
      catch(IOException ioe) {}
    } // end writeProps
}
