/*
 * Holds a cylinder's height, radius, flags and division counts, and builds its Cylinder node
 * on demand. Property ids 11 to 14 link the popup menu entries, getProp and setProp; each setProp
 * change passes this box to DataUtils.replaceCurrent. writeSubObj and readSubObj move the same
 * four values through a binary stream. getNode must run before getProp(8), placeSubObj or
 * getLimit, because they read the cylinder it creates.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.swing.JPopupMenu;

import wannabe.newgui.geometry.Cylinder;

	/** CylinderBox class is a ShellBox for a Cylinder shape
	*/

public class CylinderBox extends ShellBox {

	/**
	 * Defaults are unit height and radius with 20 divisions each way; primflags stays -1, so getNode
	 * uses its fallback value.
	 */
	CylinderBox() {
		height = 1.0f; radius = 1.0f;
		xdivisions = ydivisions = 20;
		isComponent = true;
	}

	/**
	 * primflags is kept and passed to Cylinder unchanged, except that -1 still selects the
	 * fallback in getNode.
	 */
	public CylinderBox(float newHeight, float newRadius, int primflags, 
										int xdiv, int ydiv) {
		height = newHeight; radius = newRadius; this.primflags = primflags;
		xdivisions = xdiv;
		ydivisions = ydiv;
		isComponent = true;
	}

	void addToMenu(JPopupMenu menu) {
		if (debug > 0) System.out.println("Cylinder.addToMenu");
		menu.add(new FloatAdjust(11, "Alto"));
		menu.add(new FloatAdjust(12, "Radio"));
		// Ids 11 to 14 match the getProp and setProp cases, and division counts are limited to 5
		// through 1000.
		menu.add(new IntAdjust(13, "Divisiones en X", 5, 1000));
		menu.add(new IntAdjust(14, "Divisiones en Y", 5, 1000));
	}

	public Node getNode(Appearance initApp){
		// While primflags is still -1, 99 is passed to Cylinder in its place.
		if (primflags == -1)
			cylinder = new Cylinder(radius, height, 99,
											xdivisions, ydivisions, initApp);
		else
			cylinder = new Cylinder(radius, height, primflags,
											xdivisions, ydivisions, initApp);
		cylinder.setCapability(Node.ALLOW_BOUNDS_READ);
		cylinder.setCapability(Group.ALLOW_CHILDREN_READ);
		if (isComponent)
			GRFCreator.putComp(cylinder.info); 
		else
			GRFCreator.putBox(cylinder.info); 
	return cylinder;
	}
		
	public Object getProp(int prop){
		if (debug > 0) 
			System.out.println("Cylinder.getProp(i) : " + prop);
		switch(prop){
			case 8 : return cylinder.getAppearance();
			case 11 : return new Float(height);
			case 12 : return new Float(radius);
			case 13 : return new Integer(xdivisions);
			case 14 : return new Integer(ydivisions);
			default : return super.getProp(prop);
		}
	}

	/**
	 * Reads radius, height and the two division counts in the order writeSubObj writes them, then
	 * builds a node with the initial appearance and adds it as a child.
	 */
	void readSubObj(DataInputStream in) throws IOException {
		radius = in.readFloat();
		height = in.readFloat();
		xdivisions = in.readInt();
		ydivisions = in.readInt();
		addChild(getNode(CUtils.initAppearance()));
	}

	public void setProp(int prop, Object value){
		switch(prop){
			case 11 : 
				// A value of another type throws ClassCastException, and null throws
				// NullPointerException on unboxing.
				this.height = (Float) value;
				DataUtils.replaceCurrent(this);
				break;
			case 12 :
				this.radius = (Float) value;
				DataUtils.replaceCurrent(this);
				break;
			case 13 :
				this.xdivisions = (Integer) value;
				DataUtils.replaceCurrent(this);
				break;
			case 14 :
				this.ydivisions = (Integer) value;
				DataUtils.replaceCurrent(this);
				break;
			default : 
				super.setProp(prop, value);
				break;
		}
	}

	void writeSubObj(DataOutputStream out) throws IOException {
		// A leading int comes before the four values, and readSubObj starts reading at radius.
		out.writeInt(4);
			out.writeFloat(radius);
			out.writeFloat(height);
			out.writeInt(xdivisions);
			out.writeInt(ydivisions);
	}

	/**
	 * Writes the info header, then the vertex and face buffers, each wrapped in begin and end
	 * markers.
	 */
	void placeSubObj(OutputStreamWriter writer) throws IOException {
		writer.write(cylinder.info);
		writer.write("begin mesh\n");

		writer.write("   begin vertexs\n");
		writer.write(cylinder.vertBuf.toString());
		writer.write("   end vertexs\n");

		writer.write("   begin faces\n");
		writer.write(cylinder.faceBuf.toString());
		writer.write("   end faces\n");
		writer.write("end mesh\n");
	}

	public BoundingBox getLimit(){
		return cylinder.bBox;
	}

	private int debug = 0;

	private int primflags = -1;
	float height, radius;
	int xdivisions, ydivisions;
	Cylinder cylinder;
	private boolean isComponent;
}
