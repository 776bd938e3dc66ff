package wannabe.realistic;

import wannabe.Amazing;
import wannabe.realistic.brdf.*;

/**
 * Datos de catalogo de una BRDF del editor: identificador, tipo, fichero, si esta en uso, la
 * resolucion de almacenamiento y su definicion GRF (la que GRFImporter lee).
 */
public class BRDFInfo
{
	//! Nombre de cada modelo en los ficheros GRF, por su constante de BrdfFlavour.
	public static final String[] MODELS = { "diffuse", "he", "lafortune", "lewis", "blinn", "oren",
		"phong", "poulin", "schlick", "strauss", "specular", "torrance", "ward", "coupled",
		"minnaert", "beardmaxwell", "ashikhmin", "combine" };
	static final Class[] CLASSES = { Diffuse_BRDF.class, He_BRDF.class, Lafortune_BRDF.class,
		Lewis_BRDF.class, Blinn_BRDF.class, ON_BRDF.class, Phong_BRDF.class, Cyl_BRDF.class,
		Schlick_BRDF.class, Strauss_BRDF.class, Specular_BRDF.class, TS_BRDF.class, Ward_BRDF.class,
		Coupled_BRDF.class, Minnaert_BRDF.class, BeardMaxwell_BRDF.class, Ashikhmin_BRDF.class,
		Combine_BRDF.class };

	private String id, file, type;
	private int model = -1;
	private boolean used;
	private float[] params, res;

	public String getShort() { return id; }
	public String getLong() { return type; }
	public String getFile() { return file; }
	public boolean used() { return used; }
	public void setUsed(boolean u) { used = u; }

	public void set(String id, String file, int model, String type)
	{
		this.id = id;
		this.file = file;
		this.model = model;
		this.type = type;
	}

	//! Maximos de theta y phi de entrada y salida, y los incrementos de entrada y salida.
	public void resolution(float wimax, float zimax, float wrmax, float zrmax, float inci, float incr)
	{
		res = new float[] { wimax, zimax, wrmax, zrmax, inci, incr };
	}

	public void setParams(float[] p) { params = p; }

	/**
	 * "def <id> = brdf <modelo> <valores>", con los valores en el orden de GRFImporter. Se leen
	 * del modelo del editor al que pertenece esta info; sin el, de los dados con setParams.
	 */
	public String readAllParams()
	{
		BRDF b = null;
		String name = id;
		int t = model;
		float[] v = params;
		for (int i = 0; Amazing.editor != null && i < BrdfFlavour.nMODELS; i++) {
			BrdfFlavour m = Amazing.editor.frManager;
			if (m.dataBRDF[i] != this) continue;
			b = m.theBRDF[i];
			if (name == null) name = m.frName[i].substring(0, m.frName[i].indexOf("::"));
		}
		if (b != null) {
			for (t = 0; CLASSES[t] != b.getClass(); t++);
			v = values(t, b);
		}
		String s = "def " + name + " = brdf " + (t >= 0 ? MODELS[t] : "?");
		for (int i = 0; v != null && i < v.length; i++) s += " " + v[i];
		return s;
	}

	//! Valores del modelo en el orden en que GRFImporter.doAssigment los asigna.
	static float[] values(int t, BRDF b)
	{
		switch (t) {
			case BrdfFlavour.DIFFUSE: return new float[] { ((Diffuse_BRDF) b).r };
			case BrdfFlavour.HTSG: { He_BRDF m = (He_BRDF) b; return new float[] { m.sigma0, m.tau, m.lambda0 }; }
			case BrdfFlavour.LAFORTUNE: { Lafortune_BRDF m = (Lafortune_BRDF) b; return new float[] { m.cx, m.cy, m.cz, m.n, m.k }; }
			case BrdfFlavour.LEWIS: return new float[] { ((Lewis_BRDF) b).n, b.ks, b.kd };
			case BrdfFlavour.BLINN: return new float[] { ((Blinn_BRDF) b).n, b.ks, b.kd };
			case BrdfFlavour.OREN: return new float[] { ((ON_BRDF) b).s, ((ON_BRDF) b).r };
			case BrdfFlavour.PHONG: return new float[] { ((Phong_BRDF) b).n, b.ks, b.kd };
			case BrdfFlavour.CYLIND: { Cyl_BRDF m = (Cyl_BRDF) b; return new float[] { m.d, m.h, m.n, b.ks, b.kd }; }
			case BrdfFlavour.SCHLICK: { Schlick_BRDF m = (Schlick_BRDF) b;
				return new float[] { m.C, m.r, m.p, m.isDouble ? 1 : -1, m._C, m._r, m._p }; }
			case BrdfFlavour.STRAUSS: return new float[] { ((Strauss_BRDF) b).s, ((Strauss_BRDF) b).m, b.ks, b.kd };
			case BrdfFlavour.SPECULAR: return new float[] { b.ks };
			case BrdfFlavour.TORRSPAR: { TS_BRDF m = (TS_BRDF) b; return new float[] { m.s, m.n.re, m.n.im, b.ks, b.kd }; }
			case BrdfFlavour.WARD: return new float[] { ((Ward_BRDF) b).sx, ((Ward_BRDF) b).sy, b.ks, b.kd };
			case BrdfFlavour.COUPLED: return new float[] { ((Coupled_BRDF) b).Rm };
			case BrdfFlavour.MINNAERT: return new float[] { ((Minnaert_BRDF) b).k, b.kd };
			case BrdfFlavour.BEARDMAX: { BeardMaxwell_BRDF m = (BeardMaxwell_BRDF) b;
				return new float[] { m.omega, m.tau, m.n.re, m.n.im, m.rs, m.rd, m.rv }; }
			case BrdfFlavour.ASHIKHMIN: { Ashikhmin_BRDF m = (Ashikhmin_BRDF) b; return new float[] { m.nu, m.nv, m.Rs, m.Rd }; }
			default: return new float[] { ((Combine_BRDF) b).op };
		}
	}
}
