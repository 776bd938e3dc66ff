/*
 * Menu for whole-model properties that keeps the scene's appearance, texture, name and accumulated
 * rotation, scale and translation, reached through numeric codes in getProp and setProp. A
 * material colour change updates the held Material and then pushes the same colour into every
 * BranchGroup in Amazing.graphs while the universe is not live. A transform change adds the vector
 * into a running total and sets that total as its part of Amazing.amazingSceneTransform, which so
 * shows the transform that placeObj writes. placeObj writes
 * the texture and the accumulated transform as text. One shared instance lives in the static field
 * handle.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import wannabe.Amazing;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.tools.ChangeMaterial;
import wannabe.j3d.tools.ChangeTextureAttributes;

public class ModelProperties extends JMenu 
implements 
	ActionListener,
	Settable,
	CompType
{
	
	ModelProperties() {
		super("Modelo");

		Grid.setModelProperties(this);
		add(new CompColor());
		add(new TransfModel());
		// finalInit creates the appearance again and replaces this one.
		ap = CUtils.initAppearance();

		// The three vectors start at zero, as removeIt sets them again, and grow by addition as the
		// running totals that placeObj writes.
		rotate = new Vector3d();
		scalate = new Vector3d();
		trasladate = new Vector3d();

	}

	public void actionPerformed(ActionEvent ev) {
		if (debug) System.out.println("PM : action ");
	}

	/**
	 * Clears every entry from the shared instance's menu.
	 */
	static void set() {
		handle.removeAll();
	}

	/**
	 * Codes resolve through one another: 25 reads shininess from the Material of 23, which is the
	 * Material of the Appearance returned by 8.
	 */
	public Object getProp(int what) {
		if (debug) System.out.println("PM : getProp " + what);
		switch (what) {
			case 21 :
				return BRDFInfo;
			case 22 :
				return name;

			case 10 :
				// A negative stored transparency is reported as 0.
				if (transparency >= 0 )
					return new Integer(transparency);
				else
					return new Integer(0);

			case 25 :
				int shine = (int)((Material)getProp(23)).getShininess();
				return new Integer(shine);

			case 23 :
			{
				Appearance ap = (Appearance) getProp(8);
				return ap.getMaterial();
			}

			case 8:
				return ap;

			case 6 :
				return texture;

			case 7 :
				return new Integer(pos);

			// Code 24 always answers -1, and setProp ignores it.
			case 24 :
				return new Integer(-1);
			case 27 :
				return rotate;
			case 29 :
				return scalate;
			case 28 :
				return trasladate;
			default :
				break;

		}
		return null;
	}

	public void setProp(int what, Object value) {
		if (debug) System.out.println("PM : setProp " + what + " en " + value );
		switch (what) {
			case 21 :
				BRDFInfo=(String)value;
				break;
			case 22 :
				name=(String)value;
				break;

			case 10 :
				// CUtils.getTrans receives the value and the current appearance, and its result
				// becomes the stored transparency.
				transparency=CUtils.getTrans(value,(Appearance)getProp(8));
				break;

			case 25 :
				// The value must be an Integer, or this cast throws ClassCastException.
				shininess=((Integer)value).intValue();
				((Material)getProp(23)).setShininess(shininess);
				break;

			// Codes 4, 5 and 8 are accepted but change nothing, so the Appearance cannot be
			// replaced through setProp.
			case 4:
			case 5:
			case 8: 
					if (debug) System.out.println("PM : setProp 8!!");
				break;

			case 6:
				texture=setTexture((TexType)value,
						(Appearance)getProp(8));
				break;

			case 7:
				pos=((Integer)value).intValue();
				break;
				// The following are for the materials
			case 0 :
				// Each colour case overwrites the single color field, whatever component it sets,
				// then converts it with APLib.getColor for both the local Material and every
				// graph.
				color=(Color)value;
				Color3f dif= APLib.getColor(color);
				((Material)getProp(23)).setDiffuseColor(dif);
				setDiffuseAction(dif);
				break;

			case 1 : 
				color=(Color)value;
				Color3f spec=APLib.getColor(color);
				System.out.println(" especular " + spec);
				((Material)getProp(23)).setSpecularColor(spec);
				setSpecularAction(spec);
				break;

			case 2 : 
				color=(Color)value;
				Color3f emis=APLib.getColor(color);
				((Material)getProp(23)).setEmissiveColor(emis);
				setEmissiveAction(emis);
				break;

			case 3 : 
				color=(Color)value;
				Color3f ambi=APLib.getColor(color);
				((Material)getProp(23)).setAmbientColor(ambi);
				setAmbientAction(ambi);
				break;


			case 24 :
				break;
			case 27 :
				rotate.add((Vector3d)value);
				System.out.println("Rotar en " + (Vector3d)value);
				this.setRotation(rotate);
				break;
			case 29 :
				scalate.add((Vector3d)value);
				System.out.println("Escalar en " + (Vector3d)value);
				this.setScale(scalate);
				break;
			case 28 :
				trasladate.add((Vector3d)value);
				System.out.println("Trasladar en " + (Vector3d)value);
				this.setPosition(trasladate);
			break;
			case 26 :
				// Code 26 appends the texture path to the caller's Vector only when a texture is
				// held; it then falls into default and ends.
				if (texture != null)
				{
					Vector vValue = (Vector) value;
					vValue.addElement(texture.path);
				}
			default :
				break;

		}
	}
	

	public void addTo(SceneTransform tt) {
		if (debug) System.out.println("PM : addTo");
	}

	public void detachIt() {
		if (debug) System.out.println("PM : detachit");
	}


	public void finalInit(Object data) {
		if (debug) System.out.println("PM : finalInit");
		// A fresh appearance replaces the one made in the constructor.
		ap=CUtils.initAppearance();
	}


	public void readObj(DataInputStream dd) throws IOException {
	}

	public void setMenu(JPopupMenu pp) {
		if (debug) System.out.println("PM : setMenu");
	}

	public void writeObj(DataOutputStream dd) throws IOException {
	}

	public void placeObj(OutputStreamWriter ou) throws IOException {
		boolean opened = false;
		// The texture is written first, then one transform line with scale, translation and
		// rotation parts; with scale (1,2,1) and zero translation and rotation, only the scale
		// part appears.
		if (texture != null) texture.placeTex(ou);
		String line="\ntransform ";
		// A scale is only written when no component is zero
		if (scalate.x == 0 || scalate.y == 0 || scalate.z == 0)
			;
		else
		{
			line+="scale " + scalate.toString() + " ";
			opened = true;
		}
		// Translation and rotation are written when any component is nonzero, a looser test than
		// the one for scale.
		if (trasladate.x == 0 && trasladate.y == 0 && trasladate.z == 0)
			;
		else
		{
			line+="translation " + trasladate.toString() + " ";
			opened = true;
		}
		if (rotate.x == 0 && rotate.y == 0 && rotate.z == 0)
			;
		else
		{
			line+="rotation " + rotate.toString() + " ";
			opened = true;
		}
		if (opened)
		{
			// Each opened begin block increments the shared counter GRFCreator.putBoxWith once.
			ou.write(line + "\nbegin\n");
			GRFCreator.putBoxWith++;
		}
	}

	public javax.media.j3d.BoundingBox getLimit() {
		if (debug) System.out.println("PM : getLimit");
		// Returns a new default BoundingBox on every call; nothing in it comes from the model.
		return new BoundingBox();
	}

	/**
	 * The universe is made not live, every BranchGroup in Amazing.graphs is recoloured, and then
	 * it is made live again; the next three methods repeat this for the specular, emissive and
	 * ambient components.
	 */
	private void setDiffuseAction(Color3f state) {
		// Está vez es un estado(color)
		Amazing.universe.setLive(false);
		for (int i=0;i<Amazing.graphs.size();i++) {
			BranchGroup br=(BranchGroup)(Amazing.graphs.get(i));
			ChangeMaterial.setDiffuseColor(br,state);
		}
		Amazing.universe.setLive(true);
	}

	private void setSpecularAction(Color3f state) {
		// Está vez es un estado(color)
		Amazing.universe.setLive(false);
		for (int i=0;i<Amazing.graphs.size();i++) {
			BranchGroup br=(BranchGroup)(Amazing.graphs.get(i));
			ChangeMaterial.setSpecularColor(br,state);
		}
		Amazing.universe.setLive(true);
	}

	private void setEmissiveAction(Color3f state) {
		// Está vez es un estado(color)
		Amazing.universe.setLive(false);
		for (int i=0;i<Amazing.graphs.size();i++) {
			BranchGroup br=(BranchGroup)(Amazing.graphs.get(i));
			ChangeMaterial.setEmissiveColor(br,state);
		}
		Amazing.universe.setLive(true);
	}

	private void setAmbientAction(Color3f state) {
		// Está vez es un estado(color)
		Amazing.universe.setLive(false);
		for (int i=0;i<Amazing.graphs.size();i++) {
			BranchGroup br=(BranchGroup)(Amazing.graphs.get(i));
			ChangeMaterial.setAmbientColor(br,state);
		}
		Amazing.universe.setLive(true);
	}

	private TexType setTexture(TexType tt,Appearance a) {
		System.out.println("MaterialProperties::setTexture " + tt + " to " + a);
		// A null TexType clears the texture on the given appearance and returns null, so setProp
		// then stores null.
		if (tt == null) {
			a.setTexture(null);
			return null;
		}

		System.out.println(" with " +tt.path);
		BufferedImage bi=ESUtils.getBufferedImage(tt.path);
		// An image that ESUtils cannot read also returns null, leaving the appearance and the
		// graphs untouched.
		if (bi == null) return null;
		System.out.println(" Loading texture ... ");
		TextureLoader lo=new TextureLoader(bi); 
		Texture tx=lo.getTexture();

		// Con esto le choneo el programa!!
		TextureAttributes ta = new TextureAttributes();
		// The texture mode comes from the TexType's type through CUtils.getTextAttr.
		ta.setTextureMode(CUtils.getTextAttr(tt.type));

		Amazing.universe.setLive(false);
		// The loaded texture and attributes go to every graph rather than to the appearance a, and
		// tt is returned to be stored.
		for (int i=0;i<Amazing.graphs.size();i++) {
			BranchGroup br=(BranchGroup)(Amazing.graphs.get(i));
			ChangeTextureAttributes.setNewTexture(br,tx,ta);
		}
		Amazing.universe.setLive(true);
		return tt;

	}
	// Transformations
	void setPosition(Vector3d newpos) {
		// Only the translation of the transform amazingSceneTransform holds is replaced.
		Transform3D tmp = new Transform3D();
		Amazing.amazingSceneTransform.getTransform(tmp);
		tmp.setTranslation(newpos);
		Amazing.amazingSceneTransform.setTransform(tmp);
	}

	void setScale(Vector3d newscale) {
		Transform3D tmp = new Transform3D();
		Amazing.amazingSceneTransform.getTransform(tmp);
		tmp.setScale(newscale);
		Amazing.amazingSceneTransform.setTransform(tmp);
		// Of the three transform setters, only scaling calls Amazing.setViewpoint afterwards.
		Amazing.setViewpoint();
	}

	/**
	 * Angles come from x, y and z; the product rotX·rotY·rotZ applies the Z rotation to a point
	 * first, then Y, then X. It replaces the rotation alone, keeping the scale and translation.
	 */
	void setRotation(Vector3d newrot) {
		Transform3D tmp = new Transform3D();
		tmp.rotX(newrot.x);
		// Combine the rotations around the three axes
		Transform3D axis = new Transform3D();
		axis.rotY(newrot.y);
		tmp.mul(axis);
		axis.rotZ(newrot.z);
		tmp.mul(axis);
		Matrix3d rot = new Matrix3d();
		tmp.get(rot);
		Amazing.amazingSceneTransform.getTransform(tmp);
		tmp.setRotation(rot);
		Amazing.amazingSceneTransform.setTransform(tmp);
	}
	/**
	 * Drops the texture and the running totals, and with them the model transform, as at start.
	 */
	void removeIt() {
		rotate = new Vector3d();
		scalate = new Vector3d();
		trasladate = new Vector3d();
		texture = null;
		Amazing.amazingSceneTransform.setTransform(new Transform3D());
	}
	/**
	 * Built at class load, which also runs the constructor's Grid.setModelProperties call.
	 */
	static ModelProperties handle = new ModelProperties();

	static TextureMenu tm;
	private Appearance ap;							
	private int pos;
	private String BRDFInfo=" alguna BRDF ";
	private int transparency;
	private int shininess;
	private TexType texture;
	private Color color;
	private Vector3d rotate;
	private Vector3d scalate;
	private Vector3d trasladate;
	private String name="Scene";
	private boolean debug=false;
}
