/*
 * Builds a pair of minus and plus buttons that report each click to a PMAdjuster as a signed step,
 * so one panel can drive any adjustable value. The adjuster and the step size belong to each
 * instance, and both buttons start in repeat mode with a step of 1.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

// Tablero de botones
class PlusMinus extends JPanel implements ActionListener{
	PlusMinus(PMAdjuster adj){
		this(); this.adj=adj;
	}
	PlusMinus(){
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 3));
		Image img=ESUtils.getSystemImage("minus.gif");
		add(minus=new FlashButton(img,null,ToolBar.DIM,this,null)); 
		minus.setRepeat(true);
		img=ESUtils.getSystemImage("plus.gif");
		add(plus=new FlashButton(img,null,ToolBar.DIM,this,null)); 	
		plus.setRepeat(true);  
		inc=1;
	}
	void setRepeat(boolean on){plus.setRepeat(on); minus.setRepeat(on);}
	void setInc(int inc){this.inc=inc;}
	void setAdjuster(PMAdjuster adj){this.adj=adj;}
	void off(){if(plus.isEnabled()){plus.setEnabled(false); minus.setEnabled(false);}}
	void on(){if(!plus.isEnabled()){plus.setEnabled(true); minus.setEnabled(true);}}
	public void actionPerformed(ActionEvent ae){ 
		// Any source other than plus counts as minus. With setInc(5), plus calls adjust(this, 5)
		// and minus calls adjust(this, -5). adj must be set before the first click.
		if((FlashButton)ae.getSource()==plus) adj.adjust(this, inc);
		else adj.adjust(this,-inc);
	}   
	static Dimension DIM=new Dimension(32,32);
	PMAdjuster adj;
	FlashButton plus, minus;
	int inc; 
}
