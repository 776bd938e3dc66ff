/*
 * Box shape node that keeps width, height and length and builds the Java 3D geometry from them. It
 * exposes these sizes to the property editing, binary save/load and text export of ShellBox.
 * getNode must run before getProp(8), getLimit or placeSubObj, since these all read the box it
 * creates. Each call to getNode replaces that box and registers its info with GRFCreator, either
 * as a component or as a standalone box.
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

import wannabe.newgui.geometry.Box;

/**
 * A node for Box data.
 * 
 */
public class BoxBox extends ShellBox
{
   // TRANSIENTS
   private boolean isComponent;
   /**
    * Default size used by the package constructor; the public constructor sets all three values.
    */
   float width = 2.0f;
   float height = 1.0f;
   float length = 0.5f;
   private int debug = 0;
   Box box;

   // INITIALIZATION ------------------------------------------------------------

   /**
    * Package-level Box constructor.
    */
   BoxBox()
   {
      super();
      isComponent = true;
   }

   /**
    * Public constructor.  Instance is not a component of a GRF object.
    * @param width
    * @param height
    * @param length
    */
   public BoxBox(float width, float height, float length)
   {
      super();
      this.width = width;
      this.height = height;
      this.length = length;
      isComponent = false;
   }

   // METHODS -------------------------------------------------------------------

   @Override
   void addToMenu(JPopupMenu menu)
   {
      // Property ids 11, 12 and 15 match the cases in getProp and setProp for height, width and
      // length.
      menu.add(new FloatAdjust(11,"Alto"));
      menu.add(new FloatAdjust(12, "Ancho"));
      menu.add(new FloatAdjust(15,"Longitud"));
   }

   @Override
   public Node getNode(Appearance app)
   {
      int pFlags = 99;   // primitive generation flags
                                             
      box = new Box(width,height,length,pFlags,app);
      box.setCapability(Node.ALLOW_BOUNDS_READ);
      box.setCapability(Group.ALLOW_CHILDREN_READ);      
      // isComponent picks the GRFCreator registry: true from the package constructor, false from
      // the public one.
      if (isComponent)
         GRFCreator.putComp(box.info);
      else 
         GRFCreator.putBox(box.info);
      return box;
   }
   /**
    * Returns value of a property associated with an instance.
    * @param  what  property to get          
    * @return       appropriate Object
    */
   @Override
   public Object getProp(int what)
   {
      switch (what)
      {
         case 8:
            return(box.getAppearance());
         case 11:
            return new Float(height);
         case 12:
            return new Float(width);
         case 15:
            return new Float(length);
         default:
            // Ids other than 8, 11, 12 and 15 are answered by ShellBox.
            return super.getProp(what);
      }
   }   

   @Override
   void readSubObj(DataInputStream dais)throws IOException
   {
      // widths
      width = dais.readFloat(); 
      height = dais.readFloat(); 
      length = dais.readFloat(); 
      
      Node node = getNode(CUtils.initAppearance());
      addChild(node);
   }
   
   /**
    * Set value associated with a property associated with an instance.
    * @param what    property to be set         
    * @param val     new property value.  
    */       
   @Override
   public void setProp(int what, Object val)
   {
      switch (what)
      {
         case 11:
            // val is cast to Float, so a setProp for 11, 12 or 15 with any other type throws
            // ClassCastException.
            height = ((Float) val).floatValue(); 
            DataUtils.replaceCurrent(this);
            break;
         case 12:
            width = ((Float) val).floatValue(); 
            DataUtils.replaceCurrent(this);
            break;
         case 15:
            length = ((Float) val).floatValue(); 
            DataUtils.replaceCurrent(this);
            break;
         default:
            super.setProp(what, val);
      }
   }
   
   @Override
   void placeSubObj(OutputStreamWriter out) throws IOException
   {
      out.write(box.info);
      out.write("begin mesh\n");
      out.write("   begin vertexs\n");
      out.write(box.vertBuf.toString());
      out.write("   end vertexs\n");
      out.write("   begin faces\n");
      // The diffuse color goes inside the faces block, before the face list. placeColor writes
      // nothing when it is null.
      CUtils.placeColor(out,diffuse,"      ");
      out.write(box.faceBuf.toString());
      out.write("   end faces\n");
      out.write("end mesh\n");
   }
   
   @Override
   void writeSubObj(DataOutputStream dos) throws IOException 
   {
      // Tag 2 marks the record as a box, and the sizes follow in width, height, length order.
      dos.writeInt(2); // for box
      dos.writeFloat(width); 
      dos.writeFloat(height); 
      dos.writeFloat(length); 
   }

   public BoundingBox getLimit()
   {
      return box.bBox;
   }
}
