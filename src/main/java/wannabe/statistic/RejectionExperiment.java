package wannabe.statistic;

import java.util.Random;

import wannabe.Amazing;
import wannabe.newgui.ESDialog;
import wannabe.realistic.math.Util;
import wannabe.realistic.pdf.Diffuse_PDF;
import wannabe.realistic.pdf.PDF;
import wannabe.zeus.base.NormalizedVector;

/**
 * Experimento de rechazo: direcciones candidatas uniformes en el hemisferio (densidad 1/2pi) se
 * aceptan con probabilidad p(w) / pmax, siendo pmax el maximo de la densidad en una rejilla. La
 * tasa de aceptacion estima integral(p) / (2pi pmax), de donde sale la estimacion de la integral.
 */
public class RejectionExperiment {
	public static final int CANDIDATES = 20000;
	static final NormalizedVector NORMAL = new NormalizedVector(0f, 0f, 1f);

	public PDF density;
	public int runs, candidates, accepted;
	public float pmax, acceptance, estimate, integral;

	/**
	 * Sin densidad se usa la elegida en el editor de BRDFs (con su angulo de incidencia) o, si no
	 * hay, la difusa; con una densidad dada la incidencia es normal.
	 */
	public RejectionExperiment(int runs, PDF density, boolean quiet) {
		this.runs = runs;
		NormalizedVector in = NORMAL;
		if (density == null) {
			density = Amazing.editor.frManager.thePDF;
			if (density == null) density = new Diffuse_PDF();
			in = Util.sphericalCoordsToVector(Amazing.editor.getDrawTheta(), 0f);
		}
		this.density = density;
		run(in);
		if (!quiet) new ESDialog(getText(), 12, 60);
	}

	//! Hace runs * CANDIDATES intentos con la direccion incidente local in.
	public void run(NormalizedVector in) {
		pmax = 0f;
		for (int i = 0; i <= 90; i++)
			for (int j = 0; j < 180; j++)
				pmax = Math.max(pmax, density.getValueOf(in,
					Util.sphericalCoordsToVector(Util.deg2rad(i), Util.deg2rad(2 * j))));
		Random rnd = new Random();
		candidates = runs * CANDIDATES; accepted = 0;
		for (int k = 0; k < candidates; k++) {
			// uniforme en angulo solido: cos(theta) uniforme en [0,1]
			float theta = (float) Math.acos(rnd.nextFloat()), phi = 2f * Util.PI * rnd.nextFloat();
			if (rnd.nextFloat() * pmax < density.getValueOf(in, Util.sphericalCoordsToVector(theta, phi)))
				accepted++;
		}
		acceptance = candidates > 0 ? (float) accepted / candidates : 0f;
		estimate = acceptance * 2f * Util.PI * pmax;
		integral = density.getIntegral(in, NORMAL);
	}

	public String getText() {
		return "Experimento de rechazo: " + density.getDescription() + "\n\n"
			+ "Ejecuciones: " + runs + ", candidatas: " + candidates + "\n"
			+ "Aceptadas: " + accepted + "\n"
			+ "Tasa de aceptacion: " + acceptance + "\n"
			+ "Maximo de la densidad: " + pmax + "\n\n"
			+ "Integral estimada: " + estimate + "\n"
			+ "PDF.getIntegral: " + integral + "\n";
	}
}
