/*
 * A file chooser opened on a folder with a title and a filter for the given extensions. Mode 0
 * opens a model or scene, 1 an image, 2 saves. ask returns the chosen file, or null when the
 * dialog is cancelled.
 */
package wannabe.newgui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class FileFinder {
	static final int OPEN = 0, IMAGE = 1, SAVE = 2;
	JFileChooser fc;
	int mode;

	FileFinder(File dir, String title, int mode, String description, final String[] extensions) {
		this.mode = mode;
		fc = new JFileChooser(dir);
		fc.setDialogTitle(title);
		fc.setDialogType(mode == SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
		StringBuffer sb = new StringBuffer(description).append(" (");
		for (int i = 0; i < extensions.length; i++) sb.append(i > 0 ? " " : "").append(extensions[i]);
		final String desc = sb.append(")").toString();
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.isDirectory()) return true;
				String name = f.getName().toLowerCase();
				for (int i = 0; i < extensions.length; i++)
					if (name.endsWith(extensions[i].toLowerCase())) return true;
				return false;
			}
			public String getDescription() {
				return desc;
			}
		});
	}

	File ask() {
		int r = mode == SAVE ? fc.showSaveDialog(Bar.handle) : fc.showOpenDialog(Bar.handle);
		return r == JFileChooser.APPROVE_OPTION ? fc.getSelectedFile() : null;
	}
}
