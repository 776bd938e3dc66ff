/*
 * Builds the tools menu with three entries and starts the chosen tool: a rejection experiment, the
 * OP generator, or the BRDF editor. The editor's catalog is filled only on its first opening,
 * across all instances, through the static filled flag.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.statistic.RejectionExperiment;
import wannabe.zeus.op.OPCreator;

/**
 * Menu de herramientas
 */
public class ToolsMenu extends JMenu implements ActionListener {
    //--- Constructor
    public ToolsMenu() {
      super("Herramientas");
      handle  = this;
      
      add(ESUtils.getMI(EDT, this));
      add(ESUtils.getMI(RE, this));
      add(ESUtils.getMI(OP, this));
    }

   //--- Acción correspondiente
   public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        // Commands are compared by reference with the same String constants passed to
        // ESUtils.getMI.
        if (command == RE) {
            new RejectionExperiment(1,null,false);
        }else
        if (command == OP) {
            new OPCreator(false);
        }else
        if (command == EDT) {            
            // The editor catalog is filled the first time only: it has nVARS+1 slots.
            if (!filled) Amazing.editor.fillCatalog();
            filled = true;
            Amazing.editor.showEd(true);
        }
      }

    //--- Elimina las dos ultimas opciones del menu
    static void rm() {
        // Removing the last item first keeps index size - 2 valid; with the three entries added in
        // the constructor, this leaves only the editor entry.
        int size = handle.getMenuComponentCount();
        handle.remove(size - 1);
        handle.remove(size - 2);
    }

   //--- Opciones de menú
   static String EDT = "Editor BRDFs";
   static String RE  = "Rejection Experiment";
   static String OP  = "Generador OP";
   
   static SelectionCallingMenu landf;
   static ToolsMenu handle;
   static boolean filled;
    private static final long serialVersionUID = 2183237528231806464L;
 }
