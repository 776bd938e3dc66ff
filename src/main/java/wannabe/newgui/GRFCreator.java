/*
 * Collects definitions, per-shape data and summary text in static buffers while a model is
 * exported, then writes them as GRF text. putBox and putComp record shapes and components, and
 * materials, textures and transforms are stored as definition lines. placeSubObj writes the
 * include line, the BRDF and texture definitions and the scene, then closes the blocks it opened.
 * putBoxWith counts blocks opened by textures, transforms and used BRDFs, and closeBloqueDef
 * writes one end for each before resetting the counter and buffers. The constructor and include
 * both reset this shared state.
 */
package wannabe.newgui;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.realistic.BRDFInfo;
import wannabe.realistic.BrdfFlavour;

public class GRFCreator {
	
	public GRFCreator () {
		// Up to maxShapes (350) shapes are indexed by nModels; the buffers are pre-filled so none
		// is null.
		vertBuf = new StringBuffer[maxShapes];
		faceBuf = new StringBuffer[maxShapes];
		shapeInfo = new String[maxShapes];
		shapeUses = new String[maxShapes];
		caja = new BoundingBox(new Point3d(0,0,0),new Point3d(0,0,0));
		for (int i=0;i<maxShapes;i++) {
			faceBuf[i] = new StringBuffer(512);
			vertBuf[i] = new StringBuffer(512);
			shapeInfo[i] = "";
			shapeUses[i] = "";
		}
		compInfo = "";
		nModels = 0;
		DataUtils.nComponent = 0;
		doInclude  = false;
	}
	void readSubObj(InputStreamReader reader) throws IOException {
	}
	public void setProp(int prop, Object o) {
	}
	
	
	public static void putComp(String info) {
		compInfo += info;
		DataUtils.nComponent++;
		System.out.println(" **** putBox : Component");
	}
	
	
	/** 
	 * una entrada general mientras se migra a nuevo sistema GRF
	 * @param info
	 */
	public static void putBox(String info) {
		nModels++;
		compInfo += info;
	}
	
	public static void putBox(String info, StringBuffer sbO, StringBuffer sbN, Bounds bnd) {
		// Stores at index nModels before incrementing it, so the arrays hold shapes 0 to
		// nModels-1.
		shapeInfo[nModels] = info;
		faceBuf[nModels] = sbO;
		vertBuf[nModels] = sbN;
		caja.combine(bnd);
		nModels++;
		DataUtils.nComponent++;
		System.out.println(" **** putBox : DEPRECATED");
	}
	
	public static void putBox(String info, String use) {
		compInfo += info;
		shapeUses[nModels] = use;
		nModels++;
		if (debug) System.out.println(" **** putBox : USES");
	}
	
	public static void setModeNormals(boolean promd) {
		promediar = promd;
		if (debug) System.out.println("Sobre normales: promediar = " + promediar);
	}
	public static boolean getModeNormals() {
		return promediar;
	}
	
	
	public static String makeStats() {
		// Returns null when nothing was recorded; the mesh count adds components and models, e.g.
		// 2 + 3 gives 5.
		if ((DataUtils.nComponent<1)&&(nModels<1)) return null;
		String resumen =  "     Numero de mallas generadas : " + (DataUtils.nComponent + nModels) + "\n" ;
		if (compInfo!=null) resumen += compInfo + "\n\n ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ \n";
		return resumen;
	}
	
	public static void putMaterial(Material mat, String name) {
		if (debug) System.out.println(">> defRGB << " + name);
		Color3f sc = new Color3f();
		mat.getSpecularColor(sc);	
		// Only the specular colour is kept: specular (1, 0.5, 0) for name m gives def m =
		// rgb(1.0,0.5,0.0).
		rgbBuf.addElement(new String("def " + name + " = rgb" + '(' + sc.x + "," + sc.y + "," + sc.z + ")\n"));
		space += " ";
	}
	
	public static void putTexture(String image, String name) {
		System.out.println("Wavefront ya no lo usa - vrml tampoco");
		texBuf.addElement(new String("def " + name + ' ' + "= texture " + '"'+ image +'"' + '\n'));
		if (debug) System.out.println(">> def Textures << " + name);
		// Each texture opens a block, so putBoxWith grows and closeBloqueDef writes an end for it.
		shapeUses[nModels] = "texture " + name;
		putBoxWith++;
		space += " ";
	}
	

	// copies each texture next to the model and rewrites its path as relative to it
	public static void fixPaths(String grfFolder, String grfFile) {
		String sep = System.getProperty("file.separator");
		// With separator /, the line def t = texture "/tex/img.png" keeps its prefix up to the
		// opening quote. The image /tex/img.png is copied into the model's _files folder, and the
		// line becomes def t = texture "model_files/img.png" with its quote and newline kept.
		for (int i=0  ;i<texBuf.size();i++) {
			String line = (String) texBuf.elementAt(i);
			int pathStart = line.indexOf('"') + 1;
			String newLine="";
			if(pathStart>0) newLine = line.substring(0,pathStart);
			String pos = line.substring(pathStart,line.length());
			int last = pos.lastIndexOf(sep);
			pos = pos.substring(last+1,pos.length());
			// The last two characters, the closing quote and newline, are cut from the path and
			// the file name passed for copying.
			makeFolder(grfFolder,grfFile,line.substring(pathStart,line.length()-2),pos.substring(0,pos.length()-2));
			pos = grfFile + "_files" +sep + pos;
			newLine += pos; 
			texBuf.set(i,newLine);
		}
	}

	private static void makeFolder(String folder, String grfName, String image, String imageName) {
		File folderF;
		folderF = new File(folder, grfName + "_files");
		if (!folderF.exists()) folderF.mkdir();
		File from = new File(image);
		File to = new File(folderF, imageName);
		ESUtils.copyFile(from,to);
	}

	public static void placeDefines(OutputStreamWriter fw) throws IOException {
		// rgb lines are only printed to the console; texture, transform and BRDF lines are
		// written, each followed by begin.
		Enumeration e = rgbBuf.elements();
			while (e.hasMoreElements()) System.out.print(":: grf :: " + e.nextElement());	
		e = texBuf.elements();
			while (e.hasMoreElements()) {
				fw.write((String) e.nextElement());
				fw.write("begin\n");
			}
		e = transBuf.elements();
			while (e.hasMoreElements()) {
				fw.write((String) e.nextElement());
				fw.write("begin\n");
			}
		e = brdfBuf.elements();
			while (e.hasMoreElements()) {
				fw.write((String) e.nextElement());
				fw.write("begin\n");
			}
	}

		
	private static void closeBloqueDef(OutputStreamWriter fw) throws IOException {
		// Writes one end for each increment of putBoxWith, from textures, transforms and used
		// BRDFs.
		for (int i=0;i<putBoxWith;i++) {
			fw.write("end\n");
		}
		int ntex = texBuf.size();
		ntex+=Amazing.texCollection.getNumberTextures();
		System.out.println( 
			"Definiciones en el modelo: " +rgbBuf.size()+ " rgb //" +transBuf.size() + " transforms //" + ntex + " texturas //" +  brdfBuf.size()+ " BRDFs"
		);
		putBoxWith = 0;
		rgbBuf = new Vector();
		texBuf = new Vector();
		transBuf = new Vector();
		brdfBuf = new Vector();
		space = "";
	}

	public static void include(String obj) {
		doInclude = true;
		grfincluded = obj+".grf";
		// Same reset as the constructor except that shapeUses is kept, and the rgb, texture and
		// transform buffers are emptied too.
		vertBuf = new StringBuffer[maxShapes];
		faceBuf = new StringBuffer[maxShapes];
		shapeInfo = new String[maxShapes];
		caja = new BoundingBox(new Point3d(0,0,0),new Point3d(0,0,0));
		rgbBuf = new Vector();
		texBuf = new Vector();
		transBuf = new Vector();
		for (int i=0;i<maxShapes;i++) {
			faceBuf[i] = new StringBuffer(512);
			vertBuf[i] = new StringBuffer(512);
			shapeInfo[i] = "";
		}
		compInfo = "";
		nModels = 0;
		DataUtils.nComponent = 0;
	}

	public static void putTransform(Vector3d size, Vector3f pos, Vector3d angle) {
		putBoxWith++;
		space += " ";
		String exp = "transform ";
		// Only the non-null parts are added; size (1,1,1) alone gives transform scale (1.0, 1.0,
		// 1.0).
		if (size!=null) exp += "scale " + size.toString();
		if (pos!=null) exp += "translation " + pos.toString();
		if (angle!=null) exp += "rotate " + angle.toString();
		exp += "\n";
		transBuf.addElement(exp);
		System.out.println("putTransform " + transBuf.size());
	}
	
	private static void exportAllBrdfInstances() {
		int brdfs = BrdfFlavour.nMODELS;
		// Scans all nMODELS BRDF slots and exports the parameters of those in use, counting one
		// block each.
		for (int i = 0; i < brdfs; i++) {
			BRDFInfo bi = Amazing.editor.frManager.dataBRDF[i];
			if (bi.used()) {
				brdfBuf.addElement(new String("\n" + bi.readAllParams() + "\n") );
				putBoxWith++;
			}
		}
	}
	/**
	 * Writes the definitions, textures and scene of the model in GRF form.
	 * @param r  the output writer
	 * @throws IOException on write errors
	 */
	public static void placeSubObj(OutputStreamWriter r) throws IOException {
		if (doInclude) r.write("include " + '\"'+ grfincluded +'\"'+ "\n");
		// Must run before placeDefines so that the used BRDFs are in brdfBuf when the definitions
		// are written.
		exportAllBrdfInstances();
		placeDefines(r);
		boolean open = Amazing.texCollection.export(r);
                Amazing.export(r);
		// The texture export reports whether it left a block open; it is closed here only when
		// putBoxWith is 0, since closeBloqueDef then writes no end.
		if ((open)&&(putBoxWith==0)) r.write("end\n");
		closeBloqueDef(r);
	}


	private static int maxShapes = 350;
	private static StringBuffer faceBuf[], vertBuf[];
	private static String shapeInfo[];
	private static String shapeUses[];
	private static String compInfo;
	private static boolean debug = false;
	// As OptionsMenu.info's first state.
	private static boolean promediar = true;
	public static int  nModels;
	public static BoundingBox caja;
	private static Vector rgbBuf = new Vector(), texBuf = new Vector();
	private static Vector transBuf = new Vector();
	private static Vector brdfBuf = new Vector();
	public static boolean doInclude;
	private static String grfincluded;
	public static int putBoxWith = 0;
	public static String space = "";
}
