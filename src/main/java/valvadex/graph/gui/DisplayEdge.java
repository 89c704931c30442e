/*
 * Draws one graph edge and keeps it in step with the two nodes it joins. On each recalculation it
 * reads the node and edge visualizations stored under this display's visualization ID. It maps the
 * node positions into screen space and fetches an edge painter, plus an optional info painter,
 * from the style reader. Inserting and removing the display adds and removes draw dependencies on
 * the displays of both end nodes. The nested transform class turns a screen-space move of the edge
 * into a move of both end nodes in graph coordinates.
 */
package valvadex.graph.gui;

import valvadex.core.ParameterContainer;
import valvadex.graph.core.Edge;
import valvadex.gui2.Alignment;
import valvadex.gui2.ElementTransform;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;
import valvadex.gui2.ScreenTransformation;
import valvadex.gui2.event.ConnectionListener;
import valvadex.gui2.event.DrawEvent;

public class DisplayEdge extends DisplayGraphElement implements ConnectionListener
{
    Edge _source = null;

    private static final Alignment _default_info_align =
        new Alignment(0,
                      0,
                      "edge",
                      Alignment.CENTER,
                      Alignment.CENTER,
                      Alignment.CENTER,
                      Alignment.CENTER);


	/**
	 * Package-private; the ".edge" suffix keeps this display's ID apart from the base ID it is
	 * built from.
	 */
	DisplayEdge(Edge edge, String display_id)
	{
		super(display_id+".edge");
		_source = edge;
        // Enables the connection event mask; onInsert and onRemove are the ConnectionListener
        // handlers for those events.
        enableEvents( DrawEvent.CONNECTION_EVENT_MASK );
	}

    protected boolean showDirected()
    {
        // The show_directed property must hold a Boolean; any other value fails the cast.
        return ((Boolean)getProperty("show_directed")).booleanValue();
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader reader)
    {
        // With no edge there is nothing to draw, so no painter is added.
        if( _source == null ) return;

        ScreenTransformation screen = screenTransformation();
        String vis_id = getVisualizationID();
        String disp_id = getDisplayID();

        // Six slots, read by the painters: 0 and 1 are the screen positions of the source and
        // target, 2 is the directed flag, 3 is the edge order, and 4 and 5 are the end-node
        // displays.
        ParameterContainer params = new ParameterContainer(6);

        NodeVisualization source = (NodeVisualization)_source.source().getProperty(vis_id);
        NodeVisualization target = (NodeVisualization)_source.target().getProperty(vis_id);
        EdgeVisualization edge = (EdgeVisualization)_source.getProperty(vis_id);

        // Any end node or the edge itself may lack a visualization under this ID; the display then
        // stays empty instead of drawing half an edge.
        if( source == null || target == null || edge == null )
        {
            return;
        }

        params.setParameter(0, screen.transform(source.position()));
        params.setParameter(1, screen.transform(target.position()));
        params.setParameter(2, getProperty("show_directed"));
        params.setParameter(3, edge.order());
        params.setParameter(4, source.getRegistered(disp_id));
        // The end-node displays are recalculated in this context before the edge painter is
        // reshaped with them as parameters.
        params.setParameter(5, target.getRegistered(disp_id));
        
        ((DisplayNode)params.parameter(4)).ensureRecalculate( context );
        ((DisplayNode)params.parameter(5)).ensureRecalculate( context );
        
        Painter edge_painter = null;
        // Points the reader's property lookups at this edge, so the style calls below resolve
        // against the edge's own properties.
        reader.setPropertyAdapterSource(_source);

        edge_painter = reader.getPainterFromStyle( "edge", "" );

        if( edge_painter != null )
        {
            // The edge painter gets mask (0,6) and the info painter below gets (0,1) before
            // reshaping from the same parameter set.
            params.setMask(0,6);
            edge_painter.reshape( context, params );

            addPainter(edge_painter);

            // An info label is drawn only when an edge painter exists and the style declares
            // info.style. It is placed with the default centred alignment unless the reader
            // supplies another.
            if( reader.hasProperty("info.style"))
            {
                Painter info_painter = reader.getPainterFromStyle( "info", "info" );

                if( info_painter != null )
                {
                    params.setMask(0,1);
                    info_painter.reshape( context, params );
                    info_painter.alignTo( this, reader,_default_info_align );
                    addPainter( info_painter );
                }    
            }
        }
    }

    /**
     * method: createElementTransform
     *--------------------------------
     * @return ElementTransform
     */
    protected ElementTransform createElementTransform()
    {
        return new EdgeElementTransform(this);
    }

    /**
     * method: onInsert
     * @param event
     *--------------------------------
     */
    public void onInsert(DrawEvent event)
    {
        if( _source == null || _source.source() == null || _source.target() == null )
        {
            return;
        }

        String vis_id = getVisualizationID();
        String disp_id = getDisplayID();

        // Expects both end nodes to carry a visualization with a display registered under this
        // display ID.
        addDrawDependency(((Visualization)_source.source().getProperty(vis_id)).getRegistered(disp_id));
        addDrawDependency(((Visualization)_source.target().getProperty(vis_id)).getRegistered(disp_id));
    }

    /**
     * removes the draw dependencies on the displays of both end nodes
     */
    public void onRemove(DrawEvent event)
    {
        if( _source == null ) return;

        String vis_id = getVisualizationID();
        String disp_id = getDisplayID();
        Visualization vis = null;

        // Each end is checked on its own, so a missing node or visualization at one end still lets
        // the other dependency be removed.
        if( _source.source() != null )
        if( (vis=(Visualization)_source.source().getProperty(vis_id)) != null )
        removeDrawDependency( vis.getRegistered(disp_id) );

        if( _source.target() != null )
        if( (vis=(Visualization)_source.target().getProperty(vis_id)) != null )
        removeDrawDependency( vis.getRegistered(disp_id) );

    }

    /** 
     * method: source
     * @return the displayed edge
     *--------------------------------
     */
    public Object source()
    {
    	return _source;
    }

    
    static private class EdgeElementTransform extends ElementTransform
    {
        final DisplayEdge displayEdge;

        EdgeElementTransform(DisplayEdge owner)
        {
            displayEdge = owner;
        }

        /**
         * Method: validateElement
         *--------------------------------------------
         * @see valvadex.gui2.ElementTransform#validateElement(String)
         */
        protected boolean validateElement(String element_id)
        {
            // A null element ID stands for the whole edge, which is its only element.
            if( element_id == null || element_id.equals("edge") )
            {
                return true;
            }
            
            return false;
        }
    
        public void transform(String element_id,
                              double   m00,
                              double   m01,
                              double   m02,
                              double   m10,
                              double   m11,
                              double   m12 )
        {
            ScreenTransformation screen = displayEdge.screenTransformation();
            // The incoming matrix is in screen terms and is taken back into graph coordinates
            // before it is applied to node positions. The screen transformation must therefore be
            // a ScreenGraphTransformation.
            AffineTransformation transform = ((ScreenGraphTransformation) screen).inverseTransform(m00,m01,m02,m10,m11,m12);

            if( element_id == null || element_id.equals("edge") )
            {
                String vis_id = displayEdge.getVisualizationID();
                String disp_id = displayEdge.getDisplayID();
                NodeVisualization v1 = (NodeVisualization)displayEdge._source.source().getProperty(vis_id);
                NodeVisualization v2 = (NodeVisualization)displayEdge._source.target().getProperty(vis_id);
    
                // Moving the edge means moving both end nodes by the same transformation, the one
                // node of a loop once. Their displays are marked dirty so they are drawn again at
                // the new positions.
                v1.transform( transform );
                if( v2 != v1 ) v2.transform( transform );
                v1.getRegistered(disp_id).makeDirty(false);
                v2.getRegistered(disp_id).makeDirty(false);
                displayEdge.repaint();
            }
        }
    }
}
