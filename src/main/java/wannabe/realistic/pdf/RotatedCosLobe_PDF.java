package wannabe.realistic.pdf;

import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * Lobulo coseno alrededor de la direccion especular de "in", sobre el hemisferio: la parte del
 * lobulo bajo el horizonte se pierde, asi que con incidencia rasante integra menos de 1.
 */
public class RotatedCosLobe_PDF extends CosLobe_PDF
{
	public RotatedCosLobe_PDF(int exponent)
	{
		super(exponent);
		name = "RotatedCosLobePDF";
	}

	protected Vector3D axis(NormalizedVector in) { return new Vector3D(-in.x(), -in.y(), in.z()); }
}
