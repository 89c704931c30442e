package valvadex.graph.gui;

import valvadex.core.event.ModifyEvent;
import valvadex.graph.awt.PropertiesFrame;
import valvadex.graph.core.Edge;
import valvadex.graph.core.Graph;
import valvadex.graph.core.GraphElement;
import valvadex.graph.core.Node;
import valvadex.gui2.DisplayObject;
import valvadex.gui2.DrawAtom;
import valvadex.gui2.handler.ContextActor;

/** class for invoking a dialog for editing of properties of a displayed graph or graph element of a drawatom
    Startup is invoked by an implementation of class <a pref="valvadex.graph.awt.PropertiesFrame">PropertiesFrame</a>
    In contrast to <a pref="valvadex.graph.gui.GraphElementPropertyActor">GraphElementProperty</a> it can be used for drawatoms displayed
	in a <a pref="valvadex.graph.gui.DisplayGraph">DisplayGraph</a>
  */
public class GraphPropertyActor
	implements ContextActor
{
	/** displayed graph which is used for providing the base graph and which should be updated
	 */
    private DisplayObject _display_graph=null;
	
	private GraphElement _source=null;
	
	private DrawAtom _drawatom=null;
	
	private boolean _new_visible=false;
	
	/** creates a new actor */
	public GraphPropertyActor(DisplayObject display_graph,DrawAtom draw_atom,
		                          boolean new_visible){
		_display_graph=display_graph;
		_drawatom=draw_atom;
		_new_visible=new_visible;
		// Both the drawatom and the display object are required.
		if(draw_atom==null||display_graph==null) throw new IllegalArgumentException();
	}

	/** creates a new actor which edits the given graph element directly
	 */
	public GraphPropertyActor(GraphElement source,DrawAtom drawatom,boolean new_visible){
        _display_graph=null;
		_source=source;
		_drawatom=drawatom;
		_new_visible=new_visible;
		// Both the drawatom and the source element are required.
		if(drawatom==null||_source==null) throw new IllegalArgumentException();
	}
	
	/** the most common case of using */
	public GraphPropertyActor(DisplayObject display_graph,DrawAtom draw_atom){
		this(display_graph,draw_atom,false);
	}
	/** simple edition, source is supplied
	 */
	public GraphPropertyActor(GraphElement source,DrawAtom drawatom){
		this(source,drawatom,false);
	}	

    public void doMenuAction(String name,DrawAtom atom,String selected_menu_item){
		String kind="";
		// With a display object the source is fetched again at every call, so the dialog edits its
		// current source. With the direct constructor _source stays fixed.
		if(_display_graph!=null){
            if(_display_graph instanceof DisplayGraph){
                _source=(GraphElement)(((DisplayGraph)_display_graph).source());
            }else if(_display_graph instanceof DisplayGraphElement){
                _source=(GraphElement)(((DisplayGraphElement)_display_graph).source());
            }
            
		}
		// A display object that is neither a DisplayGraph nor a DisplayGraphElement leaves _source
		// unset here, and the action does nothing while it is null.
		if(_source==null) return;
		// Other element types leave kind empty, giving the title "Properties of <name>".
		if(_source instanceof Graph) kind="Graph";
		else if(_source instanceof Node) kind="Node";
		else if(_source instanceof Edge) kind="Edge";
		
        PropertiesFrame p=new PropertiesFrame(kind+"Properties of "+_source.name(),_drawatom,_new_visible);
		p.fillEntries(_source,false);
		p.pack();
		p.show();
		// status 1: dialog was confirmed
		if(p.status()==1){
			p.setProperties(_source);
		    // An actor built on a graph element directly does no redraw or event after editing.
		    if(_display_graph!=null){
                _display_graph.makeDirty();
			    // Only a DisplayGraph receives the modify event. A DisplayGraphElement is only
			    // marked dirty.
			    if(_display_graph instanceof DisplayGraph){
                    ((DisplayGraph)_display_graph).dispatchEvent(new ModifyEvent(this,4112,
				                                                  3,
			                                                      _source));
                }
		    } 
        }
    }
}
