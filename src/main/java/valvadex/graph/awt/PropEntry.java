/*
 * One row of the properties dialog: a name field, a choice of format names and a value editor. The
 * editor is a clone of a TypeFormat from the shared selector, found either by the value's class in
 * set(name, obj) or by the format name the user picks. setPropertyType places it in grid column 2.
 * A disabled editor marks the row as not to be saved, so getPropertyName and getPropertyValue then
 * return null. Focus on the child widgets is raised again as focus on the row.
 */
package valvadex.graph.awt;

import valvadex.gui2.painter.ToInfoString;

import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* this class is used to display a graph properties in a form of
* name/type/value rows
*/

public class PropEntry extends Panel implements ItemListener, FocusListener
{
private	StringTypeFormat	property_name = new StringTypeFormat();
private	Choice			property_type = new Choice();
private	TypeFormat		property_value = null;
private PropertyTypeSelector _propertytype=null;
/**
 * One text format shared by all rows as the fallback editor. Every row registers it with the
 * selector, and setPropertyType clones it, so rows never share its widget.
 */
private static StringTypeFormat _default_text = new valvadex.graph.awt.StringTypeFormat();

private GridBagConstraints getConstraints(int x, int y, int nx, int ny, double wx, double wy, int cons, int bf, Insets is, int px, int py)
{	GridBagConstraints c=new GridBagConstraints();
    	c.gridx=x; 
    	c.gridy=y; 
    	c.gridwidth=nx; 
    	c.gridheight=ny; 
    	c.weightx=wx; 
    	c.weighty=wy; 
    	c.anchor=cons;
	c.fill=bf;
	c.insets=is;
	c.ipadx=px;
	c.ipady=py;
	return c;
}

public void set(String name, Object obj){
	property_name.setText(name);
	property_name.setEnabled(false);
	property_type.setEnabled(false);
	TypeFormat tf=_propertytype.getTypeFormat(obj);
	if (tf==null){
		// With no matching format, the value is shown as text, using toInfoString where available
		// and an empty string for null. The editor is then disabled so the row is skipped on save.
		String value=(obj instanceof ToInfoString)?((ToInfoString)obj).toInfoString():(obj==null?"":obj.toString());
		setPropertyType(_default_text);
		property_value.setValue(value);
		property_value.getComponent().setEnabled(false);
	}else{
		setPropertyType(tf);
		property_value.setValue(obj);
	}
	this.validate();
}
public void set(String name){
	property_name.setText(name);
	setPropertyType(_default_text);
	this.validate();
}

public	Object getPropertyValue()
{
	return (property_value!=null && property_value.getComponent().isEnabled())?property_value.getValue():null;
}

public	PropEntry(PropertyTypeSelector ptype)
{
	_propertytype=ptype;
	_propertytype.registerTypeFormat(_default_text);
	this.init();
	// A new row starts with an empty, editable name and the fallback text editor.
	this.set("");
	this.enableEvents(java.awt.AWTEvent.FOCUS_EVENT_MASK);
}

public void itemStateChanged(ItemEvent e){
	// The chosen item is a format name. It is looked up in the selector and replaced by a fresh
	// clone, so anything typed into the old editor is dropped.
	setPropertyType(_propertytype.getTypeFormat((String)e.getItem()));
	validate();
}

public void focusLost(FocusEvent e)
{
	this.processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}

public	String getPropertyName()
{
	if (property_value!=null && property_value.getComponent().isEnabled()){
		String name=property_name.getText();
		// An empty name counts as no name, so the row is not saved.
		return (name!=null && name.length()>0)?name:null;
	}else
		return null;
}

public	void setPropertyType(TypeFormat tf)
{
	// The old editor is detached from the layout and from this row's focus listening before the
	// new one is added.
	if (property_value!=null){
		remove(property_value.getComponent());
		property_value.getComponent().removeFocusListener(this);
	}
	// tf must implement valvadex.core.Cloneable, otherwise this cast fails. Each row gets its own
	// component.
	property_value=(TypeFormat)((valvadex.core.Cloneable)tf).clone();
	property_type.select(property_value.getFormatName());
	this.add(property_value.getComponent(), getConstraints(2, 0, 1, 1, 1.5, 0, java.awt.GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
	property_value.getComponent().addFocusListener(this);
}

void setColors(Color background)
{
	this.setBackground(background);
	if (property_value!=null){
		property_value.getComponent().setBackground(background);
	}
}

private void init()
{
    try
    {
	property_name.addFocusListener(this);
	property_type.addFocusListener(this);
	this.setLayout(new GridBagLayout());

	this.add(property_name, getConstraints(0, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	String[] typenames = _propertytype.getSortedTypeNames();

	for (int i=0;i<typenames.length;i++)
	{
		property_type.addItem(typenames[i]);
	}
	property_type.addItemListener(this);
	this.add(property_type, getConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
    }
    catch(Exception e)
    {
        System.err.println(e);
    }
}

public void focusGained(FocusEvent e)
{
	this.processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}
}
