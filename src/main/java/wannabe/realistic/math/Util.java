package wannabe.realistic.math;

import java.util.Vector;

import wannabe.zeus.base.NormalizedVector;

/**
 * Clase con utilidades.
 */
public class Util
{
	public static final float PI=(float)3.1415927;
	public static final float PIMED=(float)1.5707964;
	public static final float SQRT2=(float)1.4142135;
	public static final float EPS=(float)0.0001;
	public static final float HALF_PI=(float)1.5708;
	public static final float TWO_PI=(float)6.28319;
	public static final float INV_PI=(float).31830987;
	public static final float INV_HALF_PI=(float).63662;
	public static final float INV_TWO_PI=(float).159155;
	// conversiones

	//!  Convierte de grados a radianes.
	public static float deg2rad (float x){ return((float)0.017453292519943295769236907684886*x);}
	
	//!  Convierte de radianes a grados.
	public static float rad2deg (float x){ return((float)57.295779513082320876798154814105*x);}
	
	//! El signo de un float.
	/*!
	 *   Devuelve 1 si el elemento es mayor o igual que 0; -1 en caso contra.
	 */
	public static int sgn (float x){ return (x<0 ? -1:1); }
	
	//! El cuadrado de un float.
	/*
	 *  \param x valor a elevar al cuadrado.
	 *  Eleva el valor que recibe al cudrado y lo devuelve.
	 */
	public static float sqr (float x){ return (x*x); }
	
	//! El cubo de un float.
	/*
	 *  \param x valor a elevar al cubo.
	 *  Eleva el valor que recibe al cubo y lo devuelve.
	 */
	public static float cube (float x){ return (x*x*x); }
	
	//! Funcion mínimo de dos num
	public static float min( float x, float y ){ return (x<y ? x : y); }
		
	//! Función máximo de dos num
	public static float max( float x, float y ){ return (x>y ? x : y);}
		
	//! Valor absoluto
	public static float abs  (float x){ return (x < 0 ? -x : x); }

	//! old Entre ...
	public static float between ( float x, float min, float max )
	{
		return ( x > min ? ( x > max ? max : x ) : min );
	}

	public static float compute_theta (float x, float y)
	{
		// Divides y by x, so x of 0 yields infinity or NaN; any ratio of 1 or more is clamped to
		// PI/2 before asin, and of -1 or less to -PI/2.
		float r = y/x;

		if (r >= 1.f)			return(PIMED);
		else if (r <= -1.f)		return(-PIMED);
	
		else return ((float)Math.asin (r));	// del -HALF al HALF PI
	}

	public static float compute_phi(float x, float y)
	{ return ((float)Math.atan2((double)y,(double)x));}

	/**
	 * The point (x, y), scaled into the unit circle when it lies on or outside it.
	 */
	public static float[] between_to_circle( float x, float y )
	{
		float r2= sqr(x)+ sqr(y);

		if( r2> 1.0-EPS )
		{
			x/= sqrt(r2) + EPS;
			y/= sqrt(r2) + EPS;
		}
		return new float[] { x, y };
	}

	/**
	 * The vector (a, b, c) scaled to length 1; below a length of 1e-8 it is (0,0,1).
	 */
	public static float[] normalize (float a, float b, float c)
	{
		float r = sqrt( sqr( a ) + sqr( b ) + sqr( c ) );

		if ( r < 1e-8f )
		{
			a= 0;
			b= 0;
			c= 1;
			return new float[] { a, b, c };
		}

		a/= r;
		b/= r;
		c/= r;
		return new float[] { a, b, c };
	}

	public static float dot (Vector3D a, Vector3D b){
		return( (a.x()*b.x()) + (a.y()*b.y()) + (a.z()*b.z()) );
	}
	public static float angulo (Vector3D v1, Vector3D v2)
	{
		
	  // Either vector of zero length divides by zero and acos gives NaN.
	  return((float) Math.acos(Util.dot(v1,v2) / (v1.len()*v2.len())));
	}

	/*! recibe una coordenada cartesiana
	 *  y devuelve las coordenadas esfericas.
	 *
	 *   \return Vector con las coordenadas esfericas.
	 */
	public static Vector toEsfericas( Vector3D vec )
	{
		Vector data = new Vector(2);
		// acos(z) is theta only for a unit vector; a z outside [-1,1] gives NaN.
		data.add ( new Float (Math.acos (vec.z())) );
		float phi = (float)Math.atan2( vec.y(),vec.x());
		// atan2 returns (-PI, PI]; toLimits moves a negative phi up by 2*PI, so -PI/2 becomes
		// 3*PI/2.
		phi = toLimits( phi, 0.0f, 2.0f*PI );
		data.add (new Float (phi));
		return data;
	}

    //! Converts a unit vector to spherical coordinates.
    static public Vector vectorToSphericalCoords(NormalizedVector v)
    {
        Vector data = new Vector(2);
        float theta = (float)(Math.acos(v.z()));
        float phi = (float)(Math.atan2(v.y(), v.x()));
        // Shifts phi from (-PI, PI] into [0, 2*PI); the later clamps only catch rounding.
        if(phi<0.0)
            phi += 2.0f*PI;
        if(theta<0.0)
            theta = 0.0f;
        else if(theta>PI)
            theta = PI;
        if(phi<0.0)
            phi = 0.0f;
        else if(phi>2.0f*PI)
            phi = 2.0f*PI;
        data.add(new Float (theta));
        data.add(new Float (phi));
        return data;
    }

    static public NormalizedVector sphericalCoordsToVector(float theta,  float phi)
    {
        float sin_theta = (float)Math.sin(theta);
        float x = (float)(Math.cos(phi) * sin_theta);
        float y = (float)(Math.sin(phi) * sin_theta);
        float z = (float)Math.cos(theta);
        return new NormalizedVector(x, y, z);
    }


	private static float toLimits(float x, float min, float max )
	{
		// One wrap only: with [0, 2*PI], -1 becomes 2*PI-1, but a value below -2*PI stays
		// negative.
		return(x<min ? max-min+x : (x>max ? min+x-max : x));
	}

	// implicito del float
	public static float sin (float x){return( (float) Math.sin( (double)x)); }
	static public float sin (double x){return((float)Math.sin(x));}
	public static float cos (float x){return( (float) Math.cos( (double) x ));}
	static public float cos (double x){return((float)Math.cos(x));}
	public static float sqrt (float x){return( (float)Math.sqrt((double)x ));}
	public static float sqrt (double x){ return ( (float)Math.sqrt(x));}

	static public float pow (double x, double y){ return ((float) Math.pow (x,y)); }
	static public float pow (float x, float y){ return ((float) Math.pow (x, y)); }

	static public float exp(float x){return((float)Math.exp(x));}
	static public float exp(double x){return((float)Math.exp(x));}

	/**
	 * Rejection sampling keeps (x,y) strictly inside the unit disk, so 1-w stays positive and z is
	 * the upper hemisphere height, giving a unit vector.
	 */
	public static NormalizedVector RandDiskVector(){
		float x,y,z;
		double w;

		do{
			x=(float)(2*Math.random()-1);
			y=(float)(2*Math.random()-1);
			w=x*x+y*y;
		    }while (w>=1);
		z=(float)Math.sqrt(1-w);
		return new NormalizedVector(x,y,z);		
	}
	
}
