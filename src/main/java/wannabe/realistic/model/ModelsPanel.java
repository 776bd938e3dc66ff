/*
 * Provides the BRDF catalogue panel. A combo box lists the model names from the owner's frName,
 * two buttons hand off to the owner's showProperties and showBrdfInfo, and a third shows the energy
 * check (Plausible) for the model in use. Choosing an entry in
 * the combo box calls owner.setModelUsed, so the owner always holds the active model index.
 * comprobarModelo rebuilds the list from the owner and can enable or disable it. The constructor
 * calls initWarp, which creates warpCB, so every other method here depends on it having run first.
 */
package wannabe.realistic.model;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import wannabe.newgui.ColumnLayout;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.Plausible;

// -------------------------------------------------------------------
/**
 * Models panel.
 */
public class ModelsPanel extends JPanel
{
    private BrdfFlavour  owner;
    private Plausible    check;
    private JComboBox    warpCB;

    public ModelsPanel( BrdfFlavour _owner )
    {
        owner = _owner;
        setBorder( new TitledBorder( "Catalogo de BRDFs" ) );
        setLayout( new ColumnLayout() );

        JButton editButton = new JButton( "Parametros");
        editButton.addActionListener( new ActionListener()
                {
                public void actionPerformed( ActionEvent e )
                    {
                    editPressed();
                    };
                });
        JButton propButton = new JButton( "Info" );
        propButton.addActionListener( new ActionListener()
                {
                public void actionPerformed( ActionEvent e )
                    {
                    propertiesPressed();
                    };
                });

        // initWarp creates warpCB, so this call has to happen in the constructor before
        // comprobarModelo or the getters use the combo box.
        add( initWarp( owner.frName ) );

        check = new Plausible();
        JButton checkButton = new JButton( "Energia" );
        checkButton.addActionListener( new ActionListener()
                {
                public void actionPerformed( ActionEvent e )
                    {
                    showChecker( getSelectedIndex() );
                    };
                });

        JPanel dosP = new JPanel();
        dosP.add( editButton );
        dosP.add( propButton );
        dosP.add( checkButton );
        add(dosP);
    }

    private void editPressed()
    {
        owner.showProperties();
    }

    private void propertiesPressed()
    {
        owner.showBrdfInfo();
    }

    /**
     * Returns the owner's current index. If that index is negative, it returns at once and leaves
     * the combo box alone. Otherwise it reloads the first nMODELS names, selects the current index
     * and enables or disables the box according to state.
     */
    public int comprobarModelo( boolean state )
    {
        int act = owner.getIndexUsed();

        if( act < 0 )
            return act;

        warpCB.removeAllItems();

        int tama = BrdfFlavour.nMODELS;
        // Reads owner.frName[0..nMODELS-1], so frName must have at least nMODELS entries.
        for( int i = 0; i < tama; i++ )
            warpCB.addItem( owner.frName[i] );

        warpCB.setSelectedIndex( act );
        warpCB.setEnabled( state );
        return act;
    }

    /**
     * Fills the check window with the selected name and the BRDF in use, sets its angle steps from
     * the owning editor's drawing angles, and shows it.
     */
    private void showChecker( int act )
    {
        check.setModel( getSelectedModel(), owner.getBrdfUsed().getName(), owner.getBrdfUsed() );
        check.setAngleInc( owner.getMasterClass().getDrawTheta(), owner.getMasterClass().getDrawDiffTheta() );
        check.setVisible( true );
    }

    public String getSelectedModel()
    {
        // The items are the name strings from frName, so the cast holds; the result is null when
        // nothing is selected.
        return (String)warpCB.getSelectedItem();
    }

    public int getSelectedIndex()
    {
        return warpCB.getSelectedIndex();
    }

    public void setStatusText()
    {}

    public JPanel initWarp( String[] data )
    {
        JPanel panel = new JPanel();

        JLabel modelName = new JLabel();

        warpCB = new JComboBox( data );
        // The selection is set before the action listener is added, so setting it here does not
        // call back into owner.setModelUsed. An index of -1 leaves nothing selected.
        warpCB.setSelectedIndex( owner.getIndexUsed() );

        panel.setLayout( new GridBagLayout() );

        // The blank label goes in grid column 1 and the combo box in column 2 of the same row, and
        // the combo box stretches horizontally.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 4;
        panel.add( modelName, gridBagConstraints4 );

        warpCB.addActionListener( new ActionListener()
                {
                public void actionPerformed( ActionEvent evt )
                    {
                    warpCBActionPerformed( evt );
                    };
                } );

        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        panel.add( warpCB, gridBagConstraints4 );

        return panel;
    }

    private void warpEditBActionPerformed( ActionEvent evt )
    {
    }

    private void warpCBActionPerformed( ActionEvent evt )
    {
        int selected = warpCB.getSelectedIndex();
        // getSelectedIndex returns -1 when nothing is selected, for example once the list has been
        // emptied, and that case is ignored.
        if( selected >= 0 )
        {
            owner.setModelUsed( selected );
            repaint();
        }
    }

}
