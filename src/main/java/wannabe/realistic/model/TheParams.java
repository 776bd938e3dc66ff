package wannabe.realistic.model;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.realistic.BrdfFlavour;

/**
 * Ventana de parametros de un modelo: por cada codigo P_ de BrdfFlavour una barra entre sus
 * limites MIN_/MAX_ y un campo de texto; al cambiar uno se llama a setParameter(codigo, valor),
 * que redibuja.
 */
public class TheParams extends JFrame
{
	private static final long serialVersionUID = 1L;

	//! Nombre y limites de cada codigo P_ (indice = codigo).
	static final String[] NAMES = { "Theta (grados)", "Sigma", "Tau", "Lambda (nm)", "d Omega",
		"d Theta", "Rugosidad", "Rugosidad x", "Rugosidad y", "Indice (real)", "Indice (imag)",
		"Especular", "Difusa", "Exponente", "Reflectancia", "Distancia", "Altura", "Brillo",
		"Suavidad", "Metalico", "Anisotropia", "Doble (>0 si)", "Reflectancia 2", "Rugosidad 2",
		"Anisotropia 2", "Cx", "Cy", "Cz", "Exponente lobulo", "Coeficiente",
		"Operacion (0,1,2)", "Reflect. volumen", "nu", "nv", "Reflectancia normal" };
	static final float[] MIN = { BrdfFlavour.MIN_THETA, BrdfFlavour.MIN_SIGMA, BrdfFlavour.MIN_TAU,
		BrdfFlavour.MIN_LAMBDA, BrdfFlavour.MIN_DOMEGA, BrdfFlavour.MIN_DTHETA, BrdfFlavour.MIN_ROUGH,
		BrdfFlavour.MIN_ROUGHX, BrdfFlavour.MIN_ROUGHY, BrdfFlavour.MIN_INDEX, BrdfFlavour.MIN_INDEX,
		BrdfFlavour.MIN_ESPEC, BrdfFlavour.MIN_DIFF, BrdfFlavour.MIN_EXPON, BrdfFlavour.MIN_REFLEC,
		BrdfFlavour.MIN_DIST, BrdfFlavour.MIN_ALTU, BrdfFlavour.MIN_BRIL, BrdfFlavour.MIN_SMOO,
		BrdfFlavour.MIN_META, BrdfFlavour.MIN_ANISOT, BrdfFlavour.MIN_PARAMS, BrdfFlavour.MIN_REFLEC,
		BrdfFlavour.MIN_ROUGH, BrdfFlavour.MIN_ANISOT, BrdfFlavour.MIN_PARAMS, BrdfFlavour.MIN_PARAMS,
		BrdfFlavour.MIN_PARAMS, BrdfFlavour.MIN_COSLOB, BrdfFlavour.MIN_ROUGH, 0f,
		BrdfFlavour.MIN_REFLEC, BrdfFlavour.MIN_NUM, BrdfFlavour.MIN_NUM, BrdfFlavour.MIN_REFLEC };
	static final float[] MAX = { BrdfFlavour.MAX_THETA, BrdfFlavour.MAX_SIGMA, BrdfFlavour.MAX_TAU,
		BrdfFlavour.MAX_LAMBDA, BrdfFlavour.MAX_DOMEGA, BrdfFlavour.MAX_DTHETA, BrdfFlavour.MAX_ROUGH,
		BrdfFlavour.MAX_ROUGHX, BrdfFlavour.MAX_ROUGHY, BrdfFlavour.MAX_INDEX, BrdfFlavour.MAX_INDEX,
		BrdfFlavour.MAX_ESPEC, BrdfFlavour.MAX_DIFF, BrdfFlavour.MAX_EXPON, BrdfFlavour.MAX_REFLEC,
		BrdfFlavour.MAX_DIST, BrdfFlavour.MAX_ALTU, BrdfFlavour.MAX_BRIL, BrdfFlavour.MAX_SMOO,
		BrdfFlavour.MAX_META, BrdfFlavour.MAX_ANISOT, BrdfFlavour.MAX_PARAMS, BrdfFlavour.MAX_REFLEC,
		BrdfFlavour.MAX_ROUGH, BrdfFlavour.MAX_ANISOT, BrdfFlavour.MAX_PARAMS, BrdfFlavour.MAX_PARAMS,
		BrdfFlavour.MAX_PARAMS, BrdfFlavour.MAX_COSLOB, BrdfFlavour.MAX_ROUGH, 2f,
		BrdfFlavour.MAX_REFLEC, BrdfFlavour.MAX_NUM, BrdfFlavour.MAX_NUM, BrdfFlavour.MAX_REFLEC };

	private BrdfFlavour owner;
	private int[] codes = new int[0];
	public JSlider[] bars;
	public JTextField[] fields;
	private boolean quiet;	// true mientras se ponen los valores leidos
	private boolean placed;

	public TheParams(BrdfFlavour _owner, String name)
	{
		super("Parametros " + name);
		owner = _owner;
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				owner.pwinisopen = false;
			}
		});
	}

	//! Crea los controles de los parametros dados (uno a siete codigos P_).
	public void setVariables(int... which)
	{
		codes = which;
		bars = new JSlider[which.length];
		fields = new JTextField[which.length];
		getContentPane().removeAll();
		getContentPane().setLayout(new GridLayout(which.length, 3, 4, 2));
		for (int i = 0; i < which.length; i++) {
			final int k = i;
			// la operacion solo admite 0, 1 y 2: una posicion por valor
			bars[i] = new JSlider(0, which[i] == BrdfFlavour.P_OP ? 2 : 1000, 0);
			fields[i] = new JTextField(8);
			bars[i].addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (!quiet) set(k, MIN[codes[k]] + (MAX[codes[k]] - MIN[codes[k]])
							* bars[k].getValue() / bars[k].getMaximum());
				}
			});
			fields[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						set(k, Float.parseFloat(fields[k].getText().trim()));
					} catch (NumberFormatException ex) {
						show(k, owner.getParameter(codes[k]));
					}
				}
			});
			getContentPane().add(new JLabel(NAMES[which[i]]));
			getContentPane().add(bars[i]);
			getContentPane().add(fields[i]);
		}
	}

	//! Lleva el valor a sus limites, lo pasa al modelo y lo muestra.
	private void set(int k, float v)
	{
		v = Math.max(MIN[codes[k]], Math.min(MAX[codes[k]], v));
		owner.setParameter(codes[k], v);
		show(k, v);
	}

	private void show(int k, float v)
	{
		quiet = true;
		bars[k].setValue(Math.round((v - MIN[codes[k]]) / (MAX[codes[k]] - MIN[codes[k]])
				* bars[k].getMaximum()));
		fields[k].setText("" + v);
		quiet = false;
	}

	//! Lee del modelo en uso el valor de cada parametro; la primera vez se coloca junto al editor,
	//! dentro de la pantalla.
	public void updateParams()
	{
		java.awt.Window m = owner.getMasterClass();
		if (!placed && m != null && m.isShowing()) {
			int right = getToolkit().getScreenSize().width - getPreferredSize().width;
			setLocation(Math.max(0, Math.min(m.getX() + m.getWidth(), right)), m.getY());
			placed = true;
		}
		for (int i = 0; i < codes.length; i++)
			show(i, owner.getParameter(codes[i]));
	}
}
