/*
 * Keeps the textures of a model as four parallel Vectors indexed together: portable identifier,
 * file path, loaded Java 3D Texture or null, and a "true"/"false" use flag, with nTEXTURES as
 * their common length. addTexture appends to all four and loads the image, activate hands a
 * texture out and marks it used, and export writes only the used entries as a def ... begin block.
 * The same object is also a dialog: showCatalog copies the Vectors into the data array and builds
 * a read-only table window over it, so the window shows a snapshot taken when it was opened.
 */
package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.Texture;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import wannabe.j3d.loaders.ModelLoader;

public class TextureCatalog extends JDialog implements KeyListener{

    /**
     * Initial size and growth step of each Vector; they set capacity only, not a limit on the
     * number of textures.
     */
    private int capacity = 100;
    private int increment = 10;

    final String[]  names = {"Numero","Identificador","Fichero","Usado"};

    /**
     * Snapshot rows for the table, rebuilt by showCatalog; the table model reads only this array,
     * never the Vectors.
     */
    Object[][] data = null;

    // Identificador
    Vector manageNames;

    // Textura
    Vector manageResources;

    // Presentacion
    Vector manageTextures;

    // Uso
    Vector manageUses;

    // Numero de Texturas
    private int nTEXTURES;

    //**********************************************
    // Constructores
    //**********************************************
    public TextureCatalog(){
	//Inicializar objetos
	manageNames = new Vector(capacity,increment);
	manageResources = new Vector(capacity,increment);
	manageTextures = new Vector(capacity,increment);
    manageUses = new Vector(capacity,increment);

	// Num De Texturas
	nTEXTURES = 0;
    }
    
    //**********************************************
    // Metodos
    //**********************************************
    public void showCatalog(){
	//Contruir data
	data = new Object[nTEXTURES][4];
	
	// Column order matches names: row number, identifier, path, and the use flag parsed from its
	// string.
	for(int i=0;i<nTEXTURES;i++){
	    data[i][0] = new Integer(i);
	    data[i][1] = manageNames.elementAt(i);
	    data[i][2] = manageResources.elementAt(i);
	    data[i][3] = new Boolean( (String) manageUses.elementAt(i));
	}
	// Mostrar ventana
	init();
    }

    /**
     * Appends to all four Vectors so they stay the same length; the identifier is stored in its
     * cleaned form, so getIndex must clean its argument the same way to find it.
     */
    public void addTexture(String name,String filename){
    //Añadir dato al vector
    manageNames.add(ensurePortable(name));
    manageResources.add(filename);
    // Every new texture starts unused; only activate turns the flag to "true".
    manageUses.add("false");
    // The count grows before the image is loaded, so a texture whose file cannot be read still
    // takes an index.
    nTEXTURES++;
    System.out.println("Add to catalog "+name);
    // Cargar Textura
    // The path is tried as given first, then relative to ModelLoader.basePath.
    BufferedImage image = ESUtils.getBufferedImage(new File(filename));
    if(image == null){
           File imageFile = new File(ModelLoader.basePath+filename);
           if((image = ESUtils.getBufferedImage(imageFile)) == null){
             System.out.println("TC::Warning.Formato incorrecto o no se encuentra el fichero "+ModelLoader.basePath+filename);
             // The name, path and use flag stay registered even when no texture was loaded; a
             // null keeps manageTextures in step with the other vectors.
             manageTextures.add(null);
             return;
           }
        } 
    System.out.println("TC:: Loading texture ... ");
    TextureLoader loader  = new TextureLoader(image);
	// Obtener Textura
	Texture texture       = loader.getTexture();
	manageTextures.add(texture);
    }
        
    public Texture activate(int index){
        if(index < 0) return null; 
        // The flag is stored as a String and parsed here; an index beyond the list throws from
        // elementAt.
        boolean used = (new Boolean((String) manageUses.elementAt(index))).booleanValue();
        if(used == false) {
           // Marking a texture as used is what makes export(OutputStreamWriter) include it.
           manageUses.set(index,"true");
        }
        // A texture whose image failed to load gives null.
        if(index < manageTextures.size()) return (Texture) manageTextures.elementAt(index);
        else return null;
    }

    public String[] getCatalog () {
	String[] data = new String[nTEXTURES];
	for(int i=0;i<nTEXTURES;i++){
	    // Each entry has the form identifier::path, for example wbbrick::/img/brick.gif.
	    data[i] = (String) manageNames.elementAt(i)+"::"+(String) manageResources.elementAt(i);
	}
	return data;
    }


    public String export(int index){
	// Produces one indented line for the def block; an entry "wbbrick" with path "brick.gif" gives
	// wbbrick = texture "brick.gif" followed by a newline.
	return "    "+(String)manageNames.elementAt(index) +" = texture \"" + (String)manageResources.elementAt(index)+"\"\n";
    }

    public String getName(int index) {
    return (String) manageNames.elementAt(index);
    }

    public int getIndex(String name) {
    name = ensurePortable(name);
    // lastIndexOf returns -1 when the name is absent, and the newest entry when the same cleaned
    // name was added more than once.
    return manageNames.lastIndexOf(name);
    }

    public String getResource(int index){
	return (String)manageResources.elementAt(index);
    }

    public boolean export(OutputStreamWriter writer) {
    // The used entries are collected first so that nothing, not even the def and begin lines, is
    // written when no texture is used; the return value tells the caller whether a block was
    // written.
    boolean some = false;
    StringBuffer text = new StringBuffer();
    for(int i=0; i<nTEXTURES; i++) {
        boolean used = (new Boolean((String) manageUses.elementAt(i))).booleanValue();
        if(used) {
            text.append(export(i));
            some = true;
        }
    }
    if(some) {
       try {
       // A write failure is only printed, and some is still returned as true.
       writer.write("def\n" + text.toString() + "begin\n");
       } catch(IOException e) {e.printStackTrace();}
    }
    return some;
    }

    public String ensurePortable(String name){
	// Removes every underscore, #, space, comma and hyphen, then prefixes wb: "my tex_1" becomes
	// "wbmytex1". Different names can give the same result, e.g. "a-b" and "a b" both give "wbab".
	StringBuffer text = new StringBuffer(name);
	while(text.lastIndexOf("_") >= 0) text.deleteCharAt(text.lastIndexOf("_"));
	while(text.lastIndexOf("#") >= 0) text.deleteCharAt(text.lastIndexOf("#"));
	while(text.lastIndexOf(" ") >= 0) text.deleteCharAt(text.lastIndexOf(" "));
	while(text.lastIndexOf(",") >= 0) text.deleteCharAt(text.lastIndexOf(","));
	while(text.lastIndexOf("-") >= 0) text.deleteCharAt(text.lastIndexOf("-"));
	return "wb"+text.toString();
    }

    public int getNumberTextures() {
	return nTEXTURES;
    }

    //**********************************************************
    // Configurar la ventana
    //**********************************************************
    private void init(){
       //Anadir escuchador
       addKeyListener(this);
       // Contructor
       JPanel container  = new JPanel();
       container.setLayout(new BorderLayout());
       // Panel de la tabla
       JPanel panel = new JPanel();
       panel.setBorder(new TitledBorder("Catalogo de Texturas"));
       // Tabla
       TableModel dataModel = new AbstractTableModel(){
	     public int getColumnCount(){ return names.length;}
	     public int getRowCount(){ return data.length; }
	     public Object getValueAt(int row, int col) {return data[row][col];}
	     public String getColumnName(int column) { return names[column];}
	     // The column class comes from the first row's value, so the Integer, String and Boolean
	     // columns get their matching default renderers.
	     public Class getColumnClass(int c) { return getValueAt(0,c).getClass(); }
	     public boolean isCellEditable(int row, int col) {return false;}
	     // The model reports no cell as editable, so table editing does not call this; it writes
	     // into the snapshot only, not the Vectors.
	     public void setValueAt(Object aValue, int row, int column) {
	     // La tabla es solo para observar
		   System.out.println("estableciendo valor: "+aValue);
		   data[row][column] = aValue;
	       }
	    };
       JTable tableView =  new JTable(dataModel);
       // Establecer el cambio de tamano de celda
       tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

       //Anadir el display para el identificador
       TableColumn nColumn = tableView.getColumn("Identificador");
       nColumn.setPreferredWidth(100);
       // When the column has no header renderer of its own this is null, the instanceof test fails
       // and no tooltip is set.
       TableCellRenderer headerRenderer = nColumn.getHeaderRenderer();
       if (headerRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer)headerRenderer).setToolTipText("Identificador");
       }
       //Añadir el display para el nombre del fichero
       TableColumn fColumn = tableView.getColumn("Fichero");
       fColumn.setPreferredWidth(210);

       //Numeros
       TableColumn numbersColumn = tableView.getColumn("Numero");
       // Establecer la alineacion de los numeros mediante un renderer especial
       DefaultTableCellRenderer numberColumnRenderer = new DefaultTableCellRenderer() {
		    //Color rojo para las primeras texturas
		    public void setValue(Object value) {
			// Non-numeric values count as 0; rows 0 through 11 are drawn red and 12 upward black.
			int cellValue = (value instanceof Number) ? ((Number)value).intValue() : 0;
			setForeground((cellValue > 11) ? Color.black : Color.red);
			setText((value == null) ? "" : value.toString());
		    }
	    };
       numberColumnRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
       numbersColumn.setCellRenderer(numberColumnRenderer);
       numbersColumn.setPreferredWidth(50);

       //Anadir el display para el estado
       TableColumn uColumn  = tableView.getColumn("Usado");
       uColumn.setPreferredWidth(50);

       // Añadir a la ventana
       JScrollPane scrollpane = new JScrollPane(tableView);
       scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
       scrollpane.setPreferredSize(new Dimension(430,200));

       panel.add(scrollpane);
       // Boton Cerrar
       JButton cerrar = new JButton("Cerrar");
       cerrar.addActionListener(new ActionListener() {
		   public void actionPerformed(ActionEvent e) {
		       dispose();       
		   }
	   });

       // Preparamos la ventana
       container.add(panel,"Center");
       container.add(cerrar,"South");
       getContentPane().add(container);
       pack();
    // pack has set the size that centerDialog centers on, and centerDialog also makes the dialog
    // visible.
    centerDialog(); 
    }

    //*************************************************************
    // Metodos de la ventana
    //*************************************************************
    protected void centerDialog() {
    // Half the screen size minus half the dialog size: a 430x260 dialog on a 1024x768 screen lands
    // at x = 512 - 215 = 297, y = 384 - 130 = 254.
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

    //Manejador de eventos del teclado
    public void keyTyped(KeyEvent event)
    {
	char c = event.getKeyChar();
	// Escape closes the catalog window; the stored textures are kept.
	if(c == KeyEvent.VK_ESCAPE) {
	    dispose();
	} 

    }
	
    public void keyPressed(KeyEvent event)
    {}
	
    public void keyReleased(KeyEvent event)
    {}
   
  
    // Test

    public static void main (String arg[]) {
    // Only constructs an empty catalog; nothing is shown because showCatalog is not called.
    TextureCatalog test = new TextureCatalog();
    }

}
