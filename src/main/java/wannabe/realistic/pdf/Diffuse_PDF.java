package wannabe.realistic.pdf;

/**
 * Densidad difusa: cos/PI sobre el hemisferio, el lobulo coseno de exponente 1.
 */
public class Diffuse_PDF extends CosLobe_PDF
{
	public Diffuse_PDF()
	{
		super(1);
		name = "DiffusePDF";
	}
}
