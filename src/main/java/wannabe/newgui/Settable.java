/*
 * Reads and writes object properties addressed by integer slot numbers.
 */
package wannabe.newgui;

interface Settable{// Un object por pos
	Object getProp(int pos); void setProp(int pos, Object val);
}
