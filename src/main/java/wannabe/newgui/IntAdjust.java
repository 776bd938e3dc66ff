/*
 * Menu item that, when chosen, reads an Integer property of the selected component and shows it in
 * PressPanel as the active adjuster. PressPanel then steps the value between min and max through
 * alterValue and stores it back through setValue.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class IntAdjust
extends JMenuItem
implements ActionListener, Adjuster {
IntAdjust (int prop, String cap, int min, int max) {
super(cap);
this.prop = prop;
txt = cap;
this.min = min;
this.max = max;
addActionListener(this);
}
public void actionPerformed(ActionEvent e) {
    current = ((Integer) Grid.getCurrent().getProp(prop)).intValue();
    // The buffer is created only here, so getLine works only after the item has been chosen.
    sb = new StringBuffer(30);
    PressPanel.panelOn(this);
    PressPanel.setText(getLine());
}
/**
 * Steps by one toward dir and stops at the limits; at min 0 with value 0, a negative step leaves
 * 0.
 */
public String alterValue(int dir) {
    if (dir < 0) {
        if (current > min) {
            current--;
        }
    } else {
        if (current < max) {
            current++;
        }
    }
    return(getLine());
}
String getLine() {
    sb.setLength(0);
    sb.append("  ");
    sb.append(txt);
    sb.append("  ");
    sb.append(current);
    return(sb.toString());
}
public void setValue() {
    Grid.getCurrent().setProp(prop, new Integer(current));
}
String txt;
StringBuffer sb;
int current;
int prop;
int min;
int max;
}
