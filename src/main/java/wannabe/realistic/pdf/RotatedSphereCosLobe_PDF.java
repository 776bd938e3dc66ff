package wannabe.realistic.pdf;

/**
 * Lobulo alrededor de la direccion especular de "in" sobre toda la esfera:
 * (n+1)/(4 PI) ((1+cos)/2)^n.
 */
public class RotatedSphereCosLobe_PDF extends RotatedCosLobe_PDF
{
	public RotatedSphereCosLobe_PDF(int exponent)
	{
		super(exponent);
		name = "RotatedSphereCosLobePDF";
	}

	protected boolean sphere() { return true; }
}
