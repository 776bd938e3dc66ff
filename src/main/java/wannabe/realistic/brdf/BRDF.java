package wannabe.realistic.brdf;

import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Base de los modelos de reflectancia. Las direcciones estan en el sistema local cuya z es la
 * normal, y ambas salen de la superficie (la de entrada apunta hacia la luz).
 */
public abstract class BRDF
{
	//! Coeficientes especular y difuso (en los modelos que los usan).
	public float ks, kd;

	protected String name;

	protected BRDF(String name) { this.name = name; }

	//! Valor de la BRDF para el par de direcciones locales.
	public abstract float eval(NormalizedVector in, NormalizedVector out);

	/**
	 * Angulos (polar, azimut) de entrada y de salida, pasados a vectores como en PDF.eval; un
	 * angulo polar negativo queda en el lado opuesto del plano de incidencia.
	 */
	public float eval(float thetaIn, float phiIn, float thetaOut, float phiOut)
	{
		return eval(Util.sphericalCoordsToVector(thetaIn, phiIn),
			Util.sphericalCoordsToVector(thetaOut, phiOut));
	}

	//! Los modelos redefinen las formas que usan sus parametros.
	public void setParam(float a) {}
	public void setParam(float a, float b) {}
	public void setParam(float a, float b, float c) {}
	public void setParam(float a, float b, float c, float d) {}

	public String getName() { return name; }

	//! A lo sumo siete lineas: el modelo y sus parametros.
	public abstract String[] usage();

	//! Vector medio (normalizado) entre dos direcciones.
	protected static NormalizedVector half(NormalizedVector in, NormalizedVector out)
	{
		return new NormalizedVector(in.x() + out.x(), in.y() + out.y(), in.z() + out.z());
	}

	//! Direccion especular de una direccion local respecto a la normal z.
	protected static NormalizedVector mirror(NormalizedVector in)
	{
		return new NormalizedVector(-in.x(), -in.y(), in.z());
	}
}
