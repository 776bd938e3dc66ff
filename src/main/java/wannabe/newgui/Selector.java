/*
 * Receives the SelectionCallingMenu that fired makeCallBack.
 */
package wannabe.newgui;

// Para menus (y desmarcar los otros).
interface Selector{
	void callBack(SelectionCallingMenu selected);
}
