/*
 * Help menu with a user-manual entry that opens the help box and an About entry that shows an HTML
 * page. The static handle lets rm reach the menu.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class HelpMenu extends JMenu implements ActionListener {
private static final long serialVersionUID = -4562287172207606288L;
HelpMenu () {
    super("Ayuda");
    handle = this;
    add(ESUtils.getMI(HELP, this));
    add(ESUtils.getMI(ABOUT, this));
}
public void actionPerformed (ActionEvent e) {
    String c = e.getActionCommand();
    if (c == HELP) {
        new HelpBox();
    } else if (c == ABOUT) {
        new AboutBox("help/about.html");
    }
}
/**
 * Removes the last two menu entries, which in a newly built menu are the manual and About items;
 * it needs at least two entries.
 */
static void rm() {
    int i = handle.getMenuComponentCount();
    handle.remove(i - 1);
    handle.remove(i - 2);
}
static String HELP = "Manual de Usuario";
static String ABOUT = "Acerca de...";
static HelpMenu handle;
}
