package valvadex.gui2;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
   The AWT component a DrawObject is drawn in.
 */

public class DrawCanvas extends Canvas {

	public DrawCanvas(DrawObject root) {
		_root = root;
		root._component = this;
		setBackground(Color.white);
	}

	/**
	   Paints without clearing first; {@link #paint} clears.
	 */

	public void update(Graphics g) {
		paint(g);
	}

	/**
	   Draws the root off screen, then shows it at once.
	 */

	public void paint(Graphics g) {
		Image image = createImage(Math.max(1, getWidth()), Math.max(1, getHeight()));
		Graphics ig = image.getGraphics();
		ig.setColor(getBackground());
		ig.fillRect(0, 0, getWidth(), getHeight());
		_root.paint(ig);
		ig.dispose();
		g.drawImage(image, 0, 0, this);
	}

	private DrawObject _root;
}
