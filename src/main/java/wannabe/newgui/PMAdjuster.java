/*
 * Callback that a PlusMinus control uses to report a step, given the control and the amount.
 */
package wannabe.newgui;

interface PMAdjuster
{

	/** adjust(Plus Minus item, amount).
	 @see PlusMinus
	 */

	void adjust(PlusMinus pm,int am);
}
