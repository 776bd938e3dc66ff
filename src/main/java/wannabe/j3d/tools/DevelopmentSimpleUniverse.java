package wannabe.j3d.tools;

import java.util.Vector;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

import com.sun.j3d.utils.universe.SimpleUniverse;

/**
 * SimpleUniverse whose branch graphs can be taken out of the locale and put back, so that their
 * capabilities and contents can be changed freely in between (setLive(false) ... setLive(true)).
 */
public class DevelopmentSimpleUniverse extends SimpleUniverse {

	private Vector graphs = new Vector(), out = new Vector();

	public DevelopmentSimpleUniverse(Canvas3D canvas) {
		super(canvas);
	}

	public void addBranchGraph(BranchGroup bg) {
		if (!bg.isLive() && !bg.isCompiled()) bg.setCapability(BranchGroup.ALLOW_DETACH);
		graphs.addElement(bg);
		super.addBranchGraph(bg);
	}

	/**
	 * false removes every live added graph from the locale; true puts back the ones removed.
	 */
	public void setLive(boolean live) {
		if (live) {
			for (int i = 0; i < out.size(); i++)
				getLocale().addBranchGraph((BranchGroup) out.elementAt(i));
			out.removeAllElements();
		} else {
			for (int i = 0; i < graphs.size(); i++) {
				BranchGroup bg = (BranchGroup) graphs.elementAt(i);
				if (bg.isLive()) {
					getLocale().removeBranchGraph(bg);
					out.addElement(bg);
				}
			}
		}
	}
}
