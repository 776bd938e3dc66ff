/*
 * Menu that adds, tunes and removes one exponential fog in the Java 3D scene; all fog state is
 * static, so only one fog exists at a time. addFog wraps the fog in its own BranchGroup under
 * Grid.objRoot so that removeIt can detach it. addFog enables the density and remove items, and
 * removeIt disables them again. writeFog saves the colour and density.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.ExponentialFog;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

public class FogColor extends JMenu implements ActionListener, Settable, Props {
	String CUSTOM = "Añadir niebla exponencial", REMOVE = "Eliminar niebla";
	static FogColor handle;
	static BranchGroup bg;
	static PercentAdjust pa;
	static ExponentialFog ef;
	static Color fog = Color.black;
	FogColor() {
		super("Niebla");
		handle = this;
		add(ESUtils.getMI(CUSTOM,this));
		// Property 19 is the density percent, read and written through getProp and setProp.
		add(pa = new PercentAdjust(19,"Densidad",this));
		pa.setEnabled(false);
		add(rem = ESUtils.getMI(REMOVE,this));
		rem.setEnabled(false);
		
	}
	public void actionPerformed(ActionEvent ev) {
		String s = ev.getActionCommand();
		if (s==REMOVE) removeIt();
			else if (s==CUSTOM) {
				Color col;
				col = JColorChooser.showDialog(Grid.handle,CUSTOM,fog);
				Bar.handle.repaint();
				if (col==null) return; 
				addFog(col);
			}
	}

	
	// replaces any previous fog with an exponential fog of the given colour
	static void addFog(Color c) {
		rem.setEnabled(true);
		fog = c;
		Color3f cl3f = APLib.getColor(c);
  		// Detaching the old group first keeps a single fog in the scene.
  		if (bg!=null) bg.detach();
		ef = new ExponentialFog(cl3f);
		ef.setCapability(ExponentialFog.ALLOW_DENSITY_WRITE);
		ef.setDensity(density/100.f);
		ef.setInfluencingBounds(DataUtils.bnds);
	 	bg = new BranchGroup();
	 	bg.setCapability(BranchGroup.ALLOW_DETACH);
		bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	  	bg.addChild(ef);
	  	Grid.objRoot.addChild(bg);
	  	pa.setEnabled(true);
	}
	
	public Object getProp(int prop) {
		switch (prop) {
		case 19:
			return new Integer(density);
		}
		return null;
		
	}
	static void removeIt() {
		if (bg!=null) {
			bg.detach();
			bg = null;
			ef = null;
		}
		pa.setEnabled(false);
		rem.setEnabled(false);
	}

	public void setProp(int prop, Object o) {
		switch (prop) {		
		case 19:
			Integer i = (Integer) o;
			density = i.intValue();
			// Density is a percent: 50 becomes 0.5. ef is set by addFog, which is also what
			// enables the density item.
			if (density==0) ef.setDensity(0);
				else ef.setDensity(density/100.f);
			break;
		}	
	}


	
  static int density = 100;
  static JMenuItem rem;

	static void writeFog(DataOutputStream dos) throws IOException {
		// A single 0 marks no fog; otherwise the colour's RGB int is followed by the density.
		if (bg==null) dos.writeInt(0);
		else {
			dos.writeInt(fog.getRGB());
			dos.writeInt(density);
		}
	}

}
