package valvadex.graph.gui;

import valvadex.graph.core.GraphElement;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.SourcePropertyAdapter;

/** property adapter for graph elements.
    Can be used for simply displaying properties of a source graphelement in <tt>DisplayObject's</tt> etc.
  */
public class GraphElementPropertyAdapter
    extends SourcePropertyAdapter
{
    private String _propertyname=null;
	
	/** returns the property value of the source element, the property is the one linked at construction
	 *  @link #setPropertyName
	 */
    public Object getProperty(String property,
			      Object source,
			      PropertyStatusReader reader){
		// A source that is not a GraphElement yields null.
		if(!(source instanceof GraphElement)) return null;
		// The property argument is ignored: the name set at construction or by setPropertyName is
		// always read.
		return ((GraphElement)source).getProperty(_propertyname);
    }
	
	/** creates a new adapter, the property name should be non-null*/
    public GraphElementPropertyAdapter(String propertyname){
		_propertyname=propertyname;
    }
    
	/** the name of the property itself*/
    public void setPropertyName(String propertyname){ 
		// This affects all later getProperty calls.
		_propertyname=propertyname;
    }
	
	/** returns the property name of this adapter */
    public String propertyName(){ return _propertyname;}
}
