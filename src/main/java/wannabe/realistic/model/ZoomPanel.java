package wannabe.realistic.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Botones para acercar y alejar el dibujo 2D (un cuarto mas o menos cada vez).
 */
public class ZoomPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;

	private Draw2D plot;
	private JButton in = new JButton("+"), out = new JButton("-");

	public ZoomPanel(Draw2D _plot)
	{
		plot = _plot;
		add(new JLabel("Zoom"));
		add(out);
		add(in);
		in.addActionListener(this);
		out.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		int z = plot.GetZoom();
		plot.SetZoom(e.getSource() == in ? z + Math.max(1, z / 4) : z - Math.max(1, z / 5));
	}
}
