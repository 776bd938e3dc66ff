/*
 * Shows a bundled HTML page (e.g. help/about.html) in a dialog; links inside it open in place.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class AboutBox extends ESDialog implements HyperlinkListener {
	JEditorPane page;

	AboutBox(String resource) {
		// With no title or size given, the dialog uses the title "Acerca de..." and a 420 by 260
		// scroll area.
		this("Acerca de...", resource, new Dimension(420, 260));
	}

	AboutBox(String title, String resource, Dimension size) {
		super(title);
		jp.setLayout(new BorderLayout());
		page = new JEditorPane();
		page.setEditable(false);
		page.addHyperlinkListener(this);
		try {
			page.setPage(ESUtils.getESURL(resource));
		} catch (IOException e) {
			// When the page cannot be loaded, the dialog still opens, showing this message
			// instead.
			page.setText("No se encuentra " + resource);
		}
		JScrollPane sp = new JScrollPane(page);
		sp.setPreferredSize(size);
		jp.add(sp, BorderLayout.CENTER);
		closeButtonAndShow();
	}

	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Hover events (ENTERED, EXITED) are ignored, so only a click follows a link.
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
		try {
			// If the linked page fails to load, the exception is swallowed and the current page
			// stays shown.
			page.setPage(e.getURL());
		} catch (IOException ex) {
		}
	}
}
