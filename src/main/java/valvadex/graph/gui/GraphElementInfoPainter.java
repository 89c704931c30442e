/*
 * Draws a framed info box for a graph element: a title bar, then one row per property with a label
 * cell and a value cell. recalculate must run before draw, because it loads the sorted property
 * list into _properties, measures it through calcWidthHeight (which also stores the widest label
 * in _label_width), and sizes the outline and bounds that draw then reads. Almost every text,
 * font, color, alignment and visibility comes from the property reader. A key prefixed with the
 * property name overrides the box-wide key, which in turn falls back to the style's default
 * colors. The title is "Values", replaced by the element's name when the source is a graph
 * element, and replaced again by "title.text" when that is set.
 */
package valvadex.graph.gui;

import valvadex.core.KeyValueHolder;
import valvadex.core.List;
import valvadex.core.ListItem;
import valvadex.core.Parameters;
import valvadex.graph.core.GraphElement;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RectangleShape;
import valvadex.gui2.RenderContext;
import valvadex.gui2.painter.ToInfoString;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/** specialized painter for displaying a property list of a graph element in a box
    The displayed element is taken from property "source", by default the current propertyadapter source
  */
public class GraphElementInfoPainter extends Painter {

    /**
     * Used when "title.font" is unset; its height decides the title bar height in both draw and
     * recalculate.
     */
    private static final Font _default_title_font = 
	new Font("Helvetica", Font.BOLD,9);
	
    /**
     * Shared default for "label.font" and "value.font".
     */
    private static final Font _default_entry_font =
        new Font("Helvetica", Font.PLAIN, 12);
	
    /**
     * Null until recalculate first sees a GraphElement source; a later non-element source leaves
     * the previous list in place.
     */
    private List _properties=null; 
    /**
     * Pixel width of the widest visible label, written by calcWidthHeight and used by draw to
     * place the value column.
     */
    private int _label_width;

    
	protected void draw(Graphics g,
	                    RenderContext rc,
	                    PropertyStatusReader reader,
	                    byte level) {
		// The clip is narrowed several times below, so the caller's clip is kept here and restored
		// at the end.
		Shape clip=g.getClip();
		// Assumes the painter's style is a GraphElementInfoStyle; any other style throws a
		// ClassCastException here.
		GraphElementInfoStyle style=(GraphElementInfoStyle)style();
		Rectangle bounds = outline().getBounds();
		if(reader.getBoolProperty("border.visible",false)){
			g.setColor(reader.getColorProperty("border.color",Color.yellow));
			g.drawRect(bounds.x,bounds.y,bounds.width,bounds.height);
		}
		
		g.setFont((Font)reader.getProperty("title.font", _default_title_font));
		// Title bar height is font height plus 2; with a font height of 11 it is 13, and the body
		// frame starts 14 pixels below the top.
		int topheight=g.getFontMetrics().getHeight()+2;
		g.setColor(reader.getColorProperty("linecolor",style.getDefaultColor(GraphElementInfoStyle.LINE_COLOR)));
		// Two stacked frames inset by one pixel: the title bar and the body below it.
		g.drawRect(bounds.x+1,bounds.y+1,bounds.width-2,topheight);
		g.drawRect(bounds.x+1,bounds.y+topheight+1,bounds.width-2,bounds.height-2-topheight);
		g.setColor(reader.getColorProperty("title.color",style.getDefaultColor(GraphElementInfoStyle.TITLE_COLOR)));
		// Fills start one pixel further in so the frame lines drawn above stay visible.
		g.fillRect(bounds.x+2,bounds.y+2,
		           bounds.width-3,topheight-1);
		g.setColor(reader.getColorProperty("color",style.getDefaultColor(GraphElementInfoStyle.BACK_COLOR)));
		g.fillRect(bounds.x+2,bounds.y+topheight+2,
		           bounds.width-3,bounds.height-3-topheight);
		String title="Values"; // default title
		// Without a "source" property, the property adapter's own source is shown.
		Object source=reader.getProperty("source",reader.propertyAdapterSource());
		if(source instanceof GraphElement){
			title=((GraphElement)source).name();
		}
		Object obj=reader.getStringProperty("title.text",null);
		if(obj instanceof String){
			title=(String)obj;
		}
		
		g.setColor(reader.getColorProperty("title.textcolor",Color.white));
		// Clipped to the title bar so a long title is cut off instead of running into the body.
		g.setClip(bounds.x+3,bounds.y+2,bounds.width-4,topheight-2);
		g.drawString(title,bounds.x+3,bounds.y+topheight-2);
		// Rows start just below the body frame's top line; "space" is the height a "--" separator
		// row takes.
		int y=bounds.y+topheight+3,space=reader.getIntProperty("label.spaceheight",6);
		Font label_font=(Font)reader.getProperty("label.font",
		                                         _default_entry_font),
			value_font=(Font)reader.getProperty("value.font",
		                                                _default_entry_font);
		// Cell boxes use this height from the box-wide fonts even when a row overrides its fonts.
		int el_height=Math.max(g.getFontMetrics(label_font).getHeight(),
		                       g.getFontMetrics(value_font).getHeight());
		boolean label_left_align=reader.getBoolProperty("label.leftalign",false),
			value_left_align=reader.getBoolProperty("value.leftalign",true);
		// The label cell spans _label_width+4 pixels, so the value column begins with a 2 pixel
		// gap after it.
		int labelx=bounds.x+3,valuex=labelx+_label_width+6;
		Color label_fill_color=reader.getColorProperty("label.color",
		                                               style.getDefaultColor(GraphElementInfoStyle.BOX_COLOR)),
			value_fill_color=reader.getColorProperty("value.color",
		                                                 style.getDefaultColor(GraphElementInfoStyle.BOX_COLOR)),
			label_line_color=reader.getColorProperty("label.linecolor",
		                                                 style.getDefaultColor(GraphElementInfoStyle.BOX_LINE_COLOR)),
			value_line_color=reader.getColorProperty("value.linecolor",
		                                                 style.getDefaultColor(GraphElementInfoStyle.BOX_LINE_COLOR)),
			label_text_color=reader.getColorProperty("label.textcolor",
		                                                 style.getDefaultColor(GraphElementInfoStyle.BOX_TEXT_COLOR)),
			value_text_color=reader.getColorProperty("value.textcolor",
		                                                 style.getDefaultColor(GraphElementInfoStyle.BOX_TEXT_COLOR));
		// The value cell takes the remaining width; with width 200 and _label_width 60, l_width is
		// 64 and v_width is 128.
		int l_width=_label_width+4,v_width=bounds.width-l_width-8;
		// Without a property list (no graph element was ever shown) only the frame and title are drawn.
		for(ListItem item=(_properties==null)?null:_properties.first();item!=null;item=item.next()){
			KeyValueHolder entry=item;
			String property_name=(String)entry.key();
			// A property with "<name>.visible" set to false is skipped entirely, here and in
			// calcWidthHeight.
			if(!reader.getBoolProperty(property_name+".visible",true)) continue;
			// Resets the clip to the body area below this row, undoing the narrower clipRect of
			// the previous cell.
			g.setClip(bounds.x+1,y-1,bounds.width-2,bounds.height-y+bounds.y-1);
			Object obj2=reader.getProperty(property_name+".label.text",null);
			// Without an explicit label text, the property key itself is shown.
			if(obj2==null) obj2=property_name;
			String label_text= (obj2 instanceof ToInfoString? 
			                   ((ToInfoString)obj2).toInfoString():
			                   obj2.toString());
			// A label of "--" draws a horizontal divider in the middle of a space-high gap instead
			// of the two cells.
			if(label_text.equals("--")){
				g.setColor(reader.getColorProperty("linecolor",Color.black));
				g.drawLine(bounds.x+2,y+space/2-1,bounds.x+bounds.width-2,y+space/2-1);
				y+=space;
			}else{
			
				Font label_font2=reader.getFontProperty(property_name+".label.font",label_font),
					value_font2=reader.getFontProperty(property_name+".value.font",value_font);
			
				boolean label_left_align2=reader.getBoolProperty(property_name+
			                                                          ".label.leftalign",
			                                                          label_left_align),
					value_left_align2=reader.getBoolProperty(property_name+
			                                                          ".value.leftalign",
			                                                          value_left_align);
				Color label_fill_color2=reader.getColorProperty(property_name+
			                                                    ".label.color",
			                                                    label_fill_color),
					value_fill_color2=reader.getColorProperty(property_name+".value.color",
			                                                          value_fill_color),
					label_line_color2=reader.getColorProperty(property_name+".label.linecolor",
			                                                          label_line_color),
					value_line_color2=reader.getColorProperty(property_name+".value.linecolor",
			                                                          value_line_color),
					label_text_color2=reader.getColorProperty(property_name+".label.textcolor",
			                                                          label_text_color),
					value_text_color2=reader.getColorProperty(property_name+".value.textcolor",
			                                                          value_text_color);
				g.setColor(label_line_color2);
				g.drawRect(labelx,y,l_width,el_height-1);
				g.setColor(label_fill_color2);
				g.fillRect(labelx+1,y+1,l_width-1,el_height-2);
				g.setColor(label_text_color2);
				g.setFont(label_font2);
				// clipRect intersects with the row clip so that the label text cannot spill past
				// its cell.
				g.clipRect(labelx+1,y+1,l_width-2,el_height-2);
				// The row advance uses the row's own font heights, max(height1, height2) plus 1,
				// which matches the vspace of 1 in recalculate.
				int height1=g.getFontMetrics().getHeight();
				// The baseline sits 4 pixels above the cell bottom; right alignment puts the text
				// end at the cell's right edge minus one.
				if(label_left_align2) g.drawString(label_text,labelx+1,y+el_height-4);
				else g.drawString(label_text,
				                  labelx+l_width-1-g.getFontMetrics().stringWidth(label_text),
				                  y+el_height-4);
				// end drawing label
				// begin drawing value
				g.setClip(bounds.x+1,y-1,bounds.width-2,bounds.height-y+bounds.y-1);
				// The value text override wins, then the stored value; a null value shows as an
				// empty string.
				obj2=reader.getProperty(property_name+".value.text",null);
				if(obj2==null) obj2=entry.value();
				String value_text= (obj2 instanceof ToInfoString? 
			                   ((ToInfoString)obj2).toInfoString():
				                   (obj2!=null? obj2.toString():""));
				g.setColor(value_line_color2);
				g.drawRect(valuex,y,v_width,el_height-1);
				g.setColor(value_fill_color2);
				g.fillRect(valuex+1,y+1,v_width-1,el_height-2);
				g.setColor(value_text_color2);
				g.setFont(value_font2);
				g.clipRect(valuex+1,y+1,v_width-2,el_height-2);
				int height2=g.getFontMetrics().getHeight();
				if(value_left_align2) g.drawString(value_text,valuex+2,y+el_height-4);
				else g.drawString(value_text,
				                  valuex+v_width-1-g.getFontMetrics().stringWidth(value_text),
				                  y+el_height-4);
				// end drawing value
				y+=Math.max(height1,height2)+1;
			}
		}
		
		// Restores the clip saved at entry.
		g.setClip(clip);
	}
	
	/** creates a new instance, the outline is initially set to a rectangle
	 */
	public GraphElementInfoPainter(){
		// recalculate casts the outline to RectangleShape, so this outline type must be kept.
		setOutline(new RectangleShape());
	}
	
	/** recalculates according to content properties, whenever painter is rendered
	 */
	protected void recalculate(RenderContext rc,PropertyStatusReader reader,
	                           Parameters params){
		// Measures with the same property keys and defaults that draw uses, so sizes match what is
		// painted.
		FontMetrics meter=rc.graphics().getFontMetrics((Font)reader.getProperty("label.font", _default_entry_font)),
			meter2=rc.graphics().getFontMetrics((Font)reader.getProperty("value.font", _default_entry_font)),
	            meter3=rc.graphics().getFontMetrics((Font)reader.getProperty("title.font", _default_title_font));
		Object source=reader.getProperty("source",reader.propertyAdapterSource());
		// The "hidden" flag is passed to getSortedProperties and selects which properties the
		// element returns.
		boolean hidden=reader.getBoolProperty("hidden",false);
		if(source instanceof GraphElement){
			_properties=((GraphElement)source).getSortedProperties(hidden);
		}
		// A width or height of -1 (unset) means the measured size is used.
		int opt_width=reader.getIntProperty("width",-1),opt_height=reader.getIntProperty("height",-1);
		
		// vspace 1 is the extra pixel draw adds after each row.
		int s[]=calcWidthHeight(rc.graphics(),
		                        reader,1,reader.getIntProperty("label.spaceheight",6),
		                        meter,meter2);
		// With nothing measured, only the title height plus 4 is used. Otherwise 15 pixels of
		// horizontal padding are added; e.g. labels 60 wide, values 80, rows 40 high and a title
		// font height of 11 give 155 by 57.
		if(s[0]+s[1]<=0) s[1]+=meter3.getHeight()+4;
		else{
			s[0]+=15;
			s[1]+=meter3.getHeight()+6;
		}
		// the same default title as draw() uses
		String title="Values";
		if(source instanceof GraphElement){
			title=((GraphElement)source).name();
		}
		Object obj2=reader.getStringProperty("title.text",null);
		if(obj2 instanceof String){
			title=(String)obj2;
		}
		// The box is never narrower than the title text plus 4.
		s[0]=Math.max(s[0],meter3.stringWidth(title)+4);
		if(opt_width<0) opt_width=s[0];
		if(opt_height<0) opt_height=s[1];
		// The first point parameter positions the box; without one it sits at the origin.
		if(params.length()>0 && params.point(0)!=null){
			Point point=params.point(0);
			((RectangleShape)outline()).set(point.x,point.y,opt_width,opt_height);
			// AWT drawRect covers width+1 by height+1 pixels, so the bounds are one pixel larger
			// to include the right and bottom frame edges, here and below.
			setBounds(point.x,point.y,opt_width+1,opt_height+1);
		}else{
			((RectangleShape)outline()).set(0,0,opt_width,opt_height);
			setBounds(0,0,opt_width+1,opt_height+1);
		}
		// The drawing level comes from the style, 4 unless the style was built with another level.
		setLevel(((GraphElementInfoStyle)style()).getLevel());
	}
	
	/**
	 * Returns {widest label + widest value, sum of row heights} over the visible properties, and
	 * stores the widest label in _label_width. Per-property fonts are measured when set; otherwise
	 * the passed meters are used.
	 */
	private int [] calcWidthHeight(Graphics g,
	                               PropertyStatusReader reader,
	                               int vspace,
	                               int space,
	                               FontMetrics meter,FontMetrics meter2){
		
		// With no list the result is zero in both dimensions and _label_width keeps its previous
		// value.
		if(_properties==null) return new int[2];
		int maxstring=0,maxstring2=0,height=0;
		String label_text=null;
		for(ListItem item=_properties.first();item!=null;item=item.next()){
			KeyValueHolder entry=item;
			String prop=(String)entry.key();
			if(!reader.getBoolProperty(prop+".visible",true)) continue;
			Object obj=reader.getProperty(prop+".label.text",null);
			if(obj==null) obj=prop;
			// The label is resolved the same way draw resolves it, so the measured text is the
			// drawn text.
			label_text=(obj instanceof ToInfoString?((ToInfoString)obj).toInfoString():obj.toString());
			Font label_font=reader.getFontProperty(prop+".label.font",null),
				value_font=reader.getFontProperty(prop+".value.font",null);
			FontMetrics m1=(label_font==null?meter:g.getFontMetrics(label_font)),
				m2=(value_font==null?meter2:g.getFontMetrics(value_font));
			maxstring=Math.max(maxstring,m1.stringWidth(label_text));
			// Separator rows add "space"; other rows add vspace plus the taller of the two font
			// heights.
			height+=(label_text.equals("--")? space :
			         vspace+Math.max(m1.getHeight(),m2.getHeight()));
			obj=reader.getProperty(prop+".value.text",null);
			if(obj==null) obj=entry.value();
			label_text=(obj instanceof ToInfoString?((ToInfoString)obj).toInfoString():(obj!=null?obj.toString():""));
			maxstring2=Math.max(maxstring2,m2.stringWidth(label_text));
		}
		// Only visible rows count toward the label width, because hidden ones were skipped above.
		_label_width=maxstring;
		return new int [] {maxstring+maxstring2,height};
	}
	
}
