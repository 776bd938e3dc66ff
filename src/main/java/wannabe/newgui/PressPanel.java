/*
 * Provides one shared adjustment panel: a read-only text field showing the current value, plus
 * minus, plus and ok buttons that drive whichever Adjuster panelOn handed over. All state is
 * static and the constructor fills it, so one PressPanel must be built before any static method
 * runs. panelOn and panelOff switch between this panel and ArrowPanel, so only one of them is
 * active at a time.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

class PressPanel extends JPanel implements ActionListener{
	PressPanel(){
		super(false); // Sin doble buffer
		handle=this;
		setLayout(new VerticalLayout(0,3));
		label=new JTextField(){public boolean isFocusTraversable() {return false;}};
		label.setColumns(12); label.setEditable(false);
		label.setForeground(Color.cyan); label.setBackground(Color.lightGray); label.setOpaque(true);
		label.setFont(APLib.MSG_FONT);
		label.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(label);
		JPanel foot=new JPanel();
		foot.setBorder(BorderFactory.createEtchedBorder());
		foot.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
		foot.add(new Dummy(new Dimension(1,1), true));
		minus=ESUtils.getButton("minus.gif", this); foot.add(minus);
		plus=ESUtils.getButton("plus.gif", this); foot.add(plus);
		set=ESUtils.getButton("ok.jpg", this); foot.add(set); set.addActionListener(this);
		set.setPreferredSize(new Dimension(35,32));
		set.setEnabled(false);
		foot.add(new Dummy(new Dimension(5,5), false));
		add(foot);
	}
	/**
	 * Plus and minus step the value by one through alterValue and show the text it returns. Any
	 * other source, which is the ok button, commits the value with setValue.
	 */
	public void actionPerformed(ActionEvent ae){
		Object obj=ae.getSource();
		if(obj==plus) label.setText(adj.alterValue(1));
		else if(obj==minus) label.setText(adj.alterValue(-1));
		else adj.setValue();
    }
    static void labelOff(){label.setBackground(Color.lightGray); label.setText("");}
    static void labelOn(){label.setBackground(Color.darkGray);}
    static void off(){panelOff(); ArrowPanel.panelOff(); labelOff();}
    /**
     * Returns early when plus is already disabled, since all three buttons share one state.
     * Clearing adj drops the link to the last Adjuster.
     */
    static void panelOff(){if(!plus.isEnabled()) return; plus.setEnabled(false); minus.setEnabled(false); set.setEnabled(false); adj=null;}
    static void panelOn(Adjuster adj1){
		ArrowPanel.panelOff();
		adj=adj1;
		labelOn();
		plus.setEnabled(true); minus.setEnabled(true); set.setEnabled(true);
	}
    static void setText(String s){label.setText(s);}
    static final String DUMMY="                                ";
    static JTextField label; static FlashButton plus, minus, set;
    static Menu adjustmenu; static Adjuster adj; static MenuItem adjustfont, adjustsize;
    static MenuItem adjud, adjrl;
    static PressPanel handle;
}
