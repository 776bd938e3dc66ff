/*
 * Holds up to twenty menu items in a fixed array, adding at the end or inserting at the front,
 * with addSep and insertSep storing the one shared SEP item.
 */
package wannabe.newgui;

import javax.swing.JMenuItem;

class MenuItemArray {
	MenuItemArray() {
		menuitems=new JMenuItem[ARRAY_SIZE];
	}

	void add(JMenuItem it) {
		// Once twenty items are stored, further adds are dropped without notice.
		if (itemno==ARRAY_SIZE) return;
		menuitems[itemno]=it;
		itemno++;
	}
 
	void addSep() {
		add(SEP);
	}

	/**
	 * Returns the backing array itself, whose slots from itemno on stay null.
	 */
	JMenuItem [] getArray() {
		return menuitems;
	}

	void insert(JMenuItem it) {
		int i;

		if (itemno==ARRAY_SIZE) return;
		// Shifts each stored item one slot right, working down from the end so slot 0 is free;
		// with 3 items, slots 2, 1, 0 move to 3, 2, 1.
		for (i=itemno;i>0;i--) 
			menuitems[i]=menuitems[i-1];
		menuitems[0]=it;
		itemno++;
	}

	void insertSep() {
		insert(SEP);
	}

	static JMenuItem SEP=new JMenuItem("Separator");

	static final int ARRAY_SIZE=20;
	JMenuItem [] menuitems;
	int itemno= 0;
}
