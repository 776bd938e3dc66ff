/*
 * Runs a two-step Swing wizard that creates a BRDF entry in the editor's frame manager. Step one
 * collects an identifier and a model from the catalogue combo. Pressing Siguiente validates them,
 * asks the manager for a new BRDFInfo, and unlocks the second tab, after which the button reads
 * Finalizar. From step two the edit button hides this frame and hands control to the shared
 * editor, giving it this frame as background; update() refreshes the usage labels and parameter
 * text. Finishing stores name, file, model index, type and resolution into the BRDFInfo, while
 * cancelling after step one deletes the instance.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;
import wannabe.realistic.BRDFInfo;

/**
 * Asistente para la creacion de BRDFs
 *  - Permite seleccionar modelos de BRDFs concretos.
 *  - Definir la resolucion de almacenamiento.
 */


public class CreateAsistant extends JFrame implements KeyListener{
	//
	// Atributtes
	// 
	private JTextField nameTF, fileTF;
	/**
	 * Incident theta and phi bounds; TextListener clamps each against its partner field.
	 */
	private JTextField wiminTF, wimaxTF, ziminTF,zimaxTF;
	private JTextField wrminTF, wrmaxTF, zrminTF, zrmaxTF;
	private JTextField inciTF, incrTF;
	
	/**
	 * Shows the text returned by BRDFInfo.readAllParams(); the long run of spaces it starts with
	 * makes pack() reserve width for it.
	 */
	private JLabel modelText;
	private JButton siguiente, cancelar;
	private JButton editButton;
	private JComboBox modelCB;
	private TextListener masterTextListener;
	private JTabbedPane tabs;
	/**
	 * Seven labels, filled in update() from the used BRDF's usage() strings.
	 */
	private JLabel[] usage;
	
	/**
	 * Last constructed wizard; the edit button passes it to the editor as the background frame.
	 */
	public static CreateAsistant instance;
	private Font f = new Font("Serif", Font.ITALIC,12);
	
	protected BRDFInfo _info;
	/**
	 * curr is the selected combo index, -1 until chooseModel runs; index is the current step, 0 on
	 * the first tab and 1 after Siguiente.
	 */
	protected int curr, index;
	
	String name="", type="", filename="";
	/**
	 * Resolution settings; the constructor's defaults match the initial text of the range fields.
	 */
	protected float wimin, wimax, zimin, zimax, wrmin, wrmax, zrmin, zrmax, inci, incr;
	
	
	// 
	// Constructor
	//
	public CreateAsistant(){
		super("Asistente para la creacion de BRDFs ");
		// init() already shows the window through centerDialog(), so the defaults below are
		// assigned after the frame is visible.
		init();
		instance = this;
        // -1 marks that no model has been chosen yet.
        curr = -1;
        zrmin=0;wrmin=0;zimin=0;wimin=0;
        wrmax=90;wimax=90;zrmax=180;zimax=180;
        incr=2;inci=2;
        setVisible(true);
	}
	
	private void init(){
		masterTextListener = new TextListener();
		// keyTyped only receives Escape while the frame itself holds keyboard focus.
		this.addKeyListener(this);
		
		JPanel container = new JPanel();
		
		// tweak main panel
		container.setLayout(new BorderLayout());
		
		// tweak tabs
		tabs = new JTabbedPane();
		JPanel infoP = buildFirstPanel(); 	// seleccion del modelo
		JPanel editP = buildSecondPanel();  // edicion de parametros (nuevo editarBRDFs)
		editP.add(buildThirdPanel());       // fichero y resolucion de almacenamiento
		tabs.addTab("Paso 1",infoP);
		tabs.addTab("Paso 2",editP);
		
		// only the first tab is enabled at start
		tabs.setEnabledAt(0, true);
		// Step two stays locked until siguientePressed enables it.
		tabs.setEnabledAt(1, false); 
		
		// tweak button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
		// add cancel button to panel
		cancelar = new JButton("Cancelar");
		cancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelPressed();
			}
		});
		buttonPanel.add(cancelar);
		
		// add next button to panel
		siguiente = new JButton("Siguiente");
		siguiente.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// After step one the text becomes Finalizar, so the same button switches from
				// advancing to finishing.
				if(siguiente.getText() ==  "Finalizar") oKPressed();
				else siguientePressed();
			}
		});
		buttonPanel.add(siguiente);
		// Enter fires Siguiente as the root pane's default button where the focused component does
		// not consume it.
		getRootPane().setDefaultButton(siguiente);

		
		//add everything
		container.add(tabs, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(container);
		pack();
		// Must follow pack() so centring uses the packed size.
		centerDialog();
	}
	
	
	//
	// funcion auxiliar que devuelve el panel con la seleccion del modelo y su nombre
	//
	public JPanel buildFirstPanel(){
		JPanel nPanel=new JPanel();
		nPanel.setLayout(new ColumnLayout());
		
		// Identificador
		JPanel nP = new JPanel();
		JLabel nameLabel = new JLabel("Identificador: ");
		nameTF = new JTextField(10);
		nameTF.setFont(f);
		nameTF.setBackground(Color.lightGray);
		// Enter here stores the name at once and relabels the edit button; checkParams reads the
		// field again anyway.
		nameTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				name = nameTF.getText();
				editButton.setText("Editar "+name);
			}
		});
		nP.add(nameLabel);
		nP.add(nameTF);
		
		// seleccion del modelo que se quiere usar
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder("Catalogo de BRDFs"));
		// Entries come from the manager's frType, so the combo index is what gets passed as the
		// model number to newBrdfInstance and setModelUsed.
		modelCB = new JComboBox(Amazing.editor.frManager.frType);
		// The prompt is appended after the real models, so its index is one past them; checkParams
		// rejects it by its text, not by index.
		modelCB.addItem("Seleccione tipo de BRDF");
		modelCB.setSelectedItem("Seleccione tipo de BRDF");
		panel.add(modelCB);
		nPanel.add(nP);
		nPanel.add(panel);
		return nPanel;
	}
	
	//
	//  funcion auxiliar que devuelve el panel donde se realizan las modificaciones de los parametros de la BRDF seleccionada
	//
	public JPanel buildSecondPanel(){
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder("Definicion de la BRDFs"));
		panel.setLayout(new ColumnLayout());
		// boton para editar la BRDF seleccionada
		editButton = new JButton("Editar");
		editButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Hiding rather than disposing keeps this frame and its fields alive while the
					// editor, given it as background frame, is shown.
					setVisible(false);
					Amazing.editor.frManager.setModelUsed(java.util.Arrays.asList(Amazing.editor.frManager.dataBRDF).indexOf(_info));
				    Amazing.editor.setBackgroundFrame(instance);
					Amazing.editor.showEd(false);
				}
			}
		);
		panel.add(editButton);
		
		// update() writes one label per string from usage(), so that array must hold at most seven
		// entries.
		usage = new JLabel[7]; 
		for (int i=0;i<7; i++){
			usage[i] = new JLabel();
			usage[i].setFont(f);
			panel.add(usage[i]);
			}
		modelText = new JLabel();
		modelText.setText("Exportar:                                                                                       ");
		modelText.setFont(f);
		panel.add(modelText);
		panel.add(new JLabel("                                                                                                "));
		
		return panel;
	}
	
	/**
	 * Builds the storage-resolution panel: an output file name, min/max fields for incident and
	 * outgoing theta and phi, and two increment fields, all routed through masterTextListener.
	 */
	public JPanel buildThirdPanel(){
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder("Resolucion de BRDFs"));
		panel.setLayout(new ColumnLayout());
		JPanel nP = new JPanel();
		JLabel nameLabel = new JLabel("Fichero: ");
		fileTF = new JTextField(10);
		fileTF.setFont(f);
		fileTF.setBackground(Color.lightGray);
		fileTF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				filename = fileTF.getText();
			}
		});
		nP.add(nameLabel);
		nP.add(fileTF);
		panel.add(nP);
		JPanel barr1 = new JPanel();
		JPanel barr2 = new JPanel();
		
		JPanel barr = new JPanel(new GridLayout(2,1));
		
		wiminTF = new JTextField("0",3);
		wiminTF.setBackground(Color.lightGray);
		wiminTF.addActionListener(this.masterTextListener);
		wimaxTF = new JTextField("90",3);
		wimaxTF.setBackground(Color.lightGray);
		wimaxTF.addActionListener(this.masterTextListener);
		ziminTF = new JTextField("0",4);
		ziminTF.setBackground(Color.lightGray);
		ziminTF.addActionListener(this.masterTextListener);
		zimaxTF = new JTextField("180",4);
		zimaxTF.setBackground(Color.lightGray);
		zimaxTF.addActionListener(this.masterTextListener);
		
		wrminTF = new JTextField("0",3);
		wrminTF.setBackground(Color.lightGray);
		wrminTF.addActionListener(this.masterTextListener);
		wrmaxTF = new JTextField("90",3);
		wrmaxTF.setBackground(Color.lightGray);
		wrmaxTF.addActionListener(this.masterTextListener);
		zrminTF = new JTextField("0",4);
		zrminTF.setBackground(Color.lightGray);
		zrminTF.addActionListener(this.masterTextListener);
		zrmaxTF = new JTextField("180",4);
		zrmaxTF.setBackground(Color.lightGray);
		zrmaxTF.addActionListener(this.masterTextListener);
		
		inciTF = new JTextField("2",3);
		inciTF.setBackground(Color.lightGray);
		inciTF.addActionListener(this.masterTextListener);
		incrTF = new JTextField("2",3);
		incrTF.setBackground(Color.lightGray);
		incrTF.addActionListener(this.masterTextListener);
		
		JLabel lwi = new JLabel("incidente: \t theta(");
		JLabel lzi = new JLabel(") phi("); 
		JLabel lwr = new JLabel(" Saliente: \t theta(");
		JLabel lzr = new JLabel("), phi(");
		
		JLabel linciTF = new JLabel("), incr. ");
		JLabel lincrTF = new JLabel("), incr. ");
		
		barr1.add(lwi);
		barr1.add(wiminTF);
		barr1.add(new JLabel(","));
		barr1.add(wimaxTF);
		barr1.add(lzi);
		barr1.add(ziminTF);
		barr1.add(new JLabel(","));
		barr1.add(zimaxTF);
		barr1.add(linciTF);
		barr1.add(inciTF);
		
		barr2.add(lwr);
		barr2.add(wrminTF);
		barr2.add(new JLabel(","));
		barr2.add(wrmaxTF);
		barr2.add(lzr);
		barr2.add(zrminTF);
		barr2.add(new JLabel(","));
		barr2.add(zrmaxTF);
		barr2.add(lincrTF);
		barr2.add(incrTF);
		
		barr.add(barr1);
		barr.add(barr2);
		panel.add(barr1);
		panel.add(barr2);
		return panel;
	}
	
	/**
	 * Centers this dialog
	 **/
	protected void centerDialog() {
      	Dimension screenSize = getToolkit().getScreenSize();
      	Dimension size = getSize();
      	// Both sizes are halved and subtracted: a 1280x1024 screen and a 400x300 window give
      	// x=640-200=440, y=512-150=362.
      	screenSize.height /= 2;
      	screenSize.width /= 2;
      	size.height /= 2;
     	size.width /= 2;
      	
      	int y = screenSize.height - size.height;
      	int x = screenSize.width - size.width;
      	setLocation(x, y);
      	// The frame becomes visible here, during init, before the constructor's own setVisible.
      	setVisible(true);
   }
	
	public void cancelPressed(){
		// _info is set when Siguiente created an instance in step one, so the manager is asked to
		// drop it, wherever it is in the catalogue.
		if (_info!=null) Amazing.editor.frManager.delBrdfInstance(java.util.Arrays.asList(Amazing.editor.frManager.dataBRDF).indexOf(_info));
		dispose();
	}
	
	public void oKPressed(){
		// Rechecks name and type and needs the BRDFInfo from step one; only the upper bounds and
		// the increments go to resolution().
		if(checkParams(1) && _info!=null){
			_info.set(name,filename,curr,type);
			_info.resolution(wimax,zimax,wrmax,zrmax,inci,incr);
			System.out.println("Añadimos la BRDF al catalogo");
			dispose();
		}
		else getToolkit().beep();	
	}
	
	public void siguientePressed(){
		// curr is -1 only when nothing is selected, which the preselected prompt entry avoids.
		chooseModel();
		if(curr==-1) return;
		// The name and type are checked before the step advances and its tab is unlocked.
		if(!checkParams(index)) { getToolkit().beep(); return; }
		index++;
		tabs.setEnabledAt(index,true);
		tabs.setSelectedIndex(index);
		
		// The BRDF instance is requested with the identifier and model just checked.
		if(index==1){
			_info = Amazing.editor.frManager.newBrdfInstance(curr,type,name);
			//al pasar a modo edicion añadir a las listas de FrEditor
			if (_info!=null) {
				_info.set(name,filename,curr,type);
				modelText.setText(_info.readAllParams());
			}
		}
		// From here the next click goes to oKPressed.
		if(index==1) siguiente.setText("Finalizar");
	}
	
	//
	// comprueba que se ha dado un identificador y elegido un tipo de BRDF
	//
	private boolean checkParams(int step){
		switch (step) {
		// Step 0 falls through to step 1, so both require a non-empty identifier and a real
		// catalogue entry; any other step passes.
		case 0   : ;
		case 1: 
			name = nameTF.getText();
			type = (String) modelCB.getSelectedItem();
			// An empty name, or a name like m1 with the prompt still selected, returns false.
			if(name.equals("") || type.equals("Seleccione tipo de BRDF")) return false;
			break;
		}
		return true;
	}
	
	public void update(){
		setVisible(true);
		// Rewrites the info from the current fields before reading its parameter text back.
		if(_info!=null) {
			_info.set(name,filename,curr,type);
			// usage() comes from the manager's used BRDF, which the edit button set to this
			// wizard's model.
			String[] lines  = Amazing.editor.frManager.getBrdfUsed().usage();
			for (int i=0;i<lines.length; i++){
				usage[i].setText(lines[i]);
			}
			modelText.setText(_info.readAllParams());
			pack();
		}
	}

	// A closed wizard is no longer the editor's background frame, so "Salir" does not bring it back.
	public void dispose(){ Amazing.editor.setBackgroundFrame(null); super.dispose(); }
	
	//	   **********************************  .) KeyListeners ..)  ***************************************
	public void keyTyped( KeyEvent keyevent )
	{  
	      char key = keyevent.getKeyChar();
	      // The typed Escape character has the same code as VK_ESCAPE.
	      if ( key == KeyEvent.VK_ESCAPE ) {
	    	  cancelPressed();
	      }
	}
	public void keyPressed( KeyEvent keyevent )
	{
	
	}
	public void keyReleased( KeyEvent keyevent )
	{
	
	}
	
	private void chooseModel(){
    	// Index and text are read together, so curr and type always describe the same entry.
    	curr = modelCB.getSelectedIndex();
    	type = (String) modelCB.getSelectedItem();
	}
	
	/**
	 * Shared handler for the range fields: parses the source field, clamps the value, and writes
	 * it back to both the field (as e.g. 90.0) and its float.
	 */
	class TextListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			JTextField source = (JTextField) e.getSource();
			String text = source.getText();
			// Min fields are bounded by 0 and their partner max; on a parse error they fall back
			// to 0 and the default max, so abc becomes 0.0.
			if (source == wiminTF) {
				float arg,max;
				try{
					arg = (new Float(text)).floatValue();
					max = (new Float(wimaxTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					max = 90f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,max);
				wiminTF.setText(Float.toString(arg));
				wimin = arg;
			}
			else
			if (source == wimaxTF) {
				float arg,min;
				try{
					arg = (new Float(text)).floatValue();
					min = (new Float(wiminTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					min = 0f;
				}
				arg = Math.max(arg,min);
				arg = Math.min(arg,90);
				wimaxTF.setText(Float.toString(arg));
				wimax = arg;
			}
			else
			if (source == ziminTF) {
				float arg,max;
				try{
					arg = (new Float(text)).floatValue();
					max = (new Float(zimaxTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					max = 180f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,max);
				ziminTF.setText(Float.toString(arg));
				zimin = arg;
			}
			else
			if (source == zimaxTF) {
				float arg,min;
				try{
					arg = (new Float(text)).floatValue();
					min = (new Float(ziminTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					min = 0f;
				}
				arg = Math.max(arg,min);
				arg = Math.min(arg,180);
				zimaxTF.setText(Float.toString(arg));
				zimax = arg;
			}
			else
			if (source == wrminTF) {
				float arg,max;
				try{
					arg = (new Float(text)).floatValue();
					max = (new Float(wrmaxTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					max = 90f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,max);
				wrminTF.setText(Float.toString(arg));
				wrmin= arg;
			}
			else
			if (source == wrmaxTF) {
				float arg,min;
				try{
					arg = (new Float(text)).floatValue();
					min = (new Float(wrminTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					min = 0f;
				}
				arg = Math.max(arg,min);
				arg = Math.min(arg,90);
				wrmaxTF.setText(Float.toString(arg));
				wrmax = arg;
			}
			else
			if (source == zrminTF) {
				float arg,max;
				try{
					arg = (new Float(text)).floatValue();
					max = (new Float(zrmaxTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					max = 180f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,max);
				zrminTF.setText(Float.toString(arg));
				zrmin = arg;
			}
			else
			if (source == zrmaxTF) {
				float arg,min;
				try{
					arg = (new Float(text)).floatValue();
					min = (new Float(zrminTF.getText())).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
					min = 0f;
				}
				arg = Math.max(arg,min);
				arg = Math.min(arg,180);
				zrmaxTF.setText(Float.toString(arg));
				zrmax = arg;
			}
			else
			if (source == inciTF) {
				float arg;
				try{
					arg = (new Float(text)).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,90);
				inciTF.setText(Float.toString(arg));
				inci = arg;
			}
			else
			if (source == incrTF) {
				float arg;
				try{
					arg = (new Float(text)).floatValue();
				}
				catch (Exception ex){
					arg = 0.0f;
				}
				arg = Math.max(arg,0);
				arg = Math.min(arg,90);
				incrTF.setText(Float.toString(arg));
				incr = arg;
			}
		}
	}
	
}
