// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.aspect;

import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

/**
 * Sistema local de una reflexion: z sobre la normal y x en el plano de la normal y la direccion
 * de entrada (hacia el lado de "in"). Con "in" sobre la normal queda el triedro por defecto.
 */
public class DirCoder extends ReferenceSystem
{
	public DirCoder(NormalizedVector normal, NormalizedVector in)
	{
		super(new Vector3D(), normal);
		if (Math.abs(Vector3D.Dot(normal, in)) < 0.9999f) setAxes(in);
	}

	//! Direccion del mundo al sistema local.
	public NormalizedVector toLocal(Vector3D d) { return WorldToLocal(d); }

	//! Direccion del sistema local al mundo.
	public NormalizedVector toWorld(Vector3D d) { return LocalToWorld(d); }
}
