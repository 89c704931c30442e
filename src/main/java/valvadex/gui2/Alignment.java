package valvadex.gui2;

/**
   Where a painter is placed relative to a painter of another DrawObject; see
   {@link Painter#alignTo}.
 */

public class Alignment {

	/** the middle: 50 percent */
	public static final byte CENTER = 0;

	/** the start: 0 percent */
	public static final byte BEGIN = 1;

	/** the end: 100 percent */
	public static final byte END = 2;

	/**
	   @param x offset added in x.
	   @param y offset added in y.
	   @param element the name of the painter aligned to.
	   @param position where on that painter, CENTER, BEGIN or END.
	   @param alignment handed on to the painter aligned to.
	   @param horizontal which part of the aligned painter is put on the point in x, CENTER,
	   BEGIN (left edge) or END (right edge).
	   @param vertical the same in y (BEGIN: top edge).
	 */

	public Alignment(int x, int y, String element, byte position, byte alignment, byte horizontal,
		byte vertical) {
		_x = x;
		_y = y;
		_element = element;
		_position = position;
		_alignment = alignment;
		_horizontal = horizontal;
		_vertical = vertical;
	}

	/**
	   @return the percentage that CENTER, BEGIN or END stand for; 50 for any other value.
	 */

	public static int convertAlignmentToPercent(byte alignment) {
		switch (alignment) {
			case BEGIN:
				return 0;
			case END:
				return 100;
			default:
				return 50;
		}
	}

	int _x;

	int _y;

	String _element;

	byte _position;

	byte _alignment;

	byte _horizontal;

	byte _vertical;
}
