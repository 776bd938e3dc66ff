package wannabe.realistic.pdf;

/**
 * Lobulo coseno alrededor de la normal sobre toda la esfera: (n+1)/(4 PI) ((1+cos)/2)^n.
 */
public class SphereCosLobe_PDF extends CosLobe_PDF
{
	public SphereCosLobe_PDF(int exponent)
	{
		super(exponent);
		name = "SphereCosLobePDF";
	}

	protected boolean sphere() { return true; }
}
