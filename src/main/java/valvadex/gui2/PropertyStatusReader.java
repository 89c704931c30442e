package valvadex.gui2;

import java.awt.Color;
import java.awt.Font;

/**
   Reads the properties of a {@link DrawAtom} (and of the atoms it lies in) under a prefix: with
   prefix "info", getProperty("title.text") reads "info.title.text". A value that is a
   {@link SourcePropertyAdapter} is asked for the real value, with the adapter source.
 */

public class PropertyStatusReader {

	public PropertyStatusReader(String prefix, DrawAtom atom) {
		_prefix = (prefix == null) ? "" : prefix;
		_atom = atom;
	}

	private String fullName(String name) {
		return join(_prefix, name);
	}

	private static String join(String a, String b) {
		if (a == null || a.length() == 0) {
			return b;
		}
		return (b == null || b.length() == 0) ? a : a + "." + b;
	}

	/**
	   @return the value of the property, or def if it has none.
	 */

	public Object getProperty(String name, Object def) {
		Object o = _atom.getProperty(fullName(name));
		if (o instanceof SourcePropertyAdapter) {
			o = ((SourcePropertyAdapter)o).getProperty(name, _source, this);
		}
		return (o == null) ? def : o;
	}

	public String getStringProperty(String name, String def) {
		Object o = getProperty(name, def);
		return (o instanceof String) ? (String)o : def;
	}

	public int getIntProperty(String name, int def) {
		Object o = getProperty(name, null);
		return (o instanceof Number) ? ((Number)o).intValue() : def;
	}

	public double getDoubleProperty(String name, double def) {
		Object o = getProperty(name, null);
		return (o instanceof Number) ? ((Number)o).doubleValue() : def;
	}

	public boolean getBoolProperty(String name, boolean def) {
		Object o = getProperty(name, null);
		return (o instanceof Boolean) ? ((Boolean)o).booleanValue() : def;
	}

	public Color getColorProperty(String name, Color def) {
		Object o = getProperty(name, def);
		return (o instanceof Color) ? (Color)o : def;
	}

	public Font getFontProperty(String name, Font def) {
		Object o = getProperty(name, def);
		return (o instanceof Font) ? (Font)o : def;
	}

	/**
	   @return true if the atom has the property, whatever its value.
	 */

	public boolean hasProperty(String name) {
		return _atom.getProperty(fullName(name)) != null;
	}

	/**
	   Sets the object that SourcePropertyAdapter values are computed from.
	 */

	public void setPropertyAdapterSource(Object source) {
		_source = source;
	}

	public Object propertyAdapterSource() {
		return _source;
	}

	/**
	   Makes a painter with the {@link Style} found under "&lt;name&gt;.style". The painter reads
	   its properties under this reader's prefix, then prefix, then the style's prefix, with the
	   same adapter source.
	   @return the painter, or null if there is no such style.
	 */

	public Painter getPainterFromStyle(String name, String prefix) {
		Object s = getProperty(name + ".style", null);
		if (!(s instanceof Style)) {
			return null;
		}
		PropertyStatusReader r = new PropertyStatusReader(join(join(_prefix, prefix),
			((Style)s).stylePrefix()), _atom);
		r._source = _source;
		return ((Style)s).painter(name, r);
	}

	private String _prefix;

	private DrawAtom _atom;

	private Object _source = null;
}
