/*
 * Holds a complex number as two public float parts; SQR builds a new value, (a+bi)^2 = (a^2-b^2) +
 * 2abi, and leaves this one unchanged.
 */
package wannabe.realistic.math;

/**
 * Numero complejo (indices de refraccion).
 */
public class Complex
{
	public float re, im;

	public Complex(float re, float im)
	{
		this.re = re;
		this.im = im;
	}

	public float real() { return re; }
	public float imag() { return im; }

	//! Modulo.
	public float abs() { return Util.sqrt(re*re + im*im); }

	//! El cuadrado del complejo.
	public Complex SQR() { return new Complex(re*re - im*im, 2.0f*re*im); }

	/**
	 * A negative imaginary part prints as a subtraction, so (2, -3) gives (2.0 - 3.0i).
	 */
	@Override
	public String toString() { return "(" + re + (im < 0 ? " - " : " + ") + Math.abs(im) + "i)"; }
}
