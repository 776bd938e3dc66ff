/*
 * Callback that MultiOption runs after a radio button click, passing itself so the listener can
 * read getOption.
 */
package wannabe.newgui;

interface  MultiOptionListener
{
	void changedOption(MultiOption mo);
}
