/*
 * Wraps one Java 3D light (directional, spot or point) in a movable TransformGroup that sits under
 * its own detachable BranchGroup, so the light can be attached with addTo and later removed by
 * detaching bg. Spot and point lights also get a small flat-coloured sphere marker whose
 * transparency setOn switches to show or hide it. writeLightBox and the stream constructor form a
 * binary round trip: type and RGB int, then the transform, then the spot or point parameters, with
 * the caller reading type and colour before handing over the stream. placeLightBox writes a
 * plain-text "light begin ... end" block instead.
 */
package wannabe.newgui;

import com.sun.j3d.utils.geometry.Sphere;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.PointLight;
import javax.media.j3d.SpotLight;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class LightBox extends TransformGroup {
    public static final int DIRECTIONAL=0,SPOT=1,POINT=2;
  
    BranchGroup bg;
    Color color;
    Color3f color3f;
    Light light;
    Sphere sp;
    int type, pos;

    LightBox(int t,Color c){ 
	type=t; color=c; color3f=APLib.getColor(c);
	
	// Transform read and write must be allowed before the node is live, so the light can be moved
	// and its transform saved later.
	setCapability(ALLOW_TRANSFORM_WRITE);
	setCapability(ALLOW_TRANSFORM_READ);
	setCapability(ENABLE_PICK_REPORTING); 
	
	bg=new BranchGroup();
	// ALLOW_DETACH is what lets LightsMenu delete a light with bg.detach().
	bg.setCapability(BranchGroup.ALLOW_DETACH);
	bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
	
	Appearance a; a=new Appearance();
	// A directional light gets no marker, so sp stays null for it.
	if(t!=DIRECTIONAL){
	    ColoringAttributes ca=new ColoringAttributes
	      (color3f,ColoringAttributes.SHADE_FLAT);
	    a.setColoringAttributes(ca);
	    a.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
	    a.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
	    
	    TransparencyAttributes atra;
	    // Transparency 0 means opaque; ALLOW_VALUE_WRITE is what lets setOn change it later.
	    atra=new TransparencyAttributes(TransparencyAttributes.FASTEST,0.0f);
	    atra.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
	    a.setTransparencyAttributes(atra);
	    sp=new Sphere(0.3f,96,a); 

	    addChild(sp);
	} bg.addChild(this);
	switch(t){
	case DIRECTIONAL: light=new DirectionalLight(); break;
	// These capabilities let the menu dialogs read and edit the spot's attenuation, spread,
	// concentration and direction, and let writeLightBox and placeLightBox read them.
	case SPOT:
	    SpotLight spl=new SpotLight();
	    light=spl;
	    spl.setCapability(SpotLight.ALLOW_INFLUENCING_BOUNDS_READ);
	    spl.setCapability(SpotLight.ALLOW_ATTENUATION_READ);
	    spl.setCapability(SpotLight.ALLOW_ATTENUATION_WRITE);
	    spl.setCapability(SpotLight.ALLOW_POSITION_READ);
	    spl.setCapability(SpotLight.ALLOW_POSITION_WRITE);
	    spl.setCapability(SpotLight.ALLOW_SPREAD_ANGLE_WRITE);
	    spl.setCapability(SpotLight.ALLOW_SPREAD_ANGLE_READ);
	    spl.setCapability(SpotLight.ALLOW_CONCENTRATION_WRITE);
	    spl.setCapability(SpotLight.ALLOW_CONCENTRATION_READ);
	    spl.setCapability(SpotLight.ALLOW_DIRECTION_WRITE);
	    spl.setCapability(SpotLight.ALLOW_DIRECTION_READ);
	    break;
	case POINT:	    
	    PointLight pl; light=pl=new PointLight();
	    pl.setCapability(PointLight.ALLOW_INFLUENCING_BOUNDS_READ);
	    pl.setCapability(PointLight.ALLOW_POSITION_READ);
	    pl.setCapability(PointLight.ALLOW_POSITION_WRITE);
	    pl.setCapability(PointLight.ALLOW_ATTENUATION_READ);
	    pl.setCapability(PointLight.ALLOW_ATTENUATION_WRITE);
	}
	// Colour write is allowed on every type; the light shines within the shared bounds
	// DataUtils.bnds.
	light.setCapability(Light.ALLOW_COLOR_WRITE);
	light.setColor(color3f); light.setInfluencingBounds(DataUtils.bnds);
	addChild(light);
    }
    
    /**
     * Reads fields in the order writeLightBox writes them after type and colour; any exception is
     * caught here, so fields not yet read keep the defaults set by the first constructor.
     */
    LightBox(int t,Color c,DataInputStream in) { this(t,c); 
	try{ CUtils.readTransform(in,this); 
	switch(t){
	case SPOT:
	    SpotLight spl=(SpotLight)light;
	    spl.setAttenuation(CUtils.readPoint(in));
	    spl.setSpreadAngle(in.readFloat());
	    spl.setConcentration(in.readFloat());
	    spl.setDirection(CUtils.readVector(in)); break;
	case POINT:
	    ((PointLight) light).setAttenuation(CUtils.readPoint(in));
	} }catch(Exception e){}
    }
    
    void addTo(TransformGroup tg) { tg.addChild(bg); }
    /**
     * Transparency 1 hides the marker fully and 0 shows it opaque; it works through sp, which only
     * spot and point boxes have.
     */
    void setOn(boolean onn) {
	TransparencyAttributes at=sp.getAppearance().getTransparencyAttributes(); 
	if(!onn)at.setTransparency(1.0f);     
	else at.setTransparency(0.0f);
    }

    void writeLightBox(DataOutputStream out) throws IOException{
	out.writeInt(type);
	// getRGB packs the colour into one int, which LightsMenu.addLight reads back with new
	// Color(int).
	out.writeInt(color.getRGB());  
	CUtils.writeTransform(out,this);
	switch(type){
	case SPOT:
	    SpotLight spl=(SpotLight)light;
	    Point3f p=new Point3f(); 
	    spl.getAttenuation(p); CUtils.writePoint(out,p);
	    out.writeFloat(spl.getSpreadAngle());
	    out.writeFloat(spl.getConcentration());
	    Vector3f vec=new Vector3f();
	    spl.getDirection(vec); CUtils.writeVector(out,vec); break;
	case POINT:
	    PointLight pl=(PointLight)light; Point3f p3f=new Point3f();
	    pl.getAttenuation(p3f); CUtils.writePoint(out,p3f);
	}
    }
    
    void placeLightBox(OutputStreamWriter w) throws IOException {
	Point3d x=new Point3d(),pp=new Point3d();
	String data="\nlight begin";
	CUtils.placeText(w,data);
	Bounds bnds;
	switch(type){
	case SPOT:
	    SpotLight spl=(SpotLight)light;
	    Point3f p=new Point3f(); 
	    spl.getAttenuation(p);
	    Vector3f vec=new Vector3f();
	    spl.getDirection(vec);
	    spl.getPosition(p);
	    data="   "+p.toString();
	    CUtils.placeText(w,data);
	     // The influencing bounds become a BoundingBox so its lower and upper corners can be
	     // printed on one line.
	     bnds=spl.getInfluencingBounds();
	    BoundingBox bb=new BoundingBox(bnds);
	    bb.getLower(pp); bb.getUpper(x);
	    data="   "+pp.toString()+"   "+x.toString()+"\n";
	    CUtils.placeText(w,data);  break;
	case POINT:
	    PointLight pl=(PointLight)light;
	    Point3f p3f=new Point3f();
	    pl.getAttenuation(p3f); pl.getPosition(p3f);	   
	    // A point light prints its position and two points offset by radio along x and z; position
	    // (1,2,3) with radio 1 gives (2,2,3) and (1,2,4).
	    pp=new Point3d(p3f); pp.x+=radio;
	    x=new Point3d(p3f); x.z+=radio;  
	    data="   "+p3f.toString()+"\n   "+pp.toString()+"\n   "+x.toString()+"\n";  
	    CUtils.placeText(w,data); }
	CUtils.placeColor(w,color3f.get(),"   ");
	data="end\n";
	CUtils.placeText(w,data);
    }
    /**
     * Offset distance used only by the point-light text output.
     */
    float radio=1.0f;
}
