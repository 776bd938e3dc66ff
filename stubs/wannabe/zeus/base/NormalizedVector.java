// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.base;

import wannabe.realistic.math.Vector3D;

/**
 * Vector unitario: se normaliza al construirlo.
 */
public class NormalizedVector extends Vector3D
{
	public NormalizedVector(float x, float y, float z)
	{
		super(x, y, z);
		float l = len();
		if (l > 0.0f) {
			this.x /= l;
			this.y /= l;
			this.z /= l;
		}
	}

	public NormalizedVector(Vector3D v) { this(v.x(), v.y(), v.z()); }
}
