/*
 * Shows a small frame where the user types a texture identifier and picks an image file, with a
 * preview of the resulting export line. On Finalizar the pair is registered in the shared catalog
 * held by Amazing.texCollection. The name and filename fields carry state between the listeners:
 * Enter in the text field or checkParams copies the typed name, and the Editar button sets
 * filename from a file chooser. Cancelar, Escape or a successful Finalizar dispose the frame,
 * while a failed check only beeps and leaves it open.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import wannabe.Amazing;

public class TextureAsistant extends JFrame implements KeyListener{

    private JTextField       nameTF;
    private JTextField       fileTF;
    private JLabel           defText;

    private JButton          siguiente;
    private JButton          anterior;
    private JButton          editButton;

    /**
     * Points at the most recently constructed assistant; each constructor call overwrites it.
     */
    public static TextureAsistant instance;
    
    private Font f = new Font("Serif", java.awt.Font.ITALIC, 12);

    /**
     * Catalog that receives the texture; it is assigned after init, so only oKPressed reads it.
     */
    protected TextureCatalog _info;
    //*************************************************************
    // Identificador y fichero de la textura
    //*************************************************************
    String name = "id";
    /**
     * The initial value "file" marks that no image has been chosen yet; checkParams rejects it.
     */
    String filename = "file";

    //*************************************************************
    // Constructores
    //*************************************************************
    public TextureAsistant(){
	super("Asistente DEF Texture ");

	// init already packs, centers and shows the frame through centerDialog, so the frame is
	// visible before instance and _info are set.
	init();
	instance = this;
    _info = Amazing.texCollection;
        // Lanzamos
	     setVisible(true);
    }


    private void init(){
	addKeyListener(this);
    // Construir el contenido
    JPanel container  = new JPanel();
	container.setLayout(new BorderLayout());
    JPanel editP = buildPanel();
	JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    // Boton Cancelar
	anterior = new JButton("Cancelar");
	anterior.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    cancelPressed();	
		}
	    });
	    buttonPanel.add(anterior);
	    // Boton Aceptar
	siguiente = new JButton("Finalizar");
	siguiente.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    oKPressed();
		}
	    });
	    buttonPanel.add(siguiente);
	    getRootPane().setDefaultButton(siguiente);
	    // Lanzamos
	    container.add(editP,"Center");
	    container.add(buttonPanel,"South");
	    getContentPane().add(container);
	    // pack must come before centerDialog, which centers the frame using the packed size from
	    // getSize.
	    pack();
	    centerDialog();	

    }

    public JPanel buildPanel(){
    JPanel nPanel = new JPanel();
    nPanel.setLayout(new ColumnLayout());
	nPanel.setBorder(new TitledBorder("Definicion de Texturas"));
	JPanel nP = new JPanel();
	JLabel nameLabel =  new JLabel("Identificador: ");
   	editButton = new JButton("Editar");
	editButton.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent e) {
		    
		    File image = FileManager.getChooserImage("Seleccione la imagen de textura");
		    if (image == null) return;
		    // The absolute path is kept as chosen.
		    filename = image.getAbsolutePath();
		    // The preview uses the name as last confirmed with Enter, not whatever text is
		    // currently in the field.
		    defText.setText("Export : DEF " + name + " = texture "+"\""+filename+"\"   ");
            TextureAsistant.this.toFront();
		}
	    });

	nameTF = new JTextField(10);
    nameTF.setFont(f);
	nameTF.setBackground(Color.lightGray);
	// Runs when Enter is pressed in the field and refreshes name, the button label and the preview
	// together.
	nameTF.addActionListener(new ActionListener() { 
		public void actionPerformed(ActionEvent evt) {
		   name = nameTF.getText();
		   editButton.setText("Editar " + name);
		   defText.setText("Export : DEF " + name + " = texture "+"\""+filename+"\"   ");
		}
	    });

	defText = new JLabel("Export : DEF " + name + " = texture "+"\""+filename+"\"                       ");
    defText.setFont(f);
	nP.add(nameLabel);
	nP.add(nameTF);
	nPanel.add(nP);
	nPanel.add(editButton);
	nPanel.add(defText);
    return nPanel;
    }


    //*************************************************************
    // Metodos de la ventana
    //*************************************************************
    protected void centerDialog() {
		// Places the frame so its center matches the screen center: with a 1280x1024 screen and a
		// 400x300 frame, x = 640 - 200 = 440 and y = 512 - 150 = 362.
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension size = getSize();
		screenSize.height = screenSize.height/2;
		screenSize.width = screenSize.width/2;
		size.height = size.height/2;
		size.width = size.width/2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		setLocation(x,y);
		setVisible(true);
    }

    public void cancelPressed(){
	dispose();
    }
	
    public void oKPressed(){
    if(checkParams()) {
        _info.addTexture(name,filename);
        System.out.println("Añadimos la Textura al catalogo");
	    dispose();
    }
	else {
	    getToolkit().beep();
	}
    }

    private boolean checkParams(){
	// Reads the field directly, so a name typed without pressing Enter is still used.
	name = nameTF.getText();
    // An empty identifier, or no image chosen yet, is rejected.
    if((name.equals("")) || (filename.equals("file"))) return false;
	return true;
    }

    //*************************************************************
    // Tratamiento eventos KeyBoard
    //*************************************************************
    public void keyTyped(KeyEvent event)
    {
	char c = event.getKeyChar();
	// Escape closes the frame without adding anything, just like Cancelar.
	if(c == KeyEvent.VK_ESCAPE) {
	    cancelPressed();
	} 

    }
	
    public void keyPressed(KeyEvent event)
    {}
	
    public void keyReleased(KeyEvent event)
    {}
	
	
}
