// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.base;

/**
 * Color RGB en coma flotante.
 */
public class ZColor
{
	public float r, g, b;

	public ZColor() { this(0.0f, 0.0f, 0.0f); }

	public ZColor(float r, float g, float b)
	{
		this.r = r;
		this.g = g;
		this.b = b;
	}

	@Override
	public String toString() { return "(" + r + ", " + g + ", " + b + ")"; }
}
