package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo de Minnaert: f = kd (k+1)/(2 pi) (cos(theta_i) cos(theta_o))^(k-1). Con k = 1 es el de
 * Lambert; el factor (k+1)/2 hace que el albedo a incidencia normal sea kd.
 */
public class Minnaert_BRDF extends BRDF
{
	//! Exponente de oscurecimiento (el parametro P_REFLEC: BrdfFlavour.DEF_REFLEC).
	public float k = 0.4f;

	public Minnaert_BRDF()
	{
		super("Minnaert BRDF");
		ks = 0.4f;	// BrdfFlavour.DEF_ESPEC (no se usa)
		kd = 0.6f;	// BrdfFlavour.DEF_DIFF: reflectividad
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		if (in.z() <= 0.0f || out.z() <= 0.0f) return 0.0f;
		return kd * (k + 1.0f) * 0.5f * Util.INV_PI * Util.pow(in.z() * out.z(), k - 1.0f);
	}

	//! k: exponente de Minnaert.
	public void setParam(float a) { k = a; }

	//! ks, kd: kd es la reflectividad.
	public void setParam(float a, float b) { ks = a; kd = b; }

	public String[] usage()
	{
		return new String[] {
			"Modelo de Minnaert (superficies lunares, terciopelo)",
			"f = kd (k+1)/(2 pi) (cos(ti) cos(to))^(k-1)",
			"k: exponente de oscurecimiento (k = 1: Lambert)",
			"kd: reflectividad (albedo a incidencia normal)" };
	}
}
