/*
 * Steps a float property of a Settable in tenths through PressPanel, opening the panel as soon as
 * it is built, and writes the value back only when setValue is called.
 */
package wannabe.newgui;

/**
 * Muy simple, da valores 
 */
class FloatChange implements Adjuster {
	String txt;
	StringBuffer sb;
	float current;
	int prop;
	Settable calling;
	
	FloatChange(int prop, Settable s, String txt) {
		this.prop = prop;
		this.txt = txt;
		calling = s;
		current = ((Float) s.getProp(prop)).floatValue();
		 sb = new StringBuffer(30);
  		 PressPanel.panelOn(this);
  		 PressPanel.setText(getLine());
	}
	
	// steps of 0.1, never below 0
	public String alterValue(int sign) {
		// From 0.0 a minus step gives n = -1, so the value stays 0.
		int n = Math.round(current*10);
		if (sign < 0) n--;
		else n++;										
  		if (n>=0) {
  			current = n;
  			current/=10;
  		}
  		return getLine();
	}
	String getLine() {
		 sb.setLength(0);
		 sb.append(" ");
  		 sb.append(txt);
  		 sb.append("  ");
  		 sb.append(current);
	     return sb.toString();
	}
	public void setValue() {
		calling.setProp(prop,new Float(current));
	}
}
