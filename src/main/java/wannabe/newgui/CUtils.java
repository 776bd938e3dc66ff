/*
 * Static helpers for the Java 3D scene: building an appearance with the capabilities later edits
 * need, mapping menu indexes to Java 3D constants, scaling and texturing. They also read and write
 * colors, texts, points, vectors and transforms. Each binary write method has a read method that
 * expects the same field order, and both sides share markers for missing values: 0 for a null
 * color and the empty string for a null text. A null read back therefore means "use inherited".
 * The place methods write a readable text form instead and have no readers here.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Text3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Utility methods for appearances, transforms and data reading/writing.
 *
 */
public class CUtils
{
   CUtils() {}

   // SCALING
   
   /**
    * Producing a scaling factor for transform group.
    * @param tg
    * @return scale factor.
    */
   static Float getScaleFromGroup(TransformGroup tg) 
   {
      // Returns Transform3D's uniform scale of the group's current transform. When the group is
      // live, it needs ALLOW_TRANSFORM_READ.
      Transform3D tf = new Transform3D();
      tg.getTransform(tf);
      return new Float(tf.getScale());
   }
   
   /**
    * Return the Java3D text path (Text3D.PATH_*) for an alignment menu index.
    * @param index
    * @return path code.
    */
   static int getTextPath(int index) 
   {
      // Any other index yields PATH_LEFT, the same as index 3.
      switch (index)
      {
         case 0:
            return Text3D.PATH_RIGHT; 
         case 1:
            return Text3D.PATH_DOWN; 
         case 2:
            return Text3D.PATH_UP; 
         case 3:
            return Text3D.PATH_LEFT; 
      }
      // default
      return Text3D.PATH_LEFT; 
   }
  
   /**
    * Return Java3D texture mode for a texture type.
    * @param index
    * @return texture mode.
    */
   static int getTextAttr(int index)
   {
      // Types 1–4 map to MODULATE, BLEND, REPLACE and DECAL; any other type, including 0, returns
      // 0.
      switch (index)
      {
         case 1:
            return TextureAttributes.MODULATE; 
         case 2:
            return TextureAttributes.BLEND; 
         case 3:
            return TextureAttributes.REPLACE; 
         case 4:
            return TextureAttributes.DECAL; 
      }
      // default
      return 0; 
   }   

   // TRANSPARENCY
   static int getTrans(Object obj, Appearance app)
   {
      int val = ((Integer) obj).intValue();
      // The Integer is a percentage, e.g. 40 gives BLENDED transparency 0.4. The caller gets the
      // integer back unchanged.
      float trn = (float) val / 100f;
      TransparencyAttributes attr = new TransparencyAttributes(   
            TransparencyAttributes.BLENDED, trn);
      // ALLOW_VALUE_WRITE lets the value be changed after the appearance is live.
      attr.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
      app.setTransparencyAttributes(attr);
      return val;
   }
   
   public static Appearance initAppearance()
   {
      Appearance app = new Appearance();
      // Java 3D refuses get and set calls on a live or compiled object that lacks the matching
      // capability. Every attribute edited later is therefore granted both read and write here.
      app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      app.setCapability(Appearance.ALLOW_MATERIAL_READ);

      app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
      app.setCapability(Appearance.ALLOW_TEXTURE_READ);

      app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
      app.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);

      app.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
      app.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ);
      
      Material mat = new Material();
      mat.setCapability(Material.ALLOW_COMPONENT_READ);
      mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
      app.setMaterial(mat);
      
      // Filled polygons with no culling, so both sides of each face are drawn.
      PolygonAttributes pa = 
          new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
                PolygonAttributes.CULL_NONE, 0, true);
      pa.setCapability(PolygonAttributes.ALLOW_MODE_READ);
      pa.setCapability(PolygonAttributes.ALLOW_MODE_WRITE);
      app.setPolygonAttributes(pa);
      
      return app;
   }

// READ/WRITE UTILITIES ---------------------------------------------------------

   /**
    * Read a Color.
    * @param dais
    * @return Color object.
    * @throws IOException
    */
   static Color readColor(DataInputStream dais) throws IOException
   {
      int i = dais.readInt();
      if (i == 0) // null color, use inherited
         return null;
      // new Color(int) ignores the top byte, so any color comes back opaque.
      return new Color(i); 
   }
   
   /**
    * Read a Point3f object. 
    * @param dais DataInputStream
    * @return point read.
    * @throws IOException
    */
   static Point3f readPoint(DataInputStream dais) throws IOException 
   {
      // Java evaluates arguments left to right, so the floats are taken as x, y, z, matching
      // writePoint.
      return new Point3f(dais.readFloat(),dais.readFloat(),dais.readFloat());
   }
   
   /**
    * Read a String.
    * @param dais
    * @return text, or null for an empty string.
    * @throws IOException
    */
   static String readText(DataInputStream dais) throws IOException
   {
      String tx = dais.readUTF();
      // Because writeText stores null as the empty string, an empty text always reads back as
      // null.
      if (tx.equals(APLib.EMPTY)) // empty string, use inherited
         return null;
      return tx; 
   }
   
   /**
    * Set Java3D transform from DataInputStream contents.
    * @param dais
    * @param tg
    * @throws IOException
    */
   static void readTransform(DataInputStream dais, TransformGroup tg)
         throws IOException
   {
      float[] fa = new float[16];

      for (int i = 0; i < 16; i++)
         fa[i] = dais.readFloat();
      // The 16 floats form a row-major 4x4 matrix, the same layout writeTransform gets from
      // Transform3D.get.
      Transform3D tr = new Transform3D(fa);
      tg.setTransform(tr);
   }

   /**
    * Read a Vector object.
    * @param dais
    * @return vector read.
    * @throws IOException
    */
   static Vector3f readVector(DataInputStream dais) throws IOException   
   {
      return new Vector3f(dais.readFloat(),dais.readFloat(),
            dais.readFloat());
   }
   
   /**
    * Set scaling for transform group. 
    * @param obj scale as a Float
    * @param tg
    */
   static void setScaleForGroup(Object obj, TransformGroup tg) 
   {
      // Only the scale is replaced; the rotation and translation of the current transform are
      // kept. A non-Float obj throws ClassCastException.
      Float adjust = (Float) obj;
      Transform3D tf = new Transform3D();
      tg.getTransform(tf);
      tf.setScale(adjust.floatValue());
      tg.setTransform(tf);
   }
   
   /**
    * Create or remove a texture.  The texture mode comes from the texture
    * type.
    * @param texInfo
    * @param app
    * @return texture info, or null if no texture was set.
    */
   static TexType setTexture(TexType texInfo, Appearance app)
   {
      if (texInfo == null)  // no texture
      {
         app.setTexture(null);
         return null;
      }                      
      // If the image fails to load, null is returned and the appearance keeps its previous
      // texture.
      BufferedImage image = ESUtils.getBufferedImage(texInfo.path);
      if (image == null)
         return null;
        
      // create Java3D data
      TextureLoader tl = new TextureLoader(image);
      Texture tx = tl.getTexture();
      
      TextureAttributes ta = new TextureAttributes();
      // For example, type 2 gives BLEND.
      ta.setTextureMode(getTextAttr(texInfo.type));
      app.setTexture(tx);
      app.setTextureAttributes(ta);
      return texInfo;
   }
       
// WRITE UTILITIES ------------------------------------------------------------

   /**
    * Write color contents to the OutputStreamWriter.
    * @param out
    * @param clr
    * @param pad
    * @throws IOException
    */
   static void placeColor(OutputStreamWriter out, Color clr, String pad)
      throws IOException
   {
      if (clr == null)
         return;
      
      String colStr = "rgb ( ";   
      float[] floats = new float[3];
      // Components are 0–1 floats, so opaque red with a pad of six spaces writes "      rgb (
      // 1.0,0.0,0.0 )". A null color writes nothing.
      clr.getRGBColorComponents(floats);

      String ts = colStr + new Float(floats[0]).toString() + ",";
      ts += new Float(floats[1]).toString() + ",";
      ts += new Float(floats[2]).toString() + " )\n";
      out.write(pad + ts);
   }
   
   /**
    * Write text contents to the OutputStreamWriter.
    * @param out
    * @param txt
    * @throws IOException
    */
   static void placeText(OutputStreamWriter out, String txt)
      throws IOException
   {
      // The text is preceded by a newline rather than followed by one, so a null text still ends
      // the previous line.
      if (txt == null)
         out.write("\n");
      else
         out.write("\n" + txt);
   }
   
   /**
    * Write transform data to the OutputStreamWriter.
    * @param out
    * @param tg
    * @throws IOException
    */
   static void placeTransform(OutputStreamWriter out, TransformGroup tg)
      throws IOException
   {
      Transform3D tf = new Transform3D();
      tg.getTransform(tf);
      float[] floats = new float[16];
      tf.get(floats);
      // Starts a new line with the label and the 16 row-major matrix values, each after a space;
      // no newline follows.
      out.write("\n// MatrizTransf   : ");
      for (int i = 0; i < 16; i++)
         out.write(" " + new Float(floats[i]).toString());
   }
   
   /**
    * Write a Vector object.
    * @param dos
    * @param vec
    * @throws IOException
    */
   static void writeVector(DataOutputStream dos, Vector3f vec) 
      throws IOException
   {
      // x, y, z order, as readVector expects.
      dos.writeFloat(vec.x);
      dos.writeFloat(vec.y);
      dos.writeFloat(vec.z);
   }
   
   private static float toFloat(int in)
   {
      return new Float(in);
   }
      
    /**
    * Write color value to the DataOutputStream.
    * @param dos
    * @param clr
    * @throws IOException
    */
   static void writeColor(DataOutputStream dos, Color clr)
      throws IOException
   {
      // 0 is free as the null marker because getRGB of an opaque color always has its alpha bits
      // set, e.g. black is 0xFF000000.
      if (clr == null)
         dos.writeInt(0);
      else
         dos.writeInt(clr.getRGB());
   }
      
   /**
    * Write transform data to the DataOutputStream.
    * @param dos
    * @param tg
    * @throws IOException
    */
   static void writeTransform(DataOutputStream dos, TransformGroup tg)
      throws IOException 
   {
      Transform3D tf = new Transform3D();
      tg.getTransform(tf);
      float[] floats = new float[16];
      tf.get(floats);
      // Writes the same 16 row-major floats that readTransform reads back.
      for (int i = 0; i < 16; i++)
         dos.writeFloat(floats[i]);
   }
   
   /**
    * Write point data to the DataOutputStream.
    * @param dos
    * @param pt
    * @throws IOException
    */
      static void writePoint(DataOutputStream dos,Point3f pt) 
         throws IOException
      {
         // x, y, z order, matching readPoint.
         dos.writeFloat(pt.x);
         dos.writeFloat(pt.y);   
         dos.writeFloat(pt.z);      
      }
      
      /**
       * Write text data to the DataOutputStream.
       * @param dos
       * @param txt
       * @throws IOException
       */
      static void writeText(DataOutputStream dos, String txt) 
         throws IOException 
      {
         // An empty txt is written the same way as null, so readText cannot tell the two apart.
         if (txt == null)  // null string, use inherited
            dos.writeUTF(APLib.EMPTY);
         else
            dos.writeUTF(txt);   
      }
} /* class CUtils */
