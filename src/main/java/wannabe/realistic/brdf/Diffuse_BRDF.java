package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Lambert: reflexion difusa ideal, f = r / pi.
 */
public class Diffuse_BRDF extends BRDF
{
	//! Reflectividad difusa (albedo); por defecto BrdfFlavour.DEF_REFLEC.
	public float r = 0.4f;

	public Diffuse_BRDF() { super("Diffuse BRDF"); }

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		return r * Util.INV_PI;
	}

	//! r: reflectividad.
	public void setParam(float a) { r = a; }

	public String[] usage()
	{
		return new String[] {
			"Modelo difuso de Lambert",
			"f = r / pi, igual en todas las direcciones",
			"r: reflectividad difusa (0..1)" };
	}
}
