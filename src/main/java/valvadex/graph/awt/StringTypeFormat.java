/*
 * A text field that shows and edits String property values; the field itself is the component it
 * hands out, and its text is the value.
 */
package valvadex.graph.awt;

import java.awt.Component;
import java.awt.TextField;

/**
* type format for text
*/

public class StringTypeFormat extends TextField implements TypeFormat
{
public void setValue(Object value)
{
	if (!(value instanceof String))
		return;

	this.setText((String)value);
}

public Object getValue()
{
	return this.getText();
}

public Component getComponent()
{
	return this;
}

public Class[] getTypeClasses()
{
	return new Class[]{String.class};
}

public Object clone()
{
	try
	{
		// Succeeds because TypeFormat makes the class Cloneable.
		return super.clone();
	}
	catch (CloneNotSupportedException e)
	{
		throw new InternalError("Error while cloning");
	}
}

public	String getFormatName()
{
	return "String";
}
}
