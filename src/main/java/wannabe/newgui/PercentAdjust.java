/*
 * Menu item that, when chosen, reads an integer percentage property from a given Settable or from
 * Grid's current object, shows it through PressPanel, lets alterValue step it by one within 0 to
 * 100, and writes it back in setValue.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class PercentAdjust extends JMenuItem
implements ActionListener,Adjuster
{
	int current;
	int prop;
	String txt;
	StringBuffer sb;

	// To access a different object
	Settable calling;

	PercentAdjust(int prop,String t)
	{
		this(prop,t,null);
	}
	
	PercentAdjust(int prop,String t,Settable calling)
	{
		super(t);
		this.prop=prop;
		this.txt=t;
		this.calling=calling;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object value=null;
		if (calling != null) 
		{
			value=calling.getProp(prop);
		}
		else
		{
			value=Grid.getCurrent().getProp(prop);
		}
		// The property must be an Integer, or this cast throws.
		current=((Integer)value).intValue();
		// sb is first created here, so getLine and alterValue need actionPerformed to have run.
		sb=new StringBuffer(30);
		PressPanel.panelOn(this);
		PressPanel.setText(getLine());
	}

	public String alterValue(int sign)
	{
		// A negative sign lowers the value by one and any other sign, zero included, raises it; at 100
		// a raise leaves it at 100.
		if (sign <0)
		{ 
			if (current > 0) current--;
		}
		else
		{
			if (current < 100) current++;
		}
		return getLine();
	}

	String getLine()
	{
		// With txt "Transparency" and current 40 this builds " Transparency  40%".
		sb.setLength(0);
		sb.append(" ");
		sb.append(txt);
		sb.append("  ");
		sb.append(current);
		sb.append("%");
		return sb.toString();
	}

	public void setValue()
	{
		if (calling != null) 
		{
			calling.setProp(prop,new Integer(current));
		}
		else
		{
			// Grid.getCurrent is looked up again here, so the value goes to whichever object is
			// current at save time.
			Grid.getCurrent().setProp(prop,new Integer(current));
		}
	}



}
