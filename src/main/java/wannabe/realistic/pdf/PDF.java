/*
 * Serves as the base for a direction-based density function. Subclasses supply getValueOf for a
 * pair of incoming and outgoing directions, and getNSamples, which fills Sample objects. eval
 * turns two pairs of spherical angles into vectors and passes them to getValueOf. getIntegral adds
 * up getValueOf numerically over the hemisphere around a given normal.
 */
package wannabe.realistic.pdf;

import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ReferenceSystem;

public abstract class PDF {

	protected String name;

	public abstract void getNSamples(NormalizedVector in, int nSamples, Sample [] samples);
	public boolean isSolidAngleProjected(){ return false; }
	
	public String getDescription(){
		return name;
	}

    /**
     * Angles are (polar, azimuth) pairs around the z axis, each turned into (sin t cos p, sin t
     * sin p, cos t): for example, angi = 0 gives (0, 0, 1) whatever angi2 is.
     */
    public float eval( float angi, float angi2, float angr, float angr2 ){
		NormalizedVector in = new NormalizedVector(
				Util.sin(angi)*Util.cos(angi2),
				Util.sin(angi)*Util.sin(angi2),
				Util.cos(angi));

		NormalizedVector out = new NormalizedVector(
				Util.sin(angr)*Util.cos(angr2),
				Util.sin(angr)*Util.sin(angr2),
				Util.cos(angr));
        
        return getValueOf(in,out);
    }
    
    public abstract float getValueOf(NormalizedVector in, NormalizedVector out);

    /**
     * Calcula la integral de la funcion de densidad sobre el hemisferio.
     */
    public float getIntegral(
        NormalizedVector in,
        NormalizedVector normal)
    {
        float dtheta, phi, theta, dphi, acum, theta_0, phi_0;

        // Midpoint rule: theta runs from dtheta/2 in steps of pi/64 while it stays below pi/2,
        // which gives 32 rows. Phi starts at half its step and runs up to TWO_PI.
        dtheta = ((float) Math.PI / 64f);
        theta_0 = dtheta / 2f;
        dphi = 0.19634968f;
        phi_0 = dphi / 2f;
        acum = 0f;

        // Obtenemos el sistema de coords local y el triedro local
        Vector3D local_origin = new Vector3D(); // Irrel para este caso
        ReferenceSystem ref = new ReferenceSystem( local_origin, normal );
        
        // Pasamos al sistema de referencia local el vector "in".
        NormalizedVector local_in =
            ref.WorldToLocal( in );

        for (theta = theta_0; theta < (float) Math.PI / 2f; theta += dtheta)
        {
            for (phi = phi_0; phi < Util.TWO_PI; phi += dphi)
            {
                NormalizedVector out = Util.sphericalCoordsToVector( theta, phi );
                // sin(theta) dtheta dphi is the solid-angle element, so the sum approximates the
                // integral over the hemisphere of the density for the fixed local_in.
                acum +=
                    getValueOf(local_in, out)
                        * Math.sin( theta )
                        * dtheta
                        * dphi;
            }
        }

        return acum;
    }

}
