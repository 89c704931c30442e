/*
 * Edits any Number as text. setValue shows the number's toString, and getValue parses the text
 * back as a Double, so an Integer set here comes back as a Double. Text that does not parse gives
 * null.
 */
package valvadex.graph.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.TextField;

/**
* type format for any number type
*/

public class NumberTypeFormat extends TextField implements TypeFormat
{
public void setValue(Object value)
{
	if (!(value instanceof Number))
		return;

	this.setText(((Number)value).toString());
}

public Object getValue()
{
	try
	{
		return new Double(this.getText());
	}
	catch (NumberFormatException e)
	{
		return null;
	}
}

public Component getComponent()
{
	return this;
}

public Class[] getTypeClasses()
{
	return new Class[]{Number.class};
}

public Dimension getPreferredSize()
{
	Dimension d = super.getPreferredSize();
	d.width=50;
	return d;
}

public Object clone()
{
	try
	{
		return super.clone();
	}
	catch (CloneNotSupportedException e)
	{
		throw new InternalError("Error while cloning");
	}
}

public	String getFormatName()
{
	return "Number";
}
}
