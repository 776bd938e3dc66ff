/*
 * Adjusts an Integer property of a given Settable within min and max. It reads the value and opens
 * PressPanel as soon as it is built; setValue writes the result back to that same object.
 */
package wannabe.newgui;

class IntChange implements Adjuster {
IntChange (int prop, Settable set, String cap, int min, int max) {
    this.prop = prop;
    txt = cap;
    this.min = min;
    this.max = max;
    origin = set;
    current = ((Integer) set.getProp(prop)).intValue();
    sb = new StringBuffer(30);
    PressPanel.panelOn(this);
    PressPanel.setText(getLine());
}
/**
 * A negative dir decreases and any other value increases, clamped to the range; at max, further
 * increases are ignored.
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
    sb.append(" ");
    sb.append(txt);
    sb.append("  ");
    sb.append(current);
    return(sb.toString());
}
public void setValue() {
    origin.setProp(prop, new Integer(current));
}
String txt;
StringBuffer sb;
int current;
int prop;
int min;
int max;
Settable origin;
}
