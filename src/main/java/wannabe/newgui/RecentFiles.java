/*
 * Keeps the list of recently opened file paths, newest first, both in the file menu and in a text
 * file holding one path per line. load must run first, because it sets the shared list, menu and
 * listener, then adds the stored entries followed by a separator and the exit item.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import wannabe.Amazing;

// Mantiene y actualiza el menu
public class RecentFiles implements ActionListener{
	RecentFiles(){}
	/**
	 * The exit item closes the application. Any other command is taken as a file path, and that
	 * file's contents are shown in a dialog.
	 */
	public void actionPerformed(ActionEvent ae){
		String act=ae.getActionCommand();
		if(act==EXIT) Amazing.closeIt();
		else{
			File f=new File(act);
			String txt=ESUtils.getFileAsString(f);
			new ESDialog(txt, 50, 80);
		}
	}
	public static void addExit(){//-------------------------- addExit
		file.addSeparator();
		JMenuItem mi=new JMenuItem(EXIT); file.add(mi); mi.addActionListener(handle);
	}
	public static void addFile(File f){//--------------------------- addFile
		String path=f.getAbsolutePath();
		JMenuItem mi=new JMenuItem(path); mi.addActionListener(handle);
		// last tracks the new list size, and n keeps the old size for removing menu items. For
		// example, with [a,b,c], adding b moves it to the front, giving [b,a,c]. Adding a new path
		// when six are stored drops the oldest.
		int last=list.size(), n=last;
		if(last>0){
			int pos=0; for(; pos<last; pos++) if(path.equals((String)list.elementAt(pos))) break;
			if(pos<last){
				if(pos>0){Object o=list.elementAt(pos); list.removeElementAt(pos); list.insertElementAt(o, 0);}
			}
			else if(last==MAX){list.removeElementAt(last-1); list.insertElementAt(path, 0);}
			else{list.insertElementAt(path, 0); last++;}
		}else{list.addElement(path); last++;}
		// Items are removed from the end of the menu. With an empty old list only the exit item
		// goes, and the separator left before it then heads the new paths.
		int pos=file.getItemCount()-1;
		if(n!=0){
			n+=2;//+2 para el separator y exit
			for(int i=0; i<n; i++)file.remove(pos--);
		}else file.remove(pos);
		try{
			BufferedWriter w=new BufferedWriter(new FileWriter(FILE_LIST));
			for(int i=0; i<last; i++){
				String s=(String)list.elementAt(i);
				w.write(s, 0, s.length()); w.newLine();
				mi=new JMenuItem(s); file.add(mi); mi.addActionListener(handle);
			}
			w.close();
			addExit();
		}catch(Exception e){new ESZap("No se puede escribir en la lista de archivos recientes.");}
	}
	public static void load(){//----------------------------------- load
		list=new Vector(); file=MBar.file;
		handle=new RecentFiles();
		if(FILE_LIST.exists()){
			file.addSeparator();
			try{
				BufferedReader r=new BufferedReader(new FileReader(FILE_LIST));
				String s;
				while((s=r.readLine())!=null){
					JMenuItem mi;
					file.add(mi=new JMenuItem(s)); mi.addActionListener(handle);
					list.addElement(s);
				}
				r.close();
			}catch(Exception e){new ESZap("No se puede leer de la lista de archivos recientes.");}
		}
		addExit();
	}
	public final static int MAX=6;
	public static File FILE_LIST=new File(SysProps.PROPS_DIR, "recent.wbf");
	public static String EXIT="Salir"; public static RecentFiles handle;
	public static Vector list; 
	public static JMenu file;
}
