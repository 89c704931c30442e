package valvadex.graph.gui;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

import java.awt.Color;

/** style for drawing a graph element info box
  */
public class GraphElementInfoStyle extends Style{

    /** predefined reddish title color */
    public static final Color RED_TITLE_COLOR=new Color(156,0,0);
    
    /** predefined greenish title color */
    public static final Color GREEN_TITLE_COLOR=new Color(49,156,99);
    
    /** predefined blueish title color */
    public static final Color BLUE_TITLE_COLOR=new Color(0,49,156);
	
    /* predefined yellowish background color */	
    public static final Color YELLOW_BACK_COLOR=new Color(255,255,206);

    /** predefined reddish box color */
    public static final Color RED_BOX_COLOR=new Color(255,239,214);
    
    /** predefined greenish box color */
    public static final Color GREEN_BOX_COLOR=new Color(239,255,214);

    /** predefined blueish box color */
    public static final Color BLUE_BOX_COLOR=new Color(206,231,231);

    /** predefined reddish line color */
    public static final Color RED_LINE_COLOR=new Color(214,173,173);
    
    /** predefined greenish line color */
    public static final Color GREEN_LINE_COLOR=new Color(173,214,173);

    /** predefined blueish line color */
    public static final Color BLUE_LINE_COLOR=new Color(99,156,255);
    
    /** predefined red box style */
    public static final byte RED_STYLE=1;
    
    /** predefined green box style */
    public static final byte GREEN_STYLE=2;

    /** predefined blue box style */
    public static final byte BLUE_STYLE=3;

    /** color index of background */
    public static final int BACK_COLOR=1;
    
    /** color index of line color for box and border */
    public static final int LINE_COLOR=2;

    /** color index of color for title */
    public static final int TITLE_COLOR=3;
	
    /** color index of text color for title */
    public static final int TITLE_TEXT_COLOR=4;
	
    /** color index of background for inner box */
    public static final int BOX_COLOR=5;

    /** color index of line color for inner box */
    public static final int BOX_LINE_COLOR=6;

    /** color index of text color for inner box */
    public static final int BOX_TEXT_COLOR=7;
    
    /**
     * Green is the default and is also used by the no-argument constructor.
     */
    private byte _style=GREEN_STYLE;
	
    /**
     * This is the painter level handed to every painter of this style, 4 unless given.
     */
    private byte _level=4;

    /** creates a new style instance, the style argument is one of the constants @link #RED_STYLE
     *  @link #GREEN_STYLE @link #BLUE_STYLE  
     */
	public GraphElementInfoStyle(byte style,byte level){ 
		_style=style;
		_level=level;
	}
	
    /** creates a new style, derived from <tt>Style</tt>, the type is red, green or blue */
	public GraphElementInfoStyle(byte style){ this(style,(byte)4);}

    /** creates a new style instance with green style and the default painter level */
	public GraphElementInfoStyle(){
		this(GREEN_STYLE);
	}
	
	/**
	 * Colors come from the style number chosen at construction.
	 */
	public Color getDefaultColor(int color_index){
		return getDefaultColor(_style,color_index);
	}
	
	/** returns a default color, style has stylenumber and color_index represents the pseudo color, such as <tt>LINE_COLOR</tt> etc. .
	 */
	public static Color getDefaultColor(byte stylenumber,int color_index){
		// An unknown style number returns null.
		switch(stylenumber){
		case BLUE_STYLE: 
			switch(color_index){
			case BACK_COLOR:
				return YELLOW_BACK_COLOR;
			case LINE_COLOR:
				return Color.black;
			case TITLE_COLOR:
				return BLUE_TITLE_COLOR;
			case TITLE_TEXT_COLOR:
				return Color.white;
			case BOX_COLOR:
				return BLUE_BOX_COLOR;
			case BOX_LINE_COLOR:
				return BLUE_LINE_COLOR;
			case BOX_TEXT_COLOR:
				return Color.black;
			}
		case GREEN_STYLE:
			switch(color_index){
			case BACK_COLOR:
				return YELLOW_BACK_COLOR;
			case LINE_COLOR:
				return Color.black;
			case TITLE_COLOR:
				return GREEN_TITLE_COLOR;
			case TITLE_TEXT_COLOR:
				return Color.white;
			case BOX_COLOR:
				return GREEN_BOX_COLOR;
			case BOX_LINE_COLOR:
				return GREEN_LINE_COLOR;
			case BOX_TEXT_COLOR:
				return Color.black;
			}
		case RED_STYLE:
			switch(color_index){
			case BACK_COLOR:
				return YELLOW_BACK_COLOR;
			case LINE_COLOR:
				return Color.black;
			case TITLE_COLOR:
				return RED_TITLE_COLOR;
			case TITLE_TEXT_COLOR:
				return Color.white;
			case BOX_COLOR:
				return RED_BOX_COLOR;
			case BOX_LINE_COLOR:
				return RED_LINE_COLOR;
			case BOX_TEXT_COLOR:
				return Color.black;
			}
		}
		return null;
	}
	
	/**
	 * Each painter created for this style is an info box painter.
	 */
	protected Painter createNewPainter(){
		return new GraphElementInfoPainter();
	}
	
	/**
	 * The empty prefix means the painter reads unprefixed keys such as "title.font" or
	 * "label.color".
	 */
	protected String stylePrefix(){ return "";}
	
	/**
	 * Package access, read by GraphElementInfoPainter.recalculate().
	 */
	byte getLevel(){ return _level;}
}
