/*
 * Dialog that edits a point light's attenuation. The constructor reads the light's current
 * constant, x and x2 factors into three boxes limited to 0–100. Set writes all three back to the
 * light, while Cancel only closes the dialog.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.PointLight;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.vecmath.Point3f;

/**
 * Dialog box for point-light attenuation handling.
 *
 */
class AttnBox extends ESDialog implements ActionListener
{
   // INSTANCE CONSTANTS
   String SET = "Establecer";
   String CANCEL = "Cancelar";

   // INSTANCE VARIABLES
   PointLight pl;
   FloatPMBox con;
   FloatPMBox x;
   FloatPMBox x2;

//CONSTRUCTOR --------------------------------------------------------------------    
   
   AttnBox(LightBox box)
   {
      super("Adjuste de la atenuacion");
      jp.setLayout(new VerticalLayout(5,3));
      PressPanel.off();

      // The box's light must be a PointLight; the cast fails for any other light type.
      pl = (PointLight) box.light;
      Point3f attn = new Point3f();
      pl.getAttenuation(attn);
      
      jp.add(con = new FloatPMBox("Valor constante", attn.x, 0, 100));
      jp.add(x   = new FloatPMBox("Multiplicador: x",attn.y, 0, 100));   
      jp.add(x2  = new FloatPMBox("Multiplicador: x2",attn.z, 0, 100));
 
      LibButton b;
      JPanel hz = new JPanel(false);

      hz.setBorder(BorderFactory.createEtchedBorder());
      hz.add(b = new LibButton(SET));
      b.addActionListener(this);
      hz.add(b = new LibButton(CANCEL));
      b.addActionListener(this);
      jp.add(hz);
      
      finishOff();      
   }  /* Constructor */

   // EVENT HANDLING -------------------------------------------------------------

   /** 
    * Handle events for attenuation.
    * @param e Action event.
    */   
   public void actionPerformed(ActionEvent e)
   {
      // The dialog closes first on either button, and then Set applies the three current values.
      // In Java 3D attenuation is 1/(c + x·d + x2·d²), so (1, 0, 0) means no falloff with distance
      // d.
      closeDialog();

      String cmd = e.getActionCommand();
      if (cmd == SET)
         pl.setAttenuation(new Point3f(con.curr,x.curr,x2.curr));

   }
} /* class AttnBox */
