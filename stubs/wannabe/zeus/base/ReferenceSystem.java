// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.base;

import wannabe.realistic.math.Vector3D;

/**
 * Sistema de referencia local: origen y triedro (u, v, normal), con la z local sobre la normal.
 */
public class ReferenceSystem
{
	protected Vector3D origin;
	protected NormalizedVector u, v, w;

	public ReferenceSystem(Vector3D origin, NormalizedVector normal)
	{
		this.origin = origin;
		w = normal;
		// Un eje auxiliar que no sea paralelo a la normal.
		Vector3D a = Math.abs(w.x()) < 0.9f ? new Vector3D(1.0f, 0.0f, 0.0f) : new Vector3D(0.0f, 1.0f, 0.0f);
		setAxes(cross(a, w));
	}

	//! Fija el eje x local (proyectado sobre el plano normal a w) y deduce el y.
	protected void setAxes(Vector3D x)
	{
		float d = Vector3D.Dot(x, w);
		u = new NormalizedVector(x.x() - d*w.x(), x.y() - d*w.y(), x.z() - d*w.z());
		v = new NormalizedVector(cross(w, u));
	}

	protected static Vector3D cross(Vector3D a, Vector3D b)
	{
		return new Vector3D(a.y()*b.z() - a.z()*b.y(), a.z()*b.x() - a.x()*b.z(), a.x()*b.y() - a.y()*b.x());
	}

	//! Direccion del mundo al sistema local.
	public NormalizedVector WorldToLocal(Vector3D d)
	{
		return new NormalizedVector(Vector3D.Dot(d, u), Vector3D.Dot(d, v), Vector3D.Dot(d, w));
	}

	//! Direccion del sistema local al mundo.
	public NormalizedVector LocalToWorld(Vector3D d)
	{
		return new NormalizedVector(d.x()*u.x() + d.y()*v.x() + d.z()*w.x(),
			d.x()*u.y() + d.y()*v.y() + d.z()*w.y(),
			d.x()*u.z() + d.y()*v.z() + d.z()*w.z());
	}
}
