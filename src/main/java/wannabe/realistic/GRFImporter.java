/*
 * Imports BRDF material definitions from a text file the user picks and registers each one in the
 * editor's BRDF catalog. The constructor opens a file chooser and wraps the file's contents in an
 * ObjectReader. loadParams then scans tokens: "def" records an identifier, and "brdf" looks the
 * model name up in the models table to learn its type and parameter count, reads that many values
 * and calls addToCatalog. addToCatalog creates the instance, assigns the values and records
 * catalog info. The public fields are overwritten for each brdf statement, and scanning ends at
 * "data" or end of input.
 */
package wannabe.realistic;

import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;

import javax.swing.JFileChooser;

import wannabe.Amazing;
import wannabe.newgui.ESUtils;
import wannabe.zeus.grf.ObjectReader;

public class GRFImporter {

  /* Definiciones */
  final String DEF = "def";
  /**
   * These keywords are compared against tokens that are already lowercased, so DEF, Def and def
   * all match.
   */
  final String IGUAL = "=";
  final String BRDF = "brdf";
  final String DATA = "data";

  /**
   * Maps a lowercase model name to a Point used as a pair: x is the BrdfFlavour type constant and
   * y is the number of parameter values read for that model.
   */
  private Hashtable models;
  private File fileDat;
  private ObjectReader fscan;
  /**
   * When true, the file name, identifiers and model lookups are echoed to standard output.
   */
  private boolean debug = false;

  public String id;
  public String name;
  public String filename;
  public int type;
  public int nvalues;
  public float[] params;

  /**
   * The table is built and the file parsed only when newModel returns true; otherwise models stays
   * null and the public fields keep their defaults.
   */
  public GRFImporter() {
    if ( newModel() ) {
      models = new Hashtable();

      // nombre -> (tipo, numero de parametros)
      models.put("diffuse",    new Point(BrdfFlavour.DIFFUSE,1));
      models.put("phong",      new Point(BrdfFlavour.PHONG,3));
      models.put("blinn",      new Point(BrdfFlavour.BLINN,3));
      models.put("torrance",   new Point(BrdfFlavour.TORRSPAR,5));
      models.put("poulin",     new Point(BrdfFlavour.CYLIND,5));
      models.put("he",         new Point(BrdfFlavour.HTSG,3));
      models.put("ward",       new Point(BrdfFlavour.WARD,4));
      models.put("lewis",      new Point(BrdfFlavour.LEWIS,3));
      // Each count must reach the highest params index that doAssigment uses for that type; for
      // example, schlick reads 7 values and its case uses params[0] through params[6].
      models.put("schlick",    new Point(BrdfFlavour.SCHLICK,7));
      models.put("oren",       new Point(BrdfFlavour.OREN,2));
      models.put("strauss",    new Point(BrdfFlavour.STRAUSS,4));
      models.put("lafortune",  new Point(BrdfFlavour.LAFORTUNE,5));
      models.put("combine",    new Point(BrdfFlavour.ARITMET,1));
      models.put("specular",   new Point(BrdfFlavour.SPECULAR,1));
      models.put("coupled",    new Point(BrdfFlavour.COUPLED,1));
      models.put("minnaert",   new Point(BrdfFlavour.MINNAERT,2));
      models.put("beardmaxwell", new Point(BrdfFlavour.BEARDMAX,7));
      models.put("ashikhmin",  new Point(BrdfFlavour.ASHIKHMIN,4));

      loadParams();
    }
  }


  /**
   * Returns true only if the dialog is approved with a selected file and the ObjectReader is
   * built; cancelling, having no selection, or an exception from the reader constructor all give
   * false.
   */
  private boolean newModel() {
    JFileChooser chooser = new JFileChooser(new File(System.getProperty("user.dir")));
    chooser.setDialogType(JFileChooser.OPEN_DIALOG);
    chooser.setMultiSelectionEnabled(false);

    // Open a file chooser
    Frame owner = new Frame();
    // A temporary Frame parents the modal dialog and is disposed as soon as showDialog returns.
    int retval = chooser.showDialog(owner, "Importar");
    owner.dispose();

    if (retval == JFileChooser.APPROVE_OPTION) {
      File theFile = chooser.getSelectedFile();
      if (theFile == null) {
        return false;
      }
      // Only the base name is kept, and it is later stored in the catalog entry.
      filename = theFile.getName();
      if (debug) {
        System.out.println("Abriendo "+filename+" ...");
      }

      theFile.getParent() ;

      // Fichero a chorizo
      new ESUtils();
      ESUtils.cls = ESUtils.handle.getClass();
      // The whole file is read into one string, which the reader then tokenizes from memory;
      // ESUtils.cls is set from ESUtils.handle before this call.
      String fichero = ESUtils.getFileAsString(theFile);

      // Crear el objeto reader
      try {
        fscan = new ObjectReader(new StringReader(fichero));
        return true;
      }
      catch ( Exception e ) {
        return false;
      }
    }
    else {
      return false;
    }
  }

  /**
   * Consumes tokens until eof or a data keyword, skipping any word that matches no keyword.
   * Example: "def mat1 = brdf phong expon=10 spec=0.3 diff=0.6" gives id mat1, type PHONG, nvalues
   * 3 and params {10, 0.3, 0.6}.
   */
  private void loadParams() {

    while (fscan.eof()!= true) {
      String linea = fscan.getWord();

      if (linea == null) { continue; };
      linea = linea.toLowerCase();

      // Compara la instruccion DEF
      // *******************************************************************
      if (linea.compareTo(DEF) == 0) {
        id = fscan.getWord();
        if (id != null) { id = id.toLowerCase(); };
        linea = fscan.getWord();
        if (linea == null) { continue; };
        linea = linea.toLowerCase();
        if (debug) System.out.println("Identificador = "+id);
        // A missing '=' is only reported; the identifier is kept and parsing goes on.
        if (linea.compareTo(IGUAL) != 0) System.out.println("Error en Sintaxis");
        continue;
      }

      // Compara la instruccion BRDF
      // *******************************************************************
      if (linea.compareTo(BRDF) == 0) {
        name = fscan.getWord();
        if (name != null) { name = name.toLowerCase(); };
        if (debug) System.out.println("BRDF = "+name);


        // An unknown model name reads no values, so its parameter tokens return to the main loop
        // and are skipped unless one of them is a keyword.
        if (models.containsKey(name)) {
          type = ((Point)models.get(name)).x;
          nvalues = ((Point)models.get(name)).y;
          if (debug) System.out.println(name+" => "+type+" "+nvalues+" parametros");
          params = read(nvalues);
          addToCatalog();
        }
        continue;
      }

      // Compara la instruccion DATA
      // *******************************************************************
      if (linea.compareTo(DATA) == 0) {
        if (debug) System.out.println("DATA Sentence");
        // Everything after data is left unread.
        return;
      }
    }

  }


  /**
   * Reads many tokens as name=value pairs, keeping the text after the first '='. A token without
   * '=' is used whole, because indexOf gives -1 and the substring starts at 0. "true" becomes 1
   * and "false" becomes -1; "false" also ends the read early, leaving later slots at 0. A null
   * token likewise leaves its slot at 0. For "spec=0.25" the value is 0.25f.
   */
  private float[] read(int many) {
    float[] val = new float[many];
    for (int i=0;i<many;i++) {
      String linea = fscan.getWord();

      if (linea == null) { continue; };
      linea = linea.toLowerCase();

      linea = linea.substring(linea.indexOf("=")+1, linea.length());
      if (linea.equals("true")) {
        val[i] = 1.0f;
        continue;
      }
      
      // "false" termina la lectura de parametros
      if (linea.equals("false")) {
        val[i] = -1.0f;
        return val;
      }
      
      // Text that is not a number makes new Float throw NumberFormatException, and nothing in this
      // class catches it.
      val[i] = new Float(linea).floatValue();
    }

    return val;
  }

  /**
   * Copies params into mng according to type, so the order of values in the file decides which
   * parameter each one sets. Painting is switched off during the calls and back on afterwards.
   */
  private void doAssigment(BrdfFlavour mng) {

    mng.doPaint = false; // no renderiza mientras se asignan los parametros
    // The type comes from the models table (BrdfFlavour's constants).
    switch (type) {
      case BrdfFlavour.DIFFUSE: {
        mng.setParameter(BrdfFlavour.P_REFLEC, params[0]);
        break;
      }

      case BrdfFlavour.HTSG: { // HE
        mng.setParameter(BrdfFlavour.P_SIGMA, params[0]);
        mng.setParameter(BrdfFlavour.P_TAU, params[1]);
        mng.setParameter(BrdfFlavour.P_LAMBDA, params[2]);
        break;
      }

      case BrdfFlavour.LAFORTUNE: {
        mng.setParameter(BrdfFlavour.P_CUNO, params[0]);
        mng.setParameter(BrdfFlavour.P_CDOS, params[1]);
        mng.setParameter(BrdfFlavour.P_CTRES, params[2]);
        mng.setParameter(BrdfFlavour.P_COSLOB, params[3]);
        mng.setParameter(BrdfFlavour.P_COEF, params[4]);
        break;
      }

      case BrdfFlavour.LEWIS: {
        mng.setParameter(BrdfFlavour.P_EXPON, params[0]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[1]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[2]);
        break;
      }

      case BrdfFlavour.BLINN: {
        mng.setParameter(BrdfFlavour.P_EXPON, params[0]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[1]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[2]);
        break;
      }

      case BrdfFlavour.OREN: {
        mng.setParameter(BrdfFlavour.P_ROUGH, params[0]);
        mng.setParameter(BrdfFlavour.P_REFLEC, params[1]);
        break;
      }

      case BrdfFlavour.PHONG: {
        mng.setParameter(BrdfFlavour.P_EXPON, params[0]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[1]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[2]);
        break;
      }

      case BrdfFlavour.CYLIND: { // POULIN
        mng.setParameter(BrdfFlavour.P_DISTAN, params[0]);
        mng.setParameter(BrdfFlavour.P_ALTURA, params[1]);
        mng.setParameter(BrdfFlavour.P_BRILLO, params[2]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[3]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[4]);
        break;
      }

      case BrdfFlavour.SCHLICK: {
        mng.setParameter(BrdfFlavour.P_REFLEC, params[0]);
        mng.setParameter(BrdfFlavour.P_ROUGH, params[1]);
        mng.setParameter(BrdfFlavour.P_ANISOT, params[2]);
        mng.setParameter(BrdfFlavour.P_DOUBLE, params[3]);
        mng.setParameter(BrdfFlavour.P_DREF, params[4]);
        mng.setParameter(BrdfFlavour.P_DROU, params[5]);
        mng.setParameter(BrdfFlavour.P_DANI, params[6]);
        break;
      }

      case BrdfFlavour.STRAUSS: {
        mng.setParameter(BrdfFlavour.P_SMOOTH, params[0]);
        mng.setParameter(BrdfFlavour.P_METAL, params[1]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[2]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[3]);
        break;
      }

      case BrdfFlavour.SPECULAR: {
        mng.setParameter(BrdfFlavour.P_SPEC, params[0]);
        break;
      }

      case BrdfFlavour.TORRSPAR: { // TORRANCE
        mng.setParameter(BrdfFlavour.P_ROUGH, params[0]);
        mng.setParameter(BrdfFlavour.P_NREAL, params[1]);
        mng.setParameter(BrdfFlavour.P_NIMAG, params[2]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[3]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[4]);
        break;
      }

      case BrdfFlavour.WARD: {
        mng.setParameter(BrdfFlavour.P_ROUGHX, params[0]);
        mng.setParameter(BrdfFlavour.P_ROUGHY, params[1]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[2]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[3]);
        break;
      }

      case BrdfFlavour.COUPLED: {
        mng.setParameter(BrdfFlavour.P_REFLEC, params[0]);
        break;
      }

      case BrdfFlavour.MINNAERT: {
        mng.setParameter(BrdfFlavour.P_REFLEC, params[0]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[1]);
        break;
      }

      case BrdfFlavour.BEARDMAX: { // BEARDMAXWELL
        mng.setParameter(BrdfFlavour.P_ALTURA, params[0]);
        mng.setParameter(BrdfFlavour.P_DISTAN, params[1]);
        mng.setParameter(BrdfFlavour.P_NREAL, params[2]);
        mng.setParameter(BrdfFlavour.P_NIMAG, params[3]);
        mng.setParameter(BrdfFlavour.P_REFLEC, params[4]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[5]);
        mng.setParameter(BrdfFlavour.P_RVOLUM, params[6]);
        break;
      }

      case BrdfFlavour.ASHIKHMIN: {
        mng.setParameter(BrdfFlavour.P_NUMU, params[0]);
        mng.setParameter(BrdfFlavour.P_NUMV, params[1]);
        mng.setParameter(BrdfFlavour.P_SPEC, params[2]);
        mng.setParameter(BrdfFlavour.P_DIFF, params[3]);
        break;
      }

      case BrdfFlavour.ARITMET: {
        // The single combine value goes to P_OP.
        mng.setParameter(BrdfFlavour.P_OP, params[0]);
        break;
      }
    }
    mng.doPaint = true; // renderiza
  }

  /**
   * The instance must be created first, because doAssigment sets parameters on that same frManager
   * object. Only then is the used-BRDF info filled with id, file name, type, name and the params
   * array.
   */
  private void addToCatalog() {
    // Nuevo BRDF
    Amazing.editor.frManager.newBrdfInstance(type, name, id);
    // Asignar el valor de los parametros
    doAssigment(Amazing.editor.frManager);
    // Datos para el catalogo Amazing
    Amazing.editor.frManager.getBrdfInfoUsed().set(id, filename, type, name);
    Amazing.editor.frManager.getBrdfInfoUsed().setParams(params);

    System.out.println("Anadida con exito "+id+"-BRDF al catalogo");
  }


  /**
   * Constructing the importer opens the chooser and parses the chosen file immediately.
   */
  public static void main(String arg[]) {
    System.out.println("GRFImporter!");
    new GRFImporter();
  }

}
