/*
 * Static helpers that ask the user for model, scene, image or save files through FileFinder and
 * remember the folder last used. Each call builds a new FileFinder with a starting folder, a
 * prompt, a mode and an extension list, then returns whatever ask gives back. A chosen file
 * moves modeldir or chooserdir to its folder, so the next dialog of that kind opens there. Save
 * dialogs add a grf extension to names that lack one.
 */
package wannabe.newgui;

import java.io.File;

public class FileManager {
  static final int JPEG = 0;
  static final int GIF = 1;
  static final int BMP = 2;

	 FileManager () { }

  /**
   * Only the first period is checked: "scene" and "scene." both become "scene.grf", while
   * "scene.obj" and "a.b." come back unchanged; def is passed without its dot.
   */
  public static File checkExtension (File f, String def) {
	// a trailing period gets the default appended, a name without
	// any period gets '.' and the default appended
	String name = f.getName();
	int period = name.indexOf('.');
	int dot = name.length()-1;

	if (period == dot) {
		return new File(f.getParent(), name + def);
		}
	else if (period > -1) return f;

	return new File(f.getParent(), name + '.' + def);
	}

  public static File getModelFile (String wantext) {
	String[] ext = {".grf"};
	fileFinder = new FileFinder(modeldir, wantext, FileFinder.OPEN, "Fichero del modelo", ext);
	File gotfile = fileFinder.ask();

	// A cancelled dialog leaves modeldir as it was.
	if (gotfile != null) modeldir = gotfile.getParentFile();
	if (debug) System.out.println("getModelFile " + modeldir);
	return gotfile;
	}

  public static File getChooserFile (String wantext) {
	String[] ext = {".dxf", ".obj", ".3ds", ".wrl", ".flt", ".mtl", ".lwo", ".grf"};
	if (debug) System.out.println("getChooserFile " + chooserdir);
	fileFinder = new FileFinder(chooserdir, wantext, FileFinder.OPEN, "Nombre fichero", ext);
	File gotfile = fileFinder.ask();

	// The scene and image choosers share chooserdir, so either one opens where the other last
	// picked a file.
	if (gotfile != null) chooserdir = gotfile.getParentFile();
	return gotfile;
	}

  public static File getChooserImage (String wantext) {
	String[] ext = {".jpg", ".gif", ".rgb", "rgbe", "tga"};
	fileFinder = new FileFinder(chooserdir, wantext, FileFinder.IMAGE, "Nombre fichero imagen", ext);
	File gotfile = fileFinder.ask();

	if (gotfile != null) chooserdir = gotfile.getParentFile();
	return gotfile;
	}

  public static File getSaveModel (String wantext) {
	return getSaveFile(wantext, modeldir);
	}

  static int PNG = 2;

  public static File getSaveFile () {
	return getSaveFile("Escoge un nombre para guardar la escena.", chooserdir);
	}

  public static File getSaveFile (String wantext) {
	return getSaveFile(wantext, chooserdir);
	}

  /**
   * Returns null when nothing is chosen; otherwise returns the file after checkExtension with
   * "grf", so a name typed without an extension becomes a .grf file.
   */
  public static File getSaveFile (String wantext, File dir) {
	String[] ext = {".grf", ".dxf", ".obj", ".3ds", ".wrl", ".flt", ".java"};
	fileFinder = new FileFinder(dir, wantext, FileFinder.SAVE, "Nombre del fichero", ext);
	File gotfile = fileFinder.ask();

	if (gotfile == null) return null;
	if (dir == modeldir) modeldir = gotfile.getParentFile();
	else chooserdir = gotfile.getParentFile();

	gotfile = checkExtension(gotfile, "grf");
	return gotfile;
	}

  public static File chooserdir, modeldir, currfile;
  static int filetype;
  static int ANY_NUM = 1657356239;
  private static boolean debug = false;

  /**
   * Shared by all helpers and replaced on every call.
   */
  private static FileFinder fileFinder;
}
