package valvadex.gui2;

/**
   A property value that is computed from the object a display shows (the adapter source of a
   {@link PropertyStatusReader}) each time it is read.
 */

public abstract class SourcePropertyAdapter {

	/**
	   @param name the property read.
	   @param source the adapter source of the reader.
	   @return the value, or null for none.
	 */

	public abstract Object getProperty(String name, Object source, PropertyStatusReader reader);
}
