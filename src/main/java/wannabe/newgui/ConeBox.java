/*
 * Cone shape built on CylinderBox, reusing its radius, height, division counts and diffuse colour.
 * getNode creates the Cone geometry and registers its info with GRFCreator. That geometry is then
 * used for property 8, binary saving (type tag 3) and the text mesh output, so getNode must run
 * before those calls.
 */
package wannabe.newgui;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;

import wannabe.newgui.geometry.Cone;

public class ConeBox extends CylinderBox
{
    Cone cone;
    /**
     * No-argument constructor used when a component is created from the menu; it gives height 2
     * and registers the shape as a component.
     */
    ConeBox()
    {
        height = 2f;
        isComponent = true;
    }

    /**
     * Builds a non-component cone with explicit size, normals setting and division counts.
     */
    public ConeBox(float r,float h, int normal, int nx, int ny) {
      radius = r; height = h;
      genNormals = normal;
      xdivisions = nx; ydivisions = ny;
      isComponent = false;
    }

    @Override
    public Node getNode(Appearance app) {
       // A genNormals of -1 means none was given, and 99 is passed to Cone instead.
       if (genNormals == -1)
           cone = new Cone(radius,height,
                            99,
                            xdivisions,ydivisions, app);
       else
           cone = new Cone(radius,height,
                            genNormals,xdivisions,ydivisions, app);
       cone.setCapability(Node.ALLOW_BOUNDS_READ);
       cone.setCapability(Group.ALLOW_CHILDREN_READ);
       // The shape's info goes to GRFCreator as a component or as a box, depending on how it was
       // constructed.
       if (isComponent)
           GRFCreator.putComp(cone.info);
       else
           GRFCreator.putBox(cone.info);
       return cone;
    }

    @Override
    public Object getProp(int kind) {
       switch(kind)
       {
            case 8:
                // Reads the appearance from the cone made in getNode, so it cannot answer before
                // that call.
                return cone.getAppearance();
            default:
                return super.getProp(kind);
       }
    }

    @Override
    void writeSubObj(DataOutputStream out) throws IOException {
        // Record layout: int type 3, float radius, float height, int xdivisions, int ydivisions,
        // which is 20 bytes after the tag written by the caller.
        out.writeInt(3); // The type
        out.writeFloat(radius); out.writeFloat(height);
        out.writeInt(xdivisions); out.writeInt(ydivisions);
    }

    @Override
    void placeSubObj(OutputStreamWriter out)
        throws IOException {
        out.write(cone.info);
        out.write("begin mesh\n");
        out.write("   begin vertexs\n");
        out.write(cone.vertBuf.toString());
        out.write("   end vertexs\n");
        out.write("   begin faces\n");
        // The diffuse colour is written inside the faces block, before the face list.
        CUtils.placeColor(out,diffuse,"      ");
        out.write(cone.faceBuf.toString());
        out.write("   end faces\n");
        out.write("end mesh\n");
    }

    int genNormals = -1;
    private int debug = 0;
    private boolean isComponent;
}
