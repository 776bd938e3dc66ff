package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

/**
 * Lobulo coseno cos^n alrededor de la normal (z local), sobre el hemisferio:
 * (n+1)/(2 PI) cos^n, de integral 1. Las subclases cambian el eje del lobulo (la direccion
 * especular de "in") o lo extienden a toda la esfera.
 */
public class CosLobe_PDF extends PDF
{
	protected int exponent;

	public CosLobe_PDF(int exponent)
	{
		this.exponent = exponent;
		name = "CosLobePDF";
	}

	//! Eje del lobulo para la direccion de entrada dada.
	protected Vector3D axis(NormalizedVector in) { return new Vector3D(0.0f, 0.0f, 1.0f); }

	/**
	 * En la esfera el lobulo es ((1+cos)/2)^n, normalizado sobre toda ella por (n+1)/(4 PI):
	 * no se corta en el horizonte.
	 */
	protected boolean sphere() { return false; }

	public float getValueOf(NormalizedVector in, NormalizedVector out)
	{
		float c = Vector3D.Dot(axis(in), out);
		if (sphere())
			return (exponent + 1) / (4.0f*Util.PI) * Util.pow(0.5f*(1.0f + c), (float) exponent);
		if (c <= 0.0f || out.z() <= 0.0f) return 0.0f;
		return (exponent + 1) / (2.0f*Util.PI) * Util.pow(c, (float) exponent);
	}

	/**
	 * Invierte la distribucion del coseno alrededor del eje; en el hemisferio se repiten las
	 * muestras que caen bajo el horizonte.
	 */
	public void getNSamples(NormalizedVector in, int nSamples, Sample [] samples)
	{
		ReferenceSystem frame = new ReferenceSystem(new Vector3D(), new NormalizedVector(axis(in)));
		for (int i = 0; i < nSamples; i++) {
			NormalizedVector dir;
			do {
				float u = Util.pow(Math.random(), 1.0/(exponent + 1));
				float cos = sphere() ? 2.0f*u - 1.0f : u;
				float sin = Util.sqrt(Util.max(0.0f, 1.0f - cos*cos)), phi = (float) (2.0*Math.PI*Math.random());
				dir = frame.LocalToWorld(new Vector3D(sin*Util.cos(phi), sin*Util.sin(phi), cos));
			} while (!sphere() && dir.z() <= 0.0f);
			if (samples[i] == null) samples[i] = new Sample();
			samples[i].setValue(dir, getValueOf(in, dir));
		}
	}
}
