/*
 * Lays the components out one under another, each at its preferred height and stretched to the
 * width of the container, with vgap pixels between them.
 */
package wannabe.newgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ColumnLayout implements LayoutManager {
	int vgap, margin;
	boolean stretch;

	public ColumnLayout() {
		// The defaults are a 2-pixel gap, no margin and full-width stretching.
		this(2, 0, true);
	}

	ColumnLayout(int vgap, int margin, boolean stretch) {
		this.vgap = vgap;
		this.margin = margin;
		this.stretch = stretch;
	}

	public void addLayoutComponent(String name, Component c) {}
	public void removeLayoutComponent(Component c) {}

	public Dimension preferredLayoutSize(Container parent) {
		return size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return size(parent, false);
	}

	/**
	 * Width is that of the widest visible child and height is the sum of the visible heights plus
	 * a vgap between neighbours. For example, heights 20, 30 and 10 with vgap 2 give 64, before
	 * insets and twice the margin are added.
	 */
	Dimension size(Container parent, boolean pref) {
		Insets in = parent.getInsets();
		int w = 0, h = 0, n = 0;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = pref ? c.getPreferredSize() : c.getMinimumSize();
			w = Math.max(w, d.width);
			h += d.height;
			n++;
		}
		if (n > 1) h += (n - 1) * vgap;
		return new Dimension(w + in.left + in.right + 2 * margin,
				h + in.top + in.bottom + 2 * margin);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left + margin, y = in.top + margin;
		// This is the inner width, after the left and right insets and the margin on both sides.
		int width = parent.getWidth() - x - in.right - margin;
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			if (stretch) c.setBounds(x, y, width, d.height);
			else c.setBounds(x + Math.max(0, (width - d.width) / 2), y, Math.min(d.width, width), d.height);
			// Each child gets its preferred height, even when the container is shorter, so later
			// rows can fall outside it.
			y += d.height + vgap;
		}
	}
}
