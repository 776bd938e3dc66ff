/*
 * Builds a preferences dialog whose controls change how the shared 3D scene is drawn and viewed.
 * The constructor first builds a RenderingPanel, which creates the widgets and stores them in the
 * outer dialog's fields. It then calls setActualData, which copies the universe, bounds and scene
 * graph list from Grid and Amazing and fills the clip fields from the current view. After that,
 * each listener writes straight to that universe. Polygon and texture changes walk every
 * BranchGroup in graphs between setLive(false) and setLive(true), the clip fields set view
 * distances, and the viewpoint controls call Amazing.setViewpoint. GeometryPanel adds compile and
 * clear actions that disable and re-enable the controls that edit geometry.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;
import wannabe.j3d.tools.ChangePolygonAttributes;
import wannabe.j3d.tools.ChangeTextureAttributes;
import wannabe.j3d.tools.DevelopmentSimpleUniverse;

/**
  Preferences dialog with the rendering options of the 3D view.
  */

public class EditPrefs extends ESDialog implements ActionListener {
  String CANCEL, APPLY="Cerrar";
  JTabbedPane jtb;
	public JTextField frontClipTF;
	/**
	 * Static, so setClipText can reach it without an instance. It is assigned only when a
	 * RenderingPanel is built, so the most recently built dialog's field is the one written, and a
	 * call made before any dialog exists meets null.
	 */
	static JTextField backClipTF;
	private Cursor normalCursor;
	private JPanel viewPanel;
	private JComboBox polygonModeCB;
	private JPanel clipP;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel behaviorPanel;
	private JButton showAllB;
	private JLabel jLabel4;
	private JComboBox showAllAxisCB;
	private JCheckBox textureEnableC;

  /**
   * Creates the rendering widgets and assigns them to the enclosing dialog's fields rather than
   * its own. That is why the dialog must build this panel before setActualData writes into the
   * clip fields. An attributes box with polygon mode, texture checkbox and clip planes is stacked
   * above a row holding the viewpoint button and the axis choice.
   */
  public class RenderingPanel extends JPanel {
  RenderingPanel () {
	behaviorPanel = new JPanel();
	viewPanel = new JPanel();
	// Item order must match the switch in polygonModeCBItemStateChanged: index 0 is fill, 1 is
	// line, 2 is point.
	polygonModeCB = new JComboBox(new String[]{"POLYGON_FILL", "POLYGON_LINE", "POLYGON_POINT"});
	clipP = new JPanel();
	jLabel2 = new JLabel();
	jLabel3 = new JLabel();
	frontClipTF = new JTextField();
	backClipTF = new JTextField();
	textureEnableC = new JCheckBox();
	showAllB = new JButton();
	jLabel4 = new JLabel();
	// The selected index, 0 to 5, is stored as Amazing.showAllAxis, so this order (X, Y, Z, -X,
	// -Y, -Z) is what that value means.
	showAllAxisCB = new JComboBox(new String[]{"ver X","ver Y","ver Z","ver -X","ver -Y","ver -Z",});

	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	viewPanel.setLayout(new GridBagLayout());
	viewPanel.setBorder(new TitledBorder("Atributos : "));
	polygonModeCB.setToolTipText("Modo de renderizado de los poligonos");
		polygonModeCB.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
			 RenderingPanel.this.polygonModeCBItemStateChanged(evt);
			}
		});
	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 0;
	viewPanel.add(polygonModeCB, gridBagConstraints2);

	clipP.setLayout(new GridBagLayout());
	jLabel2.setText("Plano de corte delantero :");
	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.anchor = GridBagConstraints.EAST;
	clipP.add(jLabel2, gridBagConstraints3);
	jLabel3.setText("Plano de corte trasero :");
	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 1;
	gridBagConstraints3.anchor = GridBagConstraints.EAST;
	clipP.add(jLabel3, gridBagConstraints3);
	frontClipTF.setPreferredSize(new Dimension(80, 21));
	// Placeholder text; setActualData replaces it with the view's current front clip distance.
	frontClipTF.setText("jTextField1");
	frontClipTF.setHorizontalAlignment(JTextField.LEFT);
	frontClipTF.setMinimumSize(new Dimension(80, 21));
		frontClipTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			 RenderingPanel.this.frontClipTFActionPerformed(evt);
			}
		});
		// Moving the mouse out of the field applies its value just as pressing Enter does, so an
		// edited distance takes effect even without Enter.
		frontClipTF.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent evt) {
				RenderingPanel.this.frontClipTFMouseExited(evt);
			}
		});

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.anchor = GridBagConstraints.WEST;
	clipP.add(frontClipTF, gridBagConstraints3);
	backClipTF.setText("jTextField2");
	backClipTF.setHorizontalAlignment(JTextField.LEFT);
		backClipTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			 RenderingPanel.this.backClipTFActionPerformed(evt);
			}
		});
		backClipTF.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent evt) {
				RenderingPanel.this.backClipTFMouseExited(evt);
			}
		});

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 1;
	gridBagConstraints3.gridy = 1;
	gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.anchor = GridBagConstraints.WEST;
	clipP.add(backClipTF, gridBagConstraints3);
	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	// Row 4 puts the clip planes below the texture checkbox at row 2; the empty rows 1 and 3 take
	// no space in GridBagLayout.
	gridBagConstraints2.gridy = 4;
	gridBagConstraints2.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	viewPanel.add(clipP, gridBagConstraints2);
	textureEnableC.setToolTipText("Activa/Desactiva material en la geometria");
	textureEnableC.setSelected(true);
	textureEnableC.setText("Aplicar material");
	textureEnableC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			 RenderingPanel.this.textureEnableCActionPerformed(evt);
			}
		});

	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 2;
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	viewPanel.add(textureEnableC, gridBagConstraints2);
	add(viewPanel);

	showAllB.setToolTipText("Dispone el sistema de vista para que toda la geometria aparezca visible");
	showAllB.setText("Posicionar Observador");
	showAllB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			RenderingPanel.this.showAllBActionPerformed(evt);
			}
		});

	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx = 1;
	gridBagConstraints4.gridy = 0;
	gridBagConstraints4.anchor = GridBagConstraints.EAST;
	behaviorPanel.add(showAllB, gridBagConstraints4);
	showAllAxisCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			RenderingPanel.this.showAllAxisCBActionPerformed(evt);
			}
		});

	gridBagConstraints4 = new GridBagConstraints();
	behaviorPanel.add(showAllAxisCB, gridBagConstraints4);

	add(behaviorPanel);
	}

	/**
	 * JComboBox sends one item event for the entry deselected and one for the entry selected, so
	 * this runs twice per choice. Both runs read the current index and give the same mode.
	 * Example: picking the second entry gives index 1, so POLYGON_LINE is applied to every graph
	 * in list order. An index of -1, meaning nothing is selected, reaches the default branch and
	 * throws.
	 */
	void polygonModeCBItemStateChanged(ItemEvent evt) {
	// Graphs are changed only while the universe is set not live; it is set live again after the
	// last one.
	universe.setLive(false);
	int mode;
	switch (polygonModeCB.getSelectedIndex()) {
		case 0:
		mode = PolygonAttributes.POLYGON_FILL;
		break;
		case 1:
		mode = PolygonAttributes.POLYGON_LINE;
		break;
		case 2:
		mode = PolygonAttributes.POLYGON_POINT;
		break;
		default : throw new RuntimeException("Unrecognised PolygonMode");
		}
	for (int i=0; i<graphs.size(); i++) {
		BranchGroup bg = (BranchGroup) graphs.get(i);
		ChangePolygonAttributes.setPolygonMode(bg, mode, true);
		}
	universe.setLive(true);
	}

	/**
	 * Parses the field as a double. Text that is not a number makes parseDouble throw
	 * NumberFormatException out of the listener, and the distance stays unchanged. The mouse-exit
	 * handler runs the same parse.
	 */
	void frontClipTFActionPerformed(ActionEvent evt) {
	universe.getViewer().getView().setFrontClipDistance(
		Double.parseDouble(frontClipTF.getText()));
	}

	void frontClipTFMouseExited(MouseEvent evt) {
	universe.getViewer().getView().setFrontClipDistance(
		Double.parseDouble(frontClipTF.getText()));
	}

	/**
	 * Same parsing rule as the front plane, applied to the back clip distance.
	 */
	void backClipTFActionPerformed(ActionEvent evt) {
	universe.getViewer().getView().setBackClipDistance(
		Double.parseDouble(backClipTF.getText()));
	}

	void backClipTFMouseExited(MouseEvent evt) {
	universe.getViewer().getView().setBackClipDistance(
		Double.parseDouble(backClipTF.getText()));
	}

	/**
	 * Clears Amazing's valid-bounds flag and asks Amazing to compute the world bounds before
	 * positioning the viewer. The bounds passed on are this dialog's worldBounds, the reference
	 * copied in setActualData, not a fresh read; when it is null the method returns without moving
	 * anything.
	 */
	void showAllBActionPerformed(ActionEvent evt) {
	Amazing.gotValidBounds = false;
	Amazing.computeWorldBounds();
	if (worldBounds == null) return;

	Amazing.setViewpoint(
		universe.getViewingPlatform().getViewPlatformTransform(),
		worldBounds,
		universe.getViewer().getView()
		);
	}

	/**
	 * Stores the chosen index as the axis Amazing uses, then reapplies the viewpoint with the same
	 * transform, bounds and view as the position button.
	 */
	void showAllAxisCBActionPerformed(ActionEvent evt) {
	Amazing.showAllAxis = showAllAxisCB.getSelectedIndex();
	Amazing.setViewpoint(
		universe.getViewingPlatform().getViewPlatformTransform(),
		worldBounds,
		universe.getViewer().getView()
		);
	}
	/**
	 * Applies the checkbox state to every graph, bracketed by setLive(false) and setLive(true)
	 * like the polygon mode change.
	 */
	private void textureEnableCActionPerformed(ActionEvent evt) {
		universe.setLive(false);
		for (int i=0; i<graphs.size(); i++) {
		BranchGroup bg = (BranchGroup) graphs.get(i);
		System.out.println("ChangeTextureAttributes.setTextureEnable( bg, textureEnableC.isSelected() );");
			ChangeTextureAttributes.setTextureEnable(
				bg, textureEnableC.isSelected() );
		}
	universe.setLive(true);
	}
	}

	/**
	 * Holds load, compile and clear actions for the scene geometry. Field initialisers run before
	 * the constructor body, so loadB and statisticsB already exist when the constructor configures
	 * loadB. compileB, clearB and the rest are created inside the constructor.
	 */
	public class GeometryPanel extends JPanel implements ActionListener{
		LibButton ie;
		LibButton ns;

	GeometryPanel() {
	compileB = new JButton();
	jPanel1 = new JPanel();
	jLabel1 = new JLabel();
	jScrollPane1 = new JScrollPane();
	filenameTF = new JTextField();
	clearB = new JButton();
	configureLoadersB = new JButton();
	loadB.setToolTipText("Abrir una nueva escena");
		loadB.setText("Cargando...");
		loadB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			GeometryPanel.this.loadBActionPerformed(evt);
			}
		});

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		add(loadB, gridBagConstraints1);

		compileB.setText("Compilar");
		compileB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			GeometryPanel.this.compileBActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		add(compileB, gridBagConstraints1);
		clearB.setToolTipText("Eliminar la geometria existente");
		clearB.setText("Borrar");
		clearB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			GeometryPanel.this.clearBActionPerformed(evt);
			}
		});

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		add(clearB, gridBagConstraints1);
		}

	public void actionPerformed(ActionEvent AE){
		LibButton libbutton = (LibButton)AE.getSource();

	}

		JButton loadB = new JButton();

	/**
	 * Starts a new model through LayoutFile.
	 */
	void loadBActionPerformed(ActionEvent evt) {
		LayoutFile.newModel();
	}

		JButton statisticsB = new JButton();

		JPanel jPanel1;
		JButton compileB;
		JLabel jLabel1;
		JScrollPane jScrollPane1;
		JTextField filenameTF;
		JButton clearB;
		JButton configureLoadersB;
		JCheckBox enableCollisionC;
		JFileChooser fileChooser;

	/**
	 * Asks for confirmation because compiled scene graphs can no longer be modified; any answer
	 * but Yes, including closing the prompt, returns with nothing changed. On Yes it shows a wait
	 * cursor and compiles every graph while the universe is not live. It then disables the
	 * compile, polygon mode and texture controls, since those edit the graphs, and finally
	 * restores the cursor.
	 */
	void compileBActionPerformed(ActionEvent evt) {
	int response = JOptionPane.showConfirmDialog(getParent(),
		"Los grafos de escena compilados no pueden ser modificados.\n\nContinuar ?",
		"WARNING", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

	if (response != JOptionPane.YES_OPTION) return;

	// Saved so the original cursor comes back once compiling is done.
	Cursor origCursor = getParent().getCursor();
	getParent().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

	universe.setLive(false);
	for (int i=0; i<graphs.size(); i++) ((BranchGroup) graphs.get(i)).compile();

	compileB.setEnabled(false);
	polygonModeCB.setEnabled(false);
	textureEnableC.setEnabled(false);

	universe.setLive(true);

	getParent().setCursor(origCursor);
	}

	/**
	 * Undoes the compile lock. It empties the file name, has Amazing clear the geometry, and
	 * re-enables the three controls that compileBActionPerformed turned off.
	 */
	void clearBActionPerformed(ActionEvent evt) {
	filenameTF.setText("");
	Amazing.clearGeometry();
	compileB.setEnabled(true);
	polygonModeCB.setEnabled(true);
	textureEnableC.setEnabled(true);
	}
	}

  /**
   * These four are set by setActualData from Grid and Amazing. graphs is the same list object
   * Amazing holds, not a copy, so it always reflects Amazing's current contents.
   */
  public DevelopmentSimpleUniverse universe;
  public boolean gotValidBounds;
  public BoundingSphere worldBounds;
  public ArrayList graphs;

  /**
   * Order matters: the RenderingPanel must exist before setActualData writes into its text fields,
   * and both happen before finishOff is called.
   */
  public EditPrefs() {
	super("Preferencias");
	Prefs.get("width");

	jp.setLayout(new BorderLayout());
	jp.add("Center", new RenderingPanel());

	JPanel jpanel = new JPanel();
	jpanel.setBorder(BorderFactory.createEtchedBorder());
	LibButton libbutton;
	jpanel.add(libbutton = new LibButton(APPLY));
	// The dialog itself listens to the button, so pressing it reaches actionPerformed below.
	libbutton.addActionListener(this);
	jp.add(jpanel, "South");

	setActualData();
	finishOff();
	}

  /**
   * Takes a snapshot of the shared scene state; calling it again refreshes the fields after Grid
   * or Amazing change. The back clip field ends up showing the view's back distance, because the
   * last setText replaces the Amazing.clipText value.
   */
  public void setActualData() {
	universe = Grid.universe;
	gotValidBounds = Amazing.gotValidBounds;
	worldBounds = Amazing.worldBounds;
	graphs = Amazing.graphs;

	backClipTF.setText(Amazing.clipText);
	frontClipTF.setText(Double.toString(universe.getViewer().getView().getFrontClipDistance()));
	backClipTF.setText( Double.toString(universe.getViewer().getView().getBackClipDistance()) );
  }

	/**
	 * Any action from the dialog's button closes the dialog.
	 */
	public void actionPerformed(ActionEvent actionevent){
		closeDialog();
		if(actionevent.getActionCommand()==CANCEL)
			return;
	}

	/**
	 * Fixed margins: 30 pixels at the top and 5 on the other sides.
	 */
	public Insets getInsets () {
	return new Insets(30, 5, 5, 5);
	}

	/**
	 * Static entry point for writing the back clip field from elsewhere; a dialog must have been
	 * built first.
	 */
	public static void setClipText(String txt) {
	backClipTF.setText(txt);
	}
}
