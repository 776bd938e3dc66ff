/*
 * Stores three float components that are read through x(), y(), z() and set one at a time; len and
 * Dot compute their results from those components through Util.
 */
package wannabe.realistic.math;

/**
 * Vector de tres componentes float.
 */
public class Vector3D
{
	/**
	 * Subclasses and classes in this package can change these directly, without going through the
	 * setters.
	 */
	protected float x, y, z;

	public Vector3D() { this(0.0f, 0.0f, 0.0f); }

	public Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float x() { return x; }
	public float y() { return y; }
	public float z() { return z; }

	public void Setx(float v) { x = v; }
	public void Sety(float v) { y = v; }
	public void Setz(float v) { z = v; }

	//! Modulo del vector.
	public float len() { return Util.sqrt(x*x + y*y + z*z); }

	//! Producto escalar.
	public static float Dot(Vector3D a, Vector3D b) { return Util.dot(a, b); }

	@Override
	public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
