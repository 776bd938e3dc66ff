/*
 * Menu that lets the user pick an ambient light color and attach it to the scene root, or remove
 * it again. The light is kept in static state so that the save code can query it. addAmbient and
 * removeIt both use the Remove item created by the constructor, so a menu instance must exist
 * before either is called.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BranchGroup;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

/**
 * A menu for adding or removing ambient color.
 *
 */
class AmbientColor extends JMenu implements ActionListener
{
   String CUSTOM = "Establecer color";
   String REMOVE = "Eliminar color";

// INSTANCES ------------------------------------------------------------------

   static BranchGroup bg;

//  INITIALIZATION -----------------------------------------------------------

   AmbientColor()
   {
      super("Color Ambiente");
      add(ESUtils.getMI(CUSTOM,this));
      add(rem = ESUtils.getMI(REMOVE, this));
      rem.setEnabled(false);
   }

   // EVENT HANDLING ------------------------------------------------------------

   /**
    * Action listener.
    */
   public void actionPerformed(ActionEvent e)
   {
      String cmd = e.getActionCommand();

      if (cmd == REMOVE)
      {
         removeIt();
         return;
      }
 
      Color color = JColorChooser.showDialog(Grid.handle,CUSTOM, amb);
      Bar.handle.repaint();
      if (color == null)   // dialog cancelled
         return;
      addAmbient(color); 
   }

   static void addAmbient(Color color)
   {
      rem.setEnabled(true);
      amb = color;

      Color3f clr = APLib.getColor(color);
      // Only one ambient branch is kept: the previous one is detached before its replacement is
      // built. ALLOW_DETACH is set so that this method and removeIt can detach the new branch
      // later.
      if (bg!= null)
         bg.detach();
      AmbientLight light1 = new AmbientLight(clr);
      light1.setInfluencingBounds(DataUtils.bnds);
      bg = new BranchGroup();
      bg.setCapability(BranchGroup.ALLOW_DETACH);
      bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ);      
      bg.addChild(light1);
      Grid.objRoot.addChild(bg);
   }
   
   static void removeIt()
   {
      if (bg != null)
      {
         bg.detach();
         bg = null;
      }
      rem.setEnabled(false);
   }
   
   static void writeAmbient(DataOutputStream out) throws IOException
   {
      // Colors chosen here are opaque, so getRGB carries alpha bits and is never 0 for them. That
      // keeps 0 free as the marker for no ambient color, even for black.
      if (bg == null)   // no ambient color
         out.writeInt(0);
      else
         out.writeInt(amb.getRGB());
   }
   
// INSTANCE VARIABLES -------------------------------------------------------//

   // TRANSIENTS
   /** current ambient color. */
   static Color amb = Color.black; 
   static JMenuItem rem;
}
