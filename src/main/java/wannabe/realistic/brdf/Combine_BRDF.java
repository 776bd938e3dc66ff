package wannabe.realistic.brdf;

import wannabe.zeus.base.NormalizedVector;

/**
 * Combinacion aritmetica de dos BRDFs: op 0 suma, 1 producto, 2 media. Sin argumentos combina una
 * difusa de Lambert y una de Phong con sus valores por defecto.
 */
public class Combine_BRDF extends BRDF
{
	//! Operacion: 0 suma, 1 producto, 2 media.
	public int op = 0;
	//! Las dos BRDFs que se combinan.
	public BRDF first, second;

	public Combine_BRDF()
	{
		super("Combinacion BRDFs");
		first = new Diffuse_BRDF();
		second = new Phong_BRDF();
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float a = first.eval(in, out), b = second.eval(in, out);
		switch (op) {
			case 1: return a * b;
			case 2: return 0.5f * (a + b);
			default: return a + b;
		}
	}

	public String[] usage()
	{
		return new String[] {
			"Combinacion de dos BRDFs: " + first.getName() + " y " + second.getName(),
			"op 0: suma, f = f1 + f2",
			"op 1: producto, f = f1 f2",
			"op 2: media, f = (f1 + f2)/2" };
	}
}
