/*
 * Makes an extruded Java 3D Text3D shape from a string and font settings as a ShellBox. getShape
 * wraps the Text3D in a Shape3D kept in s3d, and the later texture and transparency changes edit
 * that shape's appearance. setProp passes the box to DataUtils.replaceCurrent for text, font and
 * alignment changes, and readSubObj and writeSubObj keep the font, text and alignment in binary.
 */
package wannabe.newgui;

import java.awt.Font;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TexCoordGeneration;
import javax.media.j3d.Text3D;
import javax.swing.JPopupMenu;
import javax.vecmath.Point3f;

import wannabe.j3d.SceneTransform;

public class Text3DBox extends ShellBox {
	  String text;
	  Text3D tobj;
	  Shape3D s3d;
		int alignment;
	  String fname = "TimesRoman";
	  int fstyle = Font.PLAIN;
	  int fsize = 1;

	  Text3DBox() {}

		public void addTo (SceneTransform parent) {
			parent.addChild (bg);
		}


		public void addToMenu (JPopupMenu popup) {
			popup.add (new TextAdjust()); // El texto del componente
			popup.add (new FontMenu()); // Tipo, estilo y tamaño de x
		}


		public void finalInit (Object text) {
		this.text = (String) text;
		// The text must be stored before super.finalInit, which builds the node through
		// getNode.
		super.finalInit (text);
	}


	  Node getNode (Appearance app) {
		  s3d = getShape( app );
	    return s3d;
	  }


/**
 * Code 8 reads s3d and so needs getNode to have run; codes not listed here fall through to
 * ShellBox.
 */
public Object getProp (int prop) { 
	switch (prop) { 
	    case 20:
		    return new Integer (alignment);

	    case 24:
		    return new Integer (4);

	    case 16:
		    return fname;

	    case 18:
		    return new Integer (fsize);

	    case 17:
		    return new Integer (fstyle);

	    case 8:
		    return s3d.getAppearance ();

	    case 6:
		    return  texture;

	    default:
		return super.getProp (prop);
	    } // switch
} // getProp 


		Shape3D getShape (Appearance app) {
		  // Texture-generation read and write are enabled on the appearance so that setProp code 6
		  // can install a TexCoordGeneration later.
		  app.setCapability( Appearance.ALLOW_TEXGEN_READ );
		  app.setCapability( Appearance.ALLOW_TEXGEN_WRITE );

	    FontExtrusion fe = new FontExtrusion();

	    Font f = new Font(fname, fstyle, fsize);// crea una fuente !
	    Font3D font3D = new Font3D(f, fe);// crea una font3d
	    // The text is always centred on the origin, and the alignment field only chooses the text
	    // path through CUtils.getTextPath.
	    tobj = new Text3D(font3D, // fuente
		      text,  // texto
		      new Point3f(0.0f, 0.0f, 0.0f),       // punto refer
	        Text3D.ALIGN_CENTER,
	        CUtils.getTextPath( alignment ));

	    tobj.setCapability (Text3D.ALLOW_STRING_WRITE);
	    tobj.setCapability (Text3D.ALLOW_INTERSECT);
	    tobj.setCapability (Text3D.ALLOW_ALIGNMENT_READ);

	    s3d = new Shape3D();
	    s3d.setGeometry(tobj);
	    s3d.setAppearance(app);

	    s3d.setCapability (Shape3D.ALLOW_APPEARANCE_READ);
	    s3d.setCapability (Shape3D.ALLOW_APPEARANCE_WRITE);
	    s3d.setCapability (Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);

	    return s3d;
	}

			/**
			 * Expects the fields in writeSubObj's order after its leading 5: the first of the two
			 * alignment copies is read and discarded, and the second is kept.
			 */
			public void readSubObj (DataInputStream dis) throws IOException {
			  fname = dis.readUTF();
		    fstyle = dis.readInt();
		    fsize = dis.readInt();
        text = dis.readUTF();
		    dis.readInt();
        alignment = dis.readInt();

        addChild (getNode( CUtils.initAppearance() ) );
		}


	  public void setProp (int prop, Object val) { switch (prop) {
	    case 4: text = (String) val; DataUtils.replaceCurrent (this); break;
	    case 16: fname = (String) val; DataUtils.replaceCurrent (this); break;
      case 17: fstyle = ((Integer)val).intValue(); DataUtils.replaceCurrent (this); break;
      case 18: fsize = ((Integer)val).intValue(); DataUtils.replaceCurrent (this); break;
      case 20: alignment = ((Integer)val).intValue(); DataUtils.replaceCurrent (this); break;

	    case 6:
		    // Coordinate generation is turned on only for a non-null texture, but
		    // CUtils.setTexture is called either way and its result replaces texture.
		    if (val != null) {
			  TexCoordGeneration tex_gen = new TexCoordGeneration();
		    tex_gen.setEnable (true);
		    s3d.getAppearance().setTexCoordGeneration (tex_gen);
		    }

		    texture = CUtils.setTexture ( (TexType) val,  s3d.getAppearance() );
	    break;

	    case 10: transparency = CUtils.getTrans(val,  s3d.getAppearance());
			break;

	    default: super.setProp (prop, val); } }

	/**
	 * Writes only a comment line after a newline, for example "// Text3D :  # fname : TimesRoman #
	 * fsize : 1 # text : Hi" for the default font and the text Hi.
	 */
	public void placeSubObj (OutputStreamWriter osw) throws IOException {
		osw.write( "\n// Text3D : " );
		osw.write( " # fname : " + fname );
   	  osw.write( " # fsize : " + fsize );
		osw.write( " # text : " + text );
	}

	public void writeSubObj (DataOutputStream dos) throws IOException {
  	  dos.writeInt( 5 );
  	  dos.writeUTF( fname );
  	  dos.writeInt( fstyle );
  	  dos.writeInt( fsize );
  	  dos.writeUTF( text );
  	  dos.writeInt( alignment );
  	  dos.writeInt( alignment );
	}

	public BoundingBox getLimit() { return null; }
}
