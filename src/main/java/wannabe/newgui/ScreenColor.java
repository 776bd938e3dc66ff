/*
 * Offers a menu that sets the 3D scene background to a preset or chosen solid colour and removes
 * it again. The active colour lives in one static BranchGroup under Grid's root, which the save
 * and export methods also read. The constructor must run first, because it creates the remove item
 * that the static methods toggle.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

class ScreenColor extends JMenu implements ActionListener{
	ScreenColor(){
		super("Color Fondo");
		add(ESUtils.getMI(CUSTOM, this));
		rem=add(ESUtils.getMI(REMOVE, this)); rem.setEnabled(false);
		addSeparator();
		MBar.addColors(this);
	}
	public void actionPerformed(ActionEvent ae){
		Color color=null;
		String act=ae.getActionCommand();
		if(act==REMOVE) {removeIt(); return;}
		if(act==CUSTOM){
			color=JColorChooser.showDialog(Grid.handle, CUSTOM, back);
			Bar.handle.repaint();
		}else color=MBar.getColor(act);
		if(color==null) return;
		addColor(color);
	}
	/**
	 * Any previous colour group is detached and BackgroundMenu's background is removed before a
	 * new Background is attached. ALLOW_DETACH lets removeIt take the live group out later.
	 */
	static void addColor(Color color){
		back=color;
		Color3f c3=APLib.getColor(color);
		removeIt();
		BackgroundMenu.removeIt(); // No pueden estar los dos activados
		rem.setEnabled(true);
		Background background=new Background(c3);
			background.setApplicationBounds(DataUtils.bnds);
			bg=new BranchGroup();
			bg.setCapability(BranchGroup.ALLOW_DETACH);
			bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
			bg.addChild(background);
		Grid.objRoot.addChild(bg); // Quizas ObjRoot fuera suficiente
	}
	static void removeIt(){if(bg!=null) bg.detach(); bg=null; rem.setEnabled(false);}
	static void writeBackground(DataOutputStream out) throws IOException{
		// 0 means no background. getRGB includes alpha, so opaque black is written as 0xFF000000,
		// not 0.
		if(bg==null) out.writeInt(0);
		else out.writeInt(back.getRGB());
	}
	static void placeBackground(OutputStreamWriter out) throws IOException{
		if(bg==null) out.write("\n// Background Color : "+new Integer(0).toString());
		else out.write("\n// Background Color : "+new Integer(back.getRGB()).toString());
	}
	static String CUSTOM="Seleccionar color deseado"; String REMOVE="Eliminar Actual";
	static Color back=Color.black;
	static BranchGroup bg; static JMenuItem rem;
}
