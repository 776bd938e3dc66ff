/*
 * Builds the main icon bar as three etched groups of FlashButtons and routes each button press to
 * the matching action: file operations through LayoutFile, popup menus shown under the pressed
 * button, or new dialogs. The static handle, prop and currm fields let other classes reach the
 * bar, enable or disable the properties button, and close whichever popup was shown last.
 * newLayout resets the static model, light, color and background state to defaults.
 */
package wannabe.newgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Barra de iconos
 */
public class ToolBar extends JPanel implements ActionListener
{

  //--- Constructor
  ToolBar() {
    // Each construction overwrites the static handle.
    handle = this;
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

    JPanel panel = new JPanel();
    panel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
    panel.add(new Dummy(new Dimension(2, 2), true));
    addButton(NEW, "Nuevo universo", panel);
    addButton(OPEN, "Añadir al universo", panel);
    addButton(SAVE, "Guardar escena", panel);
    panel.setBorder(BorderFactory.createEtchedBorder());
    add(panel);

    JPanel gPanel = new JPanel();
    gPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
    gPanel.setBorder(BorderFactory.createEtchedBorder());
    addButton(COMPONENT, "Componente grafico", gPanel);
    prop  = addButton(PROPS, "Propiedades Componentes", gPanel);
    add(gPanel); 

    JPanel gPanel1 = new JPanel();
    gPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
    gPanel1.setBorder(BorderFactory.createEtchedBorder());
    brdfButton = addButton(BRDF, "Nueva BRDF", gPanel1);
    brdfButton.setRepeat(true);
    addButton(INFO, "Resumen Modelo", gPanel1);
    addButton(DELETE, "Eliminar Componentes", gPanel1);
    addButton(PREFS, "Editar Preferencias", gPanel1);
    add(gPanel1);
    add(new Dummy(new Dimension(10, 1), false));
    // The properties button starts disabled until setOn is called.
    setOff();
  }

  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    // Any popup already open is closed before the new command runs.
    hideMenu();
    // Commands are compared with == against the same icon strings that addButton received as its
    // last argument.
    if(command == NEW)
       LayoutFile.newModel();
    else if(command == OPEN)
        LayoutFile.openModel();
    else if(command == SAVE)
        LayoutFile.saveAll(false);
    else if (command == COMPONENT)
        showPopup(e, ComponentMenu.handle != null?
	 ComponentMenu.handle: new ComponentMenu());
    else if(command == PROPS)
        showPopup(e, PropsMenu.handle);
    else if(command == DELETE){
        // The delete menu, like the component menu above, is created on first use and afterwards
        // reused through its static handle.
        showPopup(e,DeleteMenu.handle != null?
        DeleteMenu.handle : new DeleteMenu());
        }
    else if(command == INFO){
        String stats = GRFCreator.makeStats();
        new ESDialog(stats,25,80);
        }
    else if(command == BRDF){
        new CreateAsistant();
    }else if(command == PREFS)
          new EditPrefs();
  }

  FlashButton addButton(String icon, String tip, JPanel panel) {
      Image im = ESUtils.getSystemImage(icon);
      // The icon file name is passed as the last argument, the same value actionPerformed compares
      // against, and every button gets the shared 32x32 DIM.
      FlashButton button = new FlashButton(im, tip, DIM, this, icon);
      panel.add(button);
      return button;
    }

  //---------------------------------------------------
  // Métodos de borrado de estructuras
  //---------------------------------------------------

  //--- Poner todo a defecto
  static void newLayout() {
    Grid.deleteAll();
    LightsMenu.deleteAll();
    FogColor.removeIt();
    AmbientColor.removeIt();
    ScreenColor.removeIt();
    BackgroundMenu.removeIt();
    Grid.getModelProperties().removeIt();
    Bar.setUntitled();
    LayoutFile.currappspec = null;
    // System.gc only requests a collection of the structures just released.
    System.gc();
  }

  //--- Ocultar cualquier menú
  static void hideMenu() {
    // currm holds only the last menu shown by showPopup, so earlier ones are not hidden here.
    if (currm != null)
      currm.setVisible(false);
  }
  //---------------------------------------------------
  // Métodos para hacer visible/invisible la opción
  // de editar las propiedades de las componentes grficas
  //---------------------------------------------------
  static void setOff() {
    prop.setEnabled(false);
  }

  static void setOn() {
    prop.setEnabled(true);
  }

  //--- Mostar un menú
  void showPopup(ActionEvent e, JPopupMenu m)  {
      // A menu already on screen is left as is, so a second press does not reposition it.
      if(m.isVisible()) return;
      currm = m;
      Component cmp = (Component) e.getSource();
      Container parent = cmp.getParent();
      // Once a menu has been added to the button's panel it is only shown again; the first time it
      // is added and placed just below the button, e.g. a button at (35, 0) with height 32 gives
      // (35, 32).
      if (parent.isAncestorOf(m))
	m.setVisible(true);
      else {
	  Point location = cmp.getLocation();
	  Dimension dim = cmp.getSize();
	  parent.add(m);
	  m.show(parent, location.x, location.y + dim.height);
      }
    }

  //--- Tamaño constante de los iconos
  static Dimension DIM = new Dimension(32, 32);

  //--- Iconos
  String NEW  = "new.gif";
  String OPEN = "open.gif";
  String SAVE = "save.gif";

  String COMPONENT = "component.gif";
  String PROPS     = "props.gif";
  String DELETE    = "delete.gif";

  String BRDF      = "run.gif";

  String INFO      = "index.gif";

  String PREFS     = "pref.gif";

  //--- Objetos
  static ToolBar handle;
  static FlashButton prop;
  static FlashButton props2;
  static FlashButton brdfButton;
  static JPopupMenu curr, currm;
}
