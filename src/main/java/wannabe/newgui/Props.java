/*
 * Marks the menus and components whose values are read and set through property numbers.
 */
package wannabe.newgui;

interface Props {
}
