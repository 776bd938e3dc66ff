/*
 * Builds and runs a Swing window for editing and viewing BRDF models. The constructor sizes the
 * frame, creates the shared BrdfFlavour manager, a 2D plot with its details panel, the models
 * panel and a 3D surface plot, and then lays them out through buildContentPanel. A split pane puts
 * the model panel and the density, coordinate and 2D/3D controls on the left and a tabbed pane
 * holding both plots on the right. Each control writes its value into the manager and then
 * repaints the active plot, which reads its data from the manager. Static fields hold the 2D/3D
 * mode, the saved zoom for each coordinate mode and whether closing should end the process.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;

import wannabe.j3d.plot.SurfacePlot;
import wannabe.newgui.ColumnLayout;
import wannabe.newgui.CreateAsistant;
import wannabe.realistic.model.Details;
import wannabe.realistic.model.Draw2D;
import wannabe.realistic.model.ModelsPanel;
import wannabe.realistic.model.ZoomPanel;

public class FancySoft extends JFrame
{
	private static final long serialVersionUID = 1L;
	
    /**
     * One radio button per density index, created in getRender; a selected button's array index is
     * the density index passed to the manager.
     */
    private JRadioButton pdfButton[];
    /**
     * pdfBar sets the lobe exponent and pdfBarNu and pdfBarNv set the two anisotropic parameters.
     * With an extent of 1 the reachable values are 1 to 239 and 1 to 999. All three start
     * disabled.
     */
    private JScrollBar pdfBar, pdfBarNu, pdfBarNv;
    private JLabel expValue, nuValue, nvValue;
    /**
     * Single manager handed to the plot, the models panel and the catalog, so they all see the
     * same selected BRDF and density.
     */
    public BrdfFlavour frManager;
    private Details data;
    private CreateAsistant backdialog;

    private Draw2D plot2d;
    private SurfacePlot plot3d;
    public Catalog models;
    public ModelsPanel frPanel;
    private JRadioButton cart;
    private JRadioButton pola;

    /**
     * Tab 0 holds the 2D plot with its zoom bar and tab 1 holds the 3D plot; only the tab matching
     * is3d is kept enabled.
     */
    private JTabbedPane bothPlots = new JTabbedPane();

    //Variables tontas guay
    private static int zoomInCart = 26, zoomInPolar = 70;
    private static boolean standalone = false; // true si se ejecuta como aplicacion
    private static boolean is3d = false;//Useful to know if draw 2d or 3d
    private Dimension screendim;
    /**
     * Static and public, so other code can read a third of the screen size once a frame has been
     * built.
     */
    public static Dimension prefdim;
    /**
     * Set first in the constructor, so it refers to the most recently built frame.
     */
    public static FancySoft handler;

    /**
     * The order matters: the manager must exist before the plot and the models panel that receive
     * it, and every component must exist before buildContentPanel wires them together.
     */
    public FancySoft()
    {
        super("Editor de BRDFs :: Wannabe Amazing");
        
        handler = this;

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent winEvent)
            {
                // Closing ends the JVM only in standalone mode; otherwise the frame is just hidden
                // and can be shown again with showEd.
                if(standalone)
                    System.exit(0);
                else
                    setVisible(false);
            }
        });

		//... y hacer que sean *pesados* (incluidos con el resto de
		//... componentes a nivel de contenedores)
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // Heavyweight popups let menus and tooltips draw above heavyweight components such as the
        // AWT exit button, which would otherwise cover lightweight ones.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		
		//Creamos el gestor del catalogo de brdf: usado por el resto
		//de "paneles", con informacion acerca de los modelos de brdf
		//que podemos usar y seleccionar
        screendim  = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1920x1080 screen this gives 640x360. showEd later calls pack, which
        // resizes the frame to its layout's preferred size.
        prefdim = new Dimension(1*screendim.width/3, 1*screendim.height/3);
        setSize(prefdim);
        frManager = new BrdfFlavour(this);

		//Panel para pintar la instancia de BRDF seleccionada
        plot2d=new Draw2D(new Dimension(200,300),frManager);
        plot2d.option_active = 0;
        plot2d.SetOptions();
        // Details is built from the plot and then handed back to it through makeDetails, so the
        // plot and its details panel refer to each other; init runs first.
        data = new Details(plot2d);
        data.init();
        plot2d.makeDetails(data);
		
		// Crea el panel de modelos: contiene el catalogo de modelos de
		// Frs disponibles y permite seleccionar uno
        frPanel = new ModelsPanel(frManager);     

        plot3d = new SurfacePlot(null, 0.7853982F, 0.0F);

        // Runs last because getRender and getDraw use frPanel, plot2d, plot3d and frManager, which
        // are all created above.
        buildContentPanel();
    }
    
    /**
     * Packs before showing so the frame opens at its layout size, then passes the flag to the
     * models panel once the window is visible.
     */
    public void showEd(boolean only)
    {
        pack();
        setVisible(true);
        frPanel.comprobarModelo(only);
    }
    
    /**
     * Each call builds a new Catalog, and the field keeps only the latest one.
     */
    public void showCatalog()
    {
    	models = new Catalog(this, frManager);
    }

    /**
     * Each call adds two more tabs to the one bothPlots field; buildContentPanel calls it once.
     * Tab enabling follows is3d, which starts false, so the 2D tab opens first.
     */
    public JTabbedPane getDraw()
    {
    	JPanel main = new JPanel();
    	main.setLayout(new BorderLayout());
        ZoomPanel upper = new ZoomPanel(plot2d);
        main.add("North",upper);
        main.add("Center",plot2d);

        bothPlots.addTab("2D", main);
        bothPlots.addTab("3D", plot3d);
        bothPlots.setEnabledAt(0, !is3d);
        bothPlots.setEnabledAt(1, is3d);
        bothPlots.setSelectedIndex(0);
        bothPlots.setTabPlacement(JTabbedPane.BOTTOM);

        return bothPlots;
    }

    /**
     * Builds the left control column and wires its listeners. It also fills the button and
     * scroll-bar fields, so seleccionFDensidad and coordenadas depend on it having run.
     */
    public JPanel getRender()
    {
    	//...Creamos el panel y arbol conteniendo los datos de las BRDF
    	//   disponibles la manager
        JPanel plotPanel = new JPanel();

        //... Añadimos el querido panel de los modelos en el norte
        plotPanel.setLayout(new ColumnLayout() );
        plotPanel.add(frPanel);

        JPanel cuadro = new JPanel();
        cuadro.setLayout(new ColumnLayout());
        cuadro.setBorder(new TitledBorder("Coordenadas"));

        //... Botones para elegir el tipo de coordenadas que vamos a utilizar

        
        ButtonGroup coordGroup = new ButtonGroup(); 
        
        cart = new JRadioButton("Cartesianas");
        pola = new JRadioButton("Polares");

        coordGroup.add(cart);
        coordGroup.add(pola);        

        // Both coordinate buttons call coordenadas, which checks which button is selected rather
        // than which one fired.
        cart.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                coordenadas();
            }
        });

        pola.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                coordenadas();
            }
        });

        cuadro.add(cart);
        cuadro.add(pola);

        // setSelected fires no action event, so this preselection leaves the plot's own paintPolar
        // state as it is.
        cart.setSelected(false);
        pola.setSelected(true);

        //... Cuadro para elegir si queremos ver los datos en 2d o 3d

        JPanel cuadro2 = new JPanel();
        cuadro2.setLayout(new ColumnLayout());
        cuadro2.setBorder(new TitledBorder("Visualizar"));

        ButtonGroup mGroup = new ButtonGroup();
        final JRadioButton d2d = new JRadioButton("2D");
        final JRadioButton d3d = new JRadioButton("3D");

        mGroup.add(d2d);
        mGroup.add(d3d);

        // Switching to 2D re-enables the coordinate choice and enables only the 2D tab. Because
        // is3d is static, getDrawTheta and paintComponent follow the switch.
        d2d.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cart.setEnabled(true);
                pola.setEnabled(true);
                is3d = false;
                bothPlots.setEnabledAt(0, !is3d);
                bothPlots.setEnabledAt(1, is3d);
                bothPlots.setSelectedIndex(0);
                plot2d.repaint();
            }
        });

        d3d.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // The coordinate choice affects only the 2D plot, so it is disabled here, and the
                // 3D plot is redrawn with the manager's current BRDF.
                cart.setEnabled(false);
                pola.setEnabled(false);
                is3d = true;
                bothPlots.setEnabledAt(0, !is3d);
                bothPlots.setEnabledAt(1, is3d);
                bothPlots.setSelectedIndex(1);
                plot3d.repaint( frManager.getBrdfUsed() );
            }
        });

        cuadro2.add(d2d);
        cuadro2.add(d3d);

        d3d.setSelected(false);
        d2d.setSelected(true);

        //... Panel con las distintas PDF's disponibles

        JPanel densidades = new JPanel(); // Probability Dens Function
        densidades.setLayout(new ColumnLayout());
        densidades.setBorder(new TitledBorder("F. densidad"));

        //ActionListener para los RadioButtons (PDF)
        ActionListener seleccionador = new ActionListener()
        {
            // One listener serves every density button; seleccionFDensidad finds the selected
            // button by scanning them all.
            public void actionPerformed(ActionEvent evt)
            {
                seleccionFDensidad();
                plot2d.repaint();
            }
        };

        ButtonGroup pdfGroup = new ButtonGroup(); // PDF(s)
        pdfButton = new JRadioButton[BrdfFlavour.nDENSITIES];

        for(byte i = 0; i < BrdfFlavour.nDENSITIES; i++)
        {
            pdfButton[i] = new JRadioButton( frManager.pdfType[i] );
            pdfButton[i].setSelected(false);
            pdfGroup.add(pdfButton[i]);
            pdfButton[i].addActionListener(seleccionador);
            densidades.add( pdfButton[i] );
        }

        // Preselecting the last density fires no listener, so no newPdfInstance call happens here
        // and all three bars stay disabled until a density is clicked.
        pdfButton[BrdfFlavour.nDENSITIES-1].setSelected(true);
        
        //...(Partida para G&S) Barra del exponente lóbulo
        pdfBar = new JScrollBar( JScrollBar.HORIZONTAL, 
        			30, 1, 1, 240);
        pdfBar.setEnabled(false);

        pdfBar.addAdjustmentListener(new AdjustmentListener()
            {
                public void adjustmentValueChanged(AdjustmentEvent e)
                {
                	// Runs on every change, including each drag step, updating the manager, the
                	// label and the 2D plot.
                	frManager.setLobeExponentForPDF( pdfBar.getValue() );

                    expValue.setText( new Integer( pdfBar.getValue() ).toString() );

                    plot2d.repaint();
                }
            });

        JPanel cuadroExp = new JPanel();
        cuadroExp.add(new JLabel("exponente lobulo"));
        cuadroExp.add(pdfBar);
        expValue = new JLabel( new Integer(pdfBar.getValue()).toString() );
        cuadroExp.add(expValue);

        densidades.add(cuadroExp);

        // Barras de los parámetros nu & nv
        JPanel cuadroNu = new JPanel();
        pdfBarNu = new JScrollBar(JScrollBar.HORIZONTAL,
                10, 1, 1, 1000);
        pdfBarNv = new JScrollBar(JScrollBar.HORIZONTAL,
                10, 1, 1, 1000);
        // Pushes the starting bar values (30, 10 and 10) into the manager so it matches the bars
        // before any event fires.
        frManager.setLobeExponentForPDF(pdfBar.getValue());
        frManager.setParamForPDF(pdfBarNu.getValue(), pdfBarNv.getValue());
        pdfBarNu.setEnabled(false);
        pdfBarNv.setEnabled(false);

        cuadroNu.add( new JLabel("nu") );
        cuadroNu.add(pdfBarNu);
        nuValue = new JLabel( new Integer(pdfBarNu.getValue()).toString() );
        cuadroNu.add(nuValue);

        cuadroNu.add( new JLabel("nv") );
        cuadroNu.add(pdfBarNv);
        nvValue = new JLabel( new Integer(pdfBarNv.getValue()).toString() );
        cuadroNu.add(nvValue);
        
		// Listeners de las barras
        pdfBarNu.addAdjustmentListener( new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					// Passes the manager's stored v value as the second argument, so moving nu
					// leaves nv unchanged; the nv listener does the same with numUpdf.
					frManager.setParamForPDF(pdfBarNu.getValue(), frManager.numVpdf);
					nuValue.setText( new Integer(pdfBarNu.getValue()).toString() );
					plot2d.repaint();
				}
			});

        pdfBarNv.addAdjustmentListener( new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e)
				{
					frManager.setParamForPDF(frManager.numUpdf, pdfBarNv.getValue());
					nvValue.setText( new Integer(pdfBarNv.getValue()).toString() );
					plot2d.repaint();
				}
			});

        densidades.add(cuadroNu);

        //Boton de salir
        Button exit_button = new Button();
        exit_button.setLabel("Salir");
        exit_button.setFont(new Font("MonoSpaced", Font.BOLD | Font.ITALIC, 12));
        exit_button.setForeground(Color.yellow);
        exit_button.setBackground(Color.gray);
        // Behaves like closing the window, but when embedded it also calls update on the dialog
        // set through setBackgroundFrame, if there is one.
        exit_button.addActionListener(new ActionListener()// Abandonar el interfaz
            {
                public void actionPerformed(ActionEvent e) {
            		if (standalone) {
            			System.exit(0); // Si esta programa es una aplicacion
            		}
            		else {
            			setVisible(false); // Si esta ventana es un dialog
                        if (backdialog!=null) {
						    backdialog.update();
						}
            		}
            	}
            });

        JPanel main = new JPanel();
        // Places the coordinate and view boxes side by side in one row of two columns with 2-pixel
        // gaps.
        main.setLayout(new GridLayout(1, 2, 2, 2));
        main.add(cuadro);
        main.add(cuadro2);

        plotPanel.add(densidades);
        plotPanel.add(main);
        plotPanel.add(exit_button);
        
        // Devuelve el panel del modelo, densidades y coordenada
        return plotPanel;
    }

    /**
     * All density buttons share one ButtonGroup, so at most one is selected and at most one
     * newPdfInstance call happens. The four sphere and hemisphere densities enable the exponent
     * bar, ANISO enables nu and nv, and any other density disables all three.
     */
    protected void seleccionFDensidad()
    {
        for(int i = 0; i < BrdfFlavour.nDENSITIES; i++)
        {
            if( pdfButton[i].isSelected() )
            {
                if( i == BrdfFlavour.ROTSEMI || i == BrdfFlavour.SEMI
                        || i == BrdfFlavour.ROTSPHERE || i == BrdfFlavour.SPHERE ) { //DEFs with "parameter" added
                    pdfBar.setEnabled(true);
                }
                else { pdfBar.setEnabled(false); }
                if( i == BrdfFlavour.ANISO ) { // densidad con parametros nu y nv
                    pdfBarNu.setEnabled(true);
                    pdfBarNv.setEnabled(true);
                }
                else { pdfBarNu.setEnabled(false); pdfBarNv.setEnabled(false);}
                frManager.newPdfInstance(i);
            }
        }
    }

    /**
     * The outer vertical split gets only a top component here. Inside it, a horizontal split puts
     * the controls on the left (at least 250x300) and the plot tabs on the right, with a 400x300
     * minimum for the whole split.
     */
    protected void buildContentPanel()
    {
        JSplitPane panel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        panel.setDoubleBuffered(true);
        panel.setContinuousLayout(true);
        panel.setOneTouchExpandable(true);

        JSplitPane dataPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        dataPanel.setMinimumSize(new Dimension(400, 300));
        dataPanel.setDoubleBuffered(true);
        dataPanel.setContinuousLayout(true);
        dataPanel.setOneTouchExpandable(true);

        JPanel viewPanel = getRender();
        viewPanel.setMinimumSize(new Dimension(250, 300));
        dataPanel.setLeftComponent(viewPanel);

        dataPanel.setRightComponent(getDraw());

        panel.setTopComponent(dataPanel);        

        getContentPane().add(panel, BorderLayout.CENTER);
    }

    /**
     * Each switch saves the zoom of the mode being left in the static fields, so returning
     * restores it; start values are 26 Cartesian and 70 polar. A click on the mode already shown
     * changes nothing.
     */
    private void pasarACartesianas() {
        if (!plot2d.paintPolar) return;
        zoomInPolar = plot2d.GetZoom();
        plot2d.SetZoom(zoomInCart);
        // Each mode keeps its own centre in the plot, and the centre is restored together with the
        // zoom.
        plot2d.SetCenter(plot2d.centerInCart);
        plot2d.paintPolar = false;
        plot2d.repaint();
    }

    private void pasarAPolar() {
        if (plot2d.paintPolar) return;
        zoomInCart = plot2d.GetZoom();
        plot2d.SetZoom(zoomInPolar);
        plot2d.SetCenter(plot2d.centerInPolar);
        plot2d.paintPolar = true;
        plot2d.repaint();
    }

    /**
     * Reads the selection after the click, so a click on the already-selected button reaches the
     * early return in the matching method.
     */
    private void coordenadas()
    {
        if( cart.isSelected() )
            pasarACartesianas();
        else
            pasarAPolar();
    }

    /**
     * Copies the first nMODELS names into a new array, so callers can change the result without
     * touching frName.
     */
    public String[] getCatalog() {
        String datos[] = new String[BrdfFlavour.nMODELS];

        for(int i = 0; i < datos.length; i++)
            datos[i] = frManager.frName[i];

        return datos;
    }

    public void setBackgroundFrame(CreateAsistant back) {
        backdialog = back;
    }

    /**
     * Sets only the 2D plot's angle; in 3D mode getDrawTheta reads SurfacePlot's static viewer
     * angle instead.
     */
    public void setDrawTheta(float theta) {
        plot2d.c_theta = theta;
    }

    public float getDrawTheta() {
        return is3d?SurfacePlot.viewer_theta:plot2d.c_theta;
    }

    /**
     * In 3D mode this returns the viewer's phi angle, not a theta difference.
     */
    public float getDrawDiffTheta() {
        return is3d?SurfacePlot.viewer_phi:plot2d.c_dTheta;
    }

    /**
     * Takes no Graphics, so Swing never calls it on its own; callers use it to redraw whichever
     * plot is active.
     */
    public void paintComponent()
    {
        if(is3d)
        {
            plot3d.repaint( frManager.getBrdfUsed() );
        }
        else
        {
            plot2d.repaint();
        }
    }

    //Useful in Main
    public void runStandalone() {
        // Fills the catalog and only then marks the run as standalone; main calls showEd
        // afterwards.
        fillCatalog();
        standalone = true;
    }

    /*
     * Añade nuevos modelos al catalogo !
     */
    public void fillCatalog()
    {
			// Each call passes a type constant, a display name and a short name to the manager.
			// After the list, model 0 becomes current and is given to SurfacePlot's static
			// frModel, so the 3D view has a BRDF before its first draw.
			frManager.newBrdfInstance(BrdfFlavour.DIFFUSE, "Diffuse BRDF", "diffuse");
			frManager.newBrdfInstance(BrdfFlavour.HTSG, "He-Torrance BRDF", "he");
			frManager.newBrdfInstance(BrdfFlavour.LAFORTUNE, "Lafortune BRDF", "lafortune");
			frManager.newBrdfInstance(BrdfFlavour.LEWIS, "Lewis BRDF", "lewis");
			frManager.newBrdfInstance(BrdfFlavour.BLINN, "Blinn BRDF", "blinn");
			frManager.newBrdfInstance(BrdfFlavour.OREN, "Oren-Nayar BRDF", "oren");
			frManager.newBrdfInstance(BrdfFlavour.PHONG, "Phong BRDF", "phong");
			frManager.newBrdfInstance(BrdfFlavour.CYLIND, "Poulin-Fournier BRDF", "poulin");
			frManager.newBrdfInstance(BrdfFlavour.SCHLICK, "Schlick BRDF", "schlick");
			frManager.newBrdfInstance(BrdfFlavour.STRAUSS, "Strauss BRDF", "strauss");
			frManager.newBrdfInstance(BrdfFlavour.SPECULAR, "Specular BRDF", "specular");
			frManager.newBrdfInstance(BrdfFlavour.TORRSPAR, "Torrance-Sparrow BRDF", "torrance");
			frManager.newBrdfInstance(BrdfFlavour.WARD, "Ward BRDF", "ward");
			frManager.newBrdfInstance(BrdfFlavour.COUPLED, "Shirley BRDF", "coupled");
			frManager.newBrdfInstance(BrdfFlavour.MINNAERT, "Minnaert_BRDF", "minnaert");
			frManager.newBrdfInstance(BrdfFlavour.BEARDMAX, "Beard-Maxwell BRDF", "beardmaxwell");
			frManager.newBrdfInstance(BrdfFlavour.ASHIKHMIN, "Ashikhmin-Shirley BRDF", "ashikhmin");
            frManager.setModelUsed(0);
            SurfacePlot.frModel = frManager.getBrdfUsed();
    }
    
    /*
     * En principio, esta es la clase principal del programa 
	 ******************************************************************************/
    public static void main(String[] args)
    {
        // Startup order: build the frame, fill the catalog and set standalone mode, then pack and
        // show with the flag set to true.
        FancySoft wb = new FancySoft();
        wb.runStandalone();
        wb.showEd(true);
    }
}
