package valvadex.graph.gui;

import valvadex.core.event.ModifyEvent;
import valvadex.graph.awt.FlowTypeFormat;
import valvadex.graph.awt.PropertiesFrame;
import valvadex.graph.core.Edge;
import valvadex.graph.core.GraphElement;
import valvadex.graph.core.Node;
import valvadex.gui2.DrawAtom;
import valvadex.gui2.handler.ContextActor;

/** class for invoking a dialog for editing of properties a graph element of a drawatom
    Startup is invoked by an implementation of class <a pref="valvadex.graph.awt.PropertiesFrame">PropertiesFrame</a>
  */
public class GraphElementPropertyActor
	implements ContextActor
{
    private DrawAtom _drawatom=null; // drawatom required for getting update events
	
    private boolean _new_visible=false; // new nodes after updating will be visible?
	
	/** creates a new actor, see <tt>DisplayGraphElement</tt>*/
	public GraphElementPropertyActor(DrawAtom draw_atom,boolean new_visible){
		_drawatom=draw_atom;
		_new_visible=new_visible;
		if(draw_atom==null) throw new IllegalArgumentException();
	}
	/** creates a new actor, editing properties doesn't require parameters. See constructor with add. parameter.*/
	public GraphElementPropertyActor(DrawAtom draw_atom){
		this(draw_atom,false);
	}
	
    public void doMenuAction(String name,DrawAtom atom,String selected_menu_item){
        // Only DisplayGraphElement atoms carry a source element, and other atoms are ignored.
        if(!(atom instanceof DisplayGraphElement)) return; 
        // The dialog gets the drawatom from construction, not the clicked atom.
        PropertiesFrame p=new PropertiesFrame("Properties",_drawatom,_new_visible);
		GraphElement source=((DisplayGraphElement)atom).sourceGraphElement();
		String title=("Properties of "+source.name());
		// Edges get the flow type format registered. A Node title is set below instead.
		if(source instanceof Edge){
			title=("EdgeProperties of "+source.name());
			p.registerTypeFormat(new FlowTypeFormat());
		}
		if(source instanceof Node){
			title=("NodeProperties of "+source.name());
		}
		p.setTitle(title);
		p.fillEntries(source,false);
		p.pack();
		p.show();
		// status 1: dialog was confirmed
		if(p.status()==1){
			// Edited values are written back before the atom is marked dirty and the modify event
			// is sent.
			p.setProperties(source);
			((DisplayGraphElement)atom).makeDirty();
			((DisplayGraphElement)atom).dispatchEvent(new ModifyEvent(this,4112,
				                                                  3,
			                                                      source));
		}
    }
}
