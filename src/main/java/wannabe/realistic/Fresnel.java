package wannabe.realistic;

import wannabe.realistic.math.Complex;
import wannabe.realistic.math.Util;

public class Fresnel
{
	private float a,b,st,F;
	private float c;
	private Complex n;

	public Fresnel(float arg_c, Complex arg_n)
	{
		c=arg_c;
		n=arg_n;
	}

	public float term()//Fresnel eq
	{
		// g2 = n^2 + c^2 - 1; a and b are the real and imaginary parts of its square root.
		Complex g2 = new Complex( n.SQR().real() + Util.sqr(c) - 1 , n.SQR().imag() );
		a=Util.sqrt( ( g2.abs() + g2.real() ) / (float)2.0 );
		b=Util.sqrt( ( g2.abs() - g2.real() ) / (float)2.0 );
		// c is a cosine; at c = 0 (grazing) the limit, 1, is given instead of dividing by zero.
		if (c == 0) return F = 1;
		st = ( 1 - Util.sqr(c) ) / c;
		F=(float)0.5 *
		( ( Util.sqr(a-c) + Util.sqr(b) ) / ( Util.sqr(a+c) + Util.sqr(b) ) ) *
		( 1 + ( Util.sqr( a-st ) + Util.sqr(b) ) / ( Util.sqr( a+st ) + Util.sqr(b) ) );
		return F;
	}

	public static float Coef(float cos_theta_i, float k1_, float k2_) {
			float c = cos_theta_i;
			float s = Util.sqrt(1.0f - Util.sqr(c));

			float c2 = Util.sqr(c);
			float s2 = Util.sqr(s);

			// At normal incidence t = 0; at c = 0 (grazing) the limit, 1, is given instead.
			if (c == 0) return 1.0f;
			float t = s/c;
			float st = s * t;
			float st2 = Util.sqr(st);

			float B = Util.sqr(k1_) - Util.sqr(k2_) - s2;
			// A = |k^2 - s^2| with k = k1 + i k2, so a2 and b2 are never negative for real input.
			float A = Util.sqrt( Util.sqr(B) + 4.0f * Util.sqr(k1_ * k2_) );
			float a2 = (float)0.5 * (A + B);
			float b2 = (float)0.5 * (A - B);

			float a = Util.sqrt( a2 );
			float Fs = (a2+b2-2.0f*a*c+c2) / (a2+b2+2.0f*a*c+c2);
			// Fp is built as a ratio on top of Fs, the usual form of unpolarised Fresnel
			// reflectance.
			float Fp = Fs * (a2+b2-2.0f*a*st+st2) / (a2+b2+2.0f*a*st+st2);
			float F = 0.5f*(Fs+Fp);
			return F;
	}

	@Override
	public String toString()
	{
		return " Fresnel("+c+","+n+") => a "+a+" b "+b+" st "+st+" => "+F;
	}

	public static void main(String[] argv)
	{
		Complex n=new Complex(13.22f,-0.78f);
		// Both tests use c = 0, the grazing limit, where the reflectance is 1.
		Fresnel feq=new Fresnel(0,n);
		float F=feq.term();

		float coef = Coef(0, 13.22f, -0.78f);

		System.out.println("Test FresnelEquations: "+F+" and "+coef);
	}
}
