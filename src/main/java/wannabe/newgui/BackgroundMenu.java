/*
 * Background menu that groups the screen, ambient and fog color submenus with an image submenu,
 * and manages the scene's background image. A choice in the image submenu arrives at
 * multiCallBack, which either drops the current image or asks for a file and passes it to
 * addBackground. The static bg and path hold the one live background branch and its source file,
 * shared by all these methods.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.j3d.Background;
import javax.media.j3d.BranchGroup;
import javax.swing.JMenu;

/**
 * A menu for choosing background options.
 *
 */
public class BackgroundMenu extends JMenu implements MultiSelector
{
   String[] options = 
   {
      "Sin imagen",
      "Imagen no escalada",
      "Imagen escalada",
      "Imagen mosaico"
   };
   // correspond to the image options
   public static final int NONE = 0;  
   public static final int SINGLE = 1;
   public static final int SCALED = 2;
   public static final int TILED = 3;
   
   static BackgroundMenu handle;
   
// INSTANCES ------------------------------------------------------------------
   
   static MultiSelectionMenu image;
   static BranchGroup bg;
   static File path; // current background image file
   
//  INITIALIZATION -----------------------------------------------------------
   
	BackgroundMenu()
	{
		super("Fondo   ");
		handle = this;
		
		add(new ScreenColor());
		add(new AmbientColor());
		add(new FogColor());
		add(image = new MultiSelectionMenu("Imagen de fondo", options,
              this));
	}

   /**
    * Add a background image in the given mode.
    */
   static void addBackground(int option, File fl) 
   {
      // A file that cannot be loaded returns here before anything is removed, so the existing
      // background stays.
      BufferedImage img = ESUtils.getBufferedImage(fl);
      if (img == null)
         return;
      
      // need the screen dimensions
      Dimension dim = MainPanel.handle.getSize();    
      TextureLoader tl = null;    
      BufferedImage bi = null;
      Graphics2D g2d = null;
      
      Background bk = null;
      int w = 0;
      int h = 0;      
      // multiCallBack never passes NONE here, because option 0 returns earlier. SCALED stretches
      // the image to the panel's current size.
      switch (option)
      {
         case SINGLE:
            tl = new TextureLoader(img);
            bk = new Background(tl.getImage());
            break;
         case SCALED:
            tl = new TextureLoader(img);
            bk = new Background(tl.getScaledImage(dim.width, dim.height));
            break;
         case TILED:          
            // create an image for BufferedImageBackground
            bi = new BufferedImage(dim.width, dim.height, 
                                       BufferedImage.TYPE_INT_RGB);
            h = img.getHeight();
            w = img.getWidth();
            g2d = bi.createGraphics();
            // Copies are drawn from the top-left corner in steps of the image size. For example, a
            // 300x250 image on an 800x600 panel lands at x 0, 300, 600 and y 0, 250, 500: nine
            // copies, with the right and bottom ones clipped.
            for (int y = 0; y < dim.height; y += h)
               for (int x = 0; x < dim.width; x += w)
                  g2d.drawImage(img,x,y,null);
            tl = new TextureLoader(bi);
            bk = new Background(tl.getImage());
            break;   
      }
      // An image background replaces both the previous image and any solid screen color.
      removeIt();
      ScreenColor.removeIt();
      path = fl;
     
      bg = new BranchGroup();
      bg.setCapability(BranchGroup.ALLOW_DETACH);
      bk.setApplicationBounds(DataUtils.bnds);
      bg.addChild(bk);
      Grid.objRoot.addChild(bg);

      System.gc();
      
   }
   /**
    * Callback for image selections.
    * @param msm
    * @param option
    */
   public void multiCallBack(MultiSelectionMenu msm, int option)
   {
      // path is cleared only when an image is attached; when none is, this branch does nothing.
      if (option == NONE)  // empty
      {
         if (bg != null)
         {
            path = null;
            bg.detach();
            bg = null;
            System.gc();
         }
         return;
      }
      File fl = FileManager.getChooserImage("Choose background image");
      if (fl == null)
         return;
      addBackground(option,fl);      
  }  

   static void removeIt()
   {
      if (bg != null)
         bg.detach();
      bg = null;
   }
}
