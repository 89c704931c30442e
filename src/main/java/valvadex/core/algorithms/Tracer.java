package valvadex.core.algorithms;

import java.util.Hashtable;
import java.util.Vector;

/**
   Records the run of an algorithm as a sequence of steps. The algorithm records the objects it
   works on under names ({@link #object}), then closes a step with a label ({@link #recordLabel}),
   which takes the objects recorded since the last step. {@link #toString} reads the
   steps back.
 */

public class Tracer {

	/**
	   An object of the traced algorithm, recorded under a name.
	 */

	public class TracedObject {

		TracedObject(String name) {
			_name = name;
		}

		/**
		   Records the object's state for the current step.
		 */

		public void record(Object o) {
			_current.put(_name, String.valueOf(o));
		}

		private String _name;
	}

	public Tracer() {
	}

	/**
	   @return the object recorded under name.
	 */

	public TracedObject object(String name) {
		TracedObject o = (TracedObject)_objects.get(name);

		if (o == null) {
			o = new TracedObject(name);
			_objects.put(name, o);
		}
		return o;
	}

	/**
	   Closes a step.
	   @param label the step's label.
	   @param value a value of the step, for example its length.
	   @param colour a colour of the step.
	 */

	public void recordLabel(String label, int value, int colour) {
		_steps.addElement(label + "(" + value + "," + colour + ")" + _current);
		_current = new Hashtable();
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();

		for (int i = 0; i < _steps.size(); i++) {
			buff.append(_steps.elementAt(i)).append('\n');
		}
		return buff.toString();
	}

	private Hashtable _objects = new Hashtable();

	private Hashtable _current = new Hashtable();

	private Vector _steps = new Vector();
}
