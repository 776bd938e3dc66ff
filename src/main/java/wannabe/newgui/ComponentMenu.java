/*
 * Popup menu built from the components.apf system file. Each entry creates a grid component by
 * loading a wannabe.newgui class by name. After creation, the new object's property 24 tells
 * whether extra input must be collected before finalInit. The object is then added to the grid.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ComponentMenu extends JPopupMenu
                    implements ActionListener, Props
{
   /**
    * Codes that a component returns as property 24. Only NEEDS_ANI triggers an extra prompt here.
    */
   static final int NEEDS_NOTHING = 0;
   static final int NEEDS_IMAGE   = 1;
   static final int NEEDS_FILE    = 2;
   static final int NEEDS_BMP     = 3;
   static final int NEEDS_ANI     = 4; // Needs a string
   
   /**
    * Holds the most recently built menu, so other code can reach it statically.
    */
   static ComponentMenu handle;

   ComponentMenu()
   {
      handle = this;
       
      String str = ESUtils.getSystemFileAsString("components.apf");
      // Without the file, the popup stays empty.
      if (str == null) return;

      // Tokens are split on both newlines and colons. Entries are SEPARATOR, MSEP, MENU:title, or
      // label:ClassName; for example, "Cone:ConeBox" adds an item labelled Cone that creates
      // wannabe.newgui.ConeBox.
      StringTokenizer tok = new StringTokenizer(str, "\n:");
      JMenu menu = null;

      while (tok.hasMoreElements())
      {
	  String name = tok.nextToken();
	  if (name.equals("SEPARATOR")) {
	      addSeparator();
	      continue;
	  }
	  if (name.equals("MSEP")) {
	      menu.addSeparator();
	      continue;
	  }
	  if (name.equals("MENU")) {
	      name = tok.nextToken();
	      menu = new JMenu(name);
	      add(menu);
	      continue;
	  }
	  JMenuItem mi = new JMenuItem(name);
	  mi.setActionCommand(tok.nextToken());
	  mi.addActionListener(this);
	  // Once a MENU entry has appeared, every later item goes into that submenu rather than the
	  // top level.
	  if (menu != null) {
	      menu.add(mi);
	  } else {
	      add(mi);
	  }
      }
   }

   public void actionPerformed(ActionEvent e)
   {
       JMenuItem mi = (JMenuItem) e.getSource();
       String action = e.getActionCommand();
       createComponent(action,mi.getText());
   }

    static void createComponent(String name, String descr) {
        name = "wannabe.newgui." + name;
        Object par = null;
        
        try {
            // The class needs a no-argument constructor that this package can reach. Any failure
            // shows an error and creates nothing.
            par = Class.forName(name).newInstance();
        } catch (Exception ex) {
            new ESZap("Un error ha ocurrido al intentar cargar el componente ");
            return;
        }
        
        if (par == null)
            return;

        // Determine the type and assign the right properties
        CompType ct = (CompType) par;

        // Property 22 receives the menu label as the component's description.
        ct.setProp(22, descr);

        Integer ityp = (Integer) ct.getProp(24);
        String extra = null;
        switch (ityp.intValue()) {
        case NEEDS_ANI:
            String s = GetText.ask("Introducir el texto deseado");
            // Cancelling the text prompt (an empty answer) drops the new object before finalInit, so
            // nothing reaches the grid.
            if (s == null || s.length() == 0)
                return;
            extra = s;
            break;
        default:
            break;
        }
        ct.finalInit(extra);
        Grid.addObject(par, true);
    }
}
