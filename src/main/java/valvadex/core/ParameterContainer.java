package valvadex.core;

import java.awt.Point;

/**
   Holds a fixed number of parameters. A mask shows only a range of them, so one container can
   be handed to several calculations, each seeing its own part.
 */

public class ParameterContainer implements Parameters {

	/**
	   @param size the number of parameters; all of them are shown.
	 */

	public ParameterContainer(int size) {
		_parameters = new Object[size];
		_to = size;
	}

	public void setParameter(int i, Object value) {
		_parameters[i] = value;
	}

	/**
	   Shows only the parameters from index from up to, but not including, to; parameter(0) is
	   then the one at from.
	 */

	public void setMask(int from, int to) {
		_from = from;
		_to = to;
	}

	public Object parameter(int i) {
		return (i < 0 || i >= length()) ? null : _parameters[_from + i];
	}

	public Point point(int i) {
		Object o = parameter(i);
		return (o instanceof Point) ? (Point)o : null;
	}

	public int length() {
		return _to - _from;
	}

	private Object[] _parameters;

	private int _from = 0;

	private int _to;
}
