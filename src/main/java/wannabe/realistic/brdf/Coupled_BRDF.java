package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Modelo acoplado mate-especular de Shirley et al. (BRDF de Shirley): una capa especular ideal
 * con la reflectancia de Schlick R(ti) = ks + (1-ks)(1-cos(ti))^5 sobre un sustrato mate,
 * f = 21/(20 pi) (1-ks) Rm (1-(1-cos(ti))^5) (1-(1-cos(to))^5) + R(ti) delta(reflexion).
 * ks es la reflectancia especular a incidencia normal (R0); la delta se dibuja como Specular_BRDF.
 */
public class Coupled_BRDF extends BRDF
{
	//! Reflectancia del sustrato mate (BrdfFlavour.DEF_REFLEC).
	public float Rm = 0.4f;

	public Coupled_BRDF()
	{
		super("Shirley BRDF");
		ks = 0.05f;	// R0 de un dielectrico (n = 1.5)
	}

	public float eval(NormalizedVector in, NormalizedVector out)
	{
		float ci = in.z(), co = out.z();
		if (ci <= 0.0f || co <= 0.0f) return 0.0f;
		float fi = Util.pow(1.0f - ci, 5.0f), fo = Util.pow(1.0f - co, 5.0f);
		float f = 21.0f / (20.0f * Util.PI) * (1.0f - ks) * Rm * (1.0f - fi) * (1.0f - fo);
		if (Specular_BRDF.isMirror(in, out)) f += ks + (1.0f - ks) * fi;
		return f;
	}

	//! Rm: reflectancia mate.
	public void setParam(float a) { Rm = a; }

	public String[] usage()
	{
		return new String[] {
			"Modelo acoplado mate-especular de Shirley",
			"f = 21/(20 pi) (1-R0) Rm (1-(1-cos(ti))^5) (1-(1-cos(to))^5)",
			"  + espejo de reflectancia R0 + (1-R0)(1-cos(ti))^5",
			"Rm: reflectancia mate",
			"R0 (ks): reflectancia especular a incidencia normal" };
	}
}
