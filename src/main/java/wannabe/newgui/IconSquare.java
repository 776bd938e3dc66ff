/*
 * Icon that paints a DIM-pixel square in the given color with a darker outline.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class IconSquare implements Icon {
IconSquare (Color color) {
    col = color;
}
public int getIconHeight() {
    return(DIM);
}
public int getIconWidth() {
    return(DIM);
}
public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(col);
    // Ignores x and always draws at INSET; the outline uses DIM - 1 so it stays inside the filled
    // square.
    g.fillRect(INSET, y, DIM, DIM);
    g.setColor(col.darker());
    g.drawRect(INSET, y, DIM - 1, DIM - 1);
}
static final int DIM = 14;
static final int INSET = 10;
Color col;
}
