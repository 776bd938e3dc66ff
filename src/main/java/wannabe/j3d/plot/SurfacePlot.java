package wannabe.j3d.plot;

import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.SwingUtilities;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.zeus.base.NormalizedVector;

/**
 * Vista 3D de una BRDF: para la direccion incidente (viewer_theta, viewer_phi) cada direccion de
 * salida del hemisferio se lleva a la distancia fr, escalada para que el mayor valor mida 1, y se
 * colorea de azul (bajo) a rojo (alto). Se dibujan tambien la normal (blanca), la direccion
 * incidente (amarilla) y el contorno del plano tangente. El raton gira (boton izquierdo) y acerca
 * (boton central) la figura.
 */
public class SurfacePlot extends Canvas3D
{
	private static final long serialVersionUID = 1L;

	//! Modelo dibujado y direccion incidente (radianes, sistema local con z = normal).
	public static BRDF frModel;
	public static float viewer_theta, viewer_phi;

	static final int NT = 30, NP = 60;	// divisiones en theta y phi de salida

	private Shape3D surface = new Shape3D(), axes = new Shape3D();
	private SimpleUniverse universe;

	public SurfacePlot(GraphicsConfiguration config, float theta, float phi)
	{
		super(config != null ? config : SimpleUniverse.getPreferredConfiguration());
		viewer_theta = theta;
		viewer_phi = phi;

		surface.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		axes.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		Appearance ap = new Appearance();
		ap.setPolygonAttributes(new PolygonAttributes(PolygonAttributes.POLYGON_FILL,
				PolygonAttributes.CULL_NONE, 0f));
		surface.setAppearance(ap);

		// la normal (z local) hacia arriba en pantalla
		Transform3D t = new Transform3D();
		t.rotX(-Math.PI / 2);
		TransformGroup local = new TransformGroup(t);
		local.addChild(surface);
		local.addChild(axes);
		TransformGroup mouse = new TransformGroup();
		mouse.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		mouse.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		mouse.addChild(local);
		BranchGroup scene = new BranchGroup();
		scene.addChild(mouse);
		BoundingSphere bounds = new BoundingSphere(new Point3d(), 100.0);
		MouseRotate rotate = new MouseRotate(mouse);
		rotate.setSchedulingBounds(bounds);
		scene.addChild(rotate);
		MouseZoom zoom = new MouseZoom(mouse);
		zoom.setSchedulingBounds(bounds);
		scene.addChild(zoom);

		build(frModel);

		universe = new SimpleUniverse(this);
		Transform3D eye = new Transform3D();
		eye.lookAt(new Point3d(1.6, 1.6, 2.4), new Point3d(0, 0.2, 0), new Vector3d(0, 1, 0));
		eye.invert();
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(eye);
		universe.addBranchGraph(scene);

		// Al mostrarse (p.ej. al cambiar de pestana) la zona visible de un componente pesado entre
		// ligeros solo se recalcula al validar desde la ventana; sin ella el lienzo no se ve ni
		// recibe su primer paint.
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				Window w = SwingUtilities.getWindowAncestor(SurfacePlot.this);
				if (w != null) w.validate();
				repaint();
			}
		});
	}

	//! Cambia el modelo dibujado y rehace la superficie.
	public void repaint(BRDF brdf)
	{
		frModel = brdf;
		build(brdf);
	}

	private void build(BRDF brdf)
	{
		NormalizedVector in = Util.sphericalCoordsToVector(viewer_theta, viewer_phi);
		LineArray lines = new LineArray(4 + 2 * NP, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
		lines.setCoordinates(0, new Point3f[] { new Point3f(), new Point3f(0, 0, 1.3f),
			new Point3f(), new Point3f(1.3f * in.x(), 1.3f * in.y(), 1.3f * in.z()) });
		Color3f white = new Color3f(1, 1, 1), yellow = new Color3f(1, 1, 0), gray = new Color3f(.4f, .4f, .4f);
		lines.setColors(0, new Color3f[] { white, white, yellow, yellow });
		for (int j = 0; j < NP; j++) {
			for (int e = 0; e < 2; e++) {
				double a = 2 * Math.PI * (j + e) / NP;
				lines.setCoordinate(4 + 2 * j + e, new Point3f((float) Math.cos(a), (float) Math.sin(a), 0));
				lines.setColor(4 + 2 * j + e, gray);
			}
		}
		axes.setGeometry(lines);
		if (brdf == null) {
			surface.setGeometry(null);
			return;
		}

		// valores en la rejilla (theta, phi) de salida
		float[][] v = new float[NT + 1][NP + 1];
		NormalizedVector[][] dir = new NormalizedVector[NT + 1][NP + 1];
		float max = 0f;
		for (int i = 0; i <= NT; i++)
			for (int j = 0; j <= NP; j++) {
				dir[i][j] = Util.sphericalCoordsToVector(Util.PIMED * i / NT, Util.TWO_PI * j / NP);
				float f = brdf.eval(in, dir[i][j]);
				v[i][j] = (Float.isNaN(f) || Float.isInfinite(f) || f < 0f) ? 0f : f;
				max = Math.max(max, v[i][j]);
			}
		if (max <= 0f) max = 1f;

		QuadArray quads = new QuadArray(4 * NT * NP, GeometryArray.COORDINATES | GeometryArray.COLOR_3);
		int n = 0;
		int[][] corner = { { 0, 0 }, { 1, 0 }, { 1, 1 }, { 0, 1 } };
		for (int i = 0; i < NT; i++)
			for (int j = 0; j < NP; j++)
				for (int[] c : corner) {
					int a = i + c[0], b = j + c[1];
					float s = v[a][b] / max;
					quads.setCoordinate(n, new Point3f(s * dir[a][b].x(), s * dir[a][b].y(), s * dir[a][b].z()));
					quads.setColor(n++, new Color3f(s, 0.3f * (1 - s), 1 - s));
				}
		surface.setGeometry(quads);
	}
}
