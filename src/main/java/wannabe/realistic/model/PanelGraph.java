package wannabe.realistic.model;

import java.awt.Color;

/**
 * Colores comunes de los paneles de dibujo (fondo y bordes en relieve).
 */
public class PanelGraph
{
	public static Color color_background = new Color(0x10, 0x18, 0x30);
	public static Color color_3d_dark    = Color.darkGray;
	public static Color color_3d_light   = Color.white;
}
