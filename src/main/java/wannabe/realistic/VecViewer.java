/*
 * A Swing window that builds one BRDF from a name and lets the user probe it with directions typed
 * into a DataDialog. The Eval button reports the BRDF value for the current in and out pair, and
 * the Reflect button shows the reflected direction in world space. The constructor wires an editor
 * into a BrdfFlavour manager, then builds a Draw2D plot and its Details panel. It picks the BRDF
 * through create and only then lays out the window, because the info label shows brdfName. The
 * static standalone flag, set by main, decides whether closing the window ends the JVM or just
 * hides it.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import wannabe.newgui.ColumnLayout;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.model.Details;
import wannabe.realistic.model.Draw2D;
import wannabe.realistic.model.ModelsPanel;
import wannabe.realistic.model.ZoomPanel;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.base.ZColor;

public class VecViewer extends JFrame
{
	// globales
		private String brdfName;
		/**
		 * Owns the BRDF instance made by create; the brdf field is read from it once create has
		 * run.
		 */
		public BrdfFlavour frManager;
		public FancySoft editor;
		//buffer pa dibujar lineas
		private Draw2D plot2d;
		private Details data;
		private DataDialog dataDialog;
		private JLabel info;
		public BRDF brdf;

		public  Catalog models;

		public ModelsPanel frPanel;
		// zoom valores por defecto
		static private int zoomInCart = 26;
		static private int zoomInPolar = 70;

		//sino hay otro que lo sustituya
		static private boolean standalone = false;

	//constructor
	public VecViewer (String brdfinstance)
	{
		super ("Editor de Direcciones");

		// Reads standalone at close time, not at construction, so setting the flag after the
		// constructor still takes effect.
		addWindowListener (new WindowAdapter()
			{
				public void windowClosing (WindowEvent winEvent)
				{
					if (standalone)		System.exit(0);
					else				setVisible(false);
				}
			});

		// The editor is passed into the manager, so both must exist before create calls
		// newBrdfInstance.
		editor = new FancySoft ();
		frManager = new BrdfFlavour (editor);
	
		// Draw2D and Details refer to each other: Details is built from plot2d and initialised,
		// then handed back through makeDetails, so this order must hold.
		plot2d = new Draw2D (new Dimension(200,300), frManager);
		plot2d.option_active=0;
		plot2d.SetOptions();
		data = new Details(plot2d);
		data.init();
		plot2d.makeDetails(data);
		// Popups and tooltips are made heavyweight, so Swing draws them in their own windows
		// instead of the frame's layered pane.
		JPopupMenu.setDefaultLightWeightPopupEnabled (false);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled (false);

		// Must run before getBrdfUsed, or brdf would not reflect the chosen name.
		create(brdfinstance);

		brdf = frManager.getBrdfUsed();

		buildContentPanel ();
	
	}

	/**
	 * Lays out a vertical split: on top, a horizontal split of the info and buttons panel beside
	 * the zoomable plot; below it, the Details panel.
	 */
	private void buildContentPanel ()
	{
		JSplitPane panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		panel.setDoubleBuffered(true);
		panel.setContinuousLayout(true);
		panel.setOneTouchExpandable(true);

		JSplitPane dataPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		dataPanel.setMinimumSize (new Dimension(230,400));
		dataPanel.setDoubleBuffered(true);
		dataPanel.setContinuousLayout(true);
		dataPanel.setOneTouchExpandable(true);

		JPanel viewPanel = getRender();
		viewPanel.setMinimumSize(new Dimension(350, 400));
		dataPanel.setLeftComponent(viewPanel);
		dataPanel.setRightComponent(getDraw());
		panel.setTopComponent(dataPanel);
		panel.setBottomComponent(data);

		getContentPane().add(panel, BorderLayout.CENTER);
	}

	private JPanel getRender ()
	{
		JPanel plotPanel = new JPanel();
		plotPanel.setLayout(new ColumnLayout());
		plotPanel.setBorder(new TitledBorder("Info"));


		JButton reflectButton = new JButton("Reflect IN");
		reflectButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					reflect ();
				}
 			}
		);
		JButton evalButton = new JButton("Eval BRDF");
		evalButton.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					evaluate ();
				}
 			}
		);
		JButton exit_button = new JButton("Salir");
		exit_button.setFont(new Font("MonoSpaced", Font.BOLD | Font.ITALIC, 12));
		exit_button.setForeground(Color.yellow);
		exit_button.setBackground(Color.gray);
		exit_button.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (standalone)		System.exit(0);
					else				setVisible(false);
				}
 			}
		);


		JPanel buttons=new JPanel();
		buttons.add(reflectButton);
		buttons.add(evalButton);
		buttons.add(exit_button);
		// dataDialog must exist before the Reflect and Eval buttons are pressed; both read the in,
		// out and normal directions from it.
		dataDialog = new DataDialog (this);

		plotPanel.add(dataDialog);
		plotPanel.add (buttons);
		// The trailing spaces widen the label's preferred size when the frame is packed, leaving
		// room for the longer eval and reflect texts.
		info = new JLabel(brdfName+"                           ");
		plotPanel.add(info);

		return plotPanel; 
	}
	
	protected void evaluate() {
		// This wrapper is built and dropped; only the call to brdf.eval produces the shown value.
		// in is typed in world and taken to the local frame; out is local, as "toWorld" reads it.
		new wannabe.zeus.aspect.BRDF(this.brdf);
		float fr = this.brdf.eval (dataDialog.getLocalIn(), dataDialog.getOut());
		info.setText (brdfName+" eval = "+fr);
	}

	protected void reflect ()
	{
		ZColor outcolor = new ZColor ();
		wannabe.zeus.aspect.BRDF interfaz = new wannabe.zeus.aspect.BRDF(this.brdf);
		// Passes white (1,1,1) as the incoming colour, with the in direction in the local frame
		// and the dialog's normal.
		NormalizedVector	out = interfaz.Reflect (dataDialog.getLocalIn(),new ZColor (1.0f,1.0f,1.0f),
			dataDialog.getNormal(), outcolor);
		// The out vector is stored in dataDialog first so getWorldOut can report it in world space.
		dataDialog.setOut(out);
		NormalizedVector	wout = dataDialog.getWorldOut();
	
		info.setText (brdfName+" reflect = "+wout);
	}

	private JPanel getDraw ()
	{
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout ());

		// The zoom controls sit above the plot and act on the same plot2d instance that is drawn
		// in the centre.
		ZoomPanel upper = new ZoomPanel (plot2d);

		main.add ("North", upper);
		main.add("Center", plot2d);
		
		return main;
	}

	//------- aplicacion    }
	public void paintComponent ()
	{
		plot2d.repaint();
	}

	public void showEd (boolean only)
	{
		// pack sizes the frame to its components' preferred sizes before it is shown.
		pack();
		setVisible (true);
	}


	private void create (String name)
	{
		// Matches the exact, case-sensitive name to a BrdfFlavour constant and names the instance
		// "Brdf_" plus that name; for example, "torrance" gives TORRSPAR and "Brdf_torrance". Any
		// other name prints an error and exits with status 1.
		if (name.equals  ("diffuse"))	frManager.newBrdfInstance(BrdfFlavour.DIFFUSE, name, "Brdf_"+name);
		else if (name.equals  ("specular") ) frManager.newBrdfInstance(BrdfFlavour.SPECULAR, name, "Brdf_"+name);
		else if (name.equals ("phong") ) frManager.newBrdfInstance(BrdfFlavour.PHONG, name, "Brdf_"+name);
		else if (name.equals ("blinn") ) frManager.newBrdfInstance(BrdfFlavour.BLINN, name, "Brdf_"+name);
		else if (name.equals ("torrance") ) frManager.newBrdfInstance(BrdfFlavour.TORRSPAR, name, "Brdf_"+name);
		else if (name.equals ("poulin") ) frManager.newBrdfInstance(BrdfFlavour.CYLIND, name, "Brdf_"+name);
		else if (name.equals	("he") ) frManager.newBrdfInstance(BrdfFlavour.HTSG, name, "Brdf_"+name);
		else if (name.equals   ("ward") ) frManager.newBrdfInstance(BrdfFlavour.WARD, name, "Brdf_"+name);
		else if (name.equals  ("lewis") ) frManager.newBrdfInstance(BrdfFlavour.LEWIS, name, "Brdf_"+name);
		else if (name.equals ("schlick")	) frManager.newBrdfInstance(BrdfFlavour.SCHLICK, name, "Brdf_"+name );
		else if (name.equals   ("oren")	) frManager.newBrdfInstance(BrdfFlavour.OREN, name, "Brdf_"+name);
		else if	(name.equals   ("strauss")) frManager.newBrdfInstance(BrdfFlavour.STRAUSS, name, "Brdf_"+name);
		else if	(name.equals   ("lafortune")) frManager.newBrdfInstance(BrdfFlavour.LAFORTUNE, name, "Brdf_"+name);
		else if (name.equals ("coupled")) frManager.newBrdfInstance(BrdfFlavour.COUPLED, name, "Brdf_"+name);
		else if (name.equals ("minnaert")) frManager.newBrdfInstance(BrdfFlavour.MINNAERT, name, "Brdf_"+name);
		else if (name.equals ("beardmaxwell")) frManager.newBrdfInstance(BrdfFlavour.BEARDMAX, name, "Brdf_"+name);
		else if (name.equals ("ashikhmin")) frManager.newBrdfInstance(BrdfFlavour.ASHIKHMIN, name, "Brdf_"+name);
		else { System.out.println("error:\n\t  BRDF  no reconocida"); System.exit(1); }

		// Reached only when a name matched, because the unmatched case exits first.
		brdfName = name;
	}
	//------- main    }
	public static void main(String[] args)
		{
			VecViewer vv;

			// With no argument it prints the usage but still opens the viewer with the lafortune
			// BRDF.
			if (args.length < 1)
			{
				System.out.println(" sintaxis:\n\t VecViewer BRDF");
				vv = new VecViewer ("lafortune");
			}
			else
				vv = new VecViewer (args[0]);

			// Set only when run from main, so an instance built elsewhere hides on close instead
			// of exiting.
			standalone = true;

			vv.showEd (true);
		}

}
