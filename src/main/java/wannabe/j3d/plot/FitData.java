/*
 * Holds one sample read by BrdfFitData: a direction and its value.
 */
package wannabe.j3d.plot;

import wannabe.realistic.math.Vector3D;

public class FitData
{
   public Vector3D dir;
   public float value;
}
