// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.grf;

import java.io.IOException;
import java.io.Reader;

/**
 * Lee un texto palabra a palabra (separadas por blancos).
 */
public class ObjectReader
{
	private Reader in;
	private int c = ' ';	// siguiente caracter sin consumir

	public ObjectReader(Reader in) { this.in = in; }

	private void next()
	{
		try { c = in.read(); } catch (IOException e) { c = -1; }
	}

	private void skipBlanks() { while (c >= 0 && Character.isWhitespace((char) c)) next(); }

	//! Cierto cuando no quedan mas palabras.
	public boolean eof()
	{
		skipBlanks();
		return c < 0;
	}

	//! Siguiente palabra, o null al final.
	public String getWord()
	{
		if (eof()) return null;
		StringBuffer w = new StringBuffer();
		while (c >= 0 && !Character.isWhitespace((char) c)) {
			w.append((char) c);
			next();
		}
		return w.toString();
	}
}
