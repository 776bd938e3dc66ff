/*
 * Options menu whose items all report to this one listener, which matches the action command
 * against its label strings to open a custom size dialog, switch the normal mode, show JVM or
 * model information, or delete the stored settings files. It also exposes the object scale as
 * property 9 for its FloatAdjust item, reading and writing the scale in Grid.objScale.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.media.j3d.Transform3D;
import javax.swing.JMenu;

import wannabe.Amazing;

public class OptionsMenu extends JMenu
		implements
		ActionListener,
		Settable,
		Props
		{

	OptionsMenu() {
		super("Opciones ");
		add(ESUtils.getMI(EXACT,this));
		add(ESUtils.getMI(NORMALPROMED,this));
		add(ESUtils.getMI(NORMALFACE,this));
		add(ESUtils.getMI(RELOAD,this));
		add(new FloatAdjust(9,"Adjuste escala",this));
		addSeparator();
		add(jmenu = new JMenu("Informacion sobre"));
		jmenu.add(ESUtils.getMI(JVM,this));
		jmenu.add(ESUtils.getMI(MODEL,this));
	}

	public void actionPerformed(ActionEvent ev) {
		String command=ev.getActionCommand();
		// Commands are compared with ==, which matches only when the command is this same String
		// object.
		if (command == EXACT) new CustomSize();
		else if (command == NORMALFACE) {
			GRFCreator.setModeNormals(false);
			// info.setState gets true for face normals and false for averaged normals.
			info.setState(true);
		}
		else if (command == NORMALPROMED) {
			GRFCreator.setModeNormals(true);
			info.setState(false);
		}
		else if (command == JVM) {
			// If reading the VM info fails, the dialog is opened with null text.
			String out=null;
			try {
				out=Amazing.getVMInfo();
			}
			catch(IOException e){
				e.printStackTrace();
			}
			new ESDialog(out,25,80);
		}
		else if (command == MODEL) {
			String out=GRFCreator.makeStats();
			new ESDialog(out,25,80);
		}
		else if (command == RELOAD) {
			// Each stored file is deleted only if it exists.
			SysProps.defaults = true;
			if (SysProps.PROPS_FILE.exists())
				SysProps.PROPS_FILE.delete();
			if (RecentFiles.FILE_LIST.exists())
				RecentFiles.FILE_LIST.delete();
			if (Prefs.PREFS.exists())
				Prefs.PREFS.delete();
		}
	}

	public Object getProp(int what) {
		// Property 9 is the uniform scale of Grid.objScale's current transform; other codes return
		// null.
		if (what == 9) {
			Transform3D tt=new Transform3D();
			Grid.objScale.getTransform(tt);
			return new Float((float)tt.getScale());
		}
		return null;
	}

	public void setProp(int what,Object value) {
		if (what == 9) {
			Float newscale=(Float)value;
			Transform3D tt=new Transform3D();
			Grid.objScale.getTransform(tt);
			// Transform3D.setScale changes only the scale, so the existing rotation and
			// translation are kept.
			tt.setScale(newscale.floatValue());
			if (debug) System.out.println("Grid.scale= " + newscale.toString());
			// Grid.scale is kept equal to the scale just set.
			Grid.scale=newscale;
			Grid.objScale.setTransform(tt);
		}
	}

	private boolean debug=true;

	private JMenu jmenu;

	String EXACT = "Dimension exacta de vista";
	String NORMALFACE = "Normales a las caras";
	String NORMALPROMED = "Pomediar la normal";
	String RELOAD = "Valores por defecto";
	String JVM = "Maquina Virtual Java";
	String MODEL = "Ultimo modelo cargado";

	static SelectionMenu info=new SelectionMenu("Obtener informacion",
			"JVM","Modelo");
}
