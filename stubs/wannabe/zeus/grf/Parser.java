// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.grf;

import java.util.Arrays;
import java.util.Vector;

import wannabe.realistic.BRDFInfo;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.He_BRDF;

/**
 * Parte del analizador de GRF: lectura de tokens y de definiciones de BRDF
 * ("brdf <modelo> <valores>", con los nombres y el orden de valores de GRFImporter).
 */
public class Parser
{
	/**
	 * Codigos de parametro de BrdfFlavour que toma cada valor, por tipo de modelo: el mismo
	 * orden en que GRFImporter.doAssigment los asigna.
	 */
	static final int[][] CODES = { {14}, {1, 2, 3}, {25, 26, 27, 28, 29}, {13, 11, 12}, {13, 11, 12},
		{6, 14}, {13, 11, 12}, {15, 16, 17, 11, 12}, {14, 6, 20, 21, 22, 23, 24}, {18, 19, 11, 12},
		{11}, {6, 9, 10, 11, 12}, {7, 8, 11, 12}, {14}, {14, 12}, {16, 15, 9, 10, 14, 12, 31},
		{32, 33, 11, 12}, {30} };

	//! Una definicion de BRDF leida: modelo y valores.
	public static class BrdfDefinition
	{
		public String name;
		public int type;
		public float[] values;

		BrdfDefinition(String name, int type, float[] values)
		{
			this.name = name;
			this.type = type;
			this.values = values;
		}

		/**
		 * Crea el modelo como el editor (BrdfFlavour.newBrdfInstance) y le asigna los valores con
		 * setParameter. He se asigna directamente, pues setParameter le anade el paso de dibujo
		 * del editor. El hueco ocupado en el catalogo se libera al terminar.
		 */
		public BRDF getClassInstance()
		{
			BrdfFlavour m = new BrdfFlavour(null);
			m.newBrdfInstance(type, BRDFInfo.MODELS[type], name);
			m.doPaint = false;
			BRDF b = m.getBrdfUsed();
			if (b instanceof He_BRDF)
				b.setParam(values[2] >= 380.f ? values[2]*0.001f : values[2], values[0], values[1], ((He_BRDF) b).dOmega);
			else
				for (int i = 0; i < values.length; i++) m.setParameter(CODES[type][i], values[i]);
			m.delBrdfInstance(BrdfFlavour.nMODELS - 1);
			return b;
		}
	}

	protected Token tk;
	protected boolean verbose;
	private Vector brdfs = new Vector();

	//! verbose: escribe cada definicion leida.
	public Parser(boolean verbose) { this.verbose = verbose; }

	public void loadNextToken() { tk.next(); }

	protected void error(String what)
	{
		throw new RuntimeException("GRF linea " + tk.line() + ": " + what);
	}

	//! El token actual debe ser de ese tipo; se pasa al siguiente.
	public void readSingleToken(int type, String name)
	{
		if (tk.type() != type) error("se esperaba " + name + " y hay '" + tk.valueString() + "'");
		loadNextToken();
	}

	//! Salta el token actual si es de ese tipo.
	public void readSingleTokenOpt(int type, String name)
	{
		if (tk.type() == type) loadNextToken();
	}

	/**
	 * Lee "brdf <modelo> <valores>" desde el token actual (o "<modelo> <valores>" si
	 * keywordRead) y guarda la definicion con ese nombre; deja el token siguiente como actual.
	 * Como en GRFImporter, de "etiqueta=valor" vale lo que sigue al "=", "true" es 1 y "false"
	 * es -1 y acaba los valores.
	 */
	public void readBrdfDefinition(String name, boolean keywordRead)
	{
		if (!keywordRead) readSingleToken(Token.BRDF, "brdf");
		int type = Arrays.asList(BRDFInfo.MODELS).indexOf(tk.valueString());
		if (type < 0) error("modelo de BRDF desconocido '" + tk.valueString() + "'");
		float[] v = new float[CODES[type].length];
		for (int i = 0; i < v.length; i++) {
			loadNextToken();
			String s = tk.valueString().substring(tk.valueString().indexOf('=') + 1);
			if (s.equals("false")) { v[i] = -1.0f; break; }
			try { v[i] = s.equals("true") ? 1.0f : Float.parseFloat(s); }
			catch (NumberFormatException e) { error("se esperaba un valor de " + BRDFInfo.MODELS[type] + " y hay '" + s + "'"); }
		}
		loadNextToken();
		brdfs.add(new BrdfDefinition(name, type, v));
		if (verbose) System.out.println("brdf " + name + ": " + BRDFInfo.MODELS[type] + " " + Arrays.toString(v));
	}

	//! La i-esima definicion de BRDF leida.
	public BrdfDefinition getBrdf(int i) { return (BrdfDefinition) brdfs.get(i); }
}
