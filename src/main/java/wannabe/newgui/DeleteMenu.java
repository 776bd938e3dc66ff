/*
 * A popup menu with two entries that deletes either the current component or all components
 * through Grid, switching the ToolBar off first.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

	/**A menu to choose which components to delete
	*<ul>
	*<li>Current
	*<li>All
	*</ul>
	*/
public class DeleteMenu extends JPopupMenu
			implements ActionListener {
	
	DeleteMenu(){
		// The static handle keeps the most recently built menu reachable from other classes.
		handle = this;
		add(ESUtils.getMI(DELETE_COMP, this));
		add(ESUtils.getMI(DELETE_ALL, this));
	}

	public void actionPerformed(ActionEvent e) {
		String what = e.getActionCommand();
		ToolBar.setOff();
		if (what == DELETE_COMP) 
			Grid.deleteCurrent();
		else if (what == DELETE_ALL) 
			Grid.deleteAll();
	}
			
	String DELETE_COMP = "Eliminar componente actual";
	String DELETE_ALL = "Eliminar todos los componentes";
	static DeleteMenu handle;
}
