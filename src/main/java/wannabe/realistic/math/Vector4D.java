package wannabe.realistic.math;

public class Vector4D{

    public static final int X=0;
    public static final int Y=1;
    public static final int Z=2;
    public static final int W=3;

    private static final int Vector4D_SIZE = 4;

    protected double elm[];

    //======================== Constructors: ========================
    public Vector4D()
    {
	set(0.0, 0.0, 0.0, 1.0);
    }

    public Vector4D(double a, double b)
    {
	set(a, b, 0.0, 1.0);
    }

    public Vector4D(double a, double b, double c)
    {
	set(a, b, c, 1.0);
    }

    public Vector4D(double a, double b, double c, double d)
    {
	set(a, b, c, d);
    }

    public Vector4D(Vector4D B)
    {
	set(B.elm[0], B.elm[1], B.elm[2], B.elm[3]);
    }

    public void set(double a, double b, double c, double d)
    {
	// Every set allocates a new array, so a copy made with the copy constructor never shares
	// storage with its source.
	elm = new double[Vector4D_SIZE];
	elm[0]=a;
        elm[1]=b;
	elm[2]=c;
        elm[3]=d;
    }

    public void set(double a, double b, double c)
    {
	set(a, b, c, 1.0);
    }

    public void set(double a, double b)
    {
	set(a, b, 0.0, 1.0);
    }

    //======================== Member Functions: ========================
    public void set(Vector4D B)
    {
	set(B.elm[0], B.elm[1], B.elm[2], B.elm[3]);
    }

    public double get_x()
    {
	return(elm[0]);
    }
    
    public double get_y()
    {
	return(elm[1]);
    }

    public double get_z()
    {
	return(elm[2]);
    }

    // Returns a new vector with the sum of myself and B.
    public Vector4D add(Vector4D B)
    {
	// add, subtract, multiplied_by and divided_by use only x, y and z and reset w to 1 in the
	// result.
	Vector4D result = new Vector4D(elm[0]+B.elm[0],
				       elm[1]+B.elm[1],
				       elm[2]+B.elm[2]);
	return(result);
    }

    // Returns a new vector with B subtracted from myself.
    public Vector4D subtract(Vector4D B)
    {
	Vector4D result = new Vector4D(elm[0]-B.elm[0],
				       elm[1]-B.elm[1],
				       elm[2]-B.elm[2]);
	return(result);
    }

    public void negate()
    {
	// negate and normalize touch all four elements, w included, while length uses only x, y and z;
	// normalize on a zero-length vector divides by 0.
	for (int i=0; i<4; i=i+1)
 	   elm[i] = -elm[i];
    }

    /**
     * Compares only x, y and z with exact ==, so vectors differing in w are equal; this overloads
     * equals rather than overriding equals(Object).
     */
    public boolean equals(Vector4D B)
    {
	if ((elm[0] == B.elm[0])
	    && (elm[1] == B.elm[1])
	    && (elm[2] == B.elm[2]))
	    {
		return(true);
	    }
	return(false);
    }

    protected Object clone()
    {
	Vector4D result;
	result = new Vector4D(this);
	return(result);
    }

    public double dot_product(Vector4D B)
    {
	double result = 0.;
	for (int i=0; i<3; i=i+1)
	   result = result + elm[i]*B.elm[i];
	return(result);
    }

    public String toString()
    {
	StringBuffer s = new StringBuffer();
	s.append("[");
	for (int i=0; i<4; i=i+1)
	    {
		s.append(elm[i]);
		if (i<3)
		    s.append(", ");
	    }
	s.append("]");
	return(s.toString());
    }

    public void print(){
	System.out.print(toString());
    }

    public double length()
    {
	double my_length;
	my_length=0.;
	for (int i=0; i<3; i=i+1)
	    my_length = my_length + elm[i]*elm[i];
	return(Math.sqrt(my_length));
    }

    public void normalize()
    {
	double my_length;
	my_length=length();
	for (int i=0; i<4; i=i+1)
	    elm[i] = elm[i]/my_length;
    }

    public Vector4D multiplied_by(double scalar)
    {
	Vector4D result = new Vector4D(elm[0]*scalar,
				       elm[1]*scalar,
				       elm[2]*scalar);
	return(result);
    }

    public Vector4D divided_by(double scalar)
    {
	Vector4D result = new Vector4D(elm[0]/scalar,
				       elm[1]/scalar,
				       elm[2]/scalar);
	return(result);
    }

    // Clamp all coordinates of the vector to be within the range [min,max]
    public void clamp(double min, double max)
    {
	for (int i=0; i<3; i=i+1)
	    if (elm[i] > max)
		elm[i] = max;
	    else if (elm[i] < min)
		elm[i] = min;
    }

    public Vector4D cross_product(Vector4D B)
    {
	Vector4D result= new Vector4D((elm[1]*B.elm[2]-B.elm[1]*elm[2]),				     (B.elm[0]*elm[2]-elm[0]*B.elm[2]),				     (elm[0]*B.elm[1]-B.elm[0]*elm[1]));
	
	return(result);
    }

    public int ccw(Vector4D  B, Vector4D C)
    {
	/*
	  Return +1 if the sequence A,B,C is counterclockwise,
	  -1 if it is clockwise in the z=1 plane of the homogeneous vector
	  space.

	  If the three lie in a line, it returns -2 if C lies beyond A,
	  +2 if it lies beyond B, and 0 if it lies between A and B.
	  */

	if (this.equals(B)) {
		if (this.equals(C))
			return 0;
		else return 2;
	}
	        
	if (equals(C) || B.equals(C))
		return 0;

	// This is the z of (B-A) x (C-A) in the xy plane; positive means counterclockwise, assuming w
	// is 1.
	double ccw_value=B.elm[0]*C.elm[1]-C.elm[0]*B.elm[1]-
	    elm[0]*C.elm[1]+C.elm[0]*elm[1]+elm[0]*B.elm[1]-B.elm[0]*elm[1];
	if (ccw_value != 0.0)
	    if (ccw_value > 0.0)
		return 1;
	    else return -1;
	else
	    {
	    Vector4D L=new Vector4D(B.subtract(this));// b-a
	    Vector4D R=new Vector4D(C.subtract(this));// c-a
	    // A negative dot of B-A and C-A means C is on the far side of A, giving -2.
	    if (L.dot_product(R)<0.0)
			return -2;

		// the point lies in a line, and we have to check if 
		// it lies in the segment... or lies outside.

		L=subtract (B);
		R=C.subtract  (B);

		if (L.dot_product(R)<0.0)
			return +2;
		else
	        	return 0;  		// C lies between A and B
	    }
    }
}
