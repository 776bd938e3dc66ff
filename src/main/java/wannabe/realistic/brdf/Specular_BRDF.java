package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Espejo ideal: la BRDF es una delta en la direccion especular. Se evalua como ks cuando la
 * salida esta a menos de TOL radianes de la reflexion de la entrada, y 0 en otro caso, para que
 * las graficas muestren el pico.
 */
public class Specular_BRDF extends BRDF
{
	//! Anchura angular del pico (1 grado, el paso de dibujo por defecto).
	static final float TOL = Util.deg2rad(1.0f);
	private static final float COS_TOL = Util.cos(TOL);

	public Specular_BRDF()
	{
		super("Specular BRDF");
		ks = 0.4f;	// BrdfFlavour.DEF_ESPEC
	}

	//! Si out es (dentro de TOL) la reflexion especular de in.
	static boolean isMirror(NormalizedVector in, NormalizedVector out)
	{
		return in.z() > 0.0f && out.z() > 0.0f && Util.dot(mirror(in), out) >= COS_TOL;
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		return isMirror(in, out) ? ks : 0.0f;
	}

	//! ks: reflectividad del espejo.
	public void setParam(float a) { ks = a; }

	public String[] usage()
	{
		return new String[] {
			"Espejo ideal (reflexion especular pura)",
			"f = ks en la direccion especular, 0 en el resto",
			"(delta dibujada con una anchura de 1 grado)",
			"ks: reflectividad especular" };
	}
}
