/*
 * Tree of the scene: the components under the scene root (with their shapes) and each loaded model
 * (with its shapes). A double click on an entry opens the properties dialog of its node.
 */
package wannabe.newgui.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import wannabe.Amazing;
import wannabe.j3d.UserData;
import wannabe.newgui.Bar;
import wannabe.newgui.CompType;
import wannabe.newgui.LightBox;
import wannabe.newgui.WorksFrame;

public class FancyTree extends JTree {

DefaultMutableTreeNode top = new DefaultMutableTreeNode("Escena");

public FancyTree() {
    setModel(new DefaultTreeModel(top));
    addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            TreePath tp = getPathForLocation(e.getX(), e.getY());
            if (e.getClickCount() == 2 && tp != null)
                open((DefaultMutableTreeNode) tp.getLastPathComponent());
        }
    });
}

/**
 * One entry of the tree: a scene node and the name shown for it.
 */
static class Entry {
    Node node; String name;
    Entry(Node n, String s) { node = n; name = s; }
    public String toString() { return name; }
}

void build(Group root) {
    top.removeAllChildren();
    add(top, root);
    for (int i = 0; i < Amazing.graphs.size(); i++) {
        Node g = (Node) Amazing.graphs.get(i);
        DefaultMutableTreeNode t = new DefaultMutableTreeNode(new Entry(g, nameOf(g, "Modelo " + (i + 1))));
        top.add(t);
        add(t, g);
    }
    ((DefaultTreeModel) getModel()).reload();
    for (int i = 0; i < getRowCount(); i++) expandRow(i);
}

static String nameOf(Node n, String def) {
    if (n.getName() != null) return n.getName();
    if (n instanceof CompType && ((CompType) n).getProp(22) != null) return (String) ((CompType) n).getProp(22);
    return def;
}

/**
 * Adds the components and shapes under n; other nodes are passed through, and lights and groups
 * whose children cannot be read while live are left out.
 */
void add(DefaultMutableTreeNode parent, Node n) {
    if (n instanceof LightBox || !(n instanceof Group)) return;
    Group g = (Group) n;
    if (g.isLive() && !g.getCapability(Group.ALLOW_CHILDREN_READ)) return;
    Enumeration e = g.getAllChildren();
    while (e.hasMoreElements()) {
        Node c = (Node) e.nextElement();
        DefaultMutableTreeNode p = parent;
        if (c instanceof CompType || c instanceof Shape3D) {
            p = new DefaultMutableTreeNode(new Entry(c, nameOf(c, c instanceof Shape3D ? "Forma" : "Componente")));
            parent.add(p);
        }
        add(p, c);
    }
}

void open(DefaultMutableTreeNode t) {
    if (!(t.getUserObject() instanceof Entry)) return;
    Entry en = (Entry) t.getUserObject();
    Node n = en.node;
    Appearance app = null;
    if (n instanceof Shape3D) app = ((Shape3D) n).getAppearance();
    else if (n instanceof CompType) app = (Appearance) ((CompType) n).getProp(8);
    UserData info = n.getUserData() instanceof UserData ? (UserData) n.getUserData() : new UserData(en.name);
    new WorksFrame(Bar.handle, n, app, info, en.name, this).setVisible(true);
}

/**
 * Shows the entry of the scene node n as nw; with node true n takes the new name as well.
 */
public void changeName(Node n, String nw, boolean node) {
    Enumeration e = top.depthFirstEnumeration();
    while (e.hasMoreElements()) {
        DefaultMutableTreeNode t = (DefaultMutableTreeNode) e.nextElement();
        if (t.getUserObject() instanceof Entry && ((Entry) t.getUserObject()).node == n) {
            Entry en = (Entry) t.getUserObject();
            en.name = nw;
            if (node) en.node.setName(nw);
            ((DefaultTreeModel) getModel()).nodeChanged(t);
            return;
        }
    }
}
}
