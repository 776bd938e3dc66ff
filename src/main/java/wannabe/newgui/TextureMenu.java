/*
 * Offers the texture modes as a multiple-choice menu and stores the choice on the current Grid
 * component as a TexType in property slot 6, with option 0 clearing it.
 */
package wannabe.newgui;

import java.io.File;

/**
 * Escoger textura
 */
 class TextureMenu extends MultiSelectionMenu
   implements MultiSelector, Props
{

    //--- Constructor
    TextureMenu() {
  super("Textura", options, null);
  setMultiSelector(this);

  TexType type = (TexType) Grid.getCurrent().getProp(6);
  if (type != null) {
      // Preselects the mode already stored on the component.
      setState(type.type);
  }
    }

    //--- Da el resultado de la selección
    public void multiCallBack(MultiSelectionMenu menu, int index) {
    CompType comp = Grid.getCurrent();
    if(index != 0)
        if(previous == 0) {
        // Only when previous is 0 is an image file requested; cancelling the chooser calls reset
        // and leaves the property unchanged.
        File file = FileManager.getChooserImage("Escoger imagen de textura");
        if(file == null)
        {
        reset();
        return;
        }
        comp.setProp(6, new TexType(file, index));
        } else {
        // Otherwise the stored TexType keeps its file and gets only the new mode.
        TexType type = (TexType) comp.getProp(6);
        type.type = index;
        comp.setProp(6, type);
        }
    else
        comp.setProp(6, null);
    }

    //--- Opciones
    static String options[] = { "Sin textura",
    "Modulada",
    "Blend",
    "Reemplazar",
    "Decal",
    };
}
