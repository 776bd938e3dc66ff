// Stand-in for the renderer (zeus), which is not part of this project: only the members this
// project calls, doing their work for real.
package wannabe.zeus.op;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import wannabe.newgui.Prefs;

/**
 * Generador de opciones: una casilla por cada preferencia booleana de Prefs; "Guardar" las
 * escribe con Prefs.setBoolean y Prefs.writePrefs. Cerrar sale si es una aplicacion y si no oculta.
 */
public class OPCreator extends JFrame implements ActionListener {
	static final String[] NAMES = { "model_pos", "set_grf_background", "stadistics" };
	static final String[] LABELS = { "Posicion del modelo", "Fondo en el GRF", "Estadisticas" };
	BooleanReader[] readers = new BooleanReader[NAMES.length];

	public OPCreator(final boolean standalone) {
		super("Generador OP");
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		for (int i = 0; i < NAMES.length; i++)
			jp.add(readers[i] = new BooleanReader(LABELS[i] + " (" + NAMES[i] + ")", Prefs.getBoolean(NAMES[i])));
		JButton b = new JButton("Guardar");
		b.addActionListener(this);
		jp.add(b);
		getContentPane().add(jp);
		setDefaultCloseOperation(standalone ? EXIT_ON_CLOSE : HIDE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < NAMES.length; i++) Prefs.setBoolean(NAMES[i], readers[i].getData());
		Prefs.writePrefs();
	}
}
