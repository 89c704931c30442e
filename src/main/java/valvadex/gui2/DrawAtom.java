package valvadex.gui2;

import java.awt.Component;
import java.util.Hashtable;

/**
   The smallest part of a drawing. An atom has properties; a property it does not have is read
   from the atom it lies in, so an outer atom holds the defaults of all atoms inside it.
 */

public abstract class DrawAtom {

	protected DrawAtom(String id) {
		_id = id;
	}

	public String id() {
		return _id;
	}

	/**
	   @return the property's value here or in an outer atom, or null.
	 */

	public Object getProperty(String name) {
		Object o = _properties.get(name);
		if (o == null && _parent != null) {
			return _parent.getProperty(name);
		}
		return o;
	}

	/**
	   Sets a property; null removes it.
	 */

	public void setProperty(String name, Object value) {
		if (value == null) {
			_properties.remove(name);
		} else {
			_properties.put(name, value);
		}
	}

	/**
	   @return the atom this one lies in, or null.
	 */

	public DrawAtom parent() {
		return _parent;
	}

	/**
	   @return the AWT component the atom is drawn in, or null while it is not shown.
	 */

	public Component drawComponent() {
		if (_component != null || _parent == null) {
			return _component;
		}
		return _parent.drawComponent();
	}

	private String _id;

	private Hashtable _properties = new Hashtable();

	DrawAtom _parent = null;

	Component _component = null;
}
