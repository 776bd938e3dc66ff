package wannabe.realistic.model;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;

/**
 * Dibujo de la BRDF en uso en el plano de incidencia: el angulo de salida recorre de -90 a 90
 * grados a pasos de c_dTheta para el angulo de incidencia c_theta (radianes; negativo = luz por
 * la izquierda). En polares el radio es el valor de la BRDF; en cartesianas el eje x es el
 * angulo de salida y el y el valor. La escala es zoom/100 de la altura por unidad. Encima va la
 * curva de la densidad activa (frManager.evalPdfIfUsed).
 */
public class Draw2D extends JPanel
{
	private static final long serialVersionUID = 1L;

	//! Opcion de dibujo activa (0: BRDF en el plano de incidencia, la unica).
	public int option_active;

	//! Angulo de incidencia y paso del angulo de salida, en radianes.
	public float c_theta, c_dTheta;

	//! Centro del dibujo en cada modo, como fraccion del ancho y alto del area.
	public Point2D.Float centerInCart  = new Point2D.Float(0.5f, 0.9f);
	public Point2D.Float centerInPolar = new Point2D.Float(0.5f, 0.8f);

	public boolean paintPolar = true;

	private BrdfFlavour frManager;
	private Details details;
	private JPanel area = new JPanel();	// sitio del dibujo (los detalles van debajo)
	private Point2D.Float center = centerInPolar;
	private int zoom = 70;

	public Draw2D(Dimension asize, BrdfFlavour manager)
	{
		frManager = manager;
		setLayout(new BorderLayout());
		area.setOpaque(false);
		area.setPreferredSize(new Dimension(asize));
		area.setMinimumSize(new Dimension(asize));
		add(area, BorderLayout.CENTER);
		SetOptions();
	}

	//! Valores de partida de la opcion activa.
	public void SetOptions()
	{
		c_theta = -Util.deg2rad(45);
		c_dTheta = Util.deg2rad(1);
		paintPolar = true;
		zoom = 70;
		center = centerInPolar;
		repaint();
	}

	//! Los detalles (controles y lecturas) van debajo del dibujo mientras nadie los coloque en otro sitio.
	public void makeDetails(Details d)
	{
		details = d;
		add(d, BorderLayout.SOUTH);
		revalidate();
	}

	public int GetZoom() { return zoom; }

	public void SetZoom(int z)
	{
		zoom = Math.max(1, z);
		repaint();
	}

	public void SetCenter(Point2D.Float c)
	{
		center = c;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Rectangle r = area.getBounds();
		if (r.width < 1 || r.height < 1) return;
		g.setColor(PanelGraph.color_background);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(PanelGraph.color_3d_dark);
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);

		int cx = r.x + Math.round(center.x * r.width);
		int cy = r.y + Math.round(center.y * r.height);
		float scale = zoom * r.height / 100f;	// pixeles por unidad
		int len = Math.min(r.width / 2, cy - r.y) - 4;	// largo de los ejes

		// superficie, normal y direccion incidente
		g.setColor(Color.gray);
		g.drawLine(r.x + 2, cy, r.x + r.width - 3, cy);
		g.drawLine(cx, cy, cx, cy - len);
		g.drawString("N", cx + 3, cy - len + 10);
		g.setColor(Color.yellow);
		if (paintPolar) {
			g.drawLine(cx, cy, cx + Math.round(len * Util.sin(c_theta)),
					cy - Math.round(len * Util.cos(c_theta)));
			g.setColor(Color.darkGray);
			int ru = Math.round(scale);	// semicirculo de valor 1
			g.drawArc(cx - ru, cy - ru, 2 * ru, 2 * ru, 0, 180);
		} else {
			int xi = cx + Math.round(c_theta / Util.PIMED * (r.width / 2 - 4));
			g.drawLine(xi, cy, xi, cy - len);
			g.setColor(Color.darkGray);
			int y1 = cy - Math.round(scale);	// valor 1
			g.drawLine(r.x + 2, y1, r.x + r.width - 3, y1);
			g.drawString("-90", r.x + 4, cy + 14);
			g.drawString("90", r.x + r.width - 20, cy + 14);
		}

		BRDF brdf = frManager.getBrdfUsed();
		g.setColor(Color.white);
		g.drawString(brdf == null ? "sin BRDF" : brdf.getName(), r.x + 5, r.y + 14);
		if (brdf == null) return;
		float[] max = curve(g, brdf, cx, cy, scale, r, Color.green, false);
		if (frManager.thePDF != null) {
			g.setColor(Color.cyan);
			g.drawString(frManager.thePDF.getDescription(), r.x + 5, r.y + 28);
			curve(g, brdf, cx, cy, scale, r, Color.cyan, true);
		}
		if (details != null) details.setReadout(max[0], Util.rad2deg(max[1]));
	}

	/**
	 * Dibuja la BRDF (o la densidad si pdf) de -90 a 90 grados y devuelve su maximo y el angulo
	 * donde esta.
	 */
	private float[] curve(Graphics g, BRDF brdf, int cx, int cy, float scale, Rectangle r,
			Color color, boolean pdf)
	{
		float[] max = { 0f, 0f };
		float step = Math.max(c_dTheta, Util.deg2rad(BrdfFlavour.MIN_DTHETA));
		int n = (int) Math.ceil(Util.PI / step);
		int[] xs = new int[n + 1], ys = new int[n + 1];
		int k = 0;
		g.setColor(color);
		for (int i = 0; i <= n; i++) {
			float t = Math.min(-Util.PIMED + i * step, Util.PIMED);
			float v = pdf ? frManager.evalPdfIfUsed(c_theta, 0f, t, 0f) : brdf.eval(c_theta, 0f, t, 0f);
			if (Float.isNaN(v) || Float.isInfinite(v)) v = 0f;
			if (v > max[0]) { max[0] = v; max[1] = t; }
			float d = Math.min(v * scale, 1e5f);
			if (paintPolar) {
				xs[k] = cx + Math.round(d * Util.sin(t));
				ys[k] = cy - Math.round(d * Util.cos(t));
			} else {
				xs[k] = cx + Math.round(t / Util.PIMED * (r.width / 2 - 4));
				ys[k] = cy - Math.round(d);
			}
			k++;
		}
		g.drawPolyline(xs, ys, k);
		return max;
	}
}
