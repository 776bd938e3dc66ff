/*
 * Drives the "Nueva BRDF" wizard through buttons found by their text in its component tree. It
 * checks how step one's "Siguiente" adds a model to the shared catalogue, how "Editar" hands that
 * model to the editor and gets it back, and which models "Cancelar" removes. BrdfFlavour.nMODELS
 * is static and grows across tests, so each test reads it first as n0 and compares against that.
 */
package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.Combine_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.brdf.Ward_BRDF;

/** El asistente "Nueva BRDF": crear, editar y cancelar. */
public class CreateAsistantTest {
	/**
	 * Depth-first search that gives the first descendant of class k, or, when text is not null,
	 * the first one whose button text equals text. Text is cast to AbstractButton, so it must only
	 * be passed with button classes. A child's subtree is searched before that child's later
	 * siblings, and null means no match.
	 */
	static Component find(Container c, Class<?> k, String text) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText()))) return x;
			if (x instanceof Container) {
				Component r = find((Container) x, k, text);
				if (r != null) return r;
			}
		}
		return null;
	}

	/**
	 * Appends every descendant in depth-first pre-order to out and returns out, so indexes into
	 * the list follow the order of the layout.
	 */
	static java.util.List<Component> all(Container c, java.util.List<Component> out) {
		for (Component x : c.getComponents()) {
			out.add(x);
			if (x instanceof Container) all((Container) x, out);
		}
		return out;
	}

	/**
	 * Performs step one: types the identifier, picks the model by its item text and presses
	 * "Siguiente". With a non-empty identifier this adds the model.
	 */
	static CreateAsistant step1(String id, String model) {
		CreateAsistant w = new CreateAsistant();
		((JTextField) find(w, JTextField.class, null)).setText(id);
		((JComboBox) find(w, JComboBox.class, null)).setSelectedItem(model);
		((AbstractButton) find(w, AbstractButton.class, "Siguiente")).doClick();
		return w;
	}

	@Test(timeout = 60000) public void createEditFinish() {
		BrdfFlavour fm = Amazing.editor.frManager;
		Amazing.editor.fillCatalog(); // el catalogo ya tiene un Phong en la posicion de su tipo
		int n0 = BrdfFlavour.nMODELS;
		CreateAsistant w = step1("mi", "Phong BRDF");
		// The new model takes slot n0, right after the models that existed before.
		assertEquals(n0 + 1, BrdfFlavour.nMODELS);
		assertTrue(fm.theBRDF[n0] instanceof Phong_BRDF);
		((AbstractButton) find(w, AbstractButton.class, "Editar")).doClick();
		assertSame(fm.theBRDF[n0], fm.getBrdfUsed()); // el editor abre el nuevo modelo
		assertTrue(Amazing.editor.isVisible() && !w.isVisible());
		w.update(); // lo que hace "Salir" del editor
		assertTrue(w.isVisible());
		((AbstractButton) find(w, AbstractButton.class, "Finalizar")).doClick();
		assertTrue(!w.isDisplayable());
		assertEquals(n0 + 1, BrdfFlavour.nMODELS);
		// Finds the editor's AWT "Salir" button by its label (the last match wins) and calls its
		// first listener directly with a null event.
		java.awt.Button exit = null; // "Salir" del editor ya no vuelve al asistente cerrado
		for (Component k : all(Amazing.editor.getContentPane(), new java.util.ArrayList<Component>()))
			if (k instanceof java.awt.Button && "Salir".equals(((java.awt.Button) k).getLabel())) exit = (java.awt.Button) k;
		exit.getActionListeners()[0].actionPerformed(null);
		// After "Finalizar", "Salir" hides the editor and leaves the closed wizard hidden.
		assertTrue(!w.isVisible() && !Amazing.editor.isVisible());
	}

	@Test(timeout = 60000) public void cancelDropsOnlyItsOwnModel() {
		int n0 = BrdfFlavour.nMODELS;
		CreateAsistant w = step1("comb", "Combinacion BRDFs");
		assertTrue(Amazing.editor.frManager.theBRDF[n0] instanceof Combine_BRDF);
		((AbstractButton) find(w, AbstractButton.class, "Cancelar")).doClick();
		// Cancelling removes only the Combine model this wizard created.
		assertEquals(n0, BrdfFlavour.nMODELS);
		w = step1("", "Ward BRDF"); // sin identificador no se crea nada...
		assertEquals(n0, BrdfFlavour.nMODELS);
		((AbstractButton) find(w, AbstractButton.class, "Cancelar")).doClick();
		assertEquals(n0, BrdfFlavour.nMODELS); // ...y cancelar no borra otro modelo
		assertTrue(!w.isDisplayable());
	}

	@Test(timeout = 60000) public void cancelLeavesAModelInUseAndTheEditorOpens() {
		if (BrdfFlavour.nMODELS == 0) Amazing.editor.fillCatalog();
		CreateAsistant w = step1("otra", "Ward BRDF");
		((AbstractButton) find(w, AbstractButton.class, "Cancelar")).doClick();
		assertNotNull(Amazing.editor.frManager.getBrdfUsed()); // lo que usa "Muestrar con la BRDF"
		// Opening the editor must still work after the cancel; it is hidden again so later tests
		// start without it.
		Amazing.editor.showEd(true);
		Amazing.editor.setVisible(false);
	}

	@Test(timeout = 60000) public void cancelAfterAnImportKeepsTheImported() {
		BrdfFlavour fm = Amazing.editor.frManager;
		int n0 = BrdfFlavour.nMODELS;
		CreateAsistant w = step1("mia", "Phong BRDF");
		fm.newBrdfInstance(BrdfFlavour.WARD, "ward", "importada"); // lo que hace "Importar BRDF"
		((AbstractButton) find(w, AbstractButton.class, "Cancelar")).doClick();
		// The import lands at n0 + 1, behind the wizard's Phong at n0. Cancelling removes the
		// Phong, so the imported Ward moves down to n0 and the count ends at n0 + 1.
		assertEquals(n0 + 1, BrdfFlavour.nMODELS);
		assertTrue(fm.theBRDF[n0] instanceof Ward_BRDF);
	}

	@Test(timeout = 60000) public void siguienteWithoutIdentifierStaysOnStepOne() {
		int n0 = BrdfFlavour.nMODELS;
		// With no identifier the wizard stays on step one, so filling the field and pressing
		// "Siguiente" again creates exactly one model.
		CreateAsistant w = step1("", "Phong BRDF");
		((JTextField) find(w, JTextField.class, null)).setText("luego");
		AbstractButton next = (AbstractButton) find(w, AbstractButton.class, "Siguiente");
		assertNotNull(next); // no ha pasado a "Finalizar"
		next.doClick();
		assertEquals(n0 + 1, BrdfFlavour.nMODELS);
		// The wizard was never finished or cancelled, so it is disposed here.
		w.dispose();
	}
}
