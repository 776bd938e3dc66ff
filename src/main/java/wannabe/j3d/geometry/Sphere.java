/*
 * Builds a sphere as a single Shape3D of quad strips, one strip per latitude band, each vertex
 * carrying a normal and a texture coordinate. If a cache entry for the same radius, divisions and
 * flags exists, that geometry is reused instead. The constructor builds or fetches the geometry,
 * sets capabilities and appearance, and rotates the shape a quarter turn about X under a
 * SceneTransform. Last, it calls geometryToString, which walks the resulting QuadArray to fill the
 * vertex, face and info text buffers. getShape returns the same Shape3D for any part id, so BODY
 * names the only part.
 */
package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

public class Sphere extends Primitive {

    public static final int BODY = 0;

    private Shape3D shape;

    static int MID_REZ_DIV = 30;
    static int debug = 0;

    float radius;
    int divisions;
    
    GeomBuffer cache, gbuf;

    public Sphere(float radius) {
	this(radius, 1, MID_REZ_DIV);
    }

    public Sphere() {
	this(1.0f, 1, MID_REZ_DIV);
    }

    public Sphere(float radius, Appearance ap) {
	this(radius, 1, MID_REZ_DIV, ap);
    }

    public Sphere(float radius, int primflags, Appearance ap) {
	this(radius, primflags, MID_REZ_DIV, ap);
    }

    public Sphere(float radius, int primflags, int divisions) {
	this(radius, primflags, divisions, null);
    }

    public Shape3D getShape(int partid) {
	return shape;
    }

    public Shape3D getShape() {
	return shape;
    }

    /**
     * Needs shape to exist; the constructor calls it only after shape has been created.
     */
    public void setAppearance(Appearance ap) {
	shape.setAppearance(ap);
    }

    public Sphere(float _radius, int primflags, int _divisions, Appearance ap) {

	radius = _radius;
	divisions = _divisions;
	flags = primflags;

	double sign = 1.0;

	// flag 4: normals point inward
	if ((flags & 4) != 0) {
	    sign = -1.0;
	}

	// Longitude step: with 30 divisions each step is 12 degrees, while drho below spans only pi,
	// giving 6-degree latitude bands.
	double theta = Math.PI * 2 / divisions;
	double vx1, vy1, vz1;
	int i, j;

	double s = 0.0;
	double t = 0.0;
	double ds = 1.0 / divisions;
	double dt = 1.0 / divisions;
	double rho, drho, theta2;
	GeomBuffer g;
	int send = 0;

	// The lookup key is the leading 1, radius, divisions and primflags; a hit skips generation
	// entirely.
	cache = getCachedGeometry(1, radius, 0, 0, divisions, 0, primflags);
	if (cache == null) {
	    if (debug > 0) {
		System.out.println("GeomBuffer - gbuf");
	    }
	    // Capacity is divisions strips of divisions+1 columns with two vertices each; 30 divisions
	    // gives 30*31*2 = 1860 vertices.
	    gbuf = new GeomBuffer(divisions * (divisions + 1) * 2);
	    drho = Math.PI / divisions;
	    // Bands are emitted from the one nearest rho = pi back to rho = 0, while t climbs from 0
	    // by dt, so the first band emitted gets the lowest texture rows.
	    for (i = divisions - 1; i >= 0; i--) {
		rho = i * drho;

		g = gbuf;
		s = 0.0;
		g.begin(GeomBuffer.QUAD_STRIP);

		for (j = 0; j <= divisions; j++) {
		    theta2 = j * theta;
		    // The closing column uses angle 0 instead of 2*pi, so the seam vertices equal the
		    // first column exactly, which also lets geometryToString merge them.
		    if (j == divisions) {
			theta2 = 0;
		    }

		    vx1 = -Math.sin(theta2) * Math.sin(rho);
		    vy1 = Math.cos(theta2) * Math.sin(rho);
		    vz1 = sign * Math.cos(rho);

		    // Each column emits the band's edge at rho, then its edge at rho+drho; the quad strip
		    // joins this pair to the previous column's pair.
		    g.normal3d(vx1 * sign, vy1 * sign, vz1 * sign);
		    g.texCoord2d(s, t + dt);
		    g.vertex3d(vx1 * radius, vy1 * radius, vz1 * radius);
		    send++;

		    vx1 = -Math.sin(theta2) * Math.sin(rho + drho);
		    vy1 = Math.cos(theta2) * Math.sin(rho + drho);
		    vz1 = sign * Math.cos(rho + drho);

		    g.normal3d(vx1 * sign, vy1 * sign, vz1 * sign);
		    g.texCoord2d(s, t);
		    g.vertex3d(vx1 * radius, vy1 * radius, vz1 * radius);
		    send++;
		    s += ds;
		}
		g.end();
		t += dt;
	    }

	    shape = new Shape3D(gbuf.getGeom(flags));
	    numVerts = gbuf.getNumVerts();
	    numTris = gbuf.getNumTris();
	    if (debug >= 1) {
		System.out.println("NumVerts total=" + numVerts + " send " + send);
	    }
	    // Flag 8 keeps this geometry out of the cache.
	    if ((primflags & 8) == 0) {
		cacheGeometry(1, radius, 0, 0, divisions, 0, primflags, gbuf);
	    }
	} else {
	    if (debug > 0) {
		System.out.println("GeomBuffer - cache");
	    }
	    shape = new Shape3D(cache.getComputedGeometry());
	    numVerts += cache.getNumVerts();
	    numTris += cache.getNumTris();
	    if (debug >= 1) {
		System.out.print("NumVerts total=" + numVerts);
	    }
	}

	// These capabilities only take effect once the node is live or compiled: appearance read/write
	// lets setAppearance still work then, and geometry read is needed to read the geometry back.
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
	shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
	shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
	shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
	
	if (ap == null) {
	    setAppearance();
	} else {
	    this.setAppearance(ap);
	}

	SceneTransform objTrans;
	Transform3D trans;
	Matrix4d rotMat = new Matrix4d();
	Matrix4d objectMat = new Matrix4d();

	rotMat.setIdentity();
	objectMat.setIdentity();

	trans = new Transform3D();
	// Rotating by -pi/2 about X maps the z axis, where the poles lie, onto the y axis.
	rotMat.rotX(-(Math.PI / 2));
	objectMat.mul(objectMat, rotMat);

	trans.set(objectMat);

	objTrans = new SceneTransform();
	objTrans.setCapability(Group.ALLOW_CHILDREN_READ);
	objTrans.setTransform(trans);
	this.addChilds(objTrans,shape,"Esfera");
	addChild(objTrans);
	// Runs last because it reads the finished shape's geometry and the node's bounds.
	geometryToString();

    }

    public void geometryToString() {
	
	Shape3D caras = this.getShape(Sphere.BODY);
	int order = 0;
	Integer pos;
	Vector3f normal = new Vector3f();
	
	// The cast assumes that both the generated and the cached geometry are QuadArrays.
	QuadArray ga = (QuadArray) caras.getGeometry();
	System.out.println("Sphere caras!"+caras + " y quad "+ ga);
	ga.setCapability(Geometry.ALLOW_INTERSECT);
	
	nvert = ga.getVertexCount();
	faceBuf.append("     (");
	Point3f[] coord = new Point3f[nvert];
	for (int j = 0; j < nvert; j++) {
	   
	    coord[j] = new Point3f();
	    ga.getCoordinate(j, coord[j]);
	    ga.getNormal(j,normal);
	    // Points compare by value, so a repeated seam or pole point reuses its first index, and
	    // only its first occurrence writes a normal and a position to vertBuf; for example, the j
	    // = 0 and closing columns of a strip map to the same indices.
	    if (hash.containsKey(coord[j])) {
		 pos = (Integer) hash.get(coord[j]);
	    } else {
		pos = new Integer(order);
		order++;
		vertBuf.append("      normal" + normal.toString() + "\n");
		vertBuf.append("      " + coord[j].toString() + "\n");
	    }
	    hash.put(coord[j], pos);
	    // Every vertex index goes into one parenthesised, comma-separated list, in order, covering
	    // all quads.
	    faceBuf.append(pos);
	    if ( j == nvert -1 ) 
		faceBuf.append(")\n");
	    else 
		faceBuf.append(",");  
	}
	// The bounding box comes from the node's bounds, and its corners are written into the info
	// text.
	bounds = getBounds();
	bBox  = new BoundingBox(bounds);
	Point3d low = new Point3d();
	Point3d up = new Point3d();
	bBox.getLower( low );
	bBox.getUpper( up );
	info = "\n// SphereBox : radius="+ new Float(radius).toString() + 
	" divisions=" + new Integer(divisions).toString() +"\n"+
	"// nvertexs="+nvert  +" un unico objeto Shape que emplea Quads\n"+
	"// Bounding Box : Lower="+ low.toString()+"\n"+
	"//                Upper="+ up.toString() +"\n";  
     
	
    }
}
