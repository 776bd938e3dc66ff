/*
 * A menu of two radio items; state 0 is the first item (text), 1 the second (type). A choice by
 * the user that changes the state calls makeCallBack, which SelectionCallingMenu passes on to its
 * Selector; setState changes the state without a callback.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

class SelectionMenu extends JMenu implements ActionListener {
	JRadioButtonMenuItem[] items;
	int state;

	SelectionMenu(String name, String text, String type) {
		super(name);
		items = new JRadioButtonMenuItem[] {
			new JRadioButtonMenuItem(text), new JRadioButtonMenuItem(type) };
		ButtonGroup bg = new ButtonGroup();
		for (int i = 0; i < 2; i++) {
			bg.add(items[i]);
			add(items[i]);
			items[i].addActionListener(this);
		}
		items[0].setSelected(true);
	}

	public void actionPerformed(ActionEvent e) {
		int s = e.getSource() == items[1] ? 1 : 0;
		if (s == state) return;
		state = s;
		makeCallBack();
	}

	/** Hook for a user's change of state; a plain SelectionMenu only keeps the state. */
	void makeCallBack() {
	}

	int getState() {
		return state;
	}

	void setState(int s) {
		state = s;
		items[s].setSelected(true);
	}

	/** true selects the second item. */
	void setState(boolean second) {
		setState(second ? 1 : 0);
	}
}
