package valvadex.core;

import java.awt.Point;

/**
   A read-only sequence of parameters handed to a calculation.
 */

public interface Parameters {

	/**
	   @return parameter i, or null.
	 */

	public Object parameter(int i);

	/**
	   @return parameter i if it is a Point, else null.
	 */

	public Point point(int i);

	/**
	   @return the number of parameters.
	 */

	public int length();
}
