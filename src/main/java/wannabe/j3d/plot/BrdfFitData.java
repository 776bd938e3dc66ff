/*
 * Parses a text file describing a BRDF fit: a BRDF definition, a viewer direction given as two
 * angles, and a begin...end block of samples. Each sample is a 3D direction followed by a value
 * and is stored in order as a FitData. The getters expose the parsed BRDF, the viewer angles and
 * the sample list.
 */
package wannabe.j3d.plot;

import java.io.File;
import java.io.StringReader;
import java.util.Vector;

import wannabe.newgui.ESUtils;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.grf.Parser;
import wannabe.zeus.grf.Token;

public class BrdfFitData extends Parser
{
   public BrdfFitData(File theFile)
   {
      super(false);
      
      String fichero = ESUtils.getFileAsString(theFile);
      tk = new Token(new StringReader(fichero));
      loadNextToken();
      // The first token's string value is passed as the BRDF definition, and the instance is then
      // taken from slot 0 of what the parser holds.
      readBrdfDefinition(tk.valueString(), false);
      readed = getBrdf(0).getClassInstance();
      
      readSingleToken(Token.VIEWER,"viewer");
      float[] v = tk.readVector2();
      theta = v[0];
      phi = v[1];
      loadNextToken();
      readSingleTokenOpt(Token.CLOSEPAR, "ClosePar");
       
       Vector3D view = new Vector3D(Util.sin(theta)*Util.cos(phi),
                  Util.sin(theta)*Util.sin(phi),
                  Util.cos(theta));
                  
      readSingleToken(Token.BEGIN, "begin");
     
      points = new Vector();
     
      // Stops at the END token without consuming it; each pass must advance past a full sample, or
      // the loop would never end.
      while (tk.type() != Token.END)
      {
         FitData dt = new FitData();
         dt.dir   = readVector3D();
         // The sample value, read as a float.
         dt.value = tk.valueDouble();
         loadNextToken();
      
         points.add( dt );
      }
   }
   
   /**
    * Reads three components, advances past them, and skips an optional closing parenthesis.
    */
   private Vector3D readVector3D()
   {
      float[] point = tk.readVector3();
      loadNextToken();
      readSingleTokenOpt(Token.CLOSEPAR, "ClosePar");
      return new Vector3D(point[0], point[1], point[2]);
   }
   
   public BRDF getBrdf() { return readed; } 
   public float getTheta()    { return theta; }  
   public float getPhi()      { return phi; }    
   public Vector getData()    { return points; }
   private BRDF  readed = null;
   private float theta = 0f;
   private float phi   = 0f;
   private Vector points = null;
}
