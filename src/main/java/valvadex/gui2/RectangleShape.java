/*
 * A java.awt.Rectangle whose bounds are set all at once by set.
 */
package valvadex.gui2;

import java.awt.Rectangle;

/**
   A rectangular outline.
 */

public class RectangleShape extends Rectangle {

	public RectangleShape() {
	}

	public void set(int x, int y, int w, int h) {
		setBounds(x, y, w, h);
	}
}
