/*
 * Keeps a registry of reflectance models in parallel arrays that share one slot index: the model
 * object, its info record, its legend name and its parameter window. Models are installed by
 * newBrdfInstance, which builds the model, or by addBrdfInstance, which takes one already built.
 * Each install fills slot nMODELS, makes that slot current and then raises the count. setParameter
 * and getParameter route a numeric parameter code to the current model by casting it to its
 * concrete class, and setParameter repaints the owner afterwards when doPaint is set. An optional
 * sampling density is rebuilt by newPdfInstance from the stored lobe exponent or U/V counts each
 * time either of them changes.
 */
package wannabe.realistic;

import java.awt.Point;

import wannabe.realistic.brdf.Ashikhmin_BRDF;
import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.BeardMaxwell_BRDF;
import wannabe.realistic.brdf.Blinn_BRDF;
import wannabe.realistic.brdf.Combine_BRDF;
import wannabe.realistic.brdf.Coupled_BRDF;
import wannabe.realistic.brdf.Cyl_BRDF;
import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.He_BRDF;
import wannabe.realistic.brdf.Lafortune_BRDF;
import wannabe.realistic.brdf.Lewis_BRDF;
import wannabe.realistic.brdf.Minnaert_BRDF;
import wannabe.realistic.brdf.ON_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Schlick_BRDF;
import wannabe.realistic.brdf.Specular_BRDF;
import wannabe.realistic.brdf.Strauss_BRDF;
import wannabe.realistic.brdf.TS_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;
import wannabe.realistic.math.Util;
import wannabe.realistic.model.ESMsg;
import wannabe.realistic.model.TheParams;
import wannabe.realistic.pdf.Ashikhmin_PDF;
import wannabe.realistic.pdf.CosLobe_PDF;
import wannabe.realistic.pdf.Diffuse_PDF;
import wannabe.realistic.pdf.PDF;
import wannabe.realistic.pdf.RotatedCosLobe_PDF;
import wannabe.realistic.pdf.RotatedSphereCosLobe_PDF;
import wannabe.realistic.pdf.SphereCosLobe_PDF;

/** class that manages all the BRDFs of the package.
 */
public class BrdfFlavour {
    /** Actual PDF in use (default)
     */
private int actualPdf = NONE;

    /* PDF exponent
     */
private int lobeExponent;

    /* PDF parameters 
     */
public int numUpdf;
/**
 * numUpdf and numVpdf are used only when the ANISO density is built, as the two arguments of
 * Ashikhmin_PDF. setParamForPDF writes both of them and then rebuilds the density.
 */
public int numVpdf;

    /* For internal use: number of models installed
     */
public static int nMODELS = 0;

    /* For internal use: max params that a BRDF model can take (for parameter setting)
     */
public final static int nVARS = 35;

    /* For internal use: max types of BRDF models (for class recognition)
     */
public final static int nTYPES = 18;

    /* For internal use: max types of PDF densities (for class recognition)
     */
public static int nDENSITIES = 8;

    /* For internal use: here are all the BRDF defined 
     */
public BRDF[] theBRDF;
    
    /* For internal use: here are the information structs of the above BRDF
     */
public BRDFInfo[] dataBRDF;
	
    /* Legend text in the right side
     */
public String[] frName;
/**
 * frName is indexed by installed slot and holds "short::long" labels. frType is indexed by the
 * type codes DIFFUSE to ARITMET, so it needs nTYPES entries.
 */
public String[] frType;
	
    /* For internal use: pdf's used
     */
public PDF thePDF;
/**
 * Indexed by the density codes UNIFORM to NONE, which is why it is sized by nDENSITIES (8).
 */
public String[] pdfType; // list of types allowed
    
    /* Actual model used
     */
private int curModel;

    /* for internal use: here are parameter of the BRDF:
     * values + constraints + GUI display
     */
public TheParams[] brdfpwin;

    /* Parameter window open?
     */
public boolean pwinisopen;
	
    /* Paint?
     */
public boolean doPaint;

    /** These are the indeces for parameters variation available in this package.
     */
public final static int P_THETA  =  0;
/**
 * These codes are the case labels of setParameter and getParameter and the arguments given to
 * TheParams.setVariables. They run from 0 to 34 with no gaps, so nVARS (35) counts them.
 */
public final static int P_SIGMA  =  1;
public final static int P_TAU    =  2;
public final static int P_LAMBDA =  3;
public final static int P_DOMEGA =  4;
public final static int P_DTHETA =  5;
public final static int P_ROUGH  =  6;
public final static int P_ROUGHX =  7;
public final static int P_ROUGHY =  8;
public final static int P_NREAL  =  9;
public final static int P_NIMAG  = 10;
public final static int P_SPEC   = 11;
public final static int P_DIFF   = 12;
public final static int P_EXPON  = 13;
public final static int P_REFLEC = 14;
public final static int P_DISTAN = 15;
public final static int P_ALTURA = 16;
public final static int P_BRILLO = 17;
public final static int P_SMOOTH = 18;
public final static int P_METAL  = 19;
public final static int P_ANISOT = 20;
public final static int P_DOUBLE = 21;
public final static int P_DREF   = 22;
public final static int P_DROU   = 23;
public final static int P_DANI   = 24;
public final static int P_CUNO   = 25;
public final static int P_CDOS   = 26;
public final static int P_CTRES  = 27;
public final static int P_COSLOB = 28;
public final static int P_COEF   = 29;
public final static int P_OP     = 30;
public final static int P_RVOLUM = 31;
public final static int P_NUMU   = 32;
public final static int P_NUMV   = 33;
public final static int P_REFL_0 = 34;

    /** Default Values/Constraints for the parameters of the BRDF of the package
     */
public final static float MIN_THETA =  0.f;
/**
 * Each group gives a minimum, a default and a maximum for one parameter. Theta is in degrees,
 * since setParameter converts it with deg2rad, and its maximum stops just short of 90.
 */
public final static float DEF_THETA = 45.f;
public final static float MAX_THETA = 89.999f;

public final static float MIN_SIGMA =  0.f;
public final static float DEF_SIGMA =  0.4f;
public final static float MAX_SIGMA = 10.f;

public final static float MIN_TAU   =  0.f;
public final static float DEF_TAU   =  1.77f;
public final static float MAX_TAU   = 10.f;

/**
 * Lambda is in nanometres here. setParameter scales values at or above MIN_LAMBDA by 0.001 before
 * storing them, so the default 550 is stored as 0.55.
 */
public final static float MIN_LAMBDA =   380.f;
public final static float DEF_LAMBDA =   550.f;
public final static float MAX_LAMBDA =   800.f;

public final static float MIN_DOMEGA =  0.001f;
public final static float DEF_DOMEGA =  0.1f;
public final static float MAX_DOMEGA =  1.f;

public final static float MIN_DTHETA =  0.1f;
public final static float DEF_DTHETA =  1.f;
public final static float MAX_DTHETA = 45.f;

public final static float MIN_ROUGH =  0.f;
public final static float DEF_ROUGH =  1.f;
/**
 * DEF_COEF is a separate default placed inside the roughness group; it is not a roughness bound.
 */
public final static float DEF_COEF =  0.7f;
public final static float MAX_ROUGH =  1.f;

public final static float MIN_ROUGHX =  0.f;
public final static float DEF_ROUGHX =  0.05f;
public final static float MAX_ROUGHX =  1.f;

public final static float MIN_ROUGHY =  0.f;
public final static float DEF_ROUGHY =  0.3f;
public final static float MAX_ROUGHY =  1.f;

/**
 * This range is symmetric about zero, from -40 to 40, with a default of 4.
 */
public final static float MIN_INDEX =  -40.f;
public final static float DEF_INDEX =  4.f;
public final static float MAX_INDEX =  40.f;

public final static float MIN_EXPON =  0.f;
public final static float DEF_EXPON =  50.f;
public final static float MAX_EXPON =  250.f;

public final static float MIN_ESPEC =  0.f;
public final static float DEF_ESPEC =  0.4f;
public final static float MAX_ESPEC =  1.f;

public final static float MIN_DIFF  =  0.f;
public final static float DEF_DIFF  =  0.6f;
public final static float MAX_DIFF  =  1.f;

public final static float MIN_REFLEC =  0.f;
public final static float DEF_REFLEC =  0.4f;
public final static float MAX_REFLEC =  1.f;

public final static float MIN_DIST  =  0.f;
public final static float DEF_DIST  =  2.f;
public final static float MAX_DIST  =  10.f;

public final static float MIN_ALTU  =  0.f;
public final static float DEF_ALTU  =  0.01f;
public final static float MAX_ALTU  =  1.f;

public final static float MIN_BRIL  =  0.f;
public final static float DEF_BRIL  =  10.f;
public final static float MAX_BRIL  =  250.f;

public final static float MIN_SMOO  =  0.f;
public final static float DEF_SMOO  =  0.75f;
public final static float MAX_SMOO  =  1.f;

public final static float MIN_META  =  0.f;
public final static float DEF_META  =  0.5f;
public final static float MAX_META  =  1.f;

public final static float MIN_ANISOT =  0.f;
public final static float DEF_ANISOT =  0.2f;
public final static float MAX_ANISOT =  1.f;

/**
 * One shared range from -1 to 1 with three separate defaults: the first two at -1 and the third at
 * 1.
 */
public final static float MIN_PARAMS =  -1.f;
public final static float DEF_PARAM1 =  -1.f;
public final static float DEF_PARAM2 =  -1.f;
public final static float DEF_PARAM3 =  1.f;
public final static float MAX_PARAMS =  1.f;

public final static float MIN_COSLOB =  0.f;
public final static float DEF_COSLOB =  20.f;
public final static float MAX_COSLOB =  180.f;

/**
 * The NUM range runs from 0 to 100 with a default of 10.
 */
public final static float MIN_NUM    =  0.f;
public final static float DEF_NUM    =  10.f;
public final static float MAX_NUM    =  100.f;


    /** Values for initialization of a BRDF. To be used in newBrdfInstance()
     */
public final static int DIFFUSE    =  0;
/**
 * Model type codes run from 0 to 17. They index frType and choose the case in newBrdfInstance and
 * addBrdfInstance, and nTYPES (18) counts them.
 */
public final static int HTSG       =  1;
public final static int LAFORTUNE  =  2;
public final static int LEWIS      =  3;
public final static int BLINN      =  4;
public final static int OREN       =  5;
public final static int PHONG      =  6;
public final static int CYLIND     =  7;
public final static int SCHLICK    =  8;
public final static int STRAUSS    =  9;
public final static int SPECULAR   = 10;
public final static int TORRSPAR   = 11;
public final static int WARD       = 12;
public final static int COUPLED    = 13;
public final static int MINNAERT   = 14;
public final static int BEARDMAX   = 15;
public final static int ASHIKHMIN  = 16;
public final static int ARITMET    = 17;


    /** Values for initialization of a PDF. To be used in newPdfInstance()
     */
public final static int UNIFORM    =  0;
/**
 * Density codes run from 0 to 7 and choose the case in newPdfInstance. NONE is also the starting
 * value of actualPdf, so no density exists until a different code is chosen.
 */
public final static int SPHERE     =  1;
public final static int SEMI       =  2;
public final static int ANISO      =  3;
public final static int DISK       =  4;
public final static int ROTSEMI    =  5;
public final static int ROTSPHERE  =  6;
public final static int NONE       =  7;

	
    /* Program where all the info and methods to initialize a brdf are available.
     */
FancySoft owner;
	
    /** >>>>>>>>>>>>>>>>>>>>>>>>> constructor
     * <br> creates the lists of names and the arrays for the models
     */
public BrdfFlavour(FancySoft theowner) {
    // important initilizations
    owner = theowner; // the one that uses the brdf's models ...
    // The window starts closed, and doPaint starts true, so each setParameter call repaints the
    // owner unless a caller turns painting off.
    pwinisopen = false;
    doPaint = true;

    // create arrays for BRDFs
    theBRDF = new BRDF[nVARS + 1]; 
    // The slot arrays are sized by nVARS rather than nTYPES, which gives room for 36 installed
    // models.
    dataBRDF = new BRDFInfo[nVARS + 1];
    frName = new String[nVARS + 1];
    frType = new String[nTYPES];
    // Each slot gets its own TheParams window; these are created at install time, not here.
    brdfpwin = new TheParams[nVARS + 1];

    // PDF's
    thePDF  = null; // only when needed
    // The density stays null until newPdfInstance picks a code other than DISK or NONE.
    pdfType = new String[nDENSITIES];

    // Current brdf initialization
    curModel = -1;
	
    // Names for the brdf objects
    frType[BLINN] = "Blinn BRDF";
    // Each of the 18 type codes gets a name below, in any order, so no entry of frType is left
    // null.
    frType[ARITMET] = "Combinacion BRDFs";

    frType[DIFFUSE] = "Diffuse BRDF";
    frType[HTSG] = "He-Torrance BRDF";
    frType[LAFORTUNE] = "Lafortune BRDF";
    frType[LEWIS] = "Lewis BRDF";
    frType[OREN] = "Oren-Nayar BRDF";
    frType[PHONG] = "Phong BRDF";
    frType[CYLIND] = "Poulin-Fournier BRDF";
    frType[SCHLICK] = "Schlick BRDF";
    frType[STRAUSS] = "Strauss BRDF";
    frType[SPECULAR] = "Specular BRDF";
    frType[TORRSPAR] = "Torrance-Sparrow BRDF";
    frType[WARD] = "Ward BRDF";
    frType[COUPLED] = "Shirley BRDF";
    frType[MINNAERT] = "Minnaert_BRDF";
    frType[BEARDMAX] = "Beard-Maxwell BRDF";
    frType[ASHIKHMIN] = "Ashikhmin-Shirley BRDF";
	
    /* Names for PDF's
     */
    pdfType[UNIFORM]   = "DiffusePDF" ;
    // All 8 density codes get a name, so pdfType has no null entries.
    pdfType[SPHERE] = "SphereCosLobePDF";
    pdfType[SEMI]   = "CosLobePDF" ;
    pdfType[ANISO]     = "AnisotropicPDF" ;
    pdfType[DISK]   = "AdaptativePDF" ;
    pdfType[ROTSPHERE]  = "RotatedSphereCosLobePDF" ;
    pdfType[ROTSEMI]  = "RotatedCosLobePDF" ;
    pdfType[NONE]  = "None" ;
}

	
    /** >>>>>> setParameter()
     * <br> just setting parameters into the BRDF in use
     * <b> must use a big switch (!!) </b>
     */
public void setParameter(int whichParam, float arg) {
    // Precondition: curModel must be an installed slot, because index -1 throws
    // ArrayIndexOutOfBoundsException. Several cases cast the current model to one concrete class
    // without checking, so a code that does not fit that class throws ClassCastException. Where
    // instanceof guards are used instead, a non-matching model is simply left unchanged.
    switch (whichParam) {
        case P_THETA:
            // The angle is negated and turned into radians before it goes to the owner's drawing;
            // for example, 45 degrees becomes about -0.785. The He model's own fields are then
            // re-sent unchanged.
            float c_theta = -Util.deg2rad(arg);
            owner.setDrawTheta(c_theta);
            // The fourth argument is Util.max of the owner's draw difference angle and the model's
            // dOmega. The same expression recurs in the He cases below, so each He update
            // refreshes that last argument from the owner.
            theBRDF[curModel].setParam(((He_BRDF) 
                    theBRDF[curModel]).lambda0, 
                ((He_BRDF) theBRDF[curModel]).sigma0, 
                ((He_BRDF) theBRDF[curModel]).tau,
                Util.max(owner.getDrawDiffTheta(), 
                    ((He_BRDF) theBRDF[curModel]).dOmega));
            break;
        case P_SIGMA:
            // Only the second He argument is replaced; lambda0 and tau are read back from the
            // model, so the other values survive the call.
            theBRDF[curModel].setParam(((He_BRDF) theBRDF[curModel]).lambda0, 
                arg,
                ((He_BRDF) theBRDF[curModel]).tau,
                Util.max(owner.getDrawDiffTheta(), 
                    ((He_BRDF) theBRDF[curModel]).dOmega));
            break;
        case P_TAU:
            theBRDF[curModel].setParam(((He_BRDF) theBRDF[curModel]).lambda0, 
                ((He_BRDF) theBRDF[curModel]).sigma0, 
                arg,
                Util.max(owner.getDrawDiffTheta(), 
                    ((He_BRDF) theBRDF[curModel]).dOmega));
            break;
        case P_LAMBDA:
            // Values of 380 or more are taken as nanometres and scaled, so 550 is stored as 0.55.
            // Smaller values pass through unscaled, so an already scaled 0.55 is not scaled a
            // second time. getParameter multiplies by 1000 to return nanometres.
            if (arg >= MIN_LAMBDA) arg *= 0.001f; // pasar a miles de nm
            theBRDF[curModel].setParam(arg, 
                ((He_BRDF) theBRDF[curModel]).sigma0, 
                ((He_BRDF) theBRDF[curModel]).tau,
                Util.max(owner.getDrawDiffTheta(), 
                    ((He_BRDF) theBRDF[curModel]).dOmega));
            break;
        case P_DOMEGA:
            // The new dOmega goes only into the Util.max with the owner's draw difference angle;
            // it is not sent in any other position.
            theBRDF[curModel].setParam(((He_BRDF) theBRDF[curModel]).lambda0, 
                ((He_BRDF) theBRDF[curModel]).sigma0, 
                ((He_BRDF) theBRDF[curModel]).tau, 
                Util.max(owner.getDrawDiffTheta(), 
                    arg));
            break;
        case P_ROUGH:
            // Three independent checks share one code, and each class takes the value in a
            // different position: first for TS and ON, second for Schlick. If the model is none of
            // the three, nothing changes, but the repaint still runs.
            if (theBRDF[curModel] instanceof TS_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((TS_BRDF) theBRDF[curModel]).n.re, 
                    ((TS_BRDF) theBRDF[curModel]).n.im);
            if (theBRDF[curModel] instanceof ON_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((ON_BRDF) theBRDF[curModel]).r);
            if (theBRDF[curModel] instanceof Schlick_BRDF)
                theBRDF[curModel].setParam(((Schlick_BRDF) theBRDF[curModel]).C,
                    arg, 
                    ((Schlick_BRDF) theBRDF[curModel]).p);
            break;
        case P_ROUGHX:
            // Ward's third argument is always sent as 0.0f from both roughness cases, whatever it
            // held before.
            theBRDF[curModel].setParam(arg, 
                ((Ward_BRDF) theBRDF[curModel]).sy,
                0.0f);
            break;
        case P_ROUGHY:
            theBRDF[curModel].setParam(((Ward_BRDF) theBRDF[curModel]).sx, 
                arg,
                0.0f);
            break;
        case P_NREAL:
            // TS and BeardMaxwell both carry a complex index n, but their setParam layouts differ.
            // For TS the real part is the second argument; for BeardMaxwell it is the third, after
            // omega and tau.
            if (theBRDF[curModel] instanceof TS_BRDF)
                theBRDF[curModel].setParam(((TS_BRDF) theBRDF[curModel]).s, 
                    arg, 
                    ((TS_BRDF) theBRDF[curModel]).n.im);
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(((BeardMaxwell_BRDF) 
                        theBRDF[curModel]).omega, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).tau, 
                    arg, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.im);
            break;
        case P_NIMAG:
            if (theBRDF[curModel] instanceof TS_BRDF)
                theBRDF[curModel].setParam(((TS_BRDF) theBRDF[curModel]).s, 
                    ((TS_BRDF) theBRDF[curModel]).n.re, 
                    arg);
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(((BeardMaxwell_BRDF) 
                        theBRDF[curModel]).omega, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).tau, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.re,
                    arg);
            break;
        case P_SPEC:
            // This is an if-else chain, so exactly one branch runs. Strauss has ks written
            // directly, with no setParam call. Any class not named here falls through to the
            // two-argument form setParam(ks, kd), keeping kd.
            if (theBRDF[curModel] instanceof Specular_BRDF)
                theBRDF[curModel].setParam(arg);
            else if (theBRDF[curModel] instanceof Ashikhmin_BRDF)
                theBRDF[curModel].setParam(((Ashikhmin_BRDF) 
                        theBRDF[curModel]).nu, 
                    ((Ashikhmin_BRDF) theBRDF[curModel]).nv, 
                    arg,
                    ((Ashikhmin_BRDF) theBRDF[curModel]).Rd);
            else if (theBRDF[curModel] instanceof Strauss_BRDF)
                theBRDF[curModel].ks = arg;
            else
                theBRDF[curModel].setParam(arg, 
                    theBRDF[curModel].kd);
            break;
        case P_DIFF:
            // This mirrors the specular case. BeardMaxwell takes the value as its middle argument
            // rd, and Strauss has kd written directly. Any other class keeps ks and replaces kd.
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(((BeardMaxwell_BRDF) 
                        theBRDF[curModel]).rs, 
                    arg, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).rv);
            else if (theBRDF[curModel] instanceof Ashikhmin_BRDF)
                theBRDF[curModel].setParam(((Ashikhmin_BRDF) 
                        theBRDF[curModel]).nu, 
                    ((Ashikhmin_BRDF) theBRDF[curModel]).nv, 
                    ((Ashikhmin_BRDF) theBRDF[curModel]).Rs,
                    arg);
            else if (theBRDF[curModel] instanceof Strauss_BRDF)
                theBRDF[curModel].kd = arg;
            else
                theBRDF[curModel].setParam(theBRDF[curModel].ks, arg);
            break;
        case P_EXPON:
            // Sent as the only argument to whatever model is current, so this case relies on that
            // model's one-argument setParam.
            theBRDF[curModel].setParam(arg);
            break;
        case P_REFLEC:
            // These are independent checks for six classes. Diffuse, Coupled and Minnaert take the
            // value as a single argument; ON takes it second; Schlick and BeardMaxwell take it
            // first.
            if (theBRDF[curModel] instanceof Diffuse_BRDF)
                theBRDF[curModel].setParam(arg);
            if (theBRDF[curModel] instanceof ON_BRDF)
                theBRDF[curModel].setParam(((ON_BRDF) theBRDF[curModel]).s, 
                    arg);
            if (theBRDF[curModel] instanceof Schlick_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((Schlick_BRDF) theBRDF[curModel]).r, 
                    ((Schlick_BRDF) theBRDF[curModel]).p);
            if (theBRDF[curModel] instanceof Coupled_BRDF)
                theBRDF[curModel].setParam(arg);
            if (theBRDF[curModel] instanceof Minnaert_BRDF)
                theBRDF[curModel].setParam(arg);
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).rd, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).rv);
            break;
        case P_DISTAN:
            // For Cyl the value is the first argument, d. For BeardMaxwell it becomes the second
            // argument, tau, which is also the field getParameter reads back for this code.
            if (theBRDF[curModel] instanceof Cyl_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((Cyl_BRDF) theBRDF[curModel]).h, 
                    ((Cyl_BRDF) theBRDF[curModel]).n);
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(((BeardMaxwell_BRDF) 
                        theBRDF[curModel]).omega,
                    arg, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.re,
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.im);
            break;
        case P_ALTURA:
            // For Cyl the value replaces h. For BeardMaxwell it replaces omega, the first
            // argument, which getParameter returns for this code.
            if (theBRDF[curModel] instanceof Cyl_BRDF)
                theBRDF[curModel].setParam(((Cyl_BRDF) theBRDF[curModel]).d, 
                    arg, 
                    ((Cyl_BRDF) theBRDF[curModel]).n);
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                theBRDF[curModel].setParam(arg, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).tau, 
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.re,
                    ((BeardMaxwell_BRDF) theBRDF[curModel]).n.im);
            break;
        case P_BRILLO:
            // Cyl's third argument n is replaced, and d and h are read back first.
            theBRDF[curModel].setParam(((Cyl_BRDF) theBRDF[curModel]).d, 
                ((Cyl_BRDF) theBRDF[curModel]).h, 
                arg);
            break;
        case P_SMOOTH:
            // The Strauss pair is sent as (s, m). The smoothness case replaces s and the metal
            // case replaces m.
            theBRDF[curModel].setParam(arg, 
                ((Strauss_BRDF) theBRDF[curModel]).m);
            break;
        case P_METAL:
            theBRDF[curModel].setParam(((Strauss_BRDF) theBRDF[curModel]).s, 
                arg);
            break;
        case P_ANISOT:
            // Schlick's third argument p is replaced, keeping C and r.
            theBRDF[curModel].setParam(((Schlick_BRDF) 
                    theBRDF[curModel]).C, 
                ((Schlick_BRDF) theBRDF[curModel]).r, 
                arg);
            break;
        // Any positive value means true, and zero or a negative value means false. getParameter
        // returns 1 or -1, so a value read back and sent again keeps the same state.
        case P_DOUBLE:
            ((Schlick_BRDF) theBRDF[curModel]).isDouble = (arg > 0.f);
            break;
        // The three underscore fields are written directly, without a setParam call, so no
        // recomputation that setParam may do takes place for them.
        case P_DREF:
            ((Schlick_BRDF) theBRDF[curModel])._C = arg; 
            break;
        case P_DROU:
            ((Schlick_BRDF) theBRDF[curModel])._r = arg; 
            break;
        case P_DANI:
            ((Schlick_BRDF) theBRDF[curModel])._p = arg; 
            break;
        case P_CUNO:
            // The three Lafortune cases each replace one of cx, cy and cz in a single
            // three-argument call, reading the other two back from the model.
            theBRDF[curModel].setParam(arg, 
                ((Lafortune_BRDF) theBRDF[curModel]).cy, 
                ((Lafortune_BRDF) theBRDF[curModel]).cz);
            break;
        case P_CDOS:
            theBRDF[curModel].setParam(((Lafortune_BRDF) theBRDF[curModel]).cx,
                arg, 
                ((Lafortune_BRDF) theBRDF[curModel]).cz);
            break;
        case P_CTRES:
            theBRDF[curModel].setParam(((Lafortune_BRDF) theBRDF[curModel]).cx, 
                ((Lafortune_BRDF) theBRDF[curModel]).cy, 
                arg);
            break;
        case P_COSLOB:
            // The two-argument Lafortune call is (n, k). This case replaces n, and the next one
            // replaces k.
            theBRDF[curModel].setParam(arg, 
                ((Lafortune_BRDF) theBRDF[curModel]).k);
            break;
        case P_COEF:
            theBRDF[curModel].setParam(((Lafortune_BRDF) theBRDF[curModel]).n,
                arg);
            break;
        case P_OP:
            // Only the exact values 0, 1 and 2 change op. Any other value, such as 1.5 or 3,
            // leaves it as it was.
            if (arg == 0.f) ((Combine_BRDF) theBRDF[curModel]).op = 
                    0;
            if (arg == 1.f) ((Combine_BRDF) theBRDF[curModel]).op = 
                    1;
            if (arg == 2.f) ((Combine_BRDF) theBRDF[curModel]).op = 
                    2;
            break;
        case P_RVOLUM:
            // Replaces BeardMaxwell's third argument rv of the three-argument form, keeping rs and
            // rd.
            theBRDF[curModel].setParam(((BeardMaxwell_BRDF) theBRDF[curModel]).rs,
                ((BeardMaxwell_BRDF) theBRDF[curModel]).rd, 
                arg);
            break;
        case P_NUMU:
            // Ashikhmin's four arguments are (nu, nv, Rs, Rd). The two cases here replace nu and
            // nv, and the SPEC and DIFF cases above replace Rs and Rd.
            theBRDF[curModel].setParam(arg, 
                ((Ashikhmin_BRDF) theBRDF[curModel]).nv, 
                ((Ashikhmin_BRDF) theBRDF[curModel]).Rs, 
                ((Ashikhmin_BRDF) theBRDF[curModel]).Rd);
            break;
        case P_NUMV:
            theBRDF[curModel].setParam(((Ashikhmin_BRDF) theBRDF[curModel]).nu,
                arg, 
                ((Ashikhmin_BRDF) theBRDF[curModel]).Rs, 
                ((Ashikhmin_BRDF) theBRDF[curModel]).Rd);
            break;
        case P_REFL_0:
            // Only a Coupled model is touched, through its ks field; any other class stays
            // unchanged.
            if (theBRDF[curModel] instanceof Coupled_BRDF)
                theBRDF[curModel].ks = arg;
            break;
    }

    // repaint changes
    if (doPaint) owner.paintComponent();
}

/** >>>>> getParameter()
 *  <br> recovers <code>whichParam</code> of the BRDF in use.
 *  <br> Set of parameters should be an enum.
 */
public float getParameter(int whichParam) {
    // Starts at 0, so a code with no case here, such as P_THETA, or a model that matches none of
    // the instanceof checks yields 0.
    float ret = 0.f;
    switch (whichParam) {
        case P_SIGMA:
            ret = ((He_BRDF) theBRDF[curModel]).sigma0;
            break;
        case P_TAU:
            ret = ((He_BRDF) theBRDF[curModel]).tau;
            break;
        case P_LAMBDA:
            // Undoes the 0.001 scale applied in setParameter; for example, a stored 0.55 is
            // returned as 550.
            ret = ((He_BRDF) theBRDF[curModel]).lambda0 * 1000.f;  // pasar parametro a nm
            break;
        case P_DOMEGA:
            ret = ((He_BRDF) theBRDF[curModel]).dOmega;
            break;
        case P_ROUGH:
            // TS and ON return s, while Schlick returns r, the position that the ROUGH case of
            // setParameter writes for Schlick.
            if (theBRDF[curModel] instanceof TS_BRDF)
                ret = ((TS_BRDF) theBRDF[curModel]).s;
            if (theBRDF[curModel] instanceof ON_BRDF)
                ret = ((ON_BRDF) theBRDF[curModel]).s;
            if (theBRDF[curModel] instanceof Schlick_BRDF)
                ret = ((Schlick_BRDF) theBRDF[curModel]).r;
            break;
        case P_ROUGHX:
            ret = ((Ward_BRDF) theBRDF[curModel]).sx;
            break;
        case P_ROUGHY:
            ret = ((Ward_BRDF) theBRDF[curModel]).sy;
            break;
        case P_NREAL:
            if (theBRDF[curModel] instanceof TS_BRDF)
                ret = ((TS_BRDF) theBRDF[curModel]).n.re;
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).n.re;
            break;
        case P_NIMAG:
            if (theBRDF[curModel] instanceof TS_BRDF)
                ret = ((TS_BRDF) theBRDF[curModel]).n.im;
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).n.im;
            break;
        case P_SPEC:
            // Reads ks for every class, including Strauss and Ashikhmin, whose setters handle it
            // in their own way.
            ret = theBRDF[curModel].ks;
            break;
        case P_DIFF:
            // BeardMaxwell keeps its diffuse value in rd; every other class answers with kd.
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).rd;
            else
                ret = theBRDF[curModel].kd;
            break;
        case P_EXPON:
            // Only Phong, Blinn and Lewis are read; for any other model this code stays 0.
            if (theBRDF[curModel] instanceof Phong_BRDF)
                ret = ((Phong_BRDF) theBRDF[curModel]).n;
            if (theBRDF[curModel] instanceof Blinn_BRDF)
                ret = ((Blinn_BRDF) theBRDF[curModel]).n;
            if (theBRDF[curModel] instanceof Lewis_BRDF)
                ret = ((Lewis_BRDF) theBRDF[curModel]).n;
            break;
        case P_REFLEC:
            // Each class stores this value under its own field: r, C, Rm, k or rs. The checks are
            // independent, so the last match wins.
            if (theBRDF[curModel] instanceof Diffuse_BRDF)
                ret = ((Diffuse_BRDF) theBRDF[curModel]).r;
            if (theBRDF[curModel] instanceof ON_BRDF)
                ret = ((ON_BRDF) theBRDF[curModel]).r;
            if (theBRDF[curModel] instanceof Schlick_BRDF)
                ret = ((Schlick_BRDF) theBRDF[curModel]).C;
            if (theBRDF[curModel] instanceof Coupled_BRDF)
                ret = ((Coupled_BRDF) theBRDF[curModel]).Rm;
            if (theBRDF[curModel] instanceof Minnaert_BRDF)
                ret = ((Minnaert_BRDF) theBRDF[curModel]).k;
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).rs;
            break;
        case P_DISTAN:
            // For BeardMaxwell this returns tau, matching where setParameter writes this code.
            if (theBRDF[curModel] instanceof Cyl_BRDF)
                ret = ((Cyl_BRDF) theBRDF[curModel]).d;
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF)
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).tau;
            break;
        case P_ALTURA:
            // For BeardMaxwell this returns omega, matching where setParameter writes this code.
            if (theBRDF[curModel] instanceof Cyl_BRDF) 
                ret = ((Cyl_BRDF) theBRDF[curModel]).h;
            if (theBRDF[curModel] instanceof BeardMaxwell_BRDF) 
                ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).omega;
            break;
        case P_BRILLO:
            ret = ((Cyl_BRDF) theBRDF[curModel]).n;
            break;
        case P_SMOOTH:
            ret = ((Strauss_BRDF) theBRDF[curModel]).s;
            break;
        case P_METAL:
            ret = ((Strauss_BRDF) theBRDF[curModel]).m;
            break;
        case P_ANISOT:
            ret = ((Schlick_BRDF) theBRDF[curModel]).p;
            break;
        case P_DOUBLE:
            // true becomes 1 and false becomes -1, matching the positive test in setParameter.
            ret = ((Schlick_BRDF) theBRDF[curModel]).isDouble?1:-1;
            break;
        case P_DREF:
            ret = ((Schlick_BRDF) theBRDF[curModel])._C;
            break;
        case P_DROU:
            ret = ((Schlick_BRDF) theBRDF[curModel])._r;
            break;
        case P_DANI:
            ret = ((Schlick_BRDF) theBRDF[curModel])._p;
            break;
        case P_CUNO:
            ret = ((Lafortune_BRDF) theBRDF[curModel]).cx;
            break;
        case P_CDOS:
            ret = ((Lafortune_BRDF) theBRDF[curModel]).cy;
            break;
        case P_CTRES:
            ret = ((Lafortune_BRDF) theBRDF[curModel]).cz;
            break;
        case P_COSLOB:
            ret = ((Lafortune_BRDF) theBRDF[curModel]).n;
            break;
        case P_COEF:
            ret = ((Lafortune_BRDF) theBRDF[curModel]).k;
            break;
        case P_OP:
            // The int op is widened to float, so 0, 1 or 2 come back as 0.0, 1.0 or 2.0.
            ret = ((Combine_BRDF) theBRDF[curModel]).op;
            break;
        case P_RVOLUM:
            ret = ((BeardMaxwell_BRDF) theBRDF[curModel]).rv;
            break;
        case P_NUMU:
            ret = ((Ashikhmin_BRDF) theBRDF[curModel]).nu;
            break;
        case P_NUMV:
            ret = ((Ashikhmin_BRDF) theBRDF[curModel]).nv;
            break;
        case P_REFL_0:
            // This reads ks like the SPEC case, but only Coupled models have it set through this
            // code.
            ret = theBRDF[curModel].ks;
            break;
    }
    return ret;
}
	
/**
 * Does nothing before a first model exists, or when newModel is not an installed slot. The model
 * is switched; when the current model's window is open, it is hidden and the new model's window
 * is shown at its place, otherwise the usage text is shown. The status text and the repaint run
 * in both cases.
 */
public void setModel(int newModel) {
    // "debug"
    if (newModel >= nMODELS) return;
    // Before any install, curModel is -1, so there is no window to inspect.
    if (curModel < 0) return;
    
    // Visibility is read from the window itself rather than from pwinisopen, so the flag keeps its
    // value through the swap.
    if (brdfpwin[curModel].isVisible()) { // tiene ventana abierta, cerrarla y abrir la del nuevo
        brdfpwin[curModel].setVisible(false);
        // The new model's window shows, with its values, at the place of the old one.
        Point oldPlace = brdfpwin[curModel].getLocation(); // modif en pos de salida
        // curModel must change before initParamWindow, because that method refreshes and packs the
        // window of the current slot.
        curModel = newModel;
        initParamWindow();
        // The new window gets the old window's screen point after packing, so it appears where the
        // user left the previous one.
        brdfpwin[curModel].setLocation(oldPlace.x, oldPlace.y);  // hack para java: no actua el resize
        brdfpwin[curModel].setVisible(true);
    } else {	// change model, but don't open anything yet...
        curModel = newModel;
        // With no window open, only the usage message of the newly chosen model is shown.
        showBrdfInfo();	 // just show a message, not the parameters
    }
    // Runs in both branches, after curModel has changed, so the status text and the repaint
    // reflect the new model.
    owner.frPanel.setStatusText();
    owner.paintComponent();
}

/** >>>>>>>>>>>>>>>>> setModelUsed()
 * <br> sets the active brdf. Warning: this is independent from
 * the used on drawing the brdf (<code>setModel()</code>).
 */
public void setModelUsed(int newModel) {
    // debug
    if (newModel >= nMODELS) return;
    
    // new model
    curModel = newModel;
    
    // repaint ... 
    owner.paintComponent();
}


/** >>>>>> showBrdfInfo()
 * <br> friendly message with some text for clickers on the models legend
 */
public void showBrdfInfo() {
    // Does nothing before the first model is installed.
    if (curModel < 0) return;
    // The message object is built and not kept; its constructor receives the model's usage text
    // and the owner.
    new ESMsg (theBRDF[curModel].usage(), owner);
}

/** >>>>>> getMasterClass() 
 * <br> returns the instance of the main program where everything happens
 */
public FancySoft getMasterClass() {
    // The owner is the FancySoft instance given to the constructor; it is never reassigned here.
    return owner;
}

/** >>>>>>> initParamWindow()
  * <br> updates the parameters in use.
  * <br>  It also packs it size to fit all components shown.
 */
public void initParamWindow() {
    // Parameters are refreshed before pack, so the window is sized to the components as they stand
    // now. curModel must be a valid slot.
    brdfpwin[curModel].updateParams();
    brdfpwin[curModel].pack();
}	

/** >>>>> showProperties()
 * <br> shows/hides the TheParams frame for the installed BRDF
 */
public void showProperties() {
    if (curModel < 0) return;
    // The toggle follows pwinisopen, not the window's real visibility, and each call flips the
    // flag once.
    if (pwinisopen) {	// dont show a second window
        brdfpwin[curModel].setVisible(false);
        pwinisopen = false;
    } else {
        // Refreshes and packs the window before showing it, so it opens with the model's current
        // values.
        initParamWindow();
        brdfpwin[curModel].setVisible(true);
        pwinisopen = true;
    }
}
	
/** public methods for interface building on FancySoft ---------------------------------
 */

/** >>>>>>>>>>>>>>>> newBrdfInstance()
 *   creates a new instance of the class selected by the user.
 * <br>The class is referred thru the <code>brdfClass</code> parameter given.
 *  If the index of brdfClass is 
 *   unknown this method returns <b>null</b>.
 * @return a reference to the a structure ready for the newly added model.
 */
public BRDFInfo newBrdfInstance(int brdfClass,
                                String longName, String shortName) {
    // init	
    if (brdfClass >= nTYPES) return null; // nothing or unknown BRDF
    // The label joins the short and long names with "::"; for example, "P1" and "Phong" give
    // "P1::Phong". String concatenation turns a null name into the text "null".
    frName[nMODELS] = "" + shortName + "::" + longName;
    // A fresh parameter window is created per slot and given this object, through which it can
    // reach setParameter and getParameter.
    brdfpwin[nMODELS] = new TheParams(this, shortName);
    // The new slot becomes current before the model exists, so the counter still points at it
    // during the switch.
    curModel = nMODELS;		// new added is current model now

    // create a new brdf
    switch (brdfClass) {
        // A negative code passes the guard above but matches no case, so the slot is counted with
        // a null model and a window with no variables set.
        case DIFFUSE :	   
            theBRDF[nMODELS] = new Diffuse_BRDF();
            brdfpwin[nMODELS].setVariables(P_REFLEC);
            break;
        case HTSG :
            // The He model is the only one built with arguments here: the aluminium constants from
            // Material.
            theBRDF[nMODELS] = new He_BRDF(
                    Material.LAMBDA_ALUMINIUM, Material.NLAMBDA_ALUMINIUM,
                    Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
            // The codes given to setVariables are the ones this model's window offers, and they
            // must match casts that setParameter and getParameter accept for He_BRDF.
            brdfpwin[nMODELS].setVariables(P_THETA, P_SIGMA, P_TAU,
                    P_LAMBDA, P_DOMEGA);
            break;
        case LAFORTUNE :
            theBRDF[nMODELS] = new Lafortune_BRDF();
            brdfpwin[nMODELS].setVariables(P_CUNO, P_CDOS, P_CTRES,
                    P_COSLOB, P_COEF);
            break;
        case LEWIS :
            theBRDF[nMODELS] = new Lewis_BRDF();
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case BLINN : 
            theBRDF[nMODELS] = new Blinn_BRDF();
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case OREN : 
            theBRDF[nMODELS] = new ON_BRDF();
            brdfpwin[nMODELS].setVariables(P_ROUGH, P_REFLEC);
            break;
        case PHONG :
            theBRDF[nMODELS] = new Phong_BRDF();
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case CYLIND : 
            theBRDF[nMODELS] = new Cyl_BRDF();
            brdfpwin[nMODELS].setVariables(P_DISTAN, P_ALTURA,
                    P_BRILLO, P_SPEC, P_DIFF);
            break;
        case SCHLICK :
            theBRDF[nMODELS] = new Schlick_BRDF();
            brdfpwin[nMODELS].setVariables(P_REFLEC, P_ROUGH, P_ANISOT, 
                    P_DOUBLE);
            break;
        case STRAUSS :
            theBRDF[nMODELS] = new Strauss_BRDF();
            brdfpwin[nMODELS].setVariables(P_SMOOTH, P_METAL, P_SPEC, P_DIFF);
            break;
        case SPECULAR :
            theBRDF[nMODELS] = new Specular_BRDF();
            brdfpwin[nMODELS].setVariables(P_SPEC);
            break;
        case TORRSPAR : 
            theBRDF[nMODELS] = new TS_BRDF();
            brdfpwin[nMODELS].setVariables(P_ROUGH, P_NREAL, P_NIMAG, 
                    P_SPEC, P_DIFF);
            break;
        case WARD : 
            theBRDF[nMODELS] = new Ward_BRDF();
            brdfpwin[nMODELS].setVariables(P_ROUGHX, P_ROUGHY, P_SPEC, P_DIFF);
            break;
        case COUPLED : 
            theBRDF[nMODELS] = new Coupled_BRDF();
            brdfpwin[nMODELS].setVariables(P_REFLEC, P_REFL_0);
            break;
        case MINNAERT : 
            theBRDF[nMODELS] = new Minnaert_BRDF();
            brdfpwin[nMODELS].setVariables(P_DIFF, P_REFLEC);
            break;
        case BEARDMAX : 
            theBRDF[nMODELS] = new BeardMaxwell_BRDF();
            brdfpwin[nMODELS].setVariables(P_ALTURA, P_DISTAN, P_NREAL,
                    P_NIMAG, P_REFLEC, P_DIFF, P_RVOLUM);
            break;
        case ASHIKHMIN : 
            theBRDF[nMODELS] = new Ashikhmin_BRDF();
            brdfpwin[nMODELS].setVariables(P_NUMU, P_NUMV, P_SPEC, P_DIFF);
            break;
        case ARITMET : 
            theBRDF[nMODELS] = new Combine_BRDF();
            brdfpwin[nMODELS].setVariables(P_OP);
            break;
    }
    // Unlike addBrdfInstance, the record is filled here with the short name, an empty string, the
    // type code and the long name.
    dataBRDF[nMODELS] = new BRDFInfo();			// info
    dataBRDF[nMODELS].set(shortName, "", brdfClass, longName);

    // Returns the record and then raises the count, so the next install uses the following slot;
    // for example, a first call fills slot 0 and leaves nMODELS at 1.
    return (dataBRDF[nMODELS++]);
}

/** <br> adds an already created instance of the class selected by the user.
 * The class is referred thru the <code>brdfClass</code> parameter given.
 * @return a reference to the structure filled for the installed model.
 */
public BRDFInfo addBrdfInstance(int brdfClass,
                                String longName, String shortName, BRDF instance) {
    // init	
    if (brdfClass >= nTYPES) return null; // nothing or unknown BRDF
    // Same slot setup as newBrdfInstance, but the caller's model is stored as given. brdfClass
    // only decides which parameter codes the window offers and is not checked against the
    // instance's class.
    frName[nMODELS] = "" + shortName + "::" + longName;
    brdfpwin[nMODELS] = new TheParams(this, shortName);
    curModel = nMODELS;		// new added is current model now
    theBRDF[nMODELS] = instance;

    // create a new brdf
    switch (brdfClass) {
        case DIFFUSE :	   
            brdfpwin[nMODELS].setVariables(P_REFLEC);
            break;
        case HTSG :
            brdfpwin[nMODELS].setVariables(P_THETA, P_SIGMA, P_TAU,
                    P_LAMBDA, P_DOMEGA);
            break;
        case LAFORTUNE :
            brdfpwin[nMODELS].setVariables(P_CUNO, P_CDOS, P_CTRES,
                    P_COSLOB, P_COEF);
            break;
        case LEWIS :
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case BLINN : 
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case OREN : 
            brdfpwin[nMODELS].setVariables(P_ROUGH, P_REFLEC);
            break;
        case PHONG :
            brdfpwin[nMODELS].setVariables(P_SPEC, P_DIFF, P_EXPON);
            break;
        case CYLIND : 
            brdfpwin[nMODELS].setVariables(P_DISTAN, P_ALTURA,
                    P_BRILLO, P_SPEC, P_DIFF);
            break;
        case SCHLICK :
            brdfpwin[nMODELS].setVariables(P_REFLEC, P_ROUGH, P_ANISOT, P_DOUBLE);
            break;
        case STRAUSS :
            brdfpwin[nMODELS].setVariables(P_SMOOTH, P_METAL, P_SPEC, P_DIFF);
            break;
        case SPECULAR :
            brdfpwin[nMODELS].setVariables(P_SPEC);
            break;
        case TORRSPAR : 
            brdfpwin[nMODELS].setVariables(P_ROUGH, P_NREAL, P_NIMAG, P_SPEC, P_DIFF);
            break;
        case WARD : 
            brdfpwin[nMODELS].setVariables(P_ROUGHX, P_ROUGHY, P_SPEC, P_DIFF);
            break;
        case COUPLED : 
            brdfpwin[nMODELS].setVariables(P_REFLEC, P_REFL_0);
            break;
        case MINNAERT : 
            brdfpwin[nMODELS].setVariables(P_DIFF, P_REFLEC);
            break;
        case BEARDMAX : 
            brdfpwin[nMODELS].setVariables(P_ALTURA, P_DISTAN, P_NREAL,
                    P_NIMAG, P_REFLEC, P_DIFF, P_RVOLUM);
            break;
        case ASHIKHMIN : 
            brdfpwin[nMODELS].setVariables(P_NUMU, P_NUMV, P_SPEC, P_DIFF);
            break;
        case ARITMET : 
            brdfpwin[nMODELS].setVariables(P_OP);
            break;
    }
    // The record is left as BRDFInfo's constructor makes it; callers fill it through the returned
    // reference. The count is raised after the return value is taken, as in newBrdfInstance.
    dataBRDF[nMODELS] = new BRDFInfo();					// info
    return (dataBRDF[nMODELS++]);
}

	

/** >>>>>>>>>>>>>>>>> delBrdfInstance()
 *   drops the model in slot <code>which</code>; the ones after it move down a slot.
 * <br> This method is for internal uses.
 */
public void delBrdfInstance(int which) {
    // Indices outside 0 to nMODELS-1 are ignored without any change.
    if (which >= 0 && which < nMODELS) {
        // The count is lowered first, so the loop bound is the new count, and every entry after
        // which moves down one slot.
        nMODELS--;
        for (int i = which; i < nMODELS; i++) {
            theBRDF[i] = theBRDF[i + 1]; dataBRDF[i] = dataBRDF[i + 1];
            frName[i] = frName[i + 1]; brdfpwin[i] = brdfpwin[i + 1];
        }
        // This keeps the same model current when possible. With four models, deleting slot 1 while
        // slot 3 is current makes curModel 2, the same model. Deleting the current last slot 3
        // selects the new last slot 2. Deleting the current slot 1 leaves curModel at 1, which is
        // now the model that was at slot 2. Deleting the only model gives -1.
        if (curModel > which || curModel == nMODELS) curModel--; // keeps its model, or the last
        // The freed tail slot is cleared in theBRDF, dataBRDF and brdfpwin so these arrays no
        // longer refer to the moved objects.
        theBRDF[nMODELS] = null;
        dataBRDF[nMODELS] = null;
        brdfpwin[nMODELS] = null;
	}
}

/** >>>>>>>>>>>>>>>>> getBrdfUsed()
 * @return Object used as BRDF
 */
public BRDF getBrdfUsed() {
    // Returns null until the first model is installed.
    if (curModel < 0) return null;	
    return theBRDF[curModel];
}

/** >>>>>>>>>>>>>>>>> getIndexUsed()
 * @return index of chosen model
 */
public int getIndexUsed() {
    // Returns -1 until the first install.
    return curModel;	
}

/** >>>>>>>>>>>>>>>>> getBrdfInfoUsed()
 * @return info structure of the BRDF used
 */
public BRDFInfo getBrdfInfoUsed() {
    if (curModel < 0) return null;
    // Each call prints a debug block to standard output before returning the record.
    debuging("getBrdfInfoUsed");
    return dataBRDF[curModel];
}

	
/** >>>>>>>> debuging()
 * shows the contents of the models kept
 * @param head : can be null
 */
private void debuging(String head) {
    // A null head prints as "null" through string concatenation; the model details are added only
    // when a model is current.
    String txt = "" + head + "---------------" + curModel;
    if (curModel >= 0) {

        // Needs both the info record and the model at curModel to be non-null, since getShort and
        // getName are called on them.
        txt += " ... " + dataBRDF[curModel].getShort();
        txt += "\n      = " + theBRDF[curModel].getName();	
        txt += "\n nMODELS " + nMODELS;
        txt += "\n--------------------------------------------------------------------\n";
    }
    System.out.println(txt); 
}

/** >>>>>>>>>>>>>>>>>> newPdfInstance()
 */
public void newPdfInstance(int pdfClass) {
    // The code is kept so that later exponent or U/V changes rebuild the same kind of density. An
    // unknown code is stored here but matches no case, leaving thePDF as it was.
    actualPdf = pdfClass;

    // creates a new pdf
    switch (pdfClass) {
        case UNIFORM : 
            thePDF = new Diffuse_PDF();
            break;
        case SPHERE  : 
            // Uses lobeExponent as it stands at this call; the field is 0 until
            // setLobeExponentForPDF runs.
            thePDF = new SphereCosLobe_PDF(lobeExponent);
            break;
        case SEMI  : 
            thePDF = new CosLobe_PDF(lobeExponent);
            break;
        case ANISO   : 
            // The counts are 0 until setParamForPDF has stored values.
            thePDF = new Ashikhmin_PDF(numUpdf, numVpdf);
            break;
        case DISK  : 
            // DISK drops the density exactly like NONE, so evalPdfIfUsed returns 0 for it.
            // System.gc is only a request to the collector.
            thePDF = null;
            System.gc();
            break;
        case ROTSEMI  : 
            thePDF = new RotatedCosLobe_PDF(lobeExponent);
            break;
        case ROTSPHERE  : 
            thePDF = new RotatedSphereCosLobe_PDF(lobeExponent);
            break;
        case NONE  : 
            thePDF = null;
            System.gc();
            break;
    }
}

/** >>>>>>>>>>> evalPdfIfUsed()
 *  evaluamos la PDF usada (damos 0 direct. si no hay activa)
 */
public float evalPdfIfUsed(float c_theta, float s_theta, float phi, float K) {
    // With no density active, the result is 0 rather than an exception.
    if (thePDF == null) return (0);
    return thePDF.eval(c_theta, s_theta, phi, K);
}


/** >>>>>>>>>> setLobeExponentForPDF()
 *   modifies the degree of the cosLobePdf. Recreates the pdf always anyway.
 */
public void setLobeExponentForPDF(int exp) {
    // The density is rebuilt even for kinds that ignore the exponent; UNIFORM gets a fresh
    // Diffuse_PDF. While actualPdf is NONE, thePDF stays null.
    lobeExponent = exp;
    newPdfInstance(actualPdf);  // modifica
}

/** >>>>> getLobeExponentForPDF()
 */
public int getLobeExponentForPDF() {
    // Returns the last value stored by setLobeExponentForPDF, or 0 if none was stored.
    return lobeExponent;
}
	
/** >>>>> setParamForPDF()
 *   sets the parameters of the anisotropic density and recreates the pdf.
 * @param numU, numV   parameters
 */
protected void setParamForPDF(int numU, int numV) {
    // save the params
    numUpdf = numU;
    // Both counts are stored before the rebuild, which uses them only when the current kind is
    // ANISO.
    numVpdf = numV;
    newPdfInstance(actualPdf);  // modifica
}

} // class
