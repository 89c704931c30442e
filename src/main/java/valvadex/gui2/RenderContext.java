package valvadex.gui2;

import java.awt.Graphics;

/**
   What a painter calculates and draws with.
 */

public class RenderContext {

	public RenderContext(Graphics g) {
		_graphics = g;
	}

	/**
	   @return the graphics drawn on; also gives the font metrics.
	 */

	public Graphics graphics() {
		return _graphics;
	}

	private Graphics _graphics;
}
