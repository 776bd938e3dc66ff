/*
 * The Grid dialog's content: the scene tree on the left and the panel that holds the 3D view on
 * the right. The tree lists the components of the scene root and the loaded models.
 */
package wannabe.newgui.tree;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import wannabe.j3d.Root;

public class FancyPanel extends JPanel {

JPanel view = new JPanel(new BorderLayout());
FancyTree tree = new FancyTree();
JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), view);

public FancyPanel() {
    super(new BorderLayout());
    add(split);
    // The 3D canvas asks for its size of the moment as its least, which would keep it from shrinking.
    view.setMinimumSize(new Dimension());
}

public JPanel getViewPanel() {
    return view;
}

/**
 * The view is to get the size d, the tree beside it a third of that width.
 */
public void setBetterSize(Dimension d) {
    split.getLeftComponent().setPreferredSize(new Dimension(d.width / 3, d.height));
    view.invalidate();
    split.resetToPreferredSizes();
}

public void updateTree(Root root) {
    tree.build(root);
}
}
