/*
 * Fires ToolsMenu's EDT command three times on the event thread. The BRDF catalogue must grow by
 * exactly 17 models in total, and Amazing.editor must be visible; it is hidden again at the end.
 */
package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import wannabe.Amazing;
import wannabe.realistic.BrdfFlavour;

public class ToolsMenuTest {
	@Test(timeout = 30000)
	public void editorBrdfsFillsTheCatalogueOncePerRun() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			int before = BrdfFlavour.nMODELS;
			ToolsMenu m = new ToolsMenu();
			for (int i = 0; i < 3; i++)
				m.actionPerformed(new ActionEvent(m, ActionEvent.ACTION_PERFORMED, ToolsMenu.EDT));
			assertEquals(before + 17, BrdfFlavour.nMODELS);
			assertTrue(Amazing.editor.isVisible());
			Amazing.editor.setVisible(false);
		});
	}
}
