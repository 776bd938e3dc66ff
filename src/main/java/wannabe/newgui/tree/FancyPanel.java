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
JScrollPane scroll = new JScrollPane(tree);

public FancyPanel() {
    super(new BorderLayout());
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scroll, view);
    add(split);
}

public JPanel getViewPanel() {
    return view;
}

/**
 * A quarter of the width goes to the tree, the rest to the view.
 */
public void setBetterSize(Dimension d) {
    setPreferredSize(d);
    scroll.setPreferredSize(new Dimension(d.width / 4, d.height));
    view.setPreferredSize(new Dimension(d.width - d.width / 4, d.height));
    revalidate();
}

public void updateTree(Root root) {
    tree.build(root);
}
}
