// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.grf;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Hashtable;

/**
 * Analizador lexico de GRF: palabras (en minusculas), numeros y los signos "(", ")" y ",".
 * type() da el codigo del token actual: las palabras clave tienen el suyo.
 */
public class Token
{
	public final static int EOF = -1, BEGIN = 0, NUMBER = 1, WORD = 2, END = 5,
		OPENPAR = 18, CLOSEPAR = 19, COMMA = 20, BRDF = 33, VIEWER = 52;

	private static Hashtable keys = new Hashtable();
	static {
		keys.put("begin", Integer.valueOf(BEGIN));
		keys.put("end", Integer.valueOf(END));
		keys.put("brdf", Integer.valueOf(BRDF));
		keys.put("viewer", Integer.valueOf(VIEWER));
	}

	private StreamTokenizer st;
	private int type = EOF;
	private String value = "";

	public Token(Reader r)
	{
		st = new StreamTokenizer(r);
		st.resetSyntax();
		st.wordChars(33, 255);
		st.whitespaceChars(0, ' ');
		st.ordinaryChar('(');
		st.ordinaryChar(')');
		st.ordinaryChar(',');
		st.lowerCaseMode(true);
	}

	//! Avanza al siguiente token.
	public void next()
	{
		int t;
		try { t = st.nextToken(); } catch (IOException e) { t = StreamTokenizer.TT_EOF; }
		if (t == StreamTokenizer.TT_EOF) { type = EOF; value = ""; return; }
		if (t != StreamTokenizer.TT_WORD) {
			value = String.valueOf((char) t);
			type = t == '(' ? OPENPAR : t == ')' ? CLOSEPAR : COMMA;
			return;
		}
		value = st.sval;
		if (keys.containsKey(value)) type = ((Integer) keys.get(value)).intValue();
		else {
			try { Double.parseDouble(value); type = NUMBER; }
			catch (NumberFormatException e) { type = WORD; }
		}
	}

	public int type() { return type; }
	public String valueString() { return value; }
	public int line() { return st.lineno(); }

	//! Valor numerico del token actual (un error si no es un numero).
	public float valueDouble()
	{
		if (type != NUMBER) throw new RuntimeException("GRF linea " + line() + ": se esperaba un numero y hay '" + value + "'");
		return (float) Double.parseDouble(value);
	}

	/**
	 * Lee n numeros separados por comas desde el token actual, saltando un "(" inicial; el token
	 * actual queda en el ultimo numero, y el ")" que cierra queda por leer.
	 */
	private float[] readVector(int n)
	{
		if (type == OPENPAR) next();
		float[] v = new float[n];
		for (int i = 0; i < n; i++) {
			if (i > 0) {
				next();
				if (type == COMMA) next();
			}
			v[i] = valueDouble();
		}
		return v;
	}

	public float[] readVector2() { return readVector(2); }
	public float[] readVector3() { return readVector(3); }
}
