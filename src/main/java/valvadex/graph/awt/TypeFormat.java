package valvadex.graph.awt;

import java.awt.Component;

/**
* a format that shows and edits property values of some classes in an AWT component
*/

public interface TypeFormat extends valvadex.core.Cloneable
{
/**
 * Shows value; a value of another class is ignored.
 */
public void setValue(Object value);

/**
 * @return the value edited, or null if the input is not valid.
 */
public Object getValue();

public Component getComponent();

/**
 * @return the classes whose values the format edits, subclasses included.
 */
public Class[] getTypeClasses();

/**
 * @return the name a user chooses the format by.
 */
public String getFormatName();
}
