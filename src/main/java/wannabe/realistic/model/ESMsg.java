/*
 * Shows a modal message dialog: each string in the array becomes one line of text, with a
 * "Continuar" button at the bottom. The constructor builds, sizes and places the dialog and then
 * shows it. Because the dialog is modal, the constructor returns only after the dialog has been
 * closed. Both the button and the window-close event dispose of it through closeDialog.
 */
package wannabe.realistic.model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import wannabe.realistic.FancySoft;

public class ESMsg
    extends JDialog
{

    private JPanel  jp;

    public ESMsg( String[] s, JFrame owner )
    {
        // Passing true makes the dialog modal, so the setVisible(true) at the end of the
        // constructor blocks the caller.
        super( owner, " Informacion Wannabe ", true);

        owner.repaint();

        jp = new JPanel();
        jp.setOpaque(true);

        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( jp, BorderLayout.CENTER);

        addWindowListener(new WindowAdapter()
                    {
                    public void windowClosing( WindowEvent we )
                        {
                        closeDialog();
                        };
                    });

        jp.setBackground(  Color.green.brighter() );
        // One grid row for each string plus one for the button: three messages give a 4x1 grid.
        jp.setLayout( new GridLayout( s.length+1, 1 ) );

        for( int i = 0; i < s.length; i++ )
        {
            JLabel eslabel = new JLabel( "  "+ s[i] + "  ");
            eslabel.setForeground( Color.black );
            jp.add( eslabel );
        }

        JButton libbutton = new JButton("Continuar");
        jp.add( libbutton );

        libbutton.addActionListener( new ActionListener()
                    {
                    public void actionPerformed( ActionEvent ae )
                        {
                        closeDialog();
                        };
                    });


        // pack must run before getSize so the size checks below use the dialog's real content
        // size.
        pack();
        Dimension size = getSize();
        Dimension ownerSize = owner.getSize();
        Point place = owner.getLocation();

        // The dialog is moved, centred across the owner's top, only if it is narrower than the owner
        // and its bottom edge would stay within FancySoft.prefdim's height; otherwise it keeps the
        // place Swing gives it.
        if( size.width < ownerSize.width && size.height+place.y<FancySoft.prefdim.height )
        {
            place.x += ( ownerSize.width - size.width ) / 2;
            setLocation( place );
            setSize( size);
        }

        setVisible( true );
        libbutton.requestFocus();
    }

    /**
     * Disposes of the dialog, which hides it and ends the modal block in the constructor.
     */
    void closeDialog()
    {
        dispose();
    }
}
