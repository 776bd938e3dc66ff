/*
 * Shows the BRDF models held by the owning BrdfFlavour as a read-only table in a non-modal dialog.
 * The owner constructor copies each model's number, its getShort, getLong and getFile values, and
 * its used flag into the data array once. init then wraps that array in a table model, sets column
 * widths and renderers, and packs, centres and shows the dialog. The table reads only from data,
 * so later changes in the owner appear only in a newly built Catalog. Typing Escape or pressing
 * Cerrar disposes the dialog.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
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

public class Catalog extends JDialog implements KeyListener{

    /**
     * Owner whose dataBRDF array fills the rows; it stays null in the standalone constructor.
     */
    private BrdfFlavour manager;
    /**
     * Column headers in row order; init looks columns up by these exact strings through getColumn,
     * so renaming one means changing the matching getColumn call.
     */
    final String[] names = { "Numero",
        "Identificador",
        "Tipo",
        "Fichero",
        "Usado"};
    /**
     * One row per model, with its columns in the same order as names.
     */
    Object[][] data;
    /**
     * Items of the combo box installed as the Tipo column's cell editor.
     */
    public String[] frType={"Blinn BRDF","Combinacion BRDFs","BRDF Difusa","He-Torrance BRDF",
                            "Lafortune BRDF","Lewis BRDF","Oren-Nayar BRDF","Phong BRDF",
                            "Poulin-Fournier BRDF","Schlick BRDF","Specular BRDF","Strauss BRDF",
                            "Torrance-Sparrow BRDF","Ward BRDF","Shirley BRDF","Minnaert BRDF",
			    "Beard-Maxwell BRDF","Ashikhmin BRDF"};
     /**
      * Row count, taken from BrdfFlavour.nMODELS; the copy loop reads dataBRDF at indices 0 to
      * nm-1, so the owner must hold at least that many entries.
      */
     private int nm;
   
    /**
     * Standalone constructor: an empty catalogue.
     */
    public Catalog() {
	JFrame frame = new JFrame("Table");
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	// Zero rows but full width, so the table shows only its headers.
	data = new Object[0][names.length];
	init();
    }

    public Catalog(JFrame f, BrdfFlavour _owner){
	// Non-modal: the dialog is shown by centerDialog during construction, and the caller keeps
	// running while it stays open.
	super(f,"Catalogo de BRDFs ",false);
	manager = _owner;
	nm = BrdfFlavour.nMODELS;
	data = new Object[nm][names.length];
	for (int i=0; i<nm; i++){
	    // Values are boxed as Integer and Boolean so getColumnClass reports those classes and
	    // JTable picks its matching default renderers, such as a checkbox for Usado.
	    data[i][0]=new Integer(i);
	    data[i][1]=manager.dataBRDF[i].getShort();
	    data[i][2]=manager.dataBRDF[i].getLong();
	    data[i][3]=manager.dataBRDF[i].getFile();
	    data[i][4]=new Boolean(manager.dataBRDF[i].used());
	   
	}
	init();
    }
  
    private void init(){
	// The dialog listens to its own keys so keyTyped can close it on Escape.
	addKeyListener(this);
	JPanel container = new JPanel();
	container.setLayout(new BorderLayout());
	JPanel panel = new JPanel();
	panel.setBorder(new TitledBorder("Catalogo de BRDFs"));
	TableModel dataModel = new AbstractTableModel(){

		public int getColumnCount()	{   return names.length; }
		public int getRowCount()	{   return data.length; }
		public Object getValueAt(int row, int col){
		    return data[row][col];
		}
		public String getColumnName(int column){ return names[column]; }
		// The class of row 0's value stands for the whole column and decides which default
		// renderer JTable uses.
		public Class getColumnClass(int c){
		    return getValueAt(0,c).getClass();
		}
		// Every cell is read-only, so the table never calls setValueAt through editing.
		public boolean isCellEditable(int row, int col){
		    return false;
		}
		public void setValueAt(Object aValue, int row, int column){
		    System.out.println("estableciendo valor: "+aValue);
		    data[row][column] = aValue;
		}
	    
	    };
	JTable tableView = new JTable(dataModel);
	// With auto-resize off, the preferred widths set below are kept and a wider table scrolls
	// horizontally.
	tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	JComboBox comboBox = new JComboBox(frType);
	TableColumn idColumn = tableView.getColumn("Identificador");
	idColumn.setPreferredWidth(120);
	TableColumn typeColumn = tableView.getColumn("Tipo");
	typeColumn.setCellEditor(new DefaultCellEditor(comboBox));
	DefaultTableCellRenderer typeColumnRenderer = new DefaultTableCellRenderer();
	typeColumnRenderer.setBackground(Color.pink);
	typeColumnRenderer.setToolTipText("Click!!");
	typeColumn.setCellRenderer(typeColumnRenderer);
	typeColumn.setPreferredWidth(120);
	TableCellRenderer headerRenderer = typeColumn.getHeaderRenderer();
	if (headerRenderer instanceof DefaultTableCellRenderer){
	    ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Perfecto!");
	}

	TableColumn usedColumn = tableView.getColumn("Usado");
	usedColumn.setPreferredWidth(60);
	TableColumn numbersColumn = tableView.getColumn("Numero");
	DefaultTableCellRenderer numberColumnRenderer = new DefaultTableCellRenderer(){
		public void setValue(Object value){
		    // Non-numbers count as 0; values up to 11 are drawn red and those above black, e.g.
		    // row 5 is red and row 12 is black.
		    int cellValue = (value instanceof Number) ? ((Number)value).intValue() : 0;
		    setForeground((cellValue>11) ? Color.black:Color.red);
		    setText((value == null) ? "" : value.toString());
		}
	    };
	numberColumnRenderer.setHorizontalAlignment(JLabel.RIGHT);
	numbersColumn.setCellRenderer(numberColumnRenderer);
	numbersColumn.setPreferredWidth(60);
	JScrollPane scrollpane = new JScrollPane(tableView);
	scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
	// Fixes the visible table area at 430x200 pixels; pack then sizes the dialog around it.
	scrollpane.setPreferredSize(new Dimension(430,200));
	panel.add(scrollpane);
	JButton cerrar = new JButton("Cerrar");
	cerrar.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    dispose();
		}
	    });
	container.add(panel,"Center");
	container.add(cerrar,"South");
	getContentPane().add(container);
	// Must run before centerDialog, because centring uses getSize, which is only meaningful after
	// pack.
	pack();
	centerDialog();
    }
  
    /**
     * Places the top-left corner at half the screen minus half the dialog, then shows it; e.g. a
     * 1280x1024 screen and a 460x300 dialog give x=640-230=410 and y=512-150=362.
     */
    protected void centerDialog(){
	Dimension screenSize = this.getToolkit().getScreenSize();
	Dimension size = this.getSize();
	screenSize.height = screenSize.height/2;
	screenSize.width = screenSize.width/2;
	size.height = size.height/2;
	size.width = size.width/2;
	int y = screenSize.height - size.height;
	int x = screenSize.width - size.width;
	setLocation(x,y);
	setVisible(true);
    }

    public void keyTyped(KeyEvent keyevent)
    {
	char c = keyevent.getKeyChar();
	// The Escape key's typed character equals VK_ESCAPE, code 27.
	if(c == KeyEvent.VK_ESCAPE)
	    this.dispose();
    }
    public void keyPressed(KeyEvent keyevent){}
    public void keyReleased(KeyEvent keyevent){}

    public static void main(String[] args) {
	new Catalog();
    }
  
}
