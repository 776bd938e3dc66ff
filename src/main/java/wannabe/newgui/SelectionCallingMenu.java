/*
 * A SelectionMenu that reports itself to its Selector in makeCallBack. When built without a
 * Selector, setSelector must be called before any callback.
 */
package wannabe.newgui;

class SelectionCallingMenu	extends SelectionMenu{
	Selector selector;
	SelectionCallingMenu(String name, String text, String type){
		super(name, text, type);
	}
	SelectionCallingMenu(String name, String text, String type, Selector selector){
		super(name, text, type);
		this.selector=selector;
	}
	void makeCallBack(){selector.callBack(this);}
	void setSelector(Selector selector){this.selector=selector;}
}
