/*
 * Menu of radio items, one per string, in a single ButtonGroup, that remembers the selected item
 * and the position before the last user change so reset can return to it. User selections reach
 * the MultiSelector through multiCallBack. Code-driven selections set ignore first, so the event
 * they cause is swallowed.
 */
package wannabe.newgui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;

class MultiSelectionMenu extends JMenu implements ItemListener {

	MultiSelectionMenu(String title,String [] items,
			MultiSelector sel) {
		super(title);
		selector=sel;
		int numItems=items.length;
		this.items = new RBMI[numItems];

		for (int i=0;i<numItems ; i++) {
			RBMI mi = new RBMI(i,items[i]);
			add(mi);
			mi.addItemListener(this);
			bg.add(mi);
			
			this.items[i] = mi;
		}
		// items must be non-empty; the first one starts selected.
		selected=this.items[0];

		ignore=true; // This is for the auto select of the first item
		selected.setSelected(true);
	}

	void setMultiSelector(MultiSelector sel) {
		selector=sel;
	}

	public void itemStateChanged(ItemEvent ie) {
		RBMI item = (RBMI)ie.getSource();
	
		// Deselect events return here, so only the newly selected item is handled.
		if (!item.isSelected()) return;

		if (ignore) {
			ignore = false;
			return;
		}
		// Reselecting the current item changes nothing and does not call the selector.
		if (item != selected) {
			previous=selected.pos;
			selected=item;
			if (selector != null) {
				selector.multiCallBack(this,item.pos);
			}
		}
	}

	void reset() {
		// previous starts at 0 and is updated only by user changes, not by setState.
		if (selected.pos == previous) return;
		setState(previous);
	}

	void setState(int state) {
		if (selected != null) {
			// ignore is set before each setSelected so that no change made here reaches the
			// selector.
			ignore=true;
			selected.setSelected(false);
		}
		// Esto hay que hacerlo, no esperar eventos...
		selected=items[state];
		ignore=true;
		selected.setSelected(true);
		// The item's events come at once; an item already selected sends none, so ignore is
		// cleared here and the next user change is not swallowed.
		ignore=false;
	}

	int getState() {
		return selected.pos;
	}

	RBMI[] items;
	ButtonGroup bg = new ButtonGroup();
	boolean ignore;

	MultiSelector selector;
	RBMI selected;
	int previous;
}
