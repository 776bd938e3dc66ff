/*
 * Serves as the base for scene shapes. Each shape is a transform placed inside its own Objeto
 * group, so it can be attached to another transform or detached as a unit. Material, transparency,
 * texture, name and position are read and written through numbered property slots used by the
 * menus and by loading. writeObj saves shapes in binary, readObj reads them back in the same field
 * order, and placeObj exports them as text. Subclasses supply the geometry node, extra menu items
 * and their own data.
 */
package wannabe.newgui;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.swing.JPopupMenu;

import wannabe.j3d.Objeto;
import wannabe.j3d.SceneTransform;

public abstract class ShellBox extends SceneTransform implements CompType, Props{
	ShellBox(){bg.addChild(this);}
	public void addTo(SceneTransform st){st.addChild(bg);}
	abstract void addToMenu(JPopupMenu menu);
	public void detachIt(){bg.detach();} 
	public void finalInit(Object o){addChild(getNode(CUtils.initAppearance()));}
	abstract Node getNode(Appearance appea);
	public Object getProp(int pos){
		switch(pos){
			case 6: return texture;
			case 7:
				return new Integer(this.pos);
			case 10: 
				// -1 means transparency was never set, and it is reported as 0.
				if(transparency>=0) return new Integer(transparency);
				return new Integer(0);
			// Both slots give the Material of the Appearance returned by getProp(8), a slot this
			// switch does not answer itself.
			case 21: case 23:
				Appearance a=(Appearance)getProp(8);
				return a.getMaterial();
			case 22: return name;
			case 24: return new Integer(-1);
			case 25:
				int b=(int)((Material)getProp(23)).getShininess();// Rango 1-128
				return new Integer(b);
			default: return null;
		}
	}
	/**
	 * Reads the fields that writeObj writes after the class name and name, which this method does
	 * not read. Values of -1 and null colours keep the defaults, and a nonempty texture path is
	 * followed by an int parameter.
	 */
	public void readObj(DataInputStream in) throws IOException{
		readSubObj(in); CUtils.readTransform(in, this);
		transparency=in.readInt();
		if(transparency>=0) setProp(10, new Integer(transparency));
		shininess=in.readInt();
		if(shininess>=0) setProp(25, new Integer(shininess));
		diffuse=CUtils.readColor(in);
		if(diffuse!=null) setProp(0, diffuse);
		specular=CUtils.readColor(in);
		if(specular!=null) setProp(1, specular);
		emissive=CUtils.readColor(in);
		if(emissive!=null) setProp(2, emissive);
		ambient=CUtils.readColor(in);
		if(ambient!=null) setProp(3, ambient);
		String file=in.readUTF();
		if(!file.equals("")){
			int param=in.readInt();
			setProp(6, new TexType(file, param));
		}
	}
	public void setMenu(JPopupMenu menu){
		menu.add(new CompColor());
		menu.add(new TextureMenu());
		menu.add(new PercentAdjust(10, "Transparencia"));
		menu.add(new IntAdjust(25, "Brillo", 1, 128));
		menu.addSeparator(); addToMenu(menu);
	}
	public void setProp(int pos, Object o){
		switch(pos){
			case 0:
				diffuse=(Color)o;
				((Material)getProp(23)).setDiffuseColor(APLib.getColor(diffuse));
				break;
			case 1:
				specular=(Color)o;
				((Material)getProp(23)).setSpecularColor(APLib.getColor(specular));
				break;
			case 2:
				emissive=(Color)o;
				((Material)getProp(23)).setEmissiveColor(APLib.getColor(emissive));
				break;
			case 3:
				ambient=(Color)o;
				((Material)getProp(23)).setAmbientColor(APLib.getColor(ambient));
				break;
			case 6:
				texture=CUtils.setTexture((TexType)o, (Appearance)getProp(8));
				break;
			case 7:
				this.pos=((Integer)o).intValue();
				break;
			case 10: transparency=CUtils.getTrans(o, (Appearance)getProp(8)); break;
			case 22:
				name=(String)o; break;
			case 25:
				shininess=((Integer)o).intValue();
				((Material)getProp(23)).setShininess(shininess);
				break;
			// Slot 26 sets nothing: it adds the texture path, if there is one, to the given
			// Vector.
			case 26:
				if(texture!=null){
					Vector v=(Vector)o;
					v.addElement(texture.path);
				}
			break;
			default:
		}
	}
	public void placeObj(OutputStreamWriter out) throws IOException{
		placeSubObj(out);
		if(texture!=null){
			out.write("// Texture: ");
			texture.placeTex(out);
			out.write("\n");
		}
	}
	public void writeObj(DataOutputStream out) throws IOException{
		out.writeUTF(this.getClass().getName().substring(15));// Sin el prefijo "wannabe.newgui."
		out.writeUTF(name);
		writeSubObj(out);
		CUtils.writeTransform(out, this);
		// -1 is written for an unset transparency or shininess so that readObj knows to skip it,
		// and an empty string marks no texture.
		out.writeInt(transparency);
		out.writeInt(shininess);
		CUtils.writeColor(out, diffuse);
		CUtils.writeColor(out, specular);
		CUtils.writeColor(out, emissive);
		CUtils.writeColor(out, ambient);
		if(texture==null) out.writeUTF("");
		else texture.writeTex(out);
	}
	abstract void readSubObj(DataInputStream in) throws IOException;
	abstract void placeSubObj(OutputStreamWriter out) throws IOException;
	abstract void writeSubObj(DataOutputStream out) throws IOException;
	Objeto bg=new Objeto();
	String name; int transparency=-1, shininess=-1; TexType texture;
	Color diffuse, specular, emissive, ambient;
	int pos;
	public static final int SPHERE=0, CUBE=1, BOX=2, CONE=3, CYLINDER=4, TEXT3D=5, TEXT2D=6;
	public static final int CAJA=7;
	private boolean debug=false;
}
