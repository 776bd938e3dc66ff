/*
 * A pick behaviour whose processStimulus only prints a message, so nothing here ever calls
 * updateScene, which is empty anyway.
 */
package wannabe.newgui;

import com.sun.j3d.utils.behaviors.picking.PickMouseBehavior;

import java.util.Enumeration;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

class SelectedBehavior extends PickMouseBehavior{
	SelectedBehavior(Canvas3D ca, BranchGroup bg, Bounds bo){super(ca, bg, bo);}
	public void processStimulus(Enumeration criteria){
		System.out.println("SelectedBehavior en pruebas");
	}
	public void updateScene(int xpos, int ypos){
	}
}
