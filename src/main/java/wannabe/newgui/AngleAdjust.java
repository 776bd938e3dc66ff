/*
 * Lets the user edit an angle property of a Settable in whole degrees. The constructor reads the
 * radian value and opens the press panel. Each alterValue step changes the degree count within
 * 0–180 and returns the refreshed display line, and setValue writes the result back in radians.
 */
package wannabe.newgui;

/**
 * Adjuster for an angle property, shown in degrees.
 *
 */
class AngleAdjust implements Adjuster
{
   String txt;
   StringBuffer sb;
   int current;
   int prop;                 // property to be altered.
   Settable calling;
   float PI = 3.141593F;

   AngleAdjust(int prop, String txt)
   {
      this(prop, txt, null);
   }
   
   AngleAdjust(int prop, String txt, Settable calling)
   {
      this.prop = prop;
      this.txt = txt;
      this.calling = calling;
      
      // Without a Settable the current component is adjusted, as in FloatAdjust.
      Object value = calling != null ? calling.getProp(prop) : Grid.getCurrent().getProp(prop);
      float startAngle = ((Float) value).floatValue();      
      // Degrees are truncated, e.g. 1.0 rad gives 57.29… and is stored as 57.
      current = (int) (startAngle * 180/PI);

      sb = new StringBuffer(30);
      PressPanel.panelOn(this);
      PressPanel.setText(getLine());
   }

   /**
    * Callback for arrow panel.
    */
   public String alterValue(int direction)
   {
      int val = current + direction;
      if (val < 0 || val > 180)                  // bad value
            ;
      else
         current = val;
      return getLine();
   }

   /**
    * Return line for display during editing process
    * @return display line.
    */
   String getLine()
   {
      sb.setLength(0);
      sb.append(" ");
      sb.append(txt);
      sb.append("  ");
      sb.append( current);
      sb.append(" dgrs");      
      return sb.toString();
   }

   /**
    * Callback for arrow panel.
    */
   public void setValue()
   {
      // set the value
      // For example, 57 degrees gives about 0.9948 rad. The clamp keeps float rounding at 180 from
      // producing a value above PI.
      float start = (current * PI) / 180;
      if (start > PI)
         start = PI;
      if (calling == null) Grid.getCurrent().setProp(prop, new Float(start));
      else calling.setProp(prop, new Float(start));
   }
}
