/*
 * A dialog that edits the properties of a graph element. fillEntries builds one PropEntry row per
 * property, and setProperties writes the rows back into an element. OK and Cancel record status 1
 * or 0 and close the dialog. All rows share one PropertyTypeSelector preloaded with string,
 * number, boolean and flow formats; a row's type choice lists only formats registered before that
 * row was built. Rows sit in a grid inside a scroll pane, and focus on a row marks it as the
 * target of Remove.
 */
package valvadex.graph.awt;

import valvadex.awt.DialogFrame;
import valvadex.core.ListItem;
import valvadex.core.SimpleList;
import valvadex.graph.core.GraphElement;
import valvadex.graph.gui.GraphElementInfoStyle;
import valvadex.gui2.DrawAtom;
import valvadex.gui2.PropertyStatusReader;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
* this class is used to edit graph element properties
*/

public class PropertiesFrame extends DialogFrame implements ActionListener, FocusListener
{
private BorderLayout borderLayout = new BorderLayout();
private Panel panel1 = new Panel();
private Button ok_button = new Button();
private Button cancel_button = new Button();
private FlowLayout flowLayout = new FlowLayout();
private Button new_button = new Button();
private Button remove_button = new Button();
private ScrollPane scrollPane = new ScrollPane(){
	/**
	 * As wide as the rows and a vertical scrollbar, so the dialog packs with the values in view.
	 * The height is AWT's.
	 */
	public Dimension getPreferredSize(){
		Dimension d=super.getPreferredSize();
		Insets is=getInsets();
		d.width=prop_panel.getPreferredSize().width+getVScrollbarWidth()+is.left+is.right;
		return d;
	}
};
private Label label1, label2, label3;
private FlowLayout flowLayout1 = new FlowLayout();
private Panel prop_panel = new Panel();
private Panel stretch_panel = new Panel();
private	Color _color_back;
private PropEntry	_last_focus=null;
private	SimpleList	_removed_entries = new SimpleList();
private	PropertyStatusReader _prop = null;
private	PropertyTypeSelector _propertytype=null;
/**
 * The next free grid row in prop_panel. Each added row takes it, and the stretch panel moves to
 * the row after.
 */
int yy = 0;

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

public	PropertiesFrame(String name, DrawAtom da, boolean possible_properies_editable)
{
	super(name, getParentFrame(da));
	_propertytype=new PropertyTypeSelector();
	_propertytype.registerTypeFormat(new StringTypeFormat());
	_propertytype.registerTypeFormat(new NumberTypeFormat());
	_propertytype.registerTypeFormat(new BooleanTypeFormat());
	_propertytype.registerTypeFormat(new FlowTypeFormat());
	init();
	// When properties may not be added or removed, the New and Remove buttons and the spacer label
	// before them are hidden. setProperties also reads new_button's visibility.
	if (!possible_properies_editable){
		new_button.setVisible(false);
		remove_button.setVisible(false);
			label2.setVisible(false);
	}
	if (da!=null){
		// Colours are read through a PropertyStatusReader named "propertyframe". Without a
		// DrawAtom, _color_back stays null.
		_prop=new PropertyStatusReader("propertyframe", da);
		readDrawProperties(_prop);
	}
}

public	void registerTypeFormat(TypeFormat tf){
	_propertytype.registerTypeFormat(tf);
}

private	void addProp(PropEntry prop)
{
	Dimension viewport = scrollPane.getViewportSize();
 	prop.addFocusListener(this);
	// The stretch panel is removed and added again one row lower, so it stays below the last entry
	// and takes the spare height (weighty 1), keeping the rows at the top.
	prop_panel.remove(this.stretch_panel);
	prop_panel.add(prop, getConstraints(0, yy++, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
	prop.setSize(viewport.width - scrollPane.getVScrollbarWidth()-5, prop.getBounds().height);
	prop_panel.add(this.stretch_panel, getConstraints(0, yy, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        prop.setColors(_color_back);
	prop_panel.invalidate();
	this.validate();
}

public	void fillEntries(GraphElement defs, boolean sort)
{
	// Each key becomes a locked name, and its value's class picks the editor.
	SimpleList sorted=defs.getSortedProperties(sort);
	
	for (ListItem sl=sorted.first();sl!=null;sl=sl.next())
	{
		PropEntry prop = new PropEntry(_propertytype);
		this.addProp(prop);
		prop.set((String)sl.key(), sl.value());
        }
}

private	void readDrawProperties(PropertyStatusReader prop)
{
	// Style defaults to GREEN_STYLE. The colour defaults derive from it.
	byte i_style = (byte)prop.getIntProperty("style", GraphElementInfoStyle.GREEN_STYLE);
	Color rgb = prop.getColorProperty("color", GraphElementInfoStyle.getDefaultColor(i_style, GraphElementInfoStyle.BACK_COLOR));
	this.setBackground(rgb);
	panel1.setBackground(rgb);
	_color_back=prop.getColorProperty("box.color", GraphElementInfoStyle.getDefaultColor(i_style, GraphElementInfoStyle.BOX_COLOR));
}

/**
 * Losing focus keeps _last_focus, so clicking Remove after editing a row still targets that row.
 */
public	void focusLost(FocusEvent e)
{
}

public void actionPerformed(ActionEvent e) {
    // OK and Cancel only record a status and close; no properties are written here.
    if (e.getActionCommand() == ok_button.getActionCommand()) {
    	setStatus((byte)1);
    	this.dispose();
    }
    if (e.getActionCommand() == cancel_button.getActionCommand()) {
    	setStatus((byte)0);
    	this.dispose();
    }
    if (e.getActionCommand() == new_button.getActionCommand()) {
    	PropEntry prop = new PropEntry(_propertytype);
    	this.addProp(prop);
    }
    // Removes the row that last had focus and clears the reference, so a second press does nothing
    // until another row gains focus. The row's name is kept so that setProperties deletes it from
    // the element.
    if (e.getActionCommand() == remove_button.getActionCommand() && (_last_focus!=null)) {
    	_removed_entries.add(_last_focus.getPropertyName());
    	_last_focus.removeFocusListener(this);
    	prop_panel.remove(_last_focus);
    	_last_focus=null;
        prop_panel.validate();
    }
  }

public void setProperties(GraphElement def)
{
	// Removed names are deleted first, so a remaining row with the same name sets the property
	// again.
	for (ListItem sl = _removed_entries.first(); sl!=null; sl=sl.next()){
		def.removeProperty((String)sl.key());
	}

	Component[] comps = prop_panel.getComponents();
	for (int i=0;i<comps.length;i++)
	{
		if (comps[i] instanceof PropEntry){
        		String n = ((PropEntry)comps[i]).getPropertyName();
        		Object v = ((PropEntry)comps[i]).getPropertyValue();
        		// A named row whose editor yields null, such as a number field that does not
        		// parse, deletes the property only while the New button is shown. Rows with a
        		// disabled editor report no name and are skipped.
        		if (n!=null && v!=null){
        			def.setProperty(n, v);
        		}else if (n!=null && this.new_button.isVisible()){
        			def.removeProperty(n);
        		}
        	}
        }
}

private	final static Frame getParentFrame(DrawAtom da)
{
    Component c;
    // Walks up the parents of the DrawAtom's component to the first Frame. The result is null when
    // there is no DrawAtom or no Frame above it.
    for (c=(da==null)?null:da.drawComponent();c!=null && !(c instanceof Frame);c=c.getParent());
    return (Frame)c;
}

private void init()
{
    try
    {
	this.setLayout(borderLayout);
	panel1.setLayout(flowLayout);
	ok_button.setActionCommand("ok");
	ok_button.setLabel("OK");
	ok_button.addActionListener(this);
	cancel_button.setActionCommand("cancel");
	cancel_button.setLabel("Cancel");
	cancel_button.addActionListener(this);
	new_button.setLabel("New Property");
	new_button.setActionCommand("new");
	new_button.addActionListener(this);
	remove_button.setLabel("Remove Property");
	remove_button.setActionCommand("remove");
	remove_button.addActionListener(this);
	this.add(panel1, BorderLayout.SOUTH);
	label1 = new Label(" ");
	// Spacer labels are drawn in the control colour, so their blank text only adds gaps between
	// the buttons.
	label1.setForeground(SystemColor.control);
	panel1.add(label1, null);
	panel1.add(ok_button, null);
	panel1.add(cancel_button, null);
	label2 = new Label("     ");
	label2.setForeground(SystemColor.control);
	panel1.add(label2, null);
	panel1.add(new_button, null);
	panel1.add(remove_button, null);
	label3 = new Label(" ");
	label3.setForeground(SystemColor.control);
	panel1.add(label3, null);
	this.add(scrollPane, BorderLayout.CENTER);
	prop_panel.setLayout(new GridBagLayout());
	prop_panel.add(stretch_panel);
	scrollPane.add(prop_panel);
    }
    catch(Exception e)
    {
        System.err.println(e);
    }
}

public void focusGained(FocusEvent e)
{
	// Only rows are tracked; focus on a button leaves the last row in place.
	if (e.getComponent() instanceof PropEntry){
		_last_focus=(PropEntry)e.getComponent();
	}
}
}
