/*
 * Receives the PMBox and its new value after each accepted step.
 */
package wannabe.newgui;

interface PMBoxAdjuster
{

	void adjust(PMBox pm,int newval);
}
