/*
 * Lets a user type an incoming direction, an outgoing direction and a normal as three floats each,
 * and converts between world coordinates and a local frame that DirCoder builds from the normal
 * and the incoming direction. Each row's button first reads its fields into a NormalizedVector.
 * After that, the in and out buttons switch to converting: in goes to the local frame, and out
 * goes from the local frame to the world. The listeners and getters share the frame planeRefSystem
 * and the cached localIn and worldOut. Setting in or normal clears all three, while setOut clears
 * only worldOut.
 */
package wannabe.realistic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import wannabe.newgui.ColumnLayout;
import wannabe.zeus.aspect.DirCoder;
import wannabe.zeus.base.NormalizedVector;

public class DataDialog extends JPanel{
    
    /**
     * Incoming direction, in world coordinates; the frame is built from it.
     */
    private NormalizedVector in;
    /**
     * Outgoing direction, expressed in the local frame that toWorld maps from.
     */
    private NormalizedVector out;
    private NormalizedVector normal;
    private NormalizedVector localIn;
    private NormalizedVector worldOut;
    /**
     * Frame built from normal and in; null means no conversion or getter has built one since the
     * last reset.
     */
    private DirCoder planeRefSystem;
    
    DataDialog(JFrame parent){
	in = new NormalizedVector(-0.7f,0.7f,0.0f);
	out = new NormalizedVector(0.7f,0.7f,0.0f);
	normal = new NormalizedVector(0.0f,1.0f,0.0f);
	init();
    }
    
    private void init(){
        setLayout(new ColumnLayout());
	
	inTx = new JTextField(Float.toString(in.x()),5);
	inTy = new JTextField(Float.toString(in.y()),5);
	inTz = new JTextField(Float.toString(in.z()),5);
	inB = new JButton("Set");
	inB.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e){
			     // The button text doubles as the mode flag: Set reads the fields, and after that
			     // first click the label reads toLocal and later clicks convert.
			     if (inB.getText().equals("Set")){
			        // Non-numeric text throws NumberFormatException here, before any field is
			        // assigned, so the handler leaves the state unchanged.
			        float x = new Float(inTx.getText()).floatValue();
			        float y = new Float(inTy.getText()).floatValue();
			        float z = new Float(inTz.getText()).floatValue();
		                in = new NormalizedVector(x,y,z);
			        // The frame depends on in, so it and both cached results are discarded.
			        localIn = null; worldOut = null; planeRefSystem = null;
			        inNormLabel.setText(in.toString());
			        inB.setText("toLocal");
			     }else{
			             // Each conversion rebuilds the frame from the current normal and in
			             // rather than reusing the stored one.
			             if (in != null && normal != null) { 
				         planeRefSystem = new DirCoder(normal, in);
			                 localIn = planeRefSystem.toLocal(in);
					 inLocalLabel.setText(localIn.toString());
				     }
			     }
			  }
			  });
	inP = new JPanel();
	inP.add(inTx);
	inP.add(inTy);
	inP.add(inTz);
	inP.add(inB);
	
	outTx = new JTextField(Float.toString(out.x()),5);
	outTy = new JTextField(Float.toString(out.y()),5);
	outTz = new JTextField(Float.toString(out.z()),5);
	outB = new JButton("Set");
	outB.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e){
			     if (outB.getText().equals("Set")){
			        float x = new Float(outTx.getText()).floatValue();
			        float y = new Float(outTy.getText()).floatValue();
			        float z = new Float(outTz.getText()).floatValue();
		                // The frame does not depend on out, so planeRefSystem is kept.
		                out = new NormalizedVector(x,y,z);
			        outNormLabel.setText(out.toString());
			        outB.setText("toWorld");
			     }else {
			             if (in != null && out != null && normal != null) { 
				         planeRefSystem = new DirCoder(normal, in);
			                 worldOut = planeRefSystem.toWorld(out);
					 outLocalLabel.setText(worldOut.toString());
				     }
			     }
			  }
			  });
	outP = new JPanel();
	outP.add(outTx);
	outP.add(outTy);
	outP.add(outTz);
	outP.add(outB);
	
	nTx = new JTextField(Float.toString(normal.x()),5);
	nTy = new JTextField(Float.toString(normal.y()),5);
	nTz = new JTextField(Float.toString(normal.z()),5);
	nB = new JButton("Set");
	nB.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent e){
			     float x = new Float(nTx.getText()).floatValue();
			     float y = new Float(nTy.getText()).floatValue();
			     float z = new Float(nTz.getText()).floatValue();
		             // The frame and the results cached in it go with the old normal.
		             normal = new NormalizedVector(x,y,z);
			     localIn = null; worldOut = null; planeRefSystem = null;
			     nNormLabel.setText(normal.toString());
			  }
			  });
	nP = new JPanel();
	nP.add(nTx);
	nP.add(nTy);
	nP.add(nTz);
	nP.add(nB);
	
	// Stacks the in, out and normal rows, each followed by its result labels.
	add(inP);
	add(inNormLabel);
	add(inLocalLabel);
	add(outP);
	add(outNormLabel);
	add(outLocalLabel);
	add(nP);
	add(nNormLabel);
    }
    
    public 	NormalizedVector getIn() { return in; }
    /**
     * Computes localIn lazily and caches it; builds the frame first if no conversion has built it.
     */
    public 	NormalizedVector getLocalIn(){ 
	    if (localIn == null){
	          // A frame built here stays in planeRefSystem, so getNormal and getWorldOut will use
	          // it afterwards.
	          if (planeRefSystem == null) planeRefSystem = new DirCoder(normal, in);
		  localIn = planeRefSystem.toLocal(in);
	    }
    return localIn;  
    }
    /**
     * The normal in the local frame once one is built (the world normal is kept).
     */
    public  NormalizedVector getNormal(){ 
	  // Without a frame, the world normal is returned unchanged.
	  NormalizedVector n = normal;
	  if (planeRefSystem != null){
               n = planeRefSystem.toLocal(normal);
	  }
          else System.out.println("\b");	  
          System.out.println("local Normal "+n);
	  return n;
    }
    public	NormalizedVector getOut()  { return out; }
    public void	setIn(NormalizedVector newIn) { 
        in = new NormalizedVector(newIn);
	// Everything derived from in is discarded, as the in button's Set mode does.
	localIn = null; worldOut = null; planeRefSystem = null;
    }
    public void	setOut(NormalizedVector newOut) { 
        out = new NormalizedVector(newOut);
	// Only the cached world result is stale; the frame does not depend on out.
	worldOut = null;
	outNormLabel.setText(out.toString());
    }
    
    /**
     * Throws NullPointerException when no conversion has built a frame yet; the result is cached
     * until a new out, in or normal is set.
     */
    public NormalizedVector getWorldOut() { //from local frame
                         if (worldOut ==null){ 
			          worldOut = planeRefSystem.toWorld(out);
			 }    
                         return worldOut;
		    }
    
    /**
     * Field initializers run before the constructor body, so these labels exist when init adds
     * them and the listeners set their text; the padding spaces give each label its initial width.
     */
    private JLabel inNormLabel = new JLabel("          In                                           ");
    private JLabel inLocalLabel =new JLabel("                                                        ");
    private JLabel outNormLabel = new JLabel("        Out                                          ");
    private JLabel outLocalLabel =new JLabel("                                                        ");
    private JLabel nNormLabel = new JLabel("           Normal                                  ");
    /**
     * Assigned in init and read by the listeners when a button is pressed.
     */
    private JButton inB,outB,nB;
    private JPanel inP,outP,nP;
    private JTextField inTx,inTy,inTz,outTx,outTy,outTz,nTx,nTy,nTz;
        
}
