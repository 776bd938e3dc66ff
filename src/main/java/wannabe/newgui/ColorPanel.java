/*
 * Titled panel for picking an optional background colour: a "Use default" / "Color set" radio pair
 * plus a read-only text field whose background shows the chosen colour. The start state comes from
 * an integer preference, where 0 means default and anything else is a packed RGB value. Callers
 * read the result through getRGB or isYes.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class ColorPanel extends JPanel implements ActionListener
{
   JRadioButton no, yes;
   JTextField col;
   String msg;

   ColorPanel(String key, String def)
   {
      // false turns off double buffering for this panel.
      super(false);
      msg = key;
      setBorder(BorderFactory.createTitledBorder(
                    BorderFactory.createEtchedBorder(), key));
      ButtonGroup group = new ButtonGroup();
      setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
      no = new JRadioButton("Use default");
      no.addActionListener(this);
      group.add(no);
      no.setSelected(true);
      add(no);
      yes = new JRadioButton("Color set");
      yes.addActionListener(this);
      group.add(yes);
      add(yes);
      col = new JTextField(8);
      col.setEditable(false);
      col.setFont(new Font("Dialog", Font.BOLD, 10));
      add(col);
      // A stored value of, say, 0xFF0000 selects "Color set" with red; 0 keeps "Use default" with
      // a grey, disabled swatch.
      int n = Integer.parseInt(Prefs.get(def));
      if (n == 0)
         off();
      else
      {
         yes.setSelected(true);
         on(new Color(n));
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      // Clicking "Color set" reopens the chooser every time, even when it is already selected.
      if (yes.isSelected())
         chooseColor();
      else
         off();
   }

   void chooseColor()
   {
      Color c = JColorChooser.showDialog(Bar.handle,
                                         "Choose color for " + msg + " background",
                                         col.isEnabled()? col.getBackground()
                                         : Color.lightGray);
      if (c != null)
         on(c);
      else
      {
         // Cancelling the chooser falls back to the default choice, so the buttons and the swatch
         // always agree.
         no.setSelected(true);
         off();
      }
   }

   int getRGB()
   {
      if (no.isSelected())
         return 0;
      // Color.getRGB includes the alpha byte, so an opaque colour never returns 0; black gives
      // 0xFF000000, which is negative, and stays distinct from the default marker.
      return col.getBackground().getRGB();
   }

   boolean isYes()
   {
      return yes.isSelected();
   }

   void off()
   {
      col.setBackground(Color.lightGray);
      col.setEnabled(false);
   }

   void on(Color c)
   {
      col.setEnabled(true);
      col.setBackground(c);
   }
}
