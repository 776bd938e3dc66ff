package wannabe.realistic.model;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.math.Util;

/**
 * Controles y lecturas del dibujo 2D: angulo de incidencia (grados, luz por la izquierda), paso
 * del angulo de salida (decimas de grado) y el maximo de la BRDF dibujada.
 */
public class Details extends JPanel
{
	private static final long serialVersionUID = 1L;

	private Draw2D plot;
	public JSlider theta, dTheta;
	private JLabel thetaValue, dThetaValue, readout;

	public Details(Draw2D _plot)
	{
		plot = _plot;
	}

	public void init()
	{
		removeAll();
		setBorder(new TitledBorder("Detalles"));
		setLayout(new GridLayout(3, 3, 4, 0));
		theta = new JSlider((int) BrdfFlavour.MIN_THETA, (int) BrdfFlavour.MAX_THETA,
				Math.round(-Util.rad2deg(plot.c_theta)));
		dTheta = new JSlider(Math.round(BrdfFlavour.MIN_DTHETA * 10),
				Math.round(BrdfFlavour.MAX_DTHETA * 10), Math.round(Util.rad2deg(plot.c_dTheta) * 10));
		thetaValue = new JLabel();
		dThetaValue = new JLabel();
		readout = new JLabel(" ");
		ChangeListener l = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				plot.c_theta = -Util.deg2rad(theta.getValue());
				plot.c_dTheta = Util.deg2rad(dTheta.getValue() / 10f);
				thetaValue.setText(theta.getValue() + " grados");
				dThetaValue.setText(dTheta.getValue() / 10f + " grados");
				plot.repaint();
			}
		};
		theta.addChangeListener(l);
		dTheta.addChangeListener(l);
		l.stateChanged(null);
		add(new JLabel("Angulo incidente"));
		add(theta);
		add(thetaValue);
		add(new JLabel("Paso angulo salida"));
		add(dTheta);
		add(dThetaValue);
		add(new JLabel("Maximo BRDF"));
		add(readout);
	}

	//! Lectura del maximo de la BRDF y del angulo de salida (grados) donde esta.
	public void setReadout(float max, float deg)
	{
		readout.setText(String.format("%.4g en %.1f grados", max, deg));
	}
}
