/*
 * Builds the main menu bar: its own Archivo and GRF menus, plus the background, lights, view,
 * model, tools, options and help menus created in order. actionPerformed resets the tool bar for
 * every command, then sends file commands to LayoutFile and GRF commands to the editors and
 * catalogs. The static part keeps a 16-colour palette: addColors puts one item per name in colors
 * on a menu, each with its index as action command, and getColor turns that index back into a
 * Color.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import wannabe.Amazing;
import wannabe.realistic.GRFImporter;
import wannabe.zeus.QTree;

public class MBar extends JMenuBar implements ActionListener {
    MBar(){
	file=new JMenu("Archivo   "); file.add(ESUtils.getMI(OPEN,this));
	file.add(ESUtils.getMI(ADD,this)); file.add(ESUtils.getMI(SAVE,this));	
	file.add(ESUtils.getMI(SAVE_AS,this));	 add(file); add(new BackgroundMenu());
	add(new LightsMenu());	add(new ViewMenu());
	grf=new JMenu("GRF   "); grf.add(ESUtils.getMI(DEF,this));
	grf.add(ESUtils.getMI(IMP,this)); grf.add(ESUtils.getMI(CAT,this));
	grf.addSeparator(); grf.add(ESUtils.getMI(TEX,this));
	grf.add(ESUtils.getMI(CAT2,this));
	grf.add(ESUtils.getMI(QTREE,this));
	add(grf); add(new ModelProperties()); add(new ToolsMenu());
	add(new OptionsMenu()); add(new HelpMenu());
	properties=new JPopupMenu();
    }
    public void actionPerformed(ActionEvent e){
	String data=e.getActionCommand(); ToolBar.setOff();
	// Opening or adding a scene sets modelLoaded.
	if(data==ADD){ LayoutFile.openModel(); modelLoaded=true; } 
	else if(data==OPEN){ LayoutFile.newModel(); modelLoaded=true; }
	else if(data==SAVE) LayoutFile.saveAll(false); 
	else if(data==SAVE_AS) LayoutFile.saveAll(true);
	else if(data==DEF) new CreateAsistant();
	else if(data==CAT) Amazing.editor.showCatalog();
	else if(data==IMP) new GRFImporter();
	else if(data==QTREE) new QTree();
	else if(data==TEX) new TextureAsistant();
	else if(data==CAT2) Amazing.texCollection.showCatalog();
    }

    /**
     * Parses a decimal index from 0 to 15; other numbers return null and non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    static Color getColor(String data){
	int n=Integer.parseInt(data);
	switch(n){
	case 0: return Color.black;
	case 1: return darkGray;
	case 2: return lightGray;
	case 3: return darkBlue;
	case 4: return Color.blue;
	case 5: return Color.cyan;
	case 6: return Color.magenta;
	case 7: return darkRed;
	case 8: return Color.red;
	case 9: return darkGreen;
	case 10: return Color.green;
	case 11: return darkYellow;
	case 12: return Color.yellow;
	case 13: return orange;
	case 14: return pink;
	case 15: return Color.white;
	} return null;
    }

    /**
     * The menu must itself be an ActionListener, or the cast throws ClassCastException; item i
     * gets label colors[i], an icon in getColor(i) and the command "i", so the listener can call
     * getColor on the command it receives.
     */
    static void addColors(JMenu m){
	int l=colors.length;
	for(int i=0;i<l;i++){
	    JMenuItem mi=new JMenuItem(colors[i]); 
	    mi.setHorizontalTextPosition(SwingConstants.RIGHT);  
	    mi.setIcon(new IconSquare(getColor(String.valueOf(i))));
	    mi.addActionListener((ActionListener)m); 
	    mi.setActionCommand(String.valueOf(i)); 
	    m.add(mi);
	}
    }
    
    /**
     * Order matches the getColor cases: index 13 "Orange" gives the orange colour.
     */
    static String colors[]={"Black","Dark gray","Light Gray","Dark blue",
			    "Blue","Cyan","Magenta","Dark red","Red",
			    "Dark green","Green","Dark yellow","Yellow",
			    "Orange","Pink","White"};
    static String OPEN="Abrir escena",ADD="A\u00f1adir escena",SAVE="Guardar",
    SAVE_AS="Guardar como...",DEF="Nueva BRDF",IMP="Importar BRDF",
    CAT="Catalogo de BRDFs",QTREE="Muestrar con la BRDF",TEX="Nueva Textura",
    CAT2="Catalogo de Texturas";
    static JMenu file,grf;
    static JPopupMenu properties;
    static Color darkRed,darkGreen,darkBlue,lightGray,darkGray,darkYellow,orange,pink;
    static boolean modelLoaded=false;
    static{ darkRed=new Color(204,0,102); darkGreen=new Color(0,153,51);
        darkBlue=new Color(51,0,102); lightGray=new Color(204,204,204);
        darkGray=new Color(102,102,102); darkYellow=new Color(204,153,51);
	orange=new Color(255,204,102); pink=new Color(255,153,153);
    }
}
