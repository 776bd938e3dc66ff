/*
 * Titled panel pairing a text field with a PlusMinus control to edit a float in tenths. The plus
 * and minus steps update the field, and pressing Enter in the field reads its text back into curr.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FloatPMBox extends JPanel implements PMAdjuster { 
	float min, max, curr;
	JTextField tf;
		
	FloatPMBox(String txt, float curr, float min, float max) {
		this.min = min;
		this.max = max;
		this.curr = curr;
		setBorder
		(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), txt));
		tf = new JTextField(4);
		tf.setEditable(true);
		tf.setBackground(Color.white);
		tf.setFont(ESUtils.MSG_FONT);
		tf.setText(String.valueOf(curr));
		tf.addActionListener(new ActionListener() {
		  	public void actionPerformed(ActionEvent evt) {
		  		setValue(evt);
		  		}
		});
		add(tf);		
		PlusMinus pm = new PlusMinus();
		add(pm);
		pm.setAdjuster(this);
	}
	
	// steps of 0.1, never below min nor above max
	public void adjust(PlusMinus pm, int way) {
		int n = Math.round(curr*10);
		if (way < 0) n--;
		else n++;										
  		if (n>=Math.round(min*10) && n<=Math.round(max*10)) {
  			curr = n;
  			curr/=10;
  			tf.setText(String.valueOf(curr));
  		}
	}
	private void setValue(ActionEvent evt) {
		// Runs only when Enter is pressed, so adjust sees typed text only after that; a step then
		// rounds it to tenths, e.g. 1.234 becomes 1.3 after a plus step. Text that is no number
		// is replaced by the current value.
		try { curr = Float.parseFloat(tf.getText()); }
		catch (NumberFormatException nfe) { tf.setText(String.valueOf(curr)); }
	}
	
	
}
