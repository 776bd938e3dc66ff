/*
 * Keeps application preferences as string pairs in one static Properties table backed by a file in
 * the properties directory. The table is created on the first get, either from that file or from
 * defaults that are then written out. The setters change only the table in memory until writePrefs
 * stores it.
 */
package wannabe.newgui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Prefs{
	Prefs(){
	}
	static String get(String name){
		if(mainlist==null){ // Lo primero en utilizarse
			mainlist=new Properties();
			// With no file, the defaults are seeded and written. If that write fails, this get
			// returns null, but mainlist stays set, so later calls skip loading. A failed read leaves
			// mainlist null, so the next get reads the file again.
			if(!PREFS.exists()){
				mainlist.put("model_pos", FALSE_TXT);
				mainlist.put("set_grf_background", FALSE_TXT);
				mainlist.put("stadistics", TRUE_TXT);
				mainlist.put("variableDePreferencia", "Valor");
				if(!writePrefs()) return null;
			}else try(FileInputStream in=new FileInputStream(PREFS)){
				mainlist.load(in);
			}catch(Exception e){mainlist=null; new ESZap("No se encuentra el fichero de preferencias"); return null;}
		}
		return (String)mainlist.get(name);
	}
	/**
	 * Booleans are stored as "T" or "F", and any other stored value reads as false.
	 */
	public static boolean getBoolean(String name){
		return get(name).equals(TRUE_TXT);
	}
	static int getInt(String name){
		return Integer.parseInt(get(name));
	}
	/**
	 * The setters write into mainlist, which only get creates, so a get must run first.
	 */
	static void set(String name, String val){mainlist.put(name, val);}
	public static void setBoolean(String name, boolean val){
		if(val) mainlist.put(name, TRUE_TXT); else mainlist.put(name, FALSE_TXT);
	}
	static void setInt(String name, int val){mainlist.put(name, String.valueOf(val));}
	public static boolean writePrefs(){
		try(FileOutputStream out=new FileOutputStream(PREFS)){
			mainlist.store(out, "Fichero de Preferencias 'Wannabe Amazing'");
			return true;
		}catch(Exception e){new ESZap("Error escribiendo el fichero de preferencias"); return false;}
	}
	static String TRUE_TXT="T", FALSE_TXT="F", ZERO="0";
	static Properties mainlist;
	static File PREFS=new File(SysProps.PROPS_DIR, "prefs.wbf");
}
