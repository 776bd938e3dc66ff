/*
 * Wraps a flat Java 3D Text2D label in a transform group that sits inside its own detachable
 * BranchGroup. getText2D builds the text node from the text, colour, font name, size, style and
 * sides fields once finalInit or readObj supplies the text. setProp and the double-sided menu
 * update a field and pass the box to DataUtils.replaceCurrent, while writeObj and readObj keep the
 * fields in a fixed binary order.
 */
package wannabe.newgui;

import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.TransformGroup;
import javax.swing.JPopupMenu;

import wannabe.j3d.SceneTransform;

class Text2DBox extends TransformGroup implements CompType, Props, Selector{
        BranchGroup bg;
        String text;
	  String name;
        Text2D tobj;
	String fname = "Helvetica";
	int fstyle = Font.BOLD;
	int fsize = 150;
        Color color = Color.white;
        int sides = 1;
        int pos; // prov

        /**
         * The box adds itself to bg, so addTo attaches bg and detachIt removes the whole branch;
         * ALLOW_DETACH is what lets that removal happen on a live scene.
         */
        Text2DBox() {
            setCapability( ALLOW_TRANSFORM_WRITE );
            setCapability( ALLOW_TRANSFORM_READ );
            setCapability( ENABLE_PICK_REPORTING );
            setCapability( ALLOW_CHILDREN_READ );
            bg = new BranchGroup();
            bg.setCapability( BranchGroup.ALLOW_DETACH );
            bg.setCapability( BranchGroup.ALLOW_CHILDREN_READ );
            bg.addChild( this );
        }

        public void addTo(SceneTransform parent) {
            parent.addChild( bg );
        }

        /**
         * The menu state is stored directly in sides, so state 1 selects the double-sided setup in
         * getText2D.
         */
        public void callBack( SelectionCallingMenu scm) {
            sides =  scm.getState();
	    DataUtils.replaceCurrent( this );
        }
        public void detachIt() { bg.detach(); }

        public void finalInit(Object text) {
        	this.text = (String) text;
            addChild( tobj = getText2D() );
        }

        /**
         * tobj exists only after finalInit or readObj, so code 8 needs one of them first; unknown
         * codes give null.
         */
        public Object getProp( int prop) {
	    switch (prop) {
	      case 24: return new Integer(4);
	      case 5: return color;
	      case 16: return fname;
	      case 18: return new Integer(fsize);
	      case 17: return new Integer(fstyle);
	      case 7: return new Integer(pos);
	      case 8: return tobj.getAppearance();
	      case 22: return name;
	    }
	    return null;
	}

	Text2D getText2D() {
		Text2D text2D = new Text2D( text, APLib.getColor( color ), fname, fsize, fstyle );
		text2D.getGeometry().setCapability( Geometry.ALLOW_INTERSECT );
		text2D.setCapability( Text2D.ALLOW_APPEARANCE_READ );
		text2D.setCapability( Text2D.ALLOW_APPEARANCE_WRITE );

		// With culling off and back-face normals flipped, the label also shows and is lit when
		// seen from behind.
		if (sides == 1) {
			PolygonAttributes pa = new PolygonAttributes();
			pa.setCullFace( PolygonAttributes.CULL_NONE );
			pa.setBackFaceNormalFlip(true);
			text2D.getAppearance().setPolygonAttributes(pa);
		}
		return text2D;
	}

        /**
         * Reading starts at the transform, so the class tag, name and version that writeObj puts
         * first are not read here; the fields then follow in the order writeObj uses.
         */
        public void readObj(DataInputStream dis) throws IOException{
	  CUtils.readTransform( dis, this);
      text = dis.readUTF();
      color = CUtils.readColor(dis);
	  fname = dis.readUTF();
	  fsize = dis.readInt();
	  fstyle = dis.readInt();
      sides = dis.readInt();

          addChild( tobj = getText2D() );
	}

	public void setMenu(JPopupMenu menu) {
            menu.add( new ColorAdjust() );
            menu.addSeparator();
            menu.add( new TextAdjust() );
            menu.add( new FontMenu() );

            SelectionCallingMenu scm = new SelectionCallingMenu( "Doble cara", "No", "Si", this );
            scm.setState( sides );
            menu.add( scm );
	}

    public void setProp(int prop, Object val) {
        switch( prop ) {
            case 5:
                color=(Color)val;
                DataUtils.replaceCurrent(this);
                break;
            case 4:
		text = (String) val;
                DataUtils.replaceCurrent( this );
		break;

	    // pos and name are only stored; unlike the other codes they do not call
	    // DataUtils.replaceCurrent.
	    case 7:
		pos = ((Integer)val).intValue();
		break;

	    case 16:
	        fname = (String)val;
                DataUtils.replaceCurrent(this);
	        break;

            case 17:
                fstyle=((Integer)val).intValue();
                DataUtils.replaceCurrent(this);
                break;

            case 18:
                fsize=((Integer)val).intValue();
                DataUtils.replaceCurrent(this);
                break;

            case 22:
                name = (String) val;
                break;
        }
    }

	public BoundingBox getLimit() { return null; }

	public void writeObj(DataOutputStream dos) throws IOException {
		dos.writeUTF( getClass().getName().substring(23) );
		dos.writeUTF( name );
		dos.writeInt(6); // version
		CUtils.writeTransform( dos, this);
		dos.writeUTF( text );
		CUtils.writeColor(dos, color);
		dos.writeUTF( fname );
		dos.writeInt(fsize);
		dos.writeInt(fstyle);
		dos.writeInt(sides);
	}

	public void placeObj(OutputStreamWriter osw) throws IOException {
	}
}
