/*
 * Shows one line of status text in a read-only field that all the static methods share, so a
 * Status must be constructed before any of them is called. set, setComponent and setOrig change
 * the message and colours and put a space in front of the text. tmpSet saves the current colours
 * and text before it shows a temporary message, and unset puts the saved ones back, so the two
 * calls are meant to come in pairs.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * The Status
 */
public class Status extends JPanel implements Props {

    static String oldmsg;
    static StringBuffer sb;
    static JTextField status;
    static Color fore, back;

    /**
     * Constructor
     */
    public Status() {
	super(false);
	setBorder( new BevelBorder( BevelBorder.LOWERED ) );
	sb  = new StringBuffer( 26 );
	setLayout( new GridLayout( 1,1 ) );
	// status text
	status = new JTextField() {
		public boolean isFocusTraversable() {
		    return false;
		}
	    };
	status.setEditable( false );
	status.setBackground( Color.white );
	status.setFont( APLib.MSG_FONT );
	 status.setColumns( 26 );
	setOrig();
	add( status );
    }


    /**
     * Set
     *
     * @param msg Message
     * @param fg ForegroundColor
     * @param bg BackgroundColor
     */
    static public void set(String msg, Color fg, Color bg) {
	status.setForeground( fg );
	status.setBackground( bg );
	status.setText( " " + msg );
    }


   /**
     * Set
     *
     * @param msg Message
     */
    static public void set( String msg ) {
	status.setText( " " + msg );
    }

    /**
     * Set
     *
     * @param co Selected CompType
     */
    static public void setComponent(CompType co) {
	status.setForeground( Color.black );
	status.setBackground( Color.yellow );
	// Property 22 of the component is cast to String and shown as its name.
	status.setText(
		" " + (String)co.getProp( 22 ) + " seleccionado" );
    }


    /**
     * Restores the default message
     *
     */
    static public void setOrig() {
	status.setBackground( Color.white );
	status.setForeground( Color.black );
	status.setText(" Ningun componente seleccionado");
    }
    
    /**
     * TmpSet
     *
     * @param msg Message
     * @param fg ForegroundColor
     * @param bg BackgroundColor
     */
    static public void tmpSet(String msg, Color fg, Color bg) {
	// A second tmpSet before unset overwrites these saved values, so only one level can be
	// restored.
	fore = status.getForeground();
	back = status.getBackground();

	status.setBackground( bg );
	status.setForeground( fg );

	oldmsg = status.getText();
	status.setText(" " + msg);
    }

    /**
     * Restores the previous state
     *
     */
    static public void unset() {
	status.setBackground( back );
	status.setForeground( fore );
	status.setText( oldmsg );
    }

}
