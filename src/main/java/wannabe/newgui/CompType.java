/*
 * Contract shared by every object placed on the grid: integer-keyed property access, binary save
 * and load, a text mesh description, and attachment to or detachment from a scene transform.
 * ComponentMenu creates instances by reflection, sets property 22, reads property 24, then calls
 * finalInit before the object is handed to Grid.
 */
package wannabe.newgui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.BoundingBox;
import javax.swing.JPopupMenu;

import wannabe.j3d.SceneTransform;

/**
 * Property numbers are plain ints whose meaning each implementation defines in its getProp and
 * setProp switches.
 */
public interface CompType
{
   // Set a property
   public void setProp(int name, Object value);

   // Write the object information to a file.
   public void writeObj(DataOutputStream out)
                        throws IOException;
   // Read the object information from a file
   public void readObj(DataInputStream in)
                       throws IOException;
   // Get the component bounds
   public BoundingBox getLimit();
   // Get a property object
   public Object getProp(int name);
   // Adds an instance to the specified transform group
   public void addTo(SceneTransform g);
   // Detach the object
   public void detachIt();
   // To do some more initialization after an instance is created
   public void finalInit(Object extra);
   // Pass the pop-up menu
   public void setMenu(JPopupMenu pm);
   // Write the object description
   void placeObj(OutputStreamWriter out)
      throws IOException;
}
