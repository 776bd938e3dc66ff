/*
 * Builds a cube node of a given side and records its geometry as text for scene export. getNode()
 * creates the Box, and geometryToString() walks its quad faces, numbering each distinct vertex
 * coordinate once and writing face index lists. getNode() also stores the bounding box and a
 * comment header. placeSubObj() later writes that header and mesh, so getNode() must run first;
 * width is persisted by writeSubObj/readSubObj and edited through prop 12.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.swing.JPopupMenu;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.newgui.geometry.Box;

public class CubeBox extends ShellBox {
	float width;
	Box box;
    /**
     * Shared by all instances and replaced on each geometryToString() call; maps a coordinate to
     * its vertex index.
     */
    static Hashtable hash;
            
    public StringBuffer faceBuf;
    public StringBuffer vertBuf;
    public String info;
    public BoundingBox bBox;
    public Bounds bounds;

    /**
     * Side 1, marked as component, so getNode() registers it through putComp instead of putBox.
     */
    CubeBox() {
        width = 1.0f;
        isComponent = true;
    }
    
 
    public CubeBox(float _width) {
    	  this.width = _width;
          isComponent = false;
    }

    void addToMenu(JPopupMenu popup) {
        // Prop 12 is the side, matching getProp and setProp.
        popup.add(new FloatAdjust(12, "Lado"));
    }
    
        
    public Node getNode(Appearance appearance) {

    	box = new Box(width, width, width, 
                    99, appearance);
    	if (debug > 0) System.out.println( "Tris ["+box.getNumTris()+"] - Verts ["+box.getNumVerts()+"] Total Vertexs: "+box.getNumVertices());
    	box.setCapability(Node.ALLOW_BOUNDS_READ);
    	box.setCapability(Group.ALLOW_CHILDREN_READ);

    	geometryToString();
    	if (debug > 0) printHash();
    	
	    // Captured after building; getLimit() returns null before the first getNode().
	    bounds =  box.getBounds();
	    bBox = new BoundingBox(bounds);
	    Point3d low = new Point3d();
	    Point3d up = new Point3d();
	    bBox.getLower(low);
	    bBox.getUpper(up);
	    System.out.println(bBox.toString());
	    
	    // nvertexs reports the distinct vertices written, one per key of hash.
	    info = "\n" + "// CubeBox" + " : " + "width" + " =" + new Float(width).toString()+"\n"
    	+ "// nvertexs=" + hash.size()  + " nfaces=" + nShapes+"\n"
    	+ "// Bounding Box : Lower=" + low.toString()+"\n"
    	+ "//                Upper=" + up.toString()+"\n";
    	
	    if (isComponent) GRFCreator.putComp(box.info);
	    else GRFCreator.putBox(box.info);
	    
	    return box;
    }

 
    public void geometryToString(){
    	
    	Shape3D[] caras = box.getFaces();
    	int order=0;
    	faceBuf = new StringBuffer();
        vertBuf = new StringBuffer();
    	// Point3f keys compare by coordinates, so faces sharing a corner reuse its index: a first
    	// face with four new corners gets (0,1,2,3), and a later face touching two of them reuses
    	// those numbers.
    	hash = new Hashtable();
    	for ( int i=0; i<nShapes;i++){
    		QuadArray ga = (QuadArray) caras[i].getGeometry();		// cada una de las caras del cubo
    		ga.setCapability(Geometry.ALLOW_INTERSECT);
      		ga.setCapability(12);
    		nvert = ga.getVertexCount();
    		if (debug>1) System.out.println(" Shape "+i+" totalVertex "+nvert);
    			faceBuf.append("      (");
        		Point3f[] coord = new Point3f[nvert];				// vectores con las coordenadas de cada vertice
        		Vector3f norm = new Vector3f();
        		for ( int j=0; j<nvert;j++){						// vertices de cada cara
        			coord[j] = new Point3f();
        			ga.getCoordinate(j, coord[j]);					// coordenada del vertice "j" de la cara "i"
        			ga.getNormal(j,norm);
        			if (debug>1) System.out.println("                    *  "+coord[j].toString());
        			Integer pos;
        			if ( hash.containsKey(coord[j])){				//ya hemos metido ese vertex
        				pos = (Integer)hash.get(coord[j]);
        				if (debug>1) System.out.println("contains: "+coord[j].toString()+" pos "+pos.toString());
        			}
        			else{
        				pos = new Integer(order); //esto va incrementado
        				order++;
        				if (debug>1) System.out.println("no contains: "+coord[j].toString()+" pos "+pos.toString());
        				// Only the normal of the first face reaching a coordinate is written;
        				// later faces sharing it keep that one.
        				vertBuf.append("      normal"+norm.toString()+"\n");
        				vertBuf.append("      "+coord[j].toString()+"\n");
        			}
        			hash.put(coord[j], pos);
        			faceBuf.append(pos);
        			if (j==nvert-1)faceBuf.append(")\n");
        			else faceBuf.append(",");
        		}
        	}
    }
    
    private void printHash(){
    	if (debug>1) System.out.println("\n     hash: "+hash);
        Enumeration en = hash.keys();
        System.out.println("vertices: ");
        while(en.hasMoreElements()){
        	System.out.print(en.nextElement()+" ");
        }
        System.out.println("\nposicion: ");
        en = hash.elements();
        while(en.hasMoreElements()){
        	System.out.print(en.nextElement()+" ");
        }
        System.out.println();
    }
    
    public Object getProp(int type) {
        switch (type) {
            case 12:
                return new Float(width);
            case 8:
            	// Needs getNode() to have built box.
            	return box.getAppearance();
            default:
                return super.getProp(type);
        }
    }


    void readSubObj(DataInputStream in) throws IOException {
        width = in.readFloat();
        // Rebuilds the node at once with a fresh appearance and attaches it as a child.
        this.addChild(getNode(CUtils.initAppearance()));
    }


    public void setProp(int type, Object ob) {    // queremos que se refresque al cambiar de valor

        switch (type) {
            case 12:
                width = ((Float) ob).floatValue();
                // Width is updated before replaceCurrent, so the replacement uses the new side.
                DataUtils.replaceCurrent(this);
                break;
                
            default:
                super.setProp(type, ob);
        }
    }
 

    void writeSubObj(DataOutputStream out) throws IOException {
        // A leading 1 precedes the width; readSubObj reads only the float, so whoever reads back
        // must consume that int first.
        out.writeInt(1);
        out.writeFloat(width);
    }

    public BoundingBox getLimit(){
    	return bBox;
    }

    void placeSubObj(OutputStreamWriter out) throws IOException {
        // info, vertBuf and faceBuf are set by getNode(); before that they are null and writing
        // fails.
        out.write(info);
        out.write("begin mesh\n");
        out.write("   begin vertexs\n");
        out.write(vertBuf.toString());
        out.write("   end vertexs\n");
        out.write("   begin faces\n");
        // A single colour line from diffuse precedes all faces.
        CUtils.placeColor(out, diffuse, "      ");   // cambiar para que salgan todas las caras
        out.write(faceBuf.toString());
        out.write("   end faces\n");
        out.write("end mesh\n");
    }

	/**
	 * geometryToString() reads this many faces, so getFaces() must return at least six shapes.
	 */
	private int nShapes=6;
    /**
     * 0 is silent, above 0 prints counts and the hash, above 1 traces every vertex.
     */
    private int debug = 0; // poner a 1 para ver la secuencia, 2 para depurar
    private int nvert;
    private boolean isComponent;

}
