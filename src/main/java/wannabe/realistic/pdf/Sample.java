/*
 * Holds one generated sample: a local direction and the weight given to it. The setters and
 * getters are package-private, so only classes in the pdf package fill or read samples, for
 * example PDF implementations of getNSamples. A new Sample has weight 0 and no direction until
 * setValue is called.
 */
package wannabe.realistic.pdf;

import wannabe.zeus.base.NormalizedVector;

/**
 * Abstraccion de un conjunto de numeros siguiendo alguna PDF.
 * Al pedir a la clase que genere un conjunto de "samples"
 * siguiendo su PDF, se obtiene un conjunto de samples en este
 * formato (una direccion local que la selecciona y un
 * float "weight" con el peso de dicha muestra).
 *
 * Esta clase es de utilidad para generar muestras siguiendo
 * una PDF y distribuirlas a muestrear, desconociendo cuales
 * fueron en realidad las muestras que se generaron. Ademas 
 * es mas flexible que un simple Array<floats>, dado que
 * puede incluir muestras que no esten integradas en el mismo,
 * como los pesos a aplicarles si se usa como factor de integracion
 * en el path tracer.
 *
 */
public class Sample {
	private NormalizedVector localDir;
	private float weight;

	public Sample() {
		weight=0f;
	}

	/**
	 * Keeps a reference to the given vector itself, without copying it, so later changes to that
	 * vector show through getDirection.
	 */
	void setValue( NormalizedVector direction, float pdfValue )
		{ localDir=direction; weight=pdfValue; }

	float getWeight() { return weight; }
	NormalizedVector getDirection() { return localDir; }
}
