/*
 * Shared helpers: menu items and image buttons, bundled resources (images, help pages,
 * components.apf) and plain file reading and copying. Resource names are resolved against the
 * package of cls, so "minus.gif" or "help/about.html" live beside this class on the class path.
 */
package wannabe.newgui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

public class ESUtils {
	public static final String PRODUCT = "Wannabe Amazing";
	public static Font MSG_FONT = new Font("Helvetica", Font.BOLD, 12);
	public static ESUtils handle;
	/** Class whose package the resource names are relative to. */
	public static Class cls = ESUtils.class;
	// Only watched by the MediaTracker while images load.
	private static Component tracked = new JLabel();

	public ESUtils() {
		handle = this;
	}

	/**
	 * The action command is the label String itself, so listeners can compare it with ==.
	 */
	public static JMenuItem getMI(String label, ActionListener al) {
		JMenuItem mi = new JMenuItem(label);
		mi.setActionCommand(label);
		mi.addActionListener(al);
		return mi;
	}

	public static FlashButton getButton(String image, ActionListener al) {
		return new FlashButton(getSystemImage(image), null, new Dimension(32, 32), al, null);
	}

	public static URL getESURL(String name) {
		return cls.getResource(name);
	}

	/** A bundled image, fully loaded; null when there is no such resource. */
	public static Image getSystemImage(String name) {
		URL url = getESURL(name);
		if (url == null) return null;
		return loadImage(Toolkit.getDefaultToolkit().getImage(url));
	}

	/** A bundled text file, or null when there is none. */
	public static String getSystemFileAsString(String name) {
		InputStream in = cls.getResourceAsStream(name);
		if (in == null) return null;
		try {
			return new String(readAll(in), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** The whole text of a file, or null when it cannot be read. */
	public static String getFileAsString(File f) {
		try {
			return new String(readAll(new FileInputStream(f)));
		} catch (IOException e) {
			System.out.println("No se puede leer " + f);
			return null;
		}
	}

	/** The image in the file, or null when it is missing or not an image ImageIO reads. */
	public static BufferedImage getBufferedImage(File f) {
		try {
			return ImageIO.read(f);
		} catch (Exception e) {
			return null;
		}
	}

	/** Waits until the image is loaded and returns it. */
	public static Image loadImage(Image img) {
		MediaTracker mt = new MediaTracker(tracked);
		mt.addImage(img, 0);
		try {
			mt.waitForID(0);
		} catch (InterruptedException e) {
		}
		return img;
	}

	public static void copyFile(File from, File to) {
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			in.close();
			out.close();
		} catch (IOException e) {
			System.out.println("No se pudo copiar " + from + " a " + to);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
		in.close();
		return bo.toByteArray();
	}
}
