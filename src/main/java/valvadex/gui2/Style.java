package valvadex.gui2;

/**
   Makes the painters of one kind of drawing. A style is set as the property
   "&lt;name&gt;.style" of a {@link DrawAtom}; see {@link PropertyStatusReader#getPainterFromStyle}.
 */

public abstract class Style {

	/**
	   @return a new painter of this style.
	 */

	protected abstract Painter createNewPainter();

	/**
	   @return a prefix added to the names of the properties the painters read, or "".
	 */

	protected abstract String stylePrefix();

	Painter painter(String name, PropertyStatusReader reader) {
		Painter p = createNewPainter();
		p._style = this;
		p._name = name;
		p._reader = reader;
		return p;
	}
}
