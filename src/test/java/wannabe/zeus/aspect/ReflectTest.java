package wannabe.zeus.aspect;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

import wannabe.realistic.DataDialog;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

public class ReflectTest
{
	static void assertVec(float x, float y, float z, Vector3D v)
	{
		assertEquals(v.toString(), x, v.x(), 1e-5f);
		assertEquals(v.toString(), y, v.y(), 1e-5f);
		assertEquals(v.toString(), z, v.z(), 1e-5f);
	}

	//! z local sobre la normal, "in" en el plano xz hacia +x, y toWorld deshace toLocal.
	@Test
	public void dirCoderFrameAndRoundTrip()
	{
		NormalizedVector normal = new NormalizedVector(0f, 1f, 0f), in = new NormalizedVector(-1f, 1f, 0f);
		DirCoder dc = new DirCoder(normal, in);
		assertVec(0f, 0f, 1f, dc.toLocal(normal));
		assertVec(0.70710677f, 0f, 0.70710677f, dc.toLocal(in));
		NormalizedVector v = new NormalizedVector(0.3f, -0.5f, 0.8f);
		assertVec(v.x(), v.y(), v.z(), dc.toWorld(dc.toLocal(v)));
		// "in" sobre la normal: queda un triedro valido
		NormalizedVector n2 = new NormalizedVector(0f, 0f, 1f);
		assertVec(v.x(), v.y(), v.z(), new DirCoder(n2, n2).toWorld(new DirCoder(n2, n2).toLocal(v)));
	}

	//! Direccion especular, y el color por la BRDF en el sistema local de la normal.
	@Test
	public void reflectMirrorsInAndWeighsTheColour()
	{
		Phong_BRDF phong = new Phong_BRDF();
		ZColor out = new ZColor();
		NormalizedVector r = new BRDF(phong).Reflect(new NormalizedVector(-1f, 1f, 0f),
			new ZColor(1f, 0.5f, 0.25f), new NormalizedVector(0f, 1f, 0f), out);
		assertVec(0.70710677f, 0.70710677f, 0f, r);
		float f = phong.kd*Util.INV_PI + phong.ks;	// par especular: cos alfa = 1
		assertEquals(f, out.r, 1e-4f);
		assertEquals(0.5f*f, out.g, 1e-4f);
		assertEquals(0.25f*f, out.b, 1e-4f);
	}

	static DataDialog dataDialog() throws Exception
	{
		java.lang.reflect.Constructor<DataDialog> c = DataDialog.class.getDeclaredConstructor(JFrame.class);
		c.setAccessible(true);
		return c.newInstance((JFrame) null);
	}

	//! J25: un "in" o una normal nuevos dan su propio sistema local y su propio "out" en el mundo.
	@Test
	public void newInOrNormalReplacesTheCachedResults() throws Exception
	{
		DataDialog d = dataDialog();
		assertVec(0.70710677f, 0f, 0.70710677f, d.getLocalIn());
		d.setIn(new NormalizedVector(0f, 1f, 0.5f));
		assertVec(0.4472136f, 0f, 0.8944272f, d.getLocalIn());

		d = dataDialog();
		d.getLocalIn();
		d.getWorldOut();
		JPanel n = (JPanel) d.getComponent(6);	// x, y, z y "Set" de la normal
		((JTextField) n.getComponent(0)).setText("0.5");
		((JButton) n.getComponent(3)).doClick();
		DirCoder f = new DirCoder(new NormalizedVector(0.5f, 1f, 0f), d.getIn());
		Vector3D li = f.toLocal(d.getIn()), wo = f.toWorld(d.getOut());
		assertVec(li.x(), li.y(), li.z(), d.getLocalIn());
		assertVec(wo.x(), wo.y(), wo.z(), d.getWorldOut());
	}
}
