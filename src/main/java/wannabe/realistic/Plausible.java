/*
 * Builds a Swing/AWT window that checks whether a BRDF conserves energy. It averages reflected
 * energy, brdf·Li·(N·L)(N·V), and incident energy, Li·(N·L), over a sweep of angles, then reports
 * whether their ratio is at most 1. A caller passes in the model through setModel, and the
 * incident angle and step through setAngleInc. evaluaIntegral then reads those together with N and
 * Li, which the fields and the Set N / Set Li buttons edit. The shared x/y/z fields are opened by
 * one button at a time, copied in by getParameter on its second press, and locked again by listo.
 */
package wannabe.realistic;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.model.Layout;

public class Plausible extends JFrame {

	/**
	 * Incident colour per channel. The Set Li button writes into this object in place, and
	 * colorIncidente then replaces it with a copy clamped to 0..1.
	 */
	public Vector3D L = new Vector3D(0.0f,0.0f,0.0f);
	/**
	 * Surface normal, starting as +y. It is never normalized, so N=(0,2,0) doubles every nl and
	 * nv: reflejada grows fourfold, incidente twofold, and the ratio doubles.
	 */
	public Vector3D N = new Vector3D(0.0f,1.0f,0.0f);
	/**
	 * Scalar intensity that multiplies both sums in evaluaIntegral. It cancels in their ratio, so
	 * it changes the printed totals but not the si/no verdict, except that 0 gives 0/0.
	 */
	public float  		Li = 2.0f;

	private BRDF  		modelo;

	/**
	 * Incident angle and sweep step, both stored by setAngleInc. The step must be positive before
	 * any evaluation, because every loop advances only by it.
	 */
	private float 		c_Theta;
	private float 		c_dTheta;

	private float 		incidente     = 0.0f;
	private float 		reflejada     = 0.0f;

	/**
	 * True while the x/y/z fields are open for N or L. setN and setLi set it, and listo() clears
	 * it.
	 */
	private boolean listo = false;

	
	private JButton cerrar,calc;
	private JLabel  data,titleLabel,modelLabel,paramsLabel;

	private GridBagLayout my_layout  = new GridBagLayout();
	private Font          my_font    = new Font("Helvetica", Font.BOLD, 12);
	private Font          courier    = new Font("Courier",   Font.BOLD, 12);
	private Panel formula_panel      = new Panel();
	private Panel fields_panel       = new Panel();
	private Panel button_panel       = new Panel();
	private Panel status_panel       = new Panel();
	public  TextField            status  = new TextField();
	private TextField            formula = new TextField("");

	private String  initial_string     = "evaluar [";
	private String  reflejada_string   = "reflejada (M = integral Fr Li (N*L)(N*V))";
	private String  incidente_string   = "incidente (E = integral Li (N*L))";
	private String  final_string       = " ] <= 1";

	private Checkbox enable_reflejada    = new Checkbox();
	private Checkbox enable_incidente    = new Checkbox();

	private TextField  I_Li_input    = new TextField( "2.0");
	private TextField  I_Li_text     = new TextField("Li (R,G,B)");
	private JButton    N_set_button  = new JButton("Set N");
	private JButton    Li_set_button = new JButton("Set Li");
	private TextField  dTh_input     = new TextField("");
	private TextField  dTh_text      = new TextField("dif-Theta (deg)");
	private TextField  Li_x_input    = new TextField( "0.0");
	private TextField  Li_x_text     = new TextField("");
	private TextField  Li_y_input    = new TextField( "0.0");
	private TextField  Li_y_text     = new TextField("");
	private TextField  Li_z_input    = new TextField( "0.0");
	private TextField  Li_z_text     = new TextField("");


	/**
	 * The frame starts hidden, and both closing it and pressing Cerrar only hide it, so the same
	 * instance can be shown again.
	 */
	public Plausible() {
		super("Software de investigacion");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {setVisible(false);}
		});
		create_layout();
		create_formula();
		pack();
		setVisible(false);
	}

	private void create_layout() {

		// Action events fire only when Enter is pressed in a field, so typed text takes effect at
		// that moment and not per keystroke.
		TextListener masterTextListener = new TextListener();
		I_Li_input.addActionListener( masterTextListener);
		dTh_input.addActionListener( masterTextListener);
		Li_x_input.addActionListener( masterTextListener);
		Li_y_input.addActionListener( masterTextListener);
		Li_z_input.addActionListener( masterTextListener);

		getContentPane().setLayout(my_layout);
		formula_panel.setLayout(my_layout);
		fields_panel .setLayout(my_layout);
		button_panel .setLayout(my_layout);
		status_panel .setLayout(my_layout);

		Layout.constrain(getContentPane(),formula_panel, 0,3, 3,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
		Layout.constrain(getContentPane(),fields_panel,  0,4,3,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
		Layout.constrain(getContentPane(),button_panel,  0,6,3,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
		Layout.constrain(getContentPane(),status_panel,  0,7, 3,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.SOUTH,1.0,0.2,1,1,1,1); 

		titleLabel = new JLabel("Conservacion de la Energia");
		modelLabel = new JLabel("   - Modelo: ");
		paramsLabel = new JLabel("   - Parametros: ");

		//	.............FORMULA PANEL.............................................

		enable_reflejada.setLabel("Energia T. Reflejada");
		// Unchecking only rebuilds the formula. Checking also runs evaluaIntegral and then
		// overwrites its si/no status with just the chosen total.
		enable_reflejada.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						create_formula();
						if ( enable_reflejada.getState() ) {
							evaluaIntegral();
							status.setText("Energia total reflejada : "+reflejada);
						}
					}
				}
				);

		enable_incidente.setLabel("Energia T. Incidente");
		enable_incidente.addItemListener(
				new ItemListener() {
					public void itemStateChanged(ItemEvent e) {
						create_formula();
						if ( enable_incidente.getState() ) {
							evaluaIntegral();
							status.setText("Energia total incidente : "+incidente);
						}
					}
				}
				);


		Layout.constrain(formula_panel,formula,  0,0,3,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
		formula.setFont(courier);
		formula.setEditable(false);

		Layout.constrain(formula_panel,enable_reflejada,  1,1,1,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER,1.0,0.2,1,1,1,1);
		enable_reflejada.setFont(my_font);
		// AWT Checkbox.setState fires no item event, so checking both boxes here runs no
		// evaluation while the model and step may still be unset.
		enable_reflejada.setState(true);

		Layout.constrain(formula_panel,enable_incidente,  2,1,1,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.EAST,1.0,0.2,1,1,1,1);
		enable_incidente.setFont(my_font);
		enable_incidente.setState(true);


		//	.............FIELDS PANEL..............................................


		I_Li_text.setFont(courier);
		I_Li_text.setEditable(false);
		I_Li_input.setFont(my_font);

		dTh_text.setFont(courier);
		dTh_text.setEditable(false);
		dTh_input.setFont(my_font);

		Li_x_text.setFont(courier);
		Li_x_text.setEditable(false);
		// The x/y/z fields and their labels stay disabled until Set N or Set Li opens them.
		Li_x_text.setEnabled(false);
		Li_x_input.setFont(my_font);
		Li_x_input.setEnabled(false);

		Li_y_text.setFont(courier);
		Li_y_text.setEditable(false);
		Li_y_text.setEnabled(false);
		Li_y_input.setFont(my_font);
		Li_y_input.setEnabled(false);

		Li_z_text.setFont(courier);
		Li_z_text.setEditable(false);
		Li_z_text.setEnabled(false);
		Li_z_input.setFont(my_font);
		Li_z_input.setEnabled(false);

		Layout.constrain_field(fields_panel, dTh_text,    0,0);
		Layout.constrain_field(fields_panel, dTh_input,   1,0);
		Layout.constrain_field(fields_panel, I_Li_text,   2,0);
		Layout.constrain_field(fields_panel, I_Li_input,  3,0);
		Layout.constrain_field(fields_panel, N_set_button,4,0);
		Layout.constrain_field(fields_panel, Li_set_button,5,0);
		Layout.constrain_field(fields_panel,  Li_x_text,  0,1);
		Layout.constrain_field(fields_panel,  Li_x_input, 1,1);
		Layout.constrain_field(fields_panel,  Li_y_text,  2,1);
		Layout.constrain_field(fields_panel,  Li_y_input, 3,1);
		Layout.constrain_field(fields_panel,  Li_z_text,  4,1);
		Layout.constrain_field(fields_panel,  Li_z_input, 5,1);


		//	.............BUTTON PANEL..............................................

		cerrar = new JButton("Cerrar");
		cerrar.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {setVisible(false);}});
		cerrar.setFont(my_font);

		calc = new JButton("Calcular");
		calc.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {evaluaIntegral();}});
		calc.setFont(my_font);

		N_set_button.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The same button does two things: the first press opens the x/y/z fields
						// for editing (the label becomes "Listo?"), the second reads them into N and
						// locks the fields again. Each button goes by its own label, so a press while
						// Li holds the fields opens them for N.
						if ( ! N_set_button.getText().equals("Listo?") )
							setN();
						else {
							status.setText(" N ( "+Li_x_input.getText()+","+Li_y_input.getText()+","+Li_z_input.getText()+")");
							getParameter(N);
							listo();
							N_set_button.setText("Set N");
						}
					}});
		N_set_button.setFont(my_font);

		Li_set_button.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if ( ! Li_set_button.getText().equals("Listo?") )
							setLi();
						else {
							status.setText(" Li ( "+Li_x_input.getText()+","+Li_y_input.getText()+","+Li_z_input.getText()+")");
							// getParameter writes into L in place, and colorIncidente then clamps
							// it to 0..1, so a typed 1.5 is kept as 1.0.
							getParameter(L);
							listo();
							colorIncidente();
							Li_set_button.setText("Set Li");
						}
					}});
		Li_set_button.setFont(my_font);

		data = new JLabel("Modelo: ");
		Layout.constrain_button(button_panel, modelLabel, 0,0);
		Layout.constrain_button(button_panel, titleLabel, 1,0);
		Layout.constrain_button(button_panel, calc, 2,0);
		Layout.constrain_button(button_panel, data, 0,1);
		Layout.constrain_button(button_panel, cerrar, 2,1);


		//	.............STATUS PANEL..............................................

		status.setEditable(false);
		status.setFont(my_font);
		Layout.constrain_field(status_panel, status,  0,0);
	}


	/**
	 * Builds the formula line from the two checkboxes. With both checked the text is "evaluar
	 * [reflejada ...  respecto  incidente ... ] <= 1"; with only one, that term alone; with
	 * neither, "evaluar [ ... " without the closing part.
	 */
	private void create_formula() {

		StringBuffer text = new StringBuffer ( initial_string );

		if ( enable_reflejada.getState() ) {
			text.append( reflejada_string );
			if ( enable_incidente.getState() ) {
				text.append( "  respecto  " );
			}
		}
		if ( enable_incidente.getState() )
			text.append( incidente_string );

		if ( text.toString().equals(initial_string) )
			text.append( " ... " );
		else 
			text.append( final_string );

		formula.setText( text.toString() );
		formula.setBackground(Color.lightGray);
	}


	/**
	 * Stores the BRDF that both evaluations call, and shows the name in the title and the
	 * parameter text in the lower label.
	 */
	public void setModel( String name, String params, BRDF theBrdf) {
		modelo = theBrdf;
		setTitle("Modelo Actual : "+name);
		this.modelLabel.setText( name );
		this.data.setText( params);
	}


	/**
	 * The exact inc becomes the step, but the field shows it rounded to three decimals: 0.0174533
	 * becomes 17.4533, rounds to 17, and shows as 0.017. Pressing Enter in that field afterwards
	 * makes the rounded value the new step.
	 */
	public void setAngleInc( float ang, float inc ) {
		c_Theta = ang;
		c_dTheta = inc;
		inc = inc * 1000.0f;
		inc = (float)Math.round(inc);
		inc = inc / 1000.0f;
		dTh_input.setText( Float.toString(inc) );
	}


	/**
	 * Integrates over both the incident and the reflected hemisphere, printing a comma for each
	 * reflected direction and a dot for each accepted sample, and reports reflejada / incidente in
	 * the status field.
	 */
	public void evaluaIntegral__SinTerminar() {

		float brdf=0.0f,theta_i,cos_theta_i,sin_theta_i;
		float theta_r,cos_theta_r,sin_theta_r;
		float phi_i,phi_r;
		final float dospi = 6.2831855f;
		final float pimed =  Util.PIMED;
		float albedo;
		int nMuestras = 0;
		String plausible;

		reflejada     = 0.0f;
		incidente     = 0.0f;

		// integral de w ( N*wi ) respecto a theta i.e. un solo phi_i
		for ( theta_i = -pimed; theta_i <= pimed; theta_i += c_dTheta ) {
			nMuestras ++;
			cos_theta_i = Util.cos( theta_i );
			// sqrt(1 - cos²) is never negative, so for theta below zero this yields |sin theta|
			// and not sin theta.
			sin_theta_i = Util.sqrt( 1.0f - Util.sqr(cos_theta_i) );
			incidente  += cos_theta_i * sin_theta_i;
		}
		// incidente is averaged over every theta step, whereas reflejada below is averaged only
		// over accepted samples.
		incidente /= nMuestras;
		System.out.println("\nIncidente "+incidente+" con "+nMuestras+" muestras");

		nMuestras = 0;
		for ( phi_r = 0.0f; phi_r <= dospi; phi_r += c_dTheta ) {
			for ( theta_r = -pimed; theta_r <= pimed; theta_r += c_dTheta ) {
				cos_theta_r = Util.cos( theta_r );
				sin_theta_r = Util.sqrt( 1.0f - Util.sqr(cos_theta_r) );
				System.out.print(",");

				// Four nested sweeps, so halving the step makes about 16 times as many calls to
				// modelo.eval.
				for ( phi_i = 0.0f; phi_i <= dospi; phi_i += c_dTheta ) {
					for ( theta_i = -pimed; theta_i <= pimed; theta_i += c_dTheta ) {
						// evaluar modelo
						brdf = modelo.eval( theta_i, phi_i, theta_r, phi_r );
						cos_theta_i = Util.cos( theta_i );
						sin_theta_i = Util.sqrt( 1.0f - Util.sqr(cos_theta_i) );

						if ( cos_theta_i > 0.0 && cos_theta_r > 0.0 ) {
							nMuestras ++;
							reflejada += 
									brdf * 
									cos_theta_i * cos_theta_r *
									sin_theta_i * sin_theta_r   ;
							System.out.print(".");
						}
					}
				}
			}
		}
		// If no sample passed the test, this is 0/0, giving NaN, and the check below then prints "
		// no ".
		reflejada /= nMuestras;
		System.out.println("\nReflejada "+reflejada+" con "+nMuestras+" muestras");

		albedo = reflejada / incidente;
		plausible = (albedo <= 1.0f ) ? " si " : " no ";
		status.setText( reflejada+" / "+incidente+"  <=1 ??" + plausible );
	}


	/**
	 * Holds the incident direction fixed at c_Theta and sweeps only the reflected angle, both in
	 * the x-y plane with phi 0. It averages the two sums over all steps, shows "reflejada /
	 * incidente  <=1 ?? si" or "no", and leaves the totals in the fields for the checkbox
	 * handlers.
	 */
	public void evaluaIntegral() {

		float brdf=0.0f,theta;
		float nl,nv;
		final float pimed =  Util.PIMED;
		float albedo,n = 0.0f;
		String plausible;

		reflejada     = 0.0f;
		incidente     = 0.0f;

		// integral de w r( N*wi ) (N*v)respecto a theta i.e. un solo phi_i
		for ( theta = -pimed; theta <= pimed; theta += c_dTheta ) {
			// wi depends only on c_Theta, so nl is the same each step. With N=(0,1,0) and
			// c_Theta=0, nl=1 and incidente averages to exactly Li.
			Vector3D wi = new Vector3D(-Util.sin(c_Theta),Util.cos(c_Theta),0.0f);
			Vector3D wr = new Vector3D(-Util.sin(theta),  Util.cos(theta)  ,0.0f);
			// evaluar modelo
			brdf = modelo.eval( c_Theta, 0.0f, theta, 0.0f );
			// n counts every step, including the ones rejected below, so both sums are divided by
			// the same count.
			n += 1.0f;
			nl = Vector3D.Dot(N,wi);
			nv = Vector3D.Dot(N,wr);
			if ( nl > 0.0  && nv > 0.0) {
				reflejada += brdf * Li * nl * nv;
			}
			if ( nl > 0.0 ) 
				incidente  += Li * nl;
		}
		reflejada /= n;
		incidente /= n;

		// If nl is never positive, for example with N=(0,0,0) from blank fields, both sums stay 0,
		// albedo is NaN, and the verdict is " no ".
		albedo = reflejada / incidente;
		plausible = (albedo <= 1.0f ) ? " si " : " no ";
		status.setText( reflejada+" / "+incidente+"  <=1 ??" + plausible );
	}


	/**
	 * Opens the shared x/y/z fields for the normal, filled with N's current components. It also
	 * resets the other button's label, so only the Set N button is waiting for "Listo?".
	 */
	public void setN( ) {

		N_set_button.setText("Listo?");
		Li_set_button.setText("Set Li");
		status.setText("Parametro: normal a la superficie");
		listo = true;

		Li_x_text.setText("Normal[x]");
		Li_x_text.setEnabled(true);
		Li_x_input.setText(String.valueOf( N.x() ));
		Li_x_input.setEnabled(true);

		Li_y_text.setText("Normal[y]");
		Li_y_text.setEnabled(true);
		Li_y_input.setText(String.valueOf( N.y() ));
		Li_y_input.setEnabled(true);

		Li_z_text.setText("Normal[z]");
		Li_z_text.setEnabled(true);
		Li_z_input.setText(String.valueOf( N.z() ));
		Li_z_input.setEnabled(true);
	}


	/**
	 * Same as setN, but for the incident colour L, with the fields labelled Red, Green and Blue.
	 */
	public void setLi( ) {

		Li_set_button.setText("Listo?");
		N_set_button.setText("Set N");
		listo = true;
		status.setText("Parametro: Color de la radiancia incidente");

		Li_x_text.setText("Li [Red]");
		Li_x_text.setEnabled(true);
		Li_x_input.setText(String.valueOf( L.x() ));
		Li_x_input.setEnabled(true);

		Li_y_text.setText("Li [Green]");
		Li_y_text.setEnabled(true);
		Li_y_input.setText(String.valueOf( L.y() ));
		Li_y_input.setEnabled(true);

		Li_z_text.setText("Li [Blue]");
		Li_z_text.setEnabled(true);
		Li_z_input.setText(String.valueOf( L.z() ));
		Li_z_input.setEnabled(true);
	}


	/**
	 * Locks the six x/y/z widgets and clears the flag. The button handlers restore their own
	 * labels.
	 */
	public void listo( ) {
		Li_x_text.setEnabled(false);
		Li_x_input.setEnabled(false);
		Li_y_text.setEnabled(false);
		Li_y_input.setEnabled(false);
		Li_z_text.setEnabled(false);
		Li_z_input.setEnabled(false);
		listo = false;
	}


	public void colorIncidente( ) {

		// Clamps each channel to 0..1 so the Color components stay in 0..255.
		Vector3D I = new Vector3D( Util.between(L.x(),0.0f,1.0f),
				Util.between(L.y(),0.0f,1.0f),
				Util.between(L.z(),0.0f,1.0f) );
		// L now refers to the clamped copy. For (1.5, 0.5, -0.2) it becomes (1, 0.5, 0) and paints
		// Color(255, 127, 0), since 127.5 truncates to 127.
		L = I;
		Color c = new Color( (int)(I.x()*255.0f),
				(int)(I.y()*255.0f),
				(int)(I.z()*255.0f));
		I_Li_text.setForeground(c);
		I_Li_input.setBackground(c);
	}


	/**
	 * Copies the three x/y/z fields into V in place, so it changes the shared N or L object
	 * itself. Any field that fails to parse, such as "abc", stores 0 for that component.
	 */
	private void getParameter( Vector3D V ) {
		float lx,ly,lz;
		try {
			lx=Float.valueOf(Li_x_input.getText()).floatValue();
		}
		catch (Exception ex) {
			lx = 0.0f;
		}
		V.Setx( lx );

		try {
			ly=Float.valueOf(Li_y_input.getText()).floatValue();
		}
		catch (Exception ex) {
			ly = 0.0f;
		}
		V.Sety( ly );

		try {
			lz=Float.valueOf(Li_z_input.getText()).floatValue();
		}
		catch (Exception ex) {
			lz = 0.0f;
		}
		V.Setz( lz );
	}

	//
	//	Listen to text field events
	//

	class TextListener implements ActionListener {
		/**
		 * Handles Enter in any of the five input fields and rewrites the field with the parsed
		 * value, so "1" shows as "1.0" and "abc" as "0.0".
		 */
		public void actionPerformed(ActionEvent e) {

			float lz=0.0f,ly=0.0f,lx=0.0f,vz=0.0f,vy=0.0f,vx=0.0f, I=0.0f;
			Vector3D V = new Vector3D();
			TextField source = (TextField) e.getSource();
			String text = source.getText();

			System.out.println("textlistener "+text);

			// An unparsable intensity sets Li to 0, which makes both sums zero and the verdict "
			// no ".
			if ( source == I_Li_input ) {
				try { I =Float.valueOf(text).floatValue(); }	catch (Exception ex) {I = 0.0f;}
				I_Li_input.setText( Float.toString(I) );
				status.setText("Parametro: intensidad radiancia incidente");
				Li = I;
			}
			else if ( source == dTh_input ) {
				try { vx =Float.valueOf(text).floatValue(); }	catch (Exception ex) {vx = 0.0f;}
				// A step of 0 or less would make evaluaIntegral loop forever: the last step stays.
				if ( vx <= 0.0f ) vx = c_dTheta;
				dTh_input.setText( Float.toString(vx) );
				c_dTheta = vx;
				status.setText("Parametro: diferencial de theta");
			}
			else if ( source == Li_x_input ) {
				try { lx = Float.valueOf(text).floatValue(); } catch (Exception ex) {lx = 0.0f;}
				Li_x_input.setText( Float.toString(lx) );
				V.Setx( lx );
			}
			else if ( source == Li_y_input ) {
				try { vy = Float.valueOf(text).floatValue(); } catch (Exception ex) {vy = 0.0f;}
				Li_y_input.setText( Float.toString(vy) );
				V.Sety( vy );
			}
			else if ( source == Li_z_input ) {
				try { lz = Float.valueOf(text).floatValue(); } catch (Exception ex) {lz = 0.0f;}
				Li_z_input.setText( Float.toString(lz) );
				V.Setz( lz );
			}
		}
	}


	/**
	 * Builds the frame, which the constructor leaves hidden.
	 */
	public static void main( String[] args) {
		new Plausible();
	}

}
