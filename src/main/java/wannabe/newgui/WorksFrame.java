/*
 * Builds a non-modal dialog for editing one scene node's four material colours, its name, a
 * mesh-light flag, a BRDF model choice and a texture. Construction reads the node's current
 * colours into shared Color3f fields. The text fields' listener updates those fields, and
 * OKPressed copies them into objmaterial on the working Appearance before handing it to the node.
 * The two Aplicar buttons write the BRDF or texture choice into the UserData at once, apart from
 * OK, and set changeUserData so that changeSceneGraph later copies the user data into the scene.
 * Cancel only hides the dialog.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture;
import javax.media.j3d.TextureAttributes;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.j3d.UserData;
import wannabe.j3d.tools.ChangeMaterial;
import wannabe.j3d.tools.ChangeUserData;
import wannabe.newgui.tree.FancyTree;
import wannabe.realistic.BrdfFlavour;
import wannabe.zeus.op.BooleanReader;

/**
 * The dialog is its own KeyListener so Escape can cancel, and it is not modal, so the parent frame
 * stays usable while it is open.
 */
public class WorksFrame extends JDialog implements KeyListener {

    /**
     * JTextFields
     */
    private JTextField nameTF;

    /**
     * Starts false; its getData result is handed to _info.setMeshLight in OKPressed.
     */
    private BooleanReader isMeshLight =  new BooleanReader("exportar como MeshLight ", false);

    /**
     * Three fields per colour: the a, d, s and e fields write x, y and z of ambcolor, diffcolor,
     * speccolor and emicolor through TextListener.
     */
    private JTextField arfield,
	agfield, 
	abfield, 
	drfield, 
	dgfield, 
	dbfield, 
	srfield, 
	sgfield, 
	sbfield, 
	erfield, 
	egfield, 
	ebfield,
	dif, esp, rug, met;  // no se usan

    /**
     * modelText shows the applied BRDF's parameters, and textureText shows the export string of
     * the applied texture.
     */
    private JLabel modelText, textureText;
    private JRadioButton homo, hete;
    private float metcoef;
    /**
     * One listener instance serves all twelve colour fields and tells them apart by event source.
     */
    private TextListener masterTextListener;
    /**
     * allowApp enables the colour fields and is set true in init before they are built.
     * changeUserData is set by either Aplicar button and decides whether changeSceneGraph writes
     * the UserData into the scene.
     */
    private boolean allowApp, changeUserData;
    /**
     * Italic font shared by the name field and the two result labels.
     */
    private Font f = new Font("Serif", Font.ITALIC, 12);

    /**
     * Appearance stuff.
     */
    Color3f diffcolor, speccolor, ambcolor, emicolor;
    /**
     * Material owned by the dialog, with component read and write capability, that OKPressed fills
     * from the four colours and attaches to _app.
     */
    Material objmaterial;
    /**
     * Working Appearance. The constructor argument is only read for colours and is then replaced
     * by a new one in getObjectProperties. The texture Aplicar button may replace it again with
     * the UserData's aspect.
     */
    Appearance _app;
    /**
     * User data edited in place. buildSecondPanel and buildThirdPanel call it without a null
     * check, so the constructors need a non-null value.
     */
    UserData _info;
    /**
     * The edited node: OKPressed and changeSceneGraph act differently for Shape3D, CompType and
     * BranchGroup.
     */
    Node _node;
    String _nodeName;
    /**
     * Tree to rename the node in. It is null with the five-argument constructor, which makes Enter
     * in the name field do nothing.
     */
    FancyTree _back;

    /**
     * BRDF attaching stuff
     */
    
    /**
     * Current BRDF used 
     */
    private int curr = -1; 
    /**
     * Auxiliar var to store previous selected choice
     */
    private int previousModel = -1;
    /**
     * Number of models
     */
    private int nmodels; 
    /**
     * Description of the previously assigned BRDF
     */
    private String previous;

    /**
     * ComboBoxes
     */
    private JComboBox warpCB , texCB;


    /**
     * Opens the dialog without a tree, so the node cannot be renamed from it; the window title is
     * built from the given name.
     */
    public WorksFrame(JFrame f, Node node, Appearance app, UserData info, String name) {
	super(f, "Propiedades de " + name, false);
	_app = app;
	_node = node;
	_nodeName = name;
	_info = info;
	init();
    }

    /**
     * Same as the other constructor, but keeps the tree so Enter in the name field renames the
     * node there as well.
     */
    public WorksFrame(JFrame f, Node node, Appearance app, UserData info, String name, FancyTree tree) {
	super(f, "Propiedades de " + name, false);
	_app = app;
	_node = node;
	_nodeName = name;
	_info = info;
	_back = tree;
	init();
    }
	
    /**
     * Order matters: getObjectProperties must fill the colour fields before buildFirstPanel copies
     * them into the text fields, and pack must run before centerDialog, which uses the packed
     * size.
     */
    private void init() {
	masterTextListener = new TextListener();
	addKeyListener(this);
	allowApp = true;
	changeUserData = false;
	// Default count of BRDF models, used as the loop bound in setActiveBRDF; setNModels can change
	// it.
	nmodels = BrdfFlavour.nMODELS; 

	getObjectProperties();

	JPanel container = new JPanel();
	container.setLayout(new BorderLayout());

	JPanel tabs = new JPanel();
	// Use ColumnLayout to get a simple vertical layout
	tabs.setLayout(new ColumnLayout());

	JPanel appe = buildFirstPanel();

	JPanel superf = buildSecondPanel();

	JPanel text = buildThirdPanel();

	tabs.add(appe); 
	tabs.add(superf);
	tabs.add(text);

	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	JButton cancel = new JButton("Cancelar");
	cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    CancelPressed();
		}
	    });

	buttonPanel.add(cancel);
		    
	JButton ok = new JButton("OK");
	ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    OKPressed();
		}
	    });
	buttonPanel.add(ok);
		    
	// Enter triggers OK except in fields that have their own action listeners, such as the name
	// and colour fields.
	getRootPane().setDefaultButton(ok);

	container.add(tabs, BorderLayout.CENTER);
	container.add(buttonPanel, BorderLayout.SOUTH);

	getContentPane().add(container);
		    
	pack();
	centerDialog();
    }

    /**
     * If the given Appearance allows reading its material, the colours of that material are copied
     * into objmaterial and the four Color3f fields. Otherwise both keep Material's default
     * colours. The method always ends by replacing _app with a new Appearance that allows material
     * read and write and texture write.
     */
    private void getObjectProperties() {
	ambcolor = new Color3f();
	diffcolor = new Color3f();
	emicolor = new Color3f();
	speccolor = new Color3f();
		    
	objmaterial = new Material();
	objmaterial.setCapability(Material.ALLOW_COMPONENT_READ);
	objmaterial.setCapability(Material.ALLOW_COMPONENT_WRITE);

	if (_app != null && _app.getCapability(Appearance.ALLOW_MATERIAL_READ)) {
	    Material om = _app.getMaterial();
	    if(om != null) {
		// Get properties from the object's current material.
		om.getAmbientColor(ambcolor);
		om.getDiffuseColor(diffcolor);
		om.getEmissiveColor(emicolor);
		om.getSpecularColor(speccolor);

		// By default use the object's material
		objmaterial.setAmbientColor(ambcolor);
		objmaterial.setDiffuseColor(diffcolor);
		objmaterial.setEmissiveColor(emicolor);
		objmaterial.setSpecularColor(speccolor);
	    }
	    om = objmaterial;
	} else {
	    System.out.println(" NO MAT READ "); }
		    
	// From here on the caller's Appearance is no longer referenced; edits go to this new one,
	// which the node receives only in OKPressed.
	_app = new Appearance();
	_app.setCapability(Appearance.ALLOW_MATERIAL_READ);
	_app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
	_app.setCapability(Appearance.ALLOW_TEXTURE_WRITE);

	// Reads the colours back so the Color3f fields also hold the defaults when no material was
	// copied.
	objmaterial.getAmbientColor(ambcolor);
	objmaterial.getDiffuseColor(diffcolor);
	objmaterial.getEmissiveColor(emicolor);
	objmaterial.getSpecularColor(speccolor);

	if (!(_app.getCapability(Appearance.ALLOW_MATERIAL_WRITE))) {
	    System.out.println("WorksFrame debug: no App allow mat write (esto con el tiempo lo quito)");
	    Amazing.universe.setLive(false);
	    _app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
	    Amazing.universe.setLive(true);
	}
    }
	
    // CONTIENE LOS CAMPOS BASICOS DEL MATERIAL
    public JPanel buildFirstPanel() {
	// Builds the name row and the four colour rows; each field starts with the matching component
	// filled in by getObjectProperties.
	JPanel appPanel = new JPanel();
	// Use ColumnLayout to get a simple vertical layout
	appPanel.setLayout(new ColumnLayout());
		
	// Name stuff at top
	JPanel nPanel = new JPanel();
    
    	JLabel nameLabel = new JLabel("Objeto ");	

	// Without UserData the field starts empty instead of showing the node name.
	if (_info != null){
	    nameTF = new JTextField(_nodeName, 10);
	}else{
	    nameTF = new JTextField(10);
	}
	nameTF.setFont(f);
	nameTF.setBackground(Color.lightGray);
	
	// Enter commits a rename only when a tree was given: the node is renamed in the tree first,
	// then in _nodeName and the UserData.
	nameTF.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    if(_back != null){
			String newn = nameTF.getText();
			_back.changeName(_node, newn, true);
			_nodeName = newn;
			if (_info != null)
			    _info.setName(newn);
		    }
		}
	    });

	nPanel.add(nameLabel);
	nPanel.add(nameTF);
	nPanel.add(isMeshLight);
	
	// Ambient color at top next
	JPanel acolorPanel = new JPanel();
	
	// "Ambient:" label
	JLabel attachmentLabel = new JLabel("Ambiente");
	acolorPanel.add(attachmentLabel);
	// R textfield
	arfield = new JTextField(Float.toString(ambcolor.x), 8);
	arfield.addActionListener(masterTextListener);
	arfield.setEnabled(allowApp);
	// G textfield
	agfield = new JTextField(Float.toString(ambcolor.y), 8);
	agfield.addActionListener(masterTextListener);
	agfield.setEnabled(allowApp);
	
	// B textfield
	abfield = new JTextField(Float.toString(ambcolor.z), 8);
	abfield.addActionListener(masterTextListener);
	abfield.setEnabled(allowApp);
		    
	JLabel attach = new JLabel("R");
	acolorPanel.add(attach);
	acolorPanel.add(arfield);
		    
	attach = new JLabel("G");
	acolorPanel.add(attach);
	acolorPanel.add(agfield);
	
	attach = new JLabel("B");
	acolorPanel.add(attach);
	acolorPanel.add(abfield);
	
	JPanel dcolorPanel = new JPanel();
	
	// "Diffuse:" label
	attachmentLabel = new JLabel("Difuso    ");
	dcolorPanel.add(attachmentLabel);
	
	// R textfield
	drfield = new JTextField(Float.toString(diffcolor.x), 8);
	drfield.addActionListener(masterTextListener);
	drfield.setEnabled(allowApp);
		    
	// G textfield
	dgfield = new JTextField(Float.toString(diffcolor.y), 8);
	dgfield.setEnabled(allowApp);
	dgfield.addActionListener(masterTextListener);
	
	// B textfield
	dbfield = new JTextField(Float.toString(diffcolor.z), 8);
	dbfield.setEnabled(allowApp);
	dbfield.addActionListener(masterTextListener);
		    
	attach = new JLabel("R");
	dcolorPanel.add(attach);
	dcolorPanel.add(drfield);
		    
	attach = new JLabel("G");
	dcolorPanel.add(attach);
	dcolorPanel.add(dgfield);
	
	attach = new JLabel("B");
	dcolorPanel.add(attach);
	dcolorPanel.add(dbfield);
	
	JPanel scolorPanel = new JPanel();
	
	// "Specular:" label
	attachmentLabel = new JLabel("Especular");
	scolorPanel.add(attachmentLabel);
	
	// R textfield
	srfield = new JTextField(Float.toString(speccolor.x), 8);
	srfield.setEnabled(allowApp);
	srfield.addActionListener(masterTextListener);
	
	// G textfield
	sgfield = new JTextField(Float.toString(speccolor.y), 8);
	sgfield.setEnabled(allowApp);
	sgfield.addActionListener(masterTextListener);
	
	// B textfield
	sbfield = new JTextField(Float.toString(speccolor.z), 8);
	sbfield.setEnabled(allowApp);
	sbfield.addActionListener(masterTextListener);
		    
	attach = new JLabel("R");
	scolorPanel.add(attach);
	scolorPanel.add(srfield);
	attach = new JLabel("G");
	scolorPanel.add(attach);
	scolorPanel.add(sgfield);
	attach = new JLabel("B");
	scolorPanel.add(attach);
	scolorPanel.add(sbfield);
		    
	JPanel ecolorPanel = new JPanel();
	
	// "Emissive:" label
	attachmentLabel = new JLabel("Emisivo   ");
	ecolorPanel.add(attachmentLabel);
	
	// R textfield
	erfield = new JTextField(Float.toString(emicolor.x), 8);
	erfield.setEnabled(allowApp);
	erfield.addActionListener(masterTextListener);
	
	// G textfield
	egfield = new JTextField(Float.toString(emicolor.y), 8);
	egfield.setEnabled(allowApp);
	egfield.addActionListener(masterTextListener);
		    
	// B textfield
	ebfield = new JTextField(Float.toString(emicolor.z), 8);
	ebfield.setEnabled(allowApp);
	ebfield.addActionListener(masterTextListener);
	
	attach = new JLabel("R");
	ecolorPanel.add(attach);
	ecolorPanel.add(erfield);
	
	attach = new JLabel("G");
	ecolorPanel.add(attach);
	ecolorPanel.add(egfield);
	
	attach = new JLabel("B");
	ecolorPanel.add(attach);
	ecolorPanel.add(ebfield);
	
	// The original panel for the color components
	JPanel mPanel = new JPanel();
	// Use ColumnLayout to get a simple vertical layout
	mPanel.setLayout(new ColumnLayout());
	   
	TitledBorder border = new TitledBorder("Aspecto en el modelo interactivo");
	mPanel.setBorder(border);
	mPanel.add(acolorPanel);
	mPanel.add(dcolorPanel);
	mPanel.add(scolorPanel);
	mPanel.add(ecolorPanel);

	appPanel.add(nPanel);
	appPanel.add(mPanel);
		    
	return appPanel;
    }

	
    /**
     * @return Extension of the panel in charge of handling BRDFs
     */
    public JPanel buildSecondPanel() {
	// Lists the catalog plus a trailing 'no model' item, so that item's index is one past the last
	// catalog entry.
	modelText = new JLabel();
	JPanel panel = new JPanel();
	TitledBorder BRDFbord = new TitledBorder("Catalogo de BRDFs");
	panel.setBorder(BRDFbord);
	panel.setLayout(new ColumnLayout());
	
	JPanel pane = new JPanel();
	
	warpCB = new JComboBox(Amazing.editor.getCatalog());
	warpCB.addItem("Ningun modelo asignado");

	// A stored model index is used directly as the combo index. previous keeps the item text after
	// the first colon and the character after it: for "3: abc", indexOf gives 1, so the substring
	// starts at 3 and yields "abc". previousModel and previous are not updated later, so
	// setActiveBRDF always compares against the model held when the dialog opened.
	int modelAsignado = _info.getModel();
	if(modelAsignado != -1){
	    previousModel = _info.getModel();
	    warpCB.setSelectedIndex(previousModel);
	    modelText.setText(_info.getDef());
	    previous = (String)warpCB.getSelectedItem();
	    previous = previous.substring((previous.indexOf(":")+2), previous.length());
	}
	else{
	    previous = "";
	    warpCB.setSelectedItem("Ningun modelo asignado");
	    modelText.setText("Exportar:......");
	}
	
	// Each selection change tells the BRDF manager the new index at once, before Aplicar is
	// pressed.
	warpCB.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
		    warpCBActionPerformed(evt);
		}
	    });
	pane.add(warpCB);

	JLabel blanco = new JLabel("          ");
	pane.add(blanco);

	JButton editButton = new JButton("Editar");
	editButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    Amazing.editor.showEd(true);
		}
	    });
	pane.add(editButton);
	
	JButton aplyButton = new JButton("Aplicar");
	aplyButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    setActiveBRDF();
		}
	    });
	pane.add(aplyButton);

	panel.add(pane);
	modelText.setFont(f);
	panel.add(modelText);
	
	return panel;
    }
	

	
    /**
     * @return Extension of the panel in charge of handling Textures
     */
    public JPanel buildThirdPanel() { 
	// Same layout as the BRDF panel, for textures: the catalog plus a trailing 'no texture' item,
	// whose index is the catalog size.
	textureText = new JLabel();
	JPanel panel = new JPanel();
	TitledBorder BRDFbord = new TitledBorder("Texturas a GRF");
	panel.setBorder(BRDFbord);
	panel.setLayout(new ColumnLayout());
	

	JPanel pane = new JPanel();
	
	texCB = new JComboBox(Amazing.texCollection.getCatalog());
	texCB.addItem("Ninguna textura asignada");
	boolean asignado = _info.hasTexture();
	if(asignado){
	    texCB.setSelectedIndex(_info.getTexture());
	    textureText.setText(_info.getTextureGrf());
	}
	else{
	    texCB.setSelectedItem("Ninguna textura asignada");
	    textureText.setText("Exportar:......");	    
	}
	
	texCB.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
		    // no se hace nada hasta aplicar
		}
	    });

	pane.add(texCB);
	
	JButton aplyButton = new JButton("Aplicar");
	aplyButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    // Applies at once, without OK. The selected index, including that of the trailing 'no
		    // texture' item, goes to the collection to get the Texture and its export string. Both
		    // are stored in the UserData together with the current BRDF description.
		    int id = texCB.getSelectedIndex();
		    Texture textoshare = Amazing.texCollection.activate(id);
		    String grf = Amazing.texCollection.export(id);
		    
		    _info.useTexture(id, previous, grf, textoshare);
		    textureText.setText("Exportar: " + grf);
		    changeUserData = true;
		    
		    String texname = Amazing.texCollection.getName(id);
		    String imageAbsolutePath=Amazing.texCollection.getResource(id);
		    System.out.println("WF::Usar Textura " + texname + " con " + imageAbsolutePath);
		    // The UserData's aspect becomes the working Appearance, so OKPressed sets the material
		    // on it and gives it to the node.
		    _app = _info.aspect;
		}
	    });
	pane.add(aplyButton);
	panel.add(pane);
	textureText.setFont(f);
	panel.add(textureText);
	return panel;
    }
    
    /**
     * Loads the image file into a Texture and sets it on _app; returns without any change when
     * ESUtils yields no image.
     */
    protected void assignToAppearance(String texname, String image){
	BufferedImage bufferedimage = ESUtils.getBufferedImage(new File(image));
	if (bufferedimage == null) {
	    return;
	}
	System.out.println("WF Loading texture ... ");
	TextureLoader textureloader = new TextureLoader(bufferedimage);
	Texture texture = textureloader.getTexture();
	TextureAttributes textureattributes = new TextureAttributes();
	textureattributes.setTextureMode(CUtils.getTextAttr(1));
	_app.setTexture(texture);
    }
	
    /**
     * Makes the BRDF model selected in the combobox the one in use.
     */
    private void warpCBActionPerformed(ActionEvent evt) {
	// curr becomes the raw combo index, so the trailing 'no model' item gives the catalog size,
	// not -1; setActiveBRDF maps that case to -1.
	String name = (String)warpCB.getSelectedItem();
	curr = warpCB.getSelectedIndex();
	Amazing.editor.frManager.setModelUsed(curr);
    }
	
    // Location on screen
    protected void centerDialog() {
	// The top-left corner is half the screen minus half the dialog, using integer halves: a
	// 1280x1024 screen and a 400x300 dialog give x = 640 - 200 = 440 and y = 512 - 150 = 362.
	Dimension screenSize = getToolkit().getScreenSize();
	Dimension size = getSize();
	screenSize.height = screenSize.height/2;
	screenSize.width = screenSize.width/2;
	size.height = size.height/2;
	size.width = size.width/2;
	int y = screenSize.height - size.height;
	int x = screenSize.width - size.width;
	setLocation(x, y);
    }

    /**
     * Stores the combo's model in the UserData right away. If 'no model' is chosen and the object
     * had no model when the dialog opened, it beeps and stops; otherwise it clears the model with
     * -1. The chosen model's info is marked used and shown. When the model differs from the one
     * held at open, every dataBRDF entry among the first nmodels whose long description equals
     * previous is marked unused.
     */
    protected void setActiveBRDF() {
	String name = (String)warpCB.getSelectedItem();
	// The model shown in the combo box is the one applied, also when it was not changed.
	warpCBActionPerformed(null);
	if(name.equals("Ningun modelo asignado")){
	    if(previousModel == -1){
		getToolkit().beep();
		return; 
	    }
	    curr = -1;
	}
	
	if (_info == null)
	    _info = new UserData(_nodeName);

	_info.setName(_nodeName);
	_info.setModelParams(curr);
	System.out.println(_app + " _app " + _app.getCapability(Appearance.ALLOW_TEXTURE_WRITE));
	_info.setAppearanceData(_app);

	// Shows the parameters of the manager's current model, which warpCBActionPerformed set above.
	modelText.setText(Amazing.editor.frManager.getBrdfInfoUsed().readAllParams());
	Amazing.editor.frManager.getBrdfInfoUsed().setUsed(true);
		
	changeUserData = true;
	
	if(previousModel != -1 && previousModel != curr){	    
		for (int i = 0; i < nmodels; i++) {
		    if(previous.equals(Amazing.editor.frManager.dataBRDF[i].getLong()))
			Amazing.editor.frManager.dataBRDF[i].setUsed(false);
		}
	}
    }

    /**
     * Only hides the dialog. Changes already stored by either Aplicar button stay in the UserData,
     * and colour edits stay in the fields but reach no material.
     */
    public void CancelPressed() {
	setVisible(false);
    }

    /**
     * The dialog is hidden first, then the edited colours are written into objmaterial and
     * attached to _app. Only a Shape3D node gets the new Appearance directly; a component takes the
     * colours as its own properties, which its save writes; BranchGroups are updated in
     * changeSceneGraph.
     */
    public void OKPressed() {
	setVisible(false);
		
	// The return value is unused; the call copies the four Color3f fields into objmaterial.
	getMaterial();
	_app.setMaterial(objmaterial);

		
	if (_node instanceof  Shape3D)
	    ((Shape3D)_node).setAppearance(_app);
	else if (_node instanceof CompType) {
	    CompType c = (CompType) _node;
	    // CompType properties 0 to 3 take diffuse, specular, emissive and ambient, in that order.
	    c.setProp(0, diffcolor.get());
	    c.setProp(1, speccolor.get());
	    c.setProp(2, emicolor.get());
	    c.setProp(3, ambcolor.get());
	}
	
	System.out.println(_app + " WF 591" + _app.getCapability(Appearance.ALLOW_TEXTURE_WRITE));
	
	// Stored after the node got the Appearance, so the UserData holds the one that now carries
	// objmaterial; the mesh-light flag is read only here, on OK.
	_info.setAppearanceData(_app);
	_info.setMeshLight(this.isMeshLight.getData());
	changeSceneGraph();
    }
    
    /**
     * Test launcher that opens the dialog for a bare Shape3D; the panels still read Amazing.editor
     * and Amazing.texCollection, so those must be set up.
     */
    public static void main(String[] args) {
	JFrame sup = new JFrame();
	sup.setVisible(true);
	WorksFrame wf = new WorksFrame(sup, new Shape3D() , new Appearance(), new UserData("test"), "test");
	wf.setVisible(true);

    }

    /**
     * Copies the four colours into objmaterial and returns that same instance, the one OKPressed
     * attaches.
     */
    public Material getMaterial() {
	objmaterial.setDiffuseColor(diffcolor);
	objmaterial.setSpecularColor(speccolor);
	objmaterial.setAmbientColor(ambcolor);
	objmaterial.setEmissiveColor(emicolor);
	return objmaterial;
    }

    /**
     * The working Appearance: either the new one from getObjectProperties or, after a texture
     * Aplicar, the UserData's aspect.
     */
    public Appearance resultApp() {
	return _app;
    }

    public UserData resultInfo() {
	return _info;
    }

    /**
     * Sets how many dataBRDF entries setActiveBRDF scans when it releases the previous model.
     */
    public void setNModels(int total) {
	nmodels = total;
    }

    /**
     * Index from the last combo change or Aplicar; it is -1 before either happens and after 'no
     * model' is applied.
     */
    public int getCurrentModel() {
	return curr;
    }

    // Enables cancelling by pressing ESC.
    public void keyTyped(KeyEvent keyevent) {
	// The character typed for the Escape key has the same code as VK_ESCAPE, so the case below
	// matches it.
	char c = keyevent.getKeyChar();
	switch (c) {
	// The listener is on the dialog itself, so it fires only while the
	// dialog, not a text field, has keyboard focus.
	case KeyEvent.VK_ESCAPE: CancelPressed(); break;
	}
    }
    /**
     * Only keyTyped does anything; these two are required by KeyListener.
     */
    public void keyPressed(KeyEvent keyevent){}
    public void keyReleased(KeyEvent keyevent){}

    /**
     * Takes the combo index like warpCBActionPerformed does, but without telling the BRDF manager.
     */
    private void chooseModel() {
	curr = warpCB.getSelectedIndex();
    }
	
    /**
     * Commits a colour component when Enter is pressed in its field; text typed without pressing
     * Enter is never read by OKPressed.
     */
    class TextListener implements ActionListener {
	public void actionPerformed(ActionEvent e)  {									
	    JTextField source = (JTextField)e.getSource();
	    String text = source.getText();
		    
	    // The branches differ only in which field and which colour component they touch.
	    if (source == arfield) {
		float arg;
		// Unparsable text becomes 0, and the value is clamped to [0, 1] and written back so the
		// field shows what was stored: "1.7" shows 1.0, while "-0.3" and "abc" show 0.0.
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		arfield.setText(Float.toString(arg));
		ambcolor.x = arg;
	    }
	    else if (source == agfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		agfield.setText(Float.toString(arg));
		ambcolor.y = arg;
	    }
	    else if (source == abfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		abfield.setText(Float.toString(arg));
		ambcolor.z = arg;
	    }
	    else if (source == drfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		drfield.setText(Float.toString(arg));
		diffcolor.x = arg;
	    }
	    else if (source == dgfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		dgfield.setText(Float.toString(arg));
		diffcolor.y = arg;
	    }
	    else if (source == dbfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		dbfield.setText(Float.toString(arg));
		diffcolor.z = arg;
	    }
	    else if (source == srfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		srfield.setText(Float.toString(arg));
		speccolor.x = arg;
	    }
	    else if (source == sgfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		sgfield.setText(Float.toString(arg));
		speccolor.y = arg;
	    }
	    else if (source == sbfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		sbfield.setText(Float.toString(arg));
		speccolor.z = arg;
	    }
	    else if (source == erfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		erfield.setText(Float.toString(arg));
		emicolor.x = arg;
	    }
	    else if (source == egfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		egfield.setText(Float.toString(arg));
		emicolor.y = arg;
	    }    
	    else if (source == ebfield) {
		float arg;
		try { arg = Float.valueOf(text).floatValue(); }
		catch (Exception ex) { arg = 0; }
		arg = Math.max(arg, 0);
		arg = Math.min(arg, 1);
		ebfield.setText(Float.toString(arg));
		emicolor.z = arg;
	    }

	}
    }

    /**
     * Pushes the edits into the scene. A Shape3D gets the UserData only after an Aplicar. For a
     * BranchGroup, the material and, after an Aplicar, the model and texture indices are written
     * into every graph in Amazing.graphs, not only _node, with setLive(false) and setLive(true) on
     * the universe around the changes.
     */
    private void changeSceneGraph() {
	
	if(_node instanceof Shape3D && changeUserData )
	    ((Shape3D)_node).setUserData(_info);
		
	if( _node instanceof BranchGroup){ 
	    Amazing.universe.setLive(false);
	    
	    // Reads the material that OKPressed has just attached to _app.
	    Material newstate =  _app.getMaterial();
	    
	    for(int i=0;i<Amazing.graphs.size();i++){
		BranchGroup bg =  (BranchGroup) Amazing.graphs.get(i);
		ChangeMaterial.setNewMaterial(bg, newstate);		
	    }
	    
	    // Cambiamos el userData
	    if(changeUserData){
		System.out.println("WorksFrame gonna change UserData");
		for(int i=0;i<Amazing.graphs.size();i++){
		    BranchGroup bg =  (BranchGroup) Amazing.graphs.get(i);
		    ChangeUserData.setModelParams(bg, _info.getModel(), _info.getTexture());
		}
	    }
	    Amazing.universe.setLive(true);
	}
    }
}
