/*
 * Saves, opens and adds GRF scene files. doSave writes a header line with the product name and
 * time, then the scene data from DataUtils and GRFCreator, into a temporary file, and replaces the
 * target with it only after the write succeeds. When a file is added to a scene that already has
 * content, openModel first saves the current scene under the model name and marks it for
 * inclusion. The next save then moves that file next to the saved model. currappspec tracks the
 * open scene and drives the window header.
 */
package wannabe.newgui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import wannabe.Amazing;

public class LayoutFile {

static String SAVE_MSG  = "Guardando el modelo actual.";
static String SAVE_AS_MSG = "Especifique el fichero GRF en el que grabar.";

/**
 * Null until a scene is opened or saved under a chosen name; saveAll then asks for a file.
 */
public static AppSpec currappspec;
static String[] classlib = new String[0];
static Date today;
static byte[] buf = new byte[512];
static StringBuffer sb;

private static File modelFile;
private static File importFile;
private static File tempFile;
/**
 * Base name of the scene that is saved away when another file is added; "SinTitulo" when no scene
 * is named.
 */
public static String modelname = "";
private static boolean debug  = false;

    
/**
 * Returns false on an I/O error before the target is touched, so an existing model file survives a
 * failed write.
 */
static boolean doSave(File modelFile) {
    if(currappspec != null){
    	currappspec.dim = Grid.canvas.getSize();
    }
    today = new Date();
    SimpleDateFormat   dateFormatter   = new  SimpleDateFormat("MMM dd, yyyy, hh:mm");
    sb = new StringBuffer (256);
    sb.append("//");
    sb.append(ESUtils.PRODUCT);
    sb.append(" ");
    sb.append(dateFormatter.format(today));    

    tempFile = new File(SysProps.TMP_DIR, "temp_model.grf");
    try (OutputStreamWriter fos = new OutputStreamWriter(new FileOutputStream(tempFile))) {
        fos.write(sb.toString());
    	DataUtils.placeAll(fos);
        // Paths are fixed against the target's directory and name before sub-objects are written,
        // since the output refers to that location.
        GRFCreator.fixPaths(modelFile.getParent(),modelFile.getName());
    	GRFCreator.placeSubObj(fos);
    	fos.close();
    } catch (IOException e) {
    	System.out.println(e);
    	new ESZap("Error '" + e.getMessage () + "'escribiendo en el fichero de escena.");
    	return false;
    }
		Vector externFiles = DataUtils.externFiles;
		if(debug){
			System.out.println("vector es " + externFiles);
		}
		int countF = externFiles.size();
				for (int i=0;i<countF;i++) {
					File fi = (File) externFiles.elementAt(i); 
					if(debug){
						System.out.println("elementos de vector"+externFiles.elementAt(i));
					}
				}
					if(debug){
						System.out.println(" doImport "+GRFCreator.doInclude);
					}
				// The flag is set by the include in openModel; the saved scene is moved beside the
				// model as modelname.grf, and the flag is cleared so this happens only once.
				if(GRFCreator.doInclude){	
					File temp = new File(modelFile.getParent(), modelname + ".grf");
					if(debug){
						System.out.println("file "+modelFile.getParent()+modelname);
					}
					if(temp.exists()){
						temp.delete();
					}
					// Files.move copies when the model is on another filesystem than the temporary
					// folder; a file that cannot be moved is passed over.
					try {
						Files.move(importFile.toPath(), temp.toPath());
					} catch (IOException e) {
						System.out.println(e);
					}
					if(debug){
						System.out.println("file "+importFile.getPath()+importFile.getName()+
						" have been renamed ");
					}
					GRFCreator.doInclude= false;
				}
				if(debug){
					System.out.println("modelfile "+modelFile.getName());
				}		
			// The old file is deleted first because a move does not replace an existing file.
			// Files.move copies when the target is on another filesystem than the temporary file,
			// and a move that fails is reported.
			if (modelFile.exists()) {
				modelFile.delete();
			}
			try {
				Files.move(tempFile.toPath(), modelFile.toPath());
			} catch (IOException e) {
				System.out.println(e);
				new ESZap("Error '" + e.getMessage () + "'escribiendo en el fichero de escena.");
				return false;
			}
		if(debug){
			System.out.println("temfile "+tempFile.getName()+" have been renamed");
		}			
   		// The scene saved away for an include is moved later, so it is not a recent file.
   		if (modelFile != importFile) RecentFiles.addFile(modelFile);
    return (true);
}
/**
 * Opens the chosen scene in place of the current one and updates the header, once it has loaded.
 */
static void newModel() {
    File f = FileManager.getChooserFile("Seleccione escena a abrir");
    if (f == null || !Amazing.fileOpenAction(f)) {
        return;
    }
    AppSpec spec = new AppSpec(f);
    if (spec != null) {
    	currappspec = spec;		
    	Bar.setHeader(currappspec);
	}
}
/**
 * Adds the chosen scene to the current one; existing geometry is first saved under modelname and
 * included, and only then is the new file loaded.
 */
static void openModel() {  
	File f = FileManager.getChooserFile("Seleccione escena a añadir");
    if (f == null) {
        return;
    }
	if ((DataUtils.nComponent > 0) || (GRFCreator.nModels > 0)){
		if(currappspec == null){
			modelname = "SinTitulo";
		}else{
			modelname = currappspec.name;
			System.out.println(" Si existe geometria " + "almacenada en el archivo "+currappspec.name);
		}
        importFile = new File(SysProps.TMP_DIR,modelname + ".grf");
        doSave(importFile);
        GRFCreator.include(modelname);
	}
    AppSpec spec = new AppSpec(f);	
    if (spec != null) {
    	currappspec = spec;	
    	Bar.setHeader(currappspec);
	}
	Amazing.load(f.getPath());
    RecentFiles.addFile(spec.file);
}
/**
 * A plain save writes name.grf in the scene's own directory; otherwise the user picks a file. The
 * new spec is set before doSave because doSave records the canvas size in currappspec, and the old
 * spec comes back if the save fails.
 */
static void saveAll(boolean saveas) {
	if(!saveas && currappspec != null){
	    	if (debug){
	    		 System.out.println("save ..."+currappspec.file.getPath());
	    	}	    		    	// then save on original name
   		doSave(new File(currappspec.file.getParent(),
		            currappspec.name + ".grf"));
	}else{
    	File f = FileManager.getSaveModel(SAVE_MSG);	//Save as...
        if (f == null) {
            return;
        }
        AppSpec oldapp = currappspec;
    	setCurrappspec(new AppSpec(f));	
        if (debug){
    		 System.out.println(saveas +"save as ...");
    	}	
        if (!doSave(f)) {
        	setCurrappspec(oldapp);	
        }
	}
}
static void setCurrappspec(AppSpec spec) {
	if (debug){System.out.println("setCurrApp "+spec);}
	currappspec = spec;		
	Bar.setHeader(spec);
}
}
