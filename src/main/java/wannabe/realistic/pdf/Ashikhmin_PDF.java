package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * Densidad anisotropa de Ashikhmin-Shirley: el vector medio h sigue
 * sqrt((nu+1)(nv+1))/(2 PI) (h.n)^(nu cos^2 phi + nv sin^2 phi), y la salida es el reflejo de
 * "in" respecto a h, con densidad p(h) / (4 in.h). Cero bajo el horizonte.
 */
public class Ashikhmin_PDF extends PDF
{
	protected int nu, nv;

	public Ashikhmin_PDF(int nu, int nv)
	{
		this.nu = nu;
		this.nv = nv;
		name = "AnisotropicPDF";
	}

	public float getValueOf(NormalizedVector in, NormalizedVector out)
	{
		if (out.z() <= 0.0f) return 0.0f;
		NormalizedVector h = new NormalizedVector(in.x() + out.x(), in.y() + out.y(), in.z() + out.z());
		float s2 = h.x()*h.x() + h.y()*h.y(), hk = Vector3D.Dot(h, out);
		if (h.z() <= 0.0f || hk <= 0.0f) return 0.0f;
		float e = s2 > 0.0f ? (nu*h.x()*h.x() + nv*h.y()*h.y())/s2 : 0.0f;
		return Util.sqrt((float) ((nu + 1)*(nv + 1)))/(2.0f*Util.PI) * Util.pow(h.z(), e) / (4.0f*hk);
	}

	public void getNSamples(NormalizedVector in, int nSamples, Sample [] samples)
	{
		for (int i = 0; i < nSamples; i++) {
			NormalizedVector dir;
			do {
				// phi en el primer cuadrante, llevado a uno de los cuatro al azar
				double phi = Math.atan(Math.sqrt((nu + 1.0)/(nv + 1.0))*Math.tan(Math.PI/2.0*Math.random()));
				int q = (int) (4.0*Math.random());
				if (q == 1 || q == 2) phi = Math.PI - phi;
				if (q >= 2) phi = -phi;
				float c = Util.cos(phi), s = Util.sin(phi);
				float cos = Util.pow(1.0 - Math.random(), 1.0/(nu*c*c + nv*s*s + 1.0));
				float sin = Util.sqrt(Util.max(0.0f, 1.0f - cos*cos));
				Vector3D h = new Vector3D(sin*c, sin*s, cos);
				float d = 2.0f*Vector3D.Dot(in, h);
				dir = new NormalizedVector(d*h.x() - in.x(), d*h.y() - in.y(), d*h.z() - in.z());
			} while (dir.z() <= 0.0f);
			if (samples[i] == null) samples[i] = new Sample();
			samples[i].setValue(dir, getValueOf(in, dir));
		}
	}
}
