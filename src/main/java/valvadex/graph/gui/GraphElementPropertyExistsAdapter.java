package valvadex.graph.gui;

import valvadex.graph.core.GraphElement;
import valvadex.gui2.PropertyStatusReader;

/** simple property adapter which returns a predefined object which tells
    whether a property exists */
public class GraphElementPropertyExistsAdapter
    extends GraphElementPropertyAdapter
{
    private Object _yes_value=null,_no_value=null;

    /** returns the predefined yes-value, if the property (name property) at construction of source exists
	else no-value*/
    public Object getProperty(String property,
			      Object source,
			      PropertyStatusReader reader){
		// A non-graph source yields null, neither the yes nor the no value.
		if(!(source instanceof GraphElement)) return null;
		// Only whether the property exists matters, and its value is never returned.
		return (((GraphElement)source).hasProperty(propertyName())?_yes_value:_no_value);
    }
    /** creates a new adapter, the two values returned by <tt>getProperty</tt> have to be provided, too */
    public GraphElementPropertyExistsAdapter(String property,
											 Object yes_val,
											 Object no_val){
		super(property);
		_yes_value=yes_val;
		_no_value=no_val;
    }
}
