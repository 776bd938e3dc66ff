/*
 * Static helpers shared across the GUI: emptying the temporary directory, converting between AWT
 * colors with 0–255 integer channels and Java 3D colors with 0–1 float channels, and reading a
 * user-chosen text file into a string. It also holds shared constants, such as the empty string
 * that CUtils writes in place of a null text.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

import javax.vecmath.Color3f;

/**
 * Miscellaneous application library functions.
 *
 */
public class APLib 
{
   // STRINGS
   /** Empty string. */
   public static final String EMPTY = "";
   /** Word used for an empty item. */
   static final String EMPTY_WORD = "Vacio";
   
// UTILITY METHODS -----------------------------------------------------------
   
   /** 
    * Clear temporary files.
    */
   public static void clearTempFiles()
   {
      // Only entries directly inside TMP_DIR are deleted, and failed deletes are ignored.
      // File.delete leaves any non-empty subdirectory in place.
      String dwn[] = SysProps.TMP_DIR.list();
      for (int i = 0, len = dwn.length; i < len; ++i)
         new File(SysProps.TMP_DIR, dwn[i]).delete();
   }
   
  /**
   * Get 3D color corresponding to Java Color.
   * @param color Color.
   * @return 3D color.
   */
   static Color3f getColor(Color color)
   {
      // Each channel maps 0–255 to 0–1, e.g. 255 gives 1.0 and 128 gives about 0.502. A zero
      // channel simply keeps its starting value of 0.
      float red = 0;
      float green = 0;
      float blue = 0;
      
      if (color.getRed() != 0)
         red = color.getRed()  / 255f;
      if (color.getGreen() != 0)
         green = color.getGreen()  / 255f;
      if (color.getBlue() != 0)
         blue = color.getBlue()  / 255f;
         
      return new Color3f(red, green, blue);
   }
   
   /**
    * Get Java color corresponding to 3D color.
    * @param rgb 3D color.
    * @return java color.
    */
   static Color getColor(Color3f rgb) 
   {
      // Channels are truncated, not rounded, so 0.502 becomes 128 but 0.5 becomes 127. A value
      // outside 0–1 makes the Color constructor throw.
      return new Color((int) (rgb.x * 255.0f), (int) (rgb.y * 255.0f),
            (int) (rgb.z * 255.0f));
   }

   /**
    * Import text from a file.
    * @return file contents, or null if no file was chosen.
    */
   static String importText()
   {
      // Returns null when the chooser yields no file; otherwise returns the whole file as read by
      // ESUtils.
      File fl = FileManager.getChooserFile("Specify text file to import");
      if (fl == null)
         return null;
      return (ESUtils.getFileAsString(fl));
   }

   // MESSAGES
   /** Message: 'Empty' cannot be used as an item. */
   static String NO_EMPTY = "'Empty' no puede ser usado como item.";
   
   // COLORS
   static Color XCOLOR = new Color(200,50,100);

   // FONTS
   /** Font for messages. */
   static Font MSG_FONT = new Font("Helvetica", Font.BOLD, 12);
}
