/*
 * The main window: the menu bar, the toolbar, the press and arrow panels that step values, and the
 * status field. Closing it closes the application.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

import wannabe.Amazing;

public class Bar extends JFrame {

public static Bar handle;

public Bar() {
    super(ESUtils.PRODUCT);
    // setHeader, setUntitled and the one-argument ESDialog constructor all go through handle, so
    // they need this frame to be built first.
    handle = this;
    // The frame does not close itself; the window listener below hands closing to Amazing.closeIt.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            Amazing.closeIt();
        }
    });
    setJMenuBar(new MBar());
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(new ToolBar(), BorderLayout.NORTH);
    JPanel south = new JPanel(new BorderLayout());
    JPanel adjust = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
    adjust.add(new PressPanel());
    adjust.add(new ArrowPanel());
    south.add(adjust, BorderLayout.WEST);
    south.add(new Status(), BorderLayout.CENTER);
    getContentPane().add(south, BorderLayout.CENTER);
    // PressPanel.off runs only after the press panel has been added to the layout.
    PressPanel.off();
    pack();
}

public static void setHeader(AppSpec spec) {
    // The title becomes PRODUCT, " - " and the scene name; setUntitled puts back PRODUCT alone.
    handle.setTitle(ESUtils.PRODUCT + " - " + spec.getName());
}

public static void setUntitled() {
    handle.setTitle(ESUtils.PRODUCT);
}
}
