/*
 * Builds the "Luces" menu and keeps all scene lights in static state: at most one directional
 * LightBox, and Vectors of point and spot boxes. Deleting a point or spot light nulls its slot
 * instead of removing it, so every box's pos stays its index, and the counting and lookup helpers
 * skip nulls. Selecting with more than one candidate sets action to PSELECT or SSELECT and shows
 * the markers; selected() then finishes with the clicked box, making it currp or currs. pointOn
 * and spotOn each enable one group's edit items and disable the other's, so only the current point
 * or spot can be edited. As a Settable, the adjuster dialogs read and write the current spot
 * through getProp and setProp with the ANGLE, DIREC and CONCEN codes.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.media.j3d.SpotLight;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Vector3f;

public class LightsMenu extends JMenu implements ActionListener,Settable {
    /**
     * Action modes and property codes share values, but they are used in separate places: the
     * action field versus getProp and setProp.
     */
    static final int NONE=0,PSELECT=1,SSELECT=2,ANGLE=0,DIREC=1,CONCEN=2;
  
    /**
     * These labels double as action commands; actionPerformed compares them with ==, so a match
     * needs the very String object given to ESUtils.getMI.
     */
    String SPOT="Añadir spot",POINT="Añadir puntual",
    DADD="Añadir direccional",DALTER="Cambiar direccion",
    DDEL="Borrar direccional",HIDE="Esconder luces",
    SELECTS="Seleccionar spot",DELETES="Eliminar spot",
    ALL="Eliminar todas las luces",
    SATTN="Alterar atenuacion spot",SDIR="Alterar direccion",
    SANGLE="Alterar angulo spread",SCONCEN="Alterar concentracion",
    PATTN="Alterar atenuacion puntual",SELECTP="Seleccionar puntual",
    DELETEP="Eliminar puntual";

    /**
     * Static, so every instance shares one set of lights; each new LightsMenu resets both Vectors.
     */
    static Vector plights,slights;
    static boolean pdelete,sdelete;
    static JMenuItem dalter,ddel,sselect,sdel,pselect,pdel,
                     sdir,sangle,scon,sattn,pattn;   
    static LightBox direct,currs,currp;
    static int action;
    
    LightsMenu(){
	super("Luces   ");
	slights=new Vector(); plights=new Vector();
	JMenu m=new JMenu("Direccional"); add(m);
	m.add(ESUtils.getMI(DADD,this));
	m.add(dalter=ESUtils.getMI(DALTER,this));   
	// directOff needs dalter and ddel created first; the same holds for spotOff and pointOff on
	// the next submenus.
	m.add(ddel=ESUtils.getMI(DDEL,this)); directOff();
	
	add(m=new JMenu("Puntual"));
	m.add(ESUtils.getMI(POINT,this));   
	m.add(pselect=ESUtils.getMI(SELECTP,this)); pselect.setEnabled(false);
	m.addSeparator(); m.add(pattn=ESUtils.getMI(PATTN,this));
	m.addSeparator(); m.add(pdel=ESUtils.getMI(DELETEP,this));
	
	add(m=new JMenu("Foco"));
	m.add(ESUtils.getMI(SPOT,this));
	m.add(sselect=ESUtils.getMI(SELECTS,this)); sselect.setEnabled(false);
	m.addSeparator(); m.add(sattn=ESUtils.getMI(SATTN,this));
	m.add(sangle=ESUtils.getMI(SANGLE,this));
	m.add(sdir=ESUtils.getMI(SDIR,this));
	m.add(scon=ESUtils.getMI(SCONCEN,this));
	m.addSeparator(); m.add(sdel=ESUtils.getMI(DELETES,this));
	spotOff(); pointOff();

	addSeparator(); add(ESUtils.getMI(HIDE,this));
	add(ESUtils.getMI(ALL,this));
    } 
    
    public void actionPerformed(ActionEvent e){
	String data=e.getActionCommand();
	if(data==DALTER){
	    if(direct!=null) new RotateAdjuster(direct," Rotar direccional");
	}else if(data==HIDE){ setOn(false,slights); setOn(false,plights); }
	else if(data==SELECTP){
	    setOn(false,slights);
	    // With exactly one point light it is chosen at once, without waiting for a click.
	    if(getPcount()==1){ currp=getFirstP(); currp.setOn(true); pointOn(); }
	    else{ action=PSELECT;
	    Status.tmpSet("Click en la fuente de luz para seleccionarla",
			   Color.black,Color.magenta);
	    setOn(true,plights); }
	}else if(data==SELECTS){
	    setOn(false,plights);
	    if(getScount()==1){ currs=getFirstS(); currs.setOn(true); spotOn(); }
	    else{ action=SSELECT;
	    Status.tmpSet("Click en la fuente de luz para seleccionarla",
			   Color.black,Color.magenta);
	    setOn(true,slights); }
	}else if(data==DDEL){ removeDirect(); }
	else if(data==DELETES){
	    // Nulling the slot instead of removing it keeps the pos of later boxes equal to their
	    // index.
	    currs.bg.detach(); slights.setElementAt(null,currs.pos);
	    currs=null; spotOff(); 
	    // Once no spot remains, selection is disabled until one is added or loaded.
	    if(getScount()==0) sselect.setEnabled(false); 
	}else if(data==DELETEP){
	    currp.bg.detach(); plights.setElementAt(null,currp.pos);
	    currp=null; pointOff(); 
	    if(getPcount()==0) pselect.setEnabled(false); 
	}else if(data==SATTN){ new AttnBox(currs); }
	else if(data==PATTN){ new AttnBox(currp); }
	else if(data==SANGLE){ if(currs!=null) adjustAngle(); }
	else if(data==SDIR){
	    Vector3f pos=new Vector3f();
	    ((SpotLight)currs.light).getDirection(pos);
	    new VectorAdjuster(DIREC,pos,
	    " Alterar direccion ",this);
	}
	else if(data==SCONCEN){ new FloatChange(CONCEN,this,"Concentracion"); }
	else if(data==ALL) deleteAll();
	else{
	    // Only DADD, POINT and SPOT reach here; each first asks for a colour, and cancelling adds
	    // nothing.
	    Color c=JColorChooser.
	    showDialog(Grid.handle,"Escoger el color de la fuente de luz",
	    		       Color.white);
	    Bar.handle.repaint(); if(c==null) return;
	    if(data==DADD){				       
		// Only one directional light exists at a time, so the old one is detached first.
		removeDirect(); direct=new LightBox(LightBox.DIRECTIONAL,c);
		directOn(); direct.addTo(Grid.objScale); 
	    }else if(data==POINT){
		// Hiding the other markers leaves only the new light's marker visible, since a new marker
		// starts opaque.
		allOff();
		LightBox pl=new LightBox(LightBox.POINT,c); 
		// pos is the size before adding, so the new box's index; with three slots, one of them
		// null, pos becomes 3.
		if(pl!=null){ pl.pos=plights.size();   
		plights.addElement(pl); pointOn(); pl.addTo(Grid.objScale); }
		pselect.setEnabled(true); pointOn(); currp=pl;
	    }else if(data==SPOT){
		allOff();
		LightBox sl=new LightBox(LightBox.SPOT,c); 
		if(sl!=null){ sl.pos=slights.size();   
		slights.addElement(sl); spotOn(); sl.addTo(Grid.objScale); }
		sselect.setEnabled(true); spotOn(); currs=sl;
	    }
	}
    }

    /**
     * Reads the type and RGB int that writeLightBox writes first; the LightBox constructor reads
     * the rest of that record.
     */
    static void addLight(DataInputStream in) throws IOException {
	int type=in.readInt(); 
	LightBox lb=new LightBox(type,new Color(in.readInt()),in);
	switch(type){
	case LightBox.DIRECTIONAL: directOn(); direct=lb; break;
	case LightBox.SPOT: 
	    // Loaded spot and point markers start hidden until a selection shows one.
	    sselect.setEnabled(true); lb.setOn(false);
	    lb.pos=slights.size();
	    slights.addElement(lb); break;
	case LightBox.POINT: pselect.setEnabled(true); lb.setOn(false); 
	    lb.pos=plights.size();
	    plights.addElement(lb);
	} lb.addTo(Grid.objScale); 
    }
    
    void adjustAngle(){ new AngleAdjust(ANGLE,"Extension ",this); }
    static void allOff(){ setOn(false,slights); setOn(false,plights); }
    /**
     * Detaches every light, empties both Vectors and disables the point and spot edit items.
     */
    static void deleteAll(){ deleteAllS(); deleteAllC(); removeDirect();
                             System.gc(); pointOff(); spotOff(); }
    static void deleteAllC(){
	int l=plights.size(); LightBox lb;
	for(int i=0;i<l;i++){
	    Object entry=plights.elementAt(i); 
	    if(entry!=null){ lb=(LightBox)entry; lb.bg.detach(); }
	}plights.removeAllElements();
    }
    static void deleteAllS(){
	int l=slights.size(); LightBox lb;
	for(int i=0;i<l;i++){
	    Object entry=slights.elementAt(i); 
	    if(entry!=null){ lb=(LightBox)entry; lb.bg.detach(); }
	}slights.removeAllElements();
    }
    static void directOff(){ dalter.setEnabled(false); ddel.setEnabled(false); }
    static void directOn(){ dalter.setEnabled(true); ddel.setEnabled(true); }
    static LightBox getFirstP(){
	int l=plights.size();
	for(int i=0;i<l;i++)
	    if(plights.elementAt(i)!=null) 
		return (LightBox)plights.elementAt(i); return null;
    }
    static LightBox getFirstS(){
	int l=slights.size();
    	for(int i=0;i<l;i++)
    	    if(slights.elementAt(i)!=null) 
                return (LightBox)slights.elementAt(i); return null;	    
    }
    
    static int getPcount(){
	// Counts only non-null slots, so deleted lights are not counted.
	int n=0,l=plights.size(); if(l==0) return 0;
	for(int i=0;i<l;i++) if(plights.elementAt(i)!=null) n++;
	return n;
    }
    
    /**
     * Returns Float values from the current spot for CONCEN or ANGLE, and null for any other code.
     */
    public Object getProp(int prop){
	switch(prop){
	case CONCEN: return new Float(((SpotLight)currs.light).getConcentration());
	case ANGLE: return new Float(((SpotLight)currs.light).getSpreadAngle());
	} return null;
    }
    
    static int getScount(){
	int n=0,l=slights.size(); if(l==0) return 0;
	for(int i=0;i<l;i++) if(slights.elementAt(i)!=null) n++;
	return n;
    }   
    
    static void pointOff(){ pdel.setEnabled(false); pattn.setEnabled(false); }
    static void pointOn(){ spotOff(); pdel.setEnabled(true); pattn.setEnabled(true); }
    static void removeDirect(){ 
	if(direct!=null){ direct.bg.detach(); direct=null; directOff(); } 
    }
    /**
     * Ignored unless a selection mode is active; otherwise it clears the mode and status text,
     * hides all markers and shows only the chosen one.
     */
    static void selected(LightBox ll){
	switch(action){
	case PSELECT: currp=ll; currs=null; pointOn(); break; 
	case SSELECT: currs=ll; currp=null; spotOn(); break;
	default: return;
	} action=NONE; Status.unset(); allOff();
	ll.setOn(true);
    }   

    static void setOn(boolean on,Vector v){
	int l=v.size(); LightBox lb;
	for(int i=0;i<l;i++){
	    Object entry=v.elementAt(i); 
	    if(entry!=null){ lb=(LightBox)entry; lb.setOn(on); }
	}
    }

    /**
     * Called by the adjuster dialogs with a Float for ANGLE and CONCEN, or a Vector3f for DIREC,
     * always acting on currs.
     */
    public void setProp(int prop, Object o){
	switch(prop){
	case ANGLE: float a=((Float)o).floatValue();
	    ((SpotLight)currs.light).setSpreadAngle(a); break;
	case DIREC: ((SpotLight)currs.light).setDirection((Vector3f)o); break;
	case CONCEN: float conce=((Float)o).floatValue();
	    ((SpotLight)currs.light).setConcentration(conce);
	}
    }
    
    static void spotOff(){
	sdel.setEnabled(false); sdir.setEnabled(false); sangle.setEnabled(false);
	scon.setEnabled(false); sattn.setEnabled(false);
    }
    
    /**
     * Disables the point items first, so point and spot editing never stay enabled together.
     */
    static void spotOn(){ pointOff();
    sdel.setEnabled(true); sdir.setEnabled(true); sangle.setEnabled(true);
    scon.setEnabled(true); sattn.setEnabled(true);
    }
}
