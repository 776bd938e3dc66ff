/*
 * Titled box showing an integer in a read-only text field beside a PlusMinus control. Each step
 * reported to adjust moves the value within min and max, and the new value goes to the optional
 * PMBoxAdjuster.
 */
package wannabe.newgui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PMBox extends JPanel implements PMAdjuster
{

	int min;
	int max;
	int curr;
	PMBoxAdjuster adj;
	JTextField tf;
	
	PMBox(String s,PMBoxAdjuster pb,int start,int min,int max)
	{
		adj=pb;
		this.curr=start;
		this.min=min;
		this.max=max;
		setBorder(BorderFactory.
				createTitledBorder
				(BorderFactory.
				 createEtchedBorder(),s)
		);

		tf=new JTextField(4);
		tf.setEditable(false);
		tf.setBackground(Color.white);
		tf.setFont(ESUtils.MSG_FONT);
		tf.setText(String.valueOf(curr));
		add(tf);
		PlusMinus pm=new PlusMinus();
		add(pm);
		pm.setAdjuster(this);
	}

	public void adjust(PlusMinus pm,int am)
	{
		// A step that would leave the range is dropped whole; with curr 9, max 10 and am 2, newval
		// is 11, so nothing changes.
		int newval=curr+am;
		if (newval < min) return;
		if (newval > max) return;
		curr=newval;
		tf.setText(String.valueOf(curr));
		// The listener hears only accepted steps, never rejected ones.
		if (adj != null)
			adj.adjust(this,curr);
	}
}
