/*
 * Menu item that opens a colour chooser seeded with the current grid component's property 5 and,
 * unless the dialog is cancelled, stores the picked colour back as property 5.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

public class ColorAdjust extends JMenuItem
			 implements ActionListener, Props
{
   ColorAdjust()
   {
      super("Ajuste del color");
      addActionListener(this);
   }

   public void actionPerformed(ActionEvent e)
   {
      CompType comp = Grid.getCurrent();
      if (comp == null)
          return;
      // Property 5 holds the component colour
      Color col = JColorChooser.showDialog(Grid.handle,
              			"Escoge un color",
              			(Color)comp.getProp(5));
      // A cancelled dialog returns null, so property 5 is left as it was.
      if (col == null)
          return;
      comp.setProp(5, col);
   }
}
