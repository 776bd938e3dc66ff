/*
 * Six-button control panel that forwards each press as a direction code to whichever Adjuster was
 * registered last. The buttons and the callback are static, so the static methods enable and
 * disable the most recently built panel. panelOn resets the press panel, stores the callback and
 * enables buttons according to a flag; panelOff disables everything and drops the callback.
 */
package wannabe.newgui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A JPanel holding JButtons with arrows to adjust values in visual data
 * objects.
 *
 */
class ArrowPanel extends JPanel implements ActionListener
{	
   /** Flag to enable all arrows. */
   static final int ALL = 0;
   
   /** Flag for angle adjustment. */
   static final int ANGLE = 1;
   
   /** Flag to enable up/down movements.  */
   static final int VERTICAL = 2;

   // INSTANCE CONSTANTS
	
   static final int LEFT = 0;
   /**
    * These codes are what actionPerformed passes to Adjuster.alterValue, so an adjuster must read
    * its argument as one of them.
    */
   static final int UP = 1;
   static final int DOWN = 2;
   static final int RIGHT = 3;
   static final int SEGMENT = 4;
   static final int QUARTER = 5;
   
   // INSTANCE VARIABLES
   static FlashButton left;
   static FlashButton right;
   static FlashButton up;
   static FlashButton down;
   static FlashButton quarter;
   static FlashButton segment;
   
   /**
    * Null between panelOff and the next panelOn.
    */
   static Adjuster adj; // callback object
	
//INITIALIZATION -------------------------------------------------------------
	
	ArrowPanel() 
	{
		super();		
		this.setBorder(BorderFactory.createEtchedBorder());
		// The grid fills row by row: segment, up and quarter on top, then left, down and right
		// below.
		this.setLayout(new GridLayout(2,3));
		this.add(segment = ESUtils.getButton("dummy.jpg",this));
		this.add(up = ESUtils.getButton("up.gif",this));
		this.add(quarter = ESUtils.getButton("dummy.jpg",this));
		this.add(left = ESUtils.getButton("left.gif",this));
		this.add(down = ESUtils.getButton("down.gif",this));
		this.add(right = ESUtils.getButton("right.gif",this));
	}
//EVENT LISTENING ACTION PERFORMED METHOD -------------------------------------

   /**
    * Action listener. 
    * @see java.awt.event.ActionListener#actionPerformed(
    * java.awt.event.ActionEvent)
    */
   public void actionPerformed(ActionEvent e) 
	{
		// The source is matched by identity against the static buttons, and the string returned by
		// alterValue is not used here.
		Object source = e.getSource();
		if (source == left) 
			adj.alterValue(LEFT);
		else if (source == right) 
			adj.alterValue(RIGHT);
		else if (source == up) 
			adj.alterValue(UP); 
		else if (source == down) 
			adj.alterValue(DOWN);
		else if (source == quarter) 
			adj.alterValue(QUARTER); 
		else if (source == segment) 
			adj.alterValue(SEGMENT); 

	}
	
// METHODS --------------------------------------------------------------------
   
   /**
    * Turn on segment and quarter buttons.
    */
   static void angle()
   {
      segment.setEnabled(true);
      quarter.setEnabled(true);
   }
   
   /**
    * Turn on movement arrows but leave segment and quarter buttons as is.
    */
   static void arrows()
   {
      left.setEnabled(true);
      right.setEnabled(true);
      down.setEnabled(true);
      up.setEnabled(true);
   }
   
   /**
    * Turn off all buttons in panel.
    */
   static void panelOff()
   {
      left.setEnabled(false);
      right.setEnabled(false);
      up.setEnabled(false);
      down.setEnabled(false);
      segment.setEnabled(false);
      quarter.setEnabled(false);
      // Clearing the callback here leaves the previous adjuster unreachable from this panel.
      adj = null;
   }
   
   /**
    * Turn on panel for repositioning an object.  Set callback to the
    * requesting object.
    * @param ad
    * @param flag Panel configuration.
    */
   static void panelOn(Adjuster ad, int flag) 
   {
	  // The press panel is switched off before the new callback is stored, and labelOn runs after
	  // it.
	  PressPanel.panelOff();
      adj = ad;
	   PressPanel.labelOn();
      // ALL and ANGLE both enable only the four arrows, VERTICAL enables only up and down, and any
      // other flag enables none.
      switch(flag)
      {
      case ALL:
         arrows();
         break;
      case ANGLE:
         arrows();
         break;
      case VERTICAL:
         vertical();
         break;
      default:
         break;
      }
   }
   
   /**
    * Turn on vertical buttons but leave the others alone.
    */
   static void vertical()
   {
      down.setEnabled(true);
      up.setEnabled(true);      
   }
    
} /* class ArrowPanel */
