/*
 * Edits a Flow as one row of widgets: upper capacity, flow and lower capacity text fields,
 * separated by "/" labels, followed by a check box. setValue copies a Flow's numbers into the
 * fields and keeps that Flow. getValue parses the fields and writes them into that same Flow, or
 * into a new one if none was set. Focus changes on the inner widgets are passed on as focus events
 * of the panel itself, so listeners on the panel see them.
 */
package valvadex.graph.awt;

import valvadex.graph.core.Flow;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
* type format for flow values
*/

public class FlowTypeFormat extends Panel implements TypeFormat, FocusListener
{
private	TextField u_cap=null, l_cap=null, flow=null;
private	Label label1=null, label2=null, label3=null;
private	Checkbox check = null;
private	Flow _flow = null;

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

public void setValue(Object value)
{
	if (!(value instanceof Flow))
		return;

	_flow = (Flow)value;

	u_cap.setText(_flow.upperCapacity()+"");
	l_cap.setText(_flow.lowerCapacity()+"");
	flow.setText(_flow.flow()+"");
	check.setState(_flow.check());
}

public Object getValue()
{
	try
	{
		// All three fields are parsed before any is written, so a field that does not parse
		// leaves the Flow as it was.
		Double l=new Double(l_cap.getText()), u=new Double(u_cap.getText()), f=new Double(flow.getText());
		// Without a prior setValue, a Flow with zeros and check off is created. Otherwise the
		// stored Flow is changed in place, and the caller gets that same object back.
		Flow v = (_flow==null)?new Flow(0.0,0.0,0.0,false):_flow;
		// The check flag is cleared before the three setters run and is set from the box only
		// after them, so every setter runs with check off.
		v.setCheck(false);
		v.setLowerCapacity(l);
		v.setUpperCapacity(u);
		v.setFlow(f);
		v.setCheck(check.getState());
		return v;
	}catch(NumberFormatException e){
		// A field that does not parse, an empty one included, returns the Flow last set unchanged,
		// or null if none was ever set.
		return _flow;
	}
}

public FlowTypeFormat()
{
	init();
}

public void focusLost(FocusEvent e)
{
	// The event is raised again with this panel as its source, so focus listeners on the panel,
	// such as a PropEntry row, see focus moving inside it.
	processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
}

public Component getComponent()
{
	return this;
}

public Class[] getTypeClasses()
{
	return new Class[]{Flow.class};
}

public Dimension getMinimumSize()
{
	Dimension d = super.getMinimumSize();
	d.width=50;
	return d;
}

public Object clone()
{
	// A shallow copy would share its list of children with this panel, so the clone is built new,
	// with its own widgets and listeners. _flow still refers to the same Flow.
	FlowTypeFormat tf=new FlowTypeFormat();
	tf._flow=_flow;
	return tf;
}

public void focusGained(FocusEvent e)
{
	processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
}

private void init()
{
	u_cap = new TextField();
	l_cap = new TextField();
	flow = new TextField();
	label1 = new Label();
	label2 = new Label();
	label3 = new Label();
	check = new Checkbox();
	Insets insets = new Insets(0, 0, 0, 0);
	u_cap.addFocusListener(this);
	l_cap.addFocusListener(this);
	flow.addFocusListener(this);
	check.addFocusListener(this);
	u_cap.setText("");
	l_cap.setText("");
	flow.setText("");
	this.setLayout(new GridBagLayout());
	label1.setAlignment(Label.CENTER);
	label1.setText("/");
	label2.setText("/");
	label2.setAlignment(Label.CENTER);
	label3.setText(" ");
	label3.setAlignment(Label.CENTER);
	check.setLabel("check");
	// The layout is a single grid row with columns 0 to 6: upper capacity, "/", flow, "/", lower
	// capacity, a blank label and the check box. Only the three fields take extra width.
	this.add(u_cap, getConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 1, 1));
	this.add(flow, getConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 1, 1));
	this.add(l_cap, getConstraints(4, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 1, 1));
	this.add(label1, getConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 1, 1));
	this.add(label2, getConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
	this.add(label3, getConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
	this.add(check, getConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 1, 1));
}

public	String getFormatName()
{
	return "Flow";
}
}
