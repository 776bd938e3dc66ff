/*
 * Holds the settings for one application: its file, name, size, main class and dataset name. It
 * also generates dataset names from a rotating letter and the clock.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.io.File;
import java.util.Date;

/**
 * Main application specification.
 */
public class AppSpec 
{
   String name;
   public File file;             // application file
   Dimension dim;                // size of application
   String mainclass;             // name of wannabe class
   boolean plugin=false;         // false -> loaded by wannabe
   String dataname;              // name for new data
   boolean nohtml;               // skip html generation
   
   // ABC string used for getDataName()
   static final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
   
   /**
    * Default constructor.
    */
   public AppSpec() {}
   
   /**
    * Copy constructor.
    * @param old
    */
   public AppSpec(AppSpec old) 
   {
      // Only file and plugin are copied; name, dim, mainclass, dataname and nohtml keep their
      // defaults.
      file = old.file;
      plugin = old.plugin;
   }
   
   /**
    * Constructor with file; the name is the file name without extension.
    * @param path
    */
   AppSpec(File path)
   {
     file = path;
     String fileName = path.getName();
     // The name stops at the first dot, so scene.v1.dat gives scene.
     name = fileName.substring(0,fileName.indexOf("."));
   }
   
   static int count = 0;
   /**
    * Get unique dataset name.  First letter is in sequence, second section
    * is unique to current millisecond.
    * @return dataset name.
    */
   static String getDataName() 
   {
      String txt = String.valueOf(new Date().getTime());
      // The first two clock digits are dropped and a letter is prefixed, e.g. count 0 and time
      // 1234567890123 give A34567890123.
      txt = ABC.charAt(count) + txt.substring(2);                          
      ++count;
      // count cycles from A to Z, so two calls in the same millisecond get different names unless
      // 26 calls lie between them.
      if (count == 26)
         count = 0;
      return txt;
   }
   
   public String getName()
   {
      return name;
   }

   /**
    * Set name for new dataset.
    */
   String setDataName() 
   {      
      dataname = getDataName();
      return dataname;
   }
}
