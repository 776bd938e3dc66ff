/*
 * Shows a dialog with three numeric boxes for X, Y and Z and, when Establecer is pressed, keeps
 * their values as a Vector3d that the caller reads with getVector. One constructor starts every
 * box at 0 with a range of 0 to 100; the other starts from a given point with a range of -100 to
 * 100.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

//---------------------------------
// ESDialog para trasladar o escalar un modelo
//---------------------------------
class TransfBox extends ESDialog implements ActionListener
{

  private String SET    = "Establecer";
  private String CANCEL = "Cancelar";
  private FloatPMBox compX, compY, compZ;
  private Vector3d point;
  private TransfModel boss;

  //--- Constructor (configuracion para la traslacion)
  TransfBox(String title) {
    super(title + " en:");
    jp.setLayout(new VerticalLayout(5, 3));
    PressPanel.off();
    // A fresh Vector3f is all zeros, so each box starts at 0.
    Vector3f point = new Vector3f();
    jp.add(compX = new FloatPMBox("Valor X", point.x, 0, 100));
    jp.add(compY = new FloatPMBox("Valor Y", point.y, 0, 100));
    jp.add(compZ = new FloatPMBox("Valor Z", point.z, 0, 100));
    JPanel bPanel = new JPanel(false);
    bPanel.setBorder(BorderFactory.createEtchedBorder());

    LibButton b;
    bPanel.add(b = new LibButton(SET));
    b.addActionListener(this);
    bPanel.add(b = new LibButton(CANCEL));
    b.addActionListener(this);
    jp.add(bPanel);
    finishOff();
  }

  //--- Constructor (configuracion para la escalacion)
  TransfBox(String title, Vector3f point) {
    super(title + " en:");
    jp.setLayout(new VerticalLayout(5, 3));
    PressPanel.off();
    jp.add(compX = new FloatPMBox("Valor X", point.x, -100, 100));
    jp.add(compY = new FloatPMBox("Valor Y", point.y, -100, 100));
    jp.add(compZ = new FloatPMBox("Valor Z", point.z, -100, 100));
    JPanel bPanel = new JPanel(false);
    bPanel.setBorder(BorderFactory.createEtchedBorder());

    LibButton b;
    bPanel.add(b = new LibButton(SET));
    b.addActionListener(this);
    bPanel.add(b = new LibButton(CANCEL));
    b.addActionListener(this);
    jp.add(bPanel);
    finishOff();
  }

  //--- Accion
  public void actionPerformed(ActionEvent e) {
    // Either button closes the dialog, but only Establecer sets point, so after Cancelar alone
    // getVector returns null.
    closeDialog();
    if (e.getActionCommand() == SET)
      point = new Vector3d(compX.curr, compY.curr, compZ.curr);
  }

  public Vector3d getVector(){return point;}
}
