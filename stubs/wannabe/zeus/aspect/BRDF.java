// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.aspect;

import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

/**
 * Interfaz de reflexion del render sobre un modelo de reflectancia.
 */
public class BRDF
{
	protected wannabe.realistic.brdf.BRDF model;

	public BRDF(wannabe.realistic.brdf.BRDF model) { this.model = model; }

	/**
	 * Devuelve la direccion especular de "in" (que sale de la superficie hacia la luz) respecto a
	 * la normal, y deja en "out" el color multiplicado por el valor de la BRDF para ese par,
	 * evaluado en el sistema local de la normal.
	 */
	public NormalizedVector Reflect(NormalizedVector in, ZColor colour, NormalizedVector normal, ZColor out)
	{
		float d = 2.0f*NormalizedVector.Dot(in, normal);
		NormalizedVector r = new NormalizedVector(d*normal.x() - in.x(), d*normal.y() - in.y(), d*normal.z() - in.z());
		DirCoder local = new DirCoder(normal, in);
		float f = model.eval(local.toLocal(in), local.toLocal(r));
		out.r = colour.r*f;
		out.g = colour.g*f;
		out.b = colour.b*f;
		return r;
	}
}
