/*
 * Callback receiving the menu and the newly chosen position after a user selection in a
 * MultiSelectionMenu.
 */
package wannabe.newgui;

interface MultiSelector {
	void multiCallBack(MultiSelectionMenu menu,int state);
}
