package valvadex.gui2;

/**
   Moves, scales or turns an element of a {@link DrawObject}, given a matrix in screen
   coordinates. A DrawObject makes it in createElementTransform; see
   {@link DrawObject#transformElement}.
 */

public abstract class ElementTransform {

	/**
	   @param element_id the element of the DrawObject, or null for the whole object.
	   @return true if this transform can move the element.
	 */

	protected abstract boolean validateElement(String element_id);

	/**
	   Applies the matrix (m00 m01 m02 / m10 m11 m12) to the element.
	 */

	public abstract void transform(String element_id, double m00, double m01, double m02,
		double m10, double m11, double m12);
}
