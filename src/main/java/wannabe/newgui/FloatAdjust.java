/*
 * Menu item that reads a float property from the given Settable, or from the current Grid when
 * none is given. It then hands itself to PressPanel so the value can be stepped, and setValue
 * writes it back.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class FloatAdjust extends JMenuItem implements ActionListener, Adjuster {
	String txt;
	StringBuffer sb;
	float current;
	int prop;
	Settable calling;
	
	FloatAdjust (int prop, String txt) {
		this(prop,txt,null);
	}
	
	FloatAdjust(int prop, String txt, Settable s) {
		super(txt);
		this.prop = prop;
		this.txt = txt;
		calling = s;
		addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent ev) {
		Object obj;
		if (calling!=null) obj = calling.getProp(prop); 
			else obj = Grid.getCurrent().getProp(prop);
		current = ((Float) obj).floatValue();
		 sb = new StringBuffer(30);
  		 PressPanel.panelOn(this);
  		 PressPanel.setText(getLine());
	}
	
	// steps of 0.1, never below 0.1
	public String alterValue(int sign) {
		// Works in whole tenths so repeated steps don't drift: 0.25 rounds to 3, a plus step gives
		// 4, so 0.4; from 0.1 a minus step gives 0 and the value stays 0.1.
		int n = Math.round(current*10);
		if (sign < 0) n--;
		else n++;										
  		if (n>=1) {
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
		if (calling==null) Grid.getCurrent().setProp(prop,new Float(current));
			else calling.setProp(prop,new Float(current)); 
	}
}
