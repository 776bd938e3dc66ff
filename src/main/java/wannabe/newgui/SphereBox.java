/*
 * Describes a sphere by radius and division count and builds its Java 3D Sphere on demand. getNode
 * creates the sphere and registers its info with GRFCreator, as a component or as a box depending
 * on which constructor was used. getProp(8), getLimit and placeSubObj read that sphere, so getNode
 * must run first. setProp stores a new value and calls DataUtils.replaceCurrent, and readSubObj
 * and writeSubObj carry both values in binary.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Node;
import javax.swing.JPopupMenu;

import wannabe.j3d.geometry.Sphere;

public class SphereBox extends ShellBox {

	  private int debug = 0;
	  float radius = 1.0f;
		int divisions = 40;
		Sphere sphere;

		private boolean isComponent;

    /**
     * The no-argument form keeps the field defaults (radius 1, 40 divisions) and marks the sphere
     * as a component for getNode.
     */
    SphereBox () { isComponent = true; }

		public SphereBox (float r) {
			radius = r;
			divisions = 30;

      isComponent = false;
		}

		/**
		 * The ids 11 and 13 are the same property codes that getProp and setProp switch on.
		 */
		void addToMenu (JPopupMenu popup) {
      popup.add (new FloatAdjust (11, "Radio"));
			popup.add (new IntAdjust (13, "Divisiones", 5, 1000));
		}

	  @Override
	  public Node getNode (Appearance app) {

      sphere = new Sphere (radius, 99, divisions, app);

		  sphere.setCapability (Sphere.ALLOW_BOUNDS_READ);
		  sphere.setCapability (Sphere.ALLOW_CHILDREN_READ);

      // Register the generated mesh description
      if (isComponent)
        GRFCreator.putComp (sphere.info);
      else
        GRFCreator.putBox (sphere.info);


		  return sphere;
	  }

	  @Override
	  public Object getProp (int prop) { switch (prop) {

	    case 22: return "Esfera";
	    case 11: return new Float (radius);
	    case 13: return new Integer (divisions);
      case 8: return sphere.getAppearance ();

	    default: return super.getProp (prop); }
	  }


		void readSubObj (DataInputStream dis) throws IOException {
      radius = dis.readFloat ();
      divisions = dis.readInt ();
      addChild (getNode (CUtils.initAppearance ())); 
		}


	  @Override
    public void setProp (int prop, Object val) {
	    switch (prop) {
		    case 11:
	        radius = ((Float)val).floatValue ();
	        DataUtils.replaceCurrent (this);
	        break;

		    case 13:
	        divisions = ((Integer)val).intValue ();
	        DataUtils.replaceCurrent (this);
	        break;

	      default:
		      super.setProp (prop, val); } 
	  }


		/**
		 * Writes the info text, then a mesh block with the vertex buffer, followed by the diffuse
		 * colour and the face buffer inside the faces section.
		 */
		void placeSubObj (OutputStreamWriter osw) throws IOException {
      osw.write (sphere.info);
      osw.write ("begin mesh\n" );
      osw.write ("   begin vertexs\n" );
      osw.write (sphere.vertBuf.toString () );
	    osw.write ("   end vertexs\n" );
 	    osw.write ("   begin faces\n" );
      CUtils.placeColor (osw, diffuse, "      ");
      osw.write (sphere.faceBuf.toString () );
	    osw.write ("   end faces\n" );
		  osw.write ("end mesh\n" );
		}


		/**
		 * The leading 0 comes before the data, and readSubObj reads only the radius and divisions
		 * that follow it.
		 */
		void writeSubObj (DataOutputStream dos) throws IOException {
			dos.writeInt (0);
			dos.writeFloat (radius);
			dos.writeInt (divisions);
		}


	  public BoundingBox getLimit () { return sphere.bBox; } 
}
