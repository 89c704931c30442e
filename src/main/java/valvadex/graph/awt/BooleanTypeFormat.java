/*
 * Edits a Boolean through a two-item choice list whose items "true" and "false" are added by the
 * constructor at indexes 0 and 1. Both setValue and getValue depend on that order.
 */
package valvadex.graph.awt;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;

/**
* type format for boolean values
*/

public class BooleanTypeFormat extends Choice implements TypeFormat
{
public void setValue(Object value)
{
	// Null or any value that is not a Boolean leaves the current selection unchanged.
	if (!(value instanceof Boolean))
		return;

	if (((Boolean)value).booleanValue())
		this.select(0);
	else	this.select(1);
}

public Object getValue()
{
	if (this.getSelectedIndex() == 0)
		return new Boolean(true);
	else
		return new Boolean(false);
}

public BooleanTypeFormat()
{
	this.addItem("true");
	this.addItem("false");
}

public Component getComponent()
{
	return this;
}

public Class[] getTypeClasses()
{
	return new Class[]{Boolean.class};
}

public Dimension getPreferredSize()
{
	Dimension d = super.getPreferredSize();
	d.width=50;
	return d;
}

public Object clone()
{
	try{
		return super.clone();
	}catch (CloneNotSupportedException e){
		throw new InternalError("Error while cloning");
	}
}

public String getFormatName()
{
	return "Boolean";
}
}
