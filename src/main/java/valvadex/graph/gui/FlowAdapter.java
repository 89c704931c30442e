package valvadex.graph.gui;

import valvadex.graph.core.Flow;
import valvadex.graph.core.GraphElement;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.SourcePropertyAdapter;

import java.awt.Color;

/**
 SourcePropertyAdapter that provides access to Flow values.  Due to a rather clunky design, this
 adapter can only provide one of the properties that a SourceProperty may use from a portion
 of Flow data; this is fixed at construction, and it doesn't even have 
 error checking (like if it is even possible for the applicant to have the property requested). 

*/

public class FlowAdapter extends SourcePropertyAdapter {

  //STATIC CONSTANTS================================================================

  public static final byte UPPER_CAPACITY = 0;
  public static final byte FLOW_VALUE     = 1;
  public static final byte LOWER_CAPACITY = 2;
  
  //INSTANCE DATA MEMBERS===========================================================

  private String _propertyname = null;
  private double _shift = 0.0;
  private double _scale = 1.0;

  //FUNCTIONS=======================================================================

  public Object getProperty(String name, Object applicant, PropertyStatusReader psr) {
    // Only graph elements carry flows. Anything else yields null.
    if(!(applicant instanceof GraphElement)) {
      return null;
    }

    // The flow is always looked up under the name fixed at construction.
    Flow f = ((GraphElement) applicant).flow(_propertyname);
    if(f == null) return null;

    // handle width
    if(name.equals("width.0") || name.equals("width")) { // yuck, uses internal knowledge of EdgePainter
      // width/width.0, width.1 and width.2 map to upper capacity, flow and lower capacity. These
      // match EdgePainter's regular, blanked and fill layers.
      return new Integer(convertFlowDataWidth(UPPER_CAPACITY, f));
    }
    if(name.equals("width.1")) {
      return new Integer(convertFlowDataWidth(FLOW_VALUE, f));
    }
    if(name.equals("width.2")) {
      return new Integer(convertFlowDataWidth(LOWER_CAPACITY, f));
    }

    // handle color
    if(name.equals("color.0") || name.equals("color")) { // yuck, uses internal knowledge of EdgePainter
      return convertFlowDataColors(UPPER_CAPACITY, f);
    }
    if(name.equals("color.1")) { // yuck, uses internal knowledge of EdgePainter
      return convertFlowDataColors(FLOW_VALUE, f);
    }
    if(name.equals("color.2")) { // yuck, uses internal knowledge of EdgePainter
      return convertFlowDataColors(LOWER_CAPACITY, f);
    }
    return null;
  }

  protected int convertFlowDataWidth(byte type, Flow f) {
    switch(type) {
    case UPPER_CAPACITY: 
      // Width is (shift + value) * scale, truncated. For example, shift 1, scale 2 and capacity
      // 3.5 give 9.
      return (int)((_shift + f.upperCapacity()) * _scale);
    case FLOW_VALUE:
      return (int)((_shift + f.flow()) * _scale);
    case LOWER_CAPACITY:
      return (int)((_shift + f.lowerCapacity()) * _scale);
    }
    // An unknown type yields -1, which EdgePainter treats as an unset width.
    return -1;
  }

  protected Color convertFlowDataColors(byte type, Flow f) {
    // Always null, so colour lookups fall through to EdgePainter's defaults.
    return null;
  }

  //CONSTRUCTOR AND HELPERS=========================================================

  public FlowAdapter(String prop) {
    super();
    _propertyname = prop;
  }

  public FlowAdapter(String prop, double shift, double scale) {
    super();
    _propertyname = prop;
    _shift = shift;
    _scale = scale;
  }

  public double shift() { return _shift; }
  public double scale() { return _scale; }

}
