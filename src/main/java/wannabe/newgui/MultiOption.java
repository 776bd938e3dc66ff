/*
 * Titled panel of radio buttons in one ButtonGroup that keeps the chosen index in curr and tells
 * an optional MultiOptionListener after each click.
 */
package wannabe.newgui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class MultiOption extends JPanel implements ActionListener
{
	JRadioButton [] jrb;
	MultiOptionListener mol;
	int curr;
	int last;
	
	MultiOption(String s,String [] names)
	{
		this(s,names,null);
	}
	
	MultiOption(String s,String [] names,MultiOptionListener mol)
	{
		this(s,names,mol,0);
	}
	
	MultiOption(String s,String [] names,MultiOptionListener mol,int dflt)
	{
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),s));
		this.mol=mol;
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		ButtonGroup bg=new ButtonGroup();
		// last ends as the highest valid index, one less than the name count; names must be
		// non-empty and dflt must be a valid index, or jrb[dflt] throws.
		last=names.length;
		jrb=new JRadioButton[last];
		last--;
		for (int i=0;i<=last;i++)
		{
			JRadioButton jj=new JRadioButton(names[i]);
			jrb[i]=jj;
			jj.addActionListener(this);
			bg.add(jj);
			add(jj);
		}
		jrb[dflt].setSelected(true);
		curr=dflt;
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		// The ButtonGroup allows at most one selected button, so the first selected one found is
		// the current choice.
		for (int i=0;i<=last;i++)
		{
			if (jrb[i].isSelected())
			{
				curr=i;
				break;
			}
		}
		if (mol != null) mol.changedOption(this);
	}
	
	int getOption()
	{
		return curr;
	}
	
	public void setOption(int opt)
	{
		// An index above last is ignored.
		if (opt > last) return;
		if (curr == opt) return;
		curr=opt;
		jrb[curr].setSelected(true);
	}
}
