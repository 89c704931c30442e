/*
 * Builds and paints an edge as four stacked polygon layers kept in one four-slot ShapeContainer:
 * slot 0 is a border, slot 1 the main stroke, and slots 2 and 3 narrower inner strokes.
 * recalculate reads the end nodes and their positions from the Parameters. It then picks either a
 * straight line or a curve pushed sideways for parallel or short edges, and passes the geometry to
 * setLines or setCurves. Those two rebuild every slot, update the bounds and set _use_multiple.
 * draw later reads _use_multiple to pick colors, so colors follow the widths of the last
 * recalculation.
 */
package valvadex.graph.gui;

import valvadex.core.Parameters;
import valvadex.gui2.Alignment;
import valvadex.gui2.DisplayObject;
import valvadex.gui2.LineShape;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;
import valvadex.gui2.ShapeContainer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 Draws a simple edge, either as a straight line or as a curve.  The location of the edge is
 computed from the docking points of the nodes.

 @see Painter
*/

public class EdgePainter extends Painter {

  //STATIC CONSTANTS================================================================

  private static final int APPROXIMATION_STEPS = 10;
    
  //DATA MEMBERS ===================================================================
  private boolean _use_multiple = false;
    
  //FUNCTIONS ======================================================================

  protected void draw(Graphics g, RenderContext rc, PropertyStatusReader psr, byte level) {

    // draw only paints the layers built by the last recalculation, in slot order, so the later and
    // narrower layers sit on top of the main stroke and the border.
    ShapeContainer sc = (ShapeContainer) outline();
    LineShape ls;

    ls = (LineShape) sc.shape(0);
    if(ls.npoints >= 0) {
      // The border is outlined only, in "border.color" (yellow if unset); setLines and setCurves
      // clear slot 0 unless "border.visible" is true.
      g.setColor(psr.getColorProperty("border.color", Color.yellow));
      g.drawPolygon(ls);
    }

    // A null here means that per-layer color property is unset.
    Color col0 = psr.getColorProperty("color.0", null);
    Color col1 = psr.getColorProperty("color.1", null);
    Color col2 = psr.getColorProperty("color.2", null);
    // The single "color" (black by default) replaces col0 when the last recalculation saw no
    // per-layer widths, or when no per-layer color is set; in the latter case layers 2 and 3 also
    // fall back to col0 below.
    if((_use_multiple == false) || ((col0 == null) && (col1 == null) && (col2 == null))) {
      col0 = psr.getColorProperty("color", Color.black);
    }
    
    ls = (LineShape) sc.shape(1);
    if(ls.npoints >= 0) {
      // Outlining after filling also paints the boundary pixels, so thin polygons stay visible.
      g.setColor(col0);
      g.fillPolygon(ls);
      g.drawPolygon(ls);
    }

    ls = (LineShape) sc.shape(2);
    if(ls.npoints >= 0) {
      g.setColor((col1 != null) ? col1 : col0);
      g.fillPolygon(ls);
      g.drawPolygon(ls);
    }

    ls = (LineShape) sc.shape(3);
    if(ls.npoints >= 0) {
      g.setColor((col2 != null) ? col2 : col0);
      g.fillPolygon(ls);
      g.drawPolygon(ls);
    }

  }

  public EdgePainter() {
    // The four slots are created once; every other method addresses them by index 0 to 3 and casts
    // them to LineShape.
    ShapeContainer sc = new ShapeContainer(4);
    sc.setShape(0, new LineShape());
    sc.setShape(1, new LineShape());
    sc.setShape(2, new LineShape());
    sc.setShape(3, new LineShape());
    setOutline(sc);
  }


  protected void recalculate(RenderContext rc,PropertyStatusReader psr, Parameters param) {
    // Parameters as read here: parameter 2 is the arrow flag, 3 the signed parallel index, 4 and 5
    // the start and end nodes, and points 0 and 1 the positions the docking points are computed
    // toward.
    int parallel = ((Integer) param.parameter(3)).intValue();
    DisplayObject ddo0 = (DisplayNode) param.parameter(4);
    DisplayObject ddo1 = (DisplayNode) param.parameter(5);
    int x0 = param.point(0).x;
    int y0 = param.point(0).y;
    int x1 = param.point(1).x;
    int y1 = param.point(1).y;

    double length, adx, ady, dlx, dly, offx, offy;
    int p0x, p1x, p0y, p1y, lp0x, lp0y, lp1x, lp1y;
    Point pt0, pt1;

    dlx = x1 - x0;
    dly = y1 - y0;
    length = Math.sqrt(dlx*dlx + dly*dly);

    double loop = 0.0;
    // Edges shorter than loop.high get a sideways bulge whose sign follows parallel. With defaults
    // (low 45, high 90, factor 2) a length of 60 gives 2*(1-15/45)=1.33, any length up to 45 gives
    // the full 2.0, and lengths near 90 approach 0.
    if(length < psr.getDoubleProperty("loop.high", 90.0)) {
      loop = psr.getDoubleProperty("loop.factor", 2.0);
      if(parallel < 0) loop = -loop;
      
      loop *= (1.0 - 
               Math.max(0.0, length - psr.getDoubleProperty("loop.low", 45.0))/
               (psr.getDoubleProperty("loop.high", 90.0) - psr.getDoubleProperty("loop.low", 45.0)));
      
      // With parallel 0 the bulge is always positive here, so short single edges always curve;
      // length 60 gives min(2.5, 1.83+0.5)=1.83+0.5 capped at 2.5, i.e. 2.33.
      if(parallel == 0) { // preserve length of two way loops while keeping kind of gentle and round
        loop = Math.min(psr.getDoubleProperty("loop.factor", 2.0) + 0.5, loop + 0.5);
      }
    }

    // Default case : No parallel node, no loop
    if((parallel == 0) && (loop == 0.0)) {
      // Straight case: each node docks toward the other end's position; if either docking point is
      // null the shapes keep their previous geometry.
      pt0 = ddo0.calculateDockingPoint(param.point(1).x, param.point(1).y);
      pt1 = ddo1.calculateDockingPoint(param.point(0).x, param.point(0).y);
      if((pt0 == null) || (pt1 == null)) return;
      setLines(pt0, pt1, ((Boolean) param.parameter(2)).booleanValue(), psr);
      return;
    }

    // Special case : normal vector
    double npo = (parallel + loop) * psr.getDoubleProperty("parallel.distance", 20.0);
    // (adx, ady) is the unit direction from start to end and (offx, offy) that direction turned a
    // quarter turn and scaled by npo; at zero length these divisions give non-numbers, which the
    // zero-length branch never reads.
    adx = dlx/length; ady = dly/length;
    offx = ady * npo;
    offy = -adx * npo;

    double dp1 = psr.getDoubleProperty("parallel.point1", 20.0); // length from end of edge
    double dp2 = psr.getDoubleProperty("parallel.point2", 40.0); // length to control point
    
    // Edges shorter than twice dp2 (80 px by default) have no room for two control points, so both
    // collapse onto one point at the offset midpoint, with the direction points dp2-dp1 either
    // side of it.
    if(length < 2.0 * dp2) {

      // Zero length: the control point sits npo above the node and the direction points lie 20 px
      // (by default) to its left and right.
      if(length == 0.0) { // Special case, loop at same point
        lp1x = lp0x = x0;
        p1y = p0y = lp1y = lp0y = y0 - ((int) npo); // loop above point

        offy = (dp2 - dp1);
        p0x = lp0x - ((int) offy);
        p1x = lp0x + ((int) offy);
      }
      else {
        // Example from (0,0) to (60,0) with npo 20: offy is -20, so the control point is (30,-20),
        // p0 is (10,-20) and p1 is (50,-20).
        lp1x = lp0x = x0 + ((int) (length/2.0 * adx + offx));
        lp1y = lp0y = y0 + ((int) (length/2.0 * ady + offy));

        offx = (dp2 - dp1) * adx;
        p0x = lp0x - ((int) offx);
        p1x = lp0x + ((int) offx);

        offy = (dp2 - dp1) * ady;
        p0y = lp0y - ((int) offy);
        p1y = lp0y + ((int) offy);
      }

      pt0 = ddo0.calculateDockingPoint(p0x, p0y);
      pt1 = ddo1.calculateDockingPoint(p1x, p1y);

    }
    else {
      // Longer edges: p0 and p1 lie dp1 inward from each end, the control points dp2 inward, all
      // shifted sideways by (offx, offy); the nodes dock toward p0 and p1.
      p0x = x0 + ((int) (dp1 * adx + offx));
      p0y = y0 + ((int) (dp1 * ady + offy));
      
      p1x = x1 + ((int) (-dp1 * adx + offx));
      p1y = y1 + ((int) (-dp1 * ady + offy));
      
      pt0 = ddo0.calculateDockingPoint(p0x, p0y);
      pt1 = ddo1.calculateDockingPoint(p1x, p1y);

      lp0x = x0 + ((int) (dp2 * adx + offx));
      lp0y = y0 + ((int) (dp2 * ady + offy));
      
      lp1x = x1 + ((int) (-dp2 * adx + offx));
      lp1y = y1 + ((int) (-dp2 * ady + offy));
    }
    
    if((pt0 == null) || (pt1 == null)) return;
      
    // Arguments are the docking endpoints, then the two control points, then the direction points
    // p0 and p1.
    setCurves(pt0.x, pt0.y, 
              lp0x, lp0y,
              lp1x, lp1y,
              pt1.x, pt1.y,
              
              p0x, p0y,
              p1x, p1y, 
              
              ((Boolean) param.parameter(2)).booleanValue(), psr);
    return;
    
  }

  /**
   * Widths come from width.0, width.1 and width.2; when all are negative (unset) the single
   * "width" (default 2) is used and _use_multiple is cleared for draw.
   */
  private void setLines(Point p0, Point p1, boolean arrow, PropertyStatusReader psr) {
    int w_regular = psr.getIntProperty("width.0", -1);
    int w_blanked = psr.getIntProperty("width.1", -1);
    int w_fill    = psr.getIntProperty("width.2", -1);
    if((w_regular < 0) && (w_blanked < 0) && (w_fill < 0)) {
      w_regular = psr.getIntProperty("width", 2);
      _use_multiple = false;
    }
    else {
      _use_multiple = true;
    }
    int arrow_w = psr.getIntProperty("arrow.width", 10);
    int arrow_h = psr.getIntProperty("arrow.height", 4);

    // E.g. width 6 and arrow height 4 give an arrow height of 7.
    arrow_h += (w_regular/2); // match angle

    int w;

    ShapeContainer sc = (ShapeContainer) outline();

    // The border is 2 px wider and its arrow head 1 px larger each way than the main stroke, so it
    // frames that stroke.
    if(psr.getBoolProperty("border.visible", false)) {
      if(arrow == true) 
        ((LineShape) sc.shape(0)).setArrowLine(p0,p1,w_regular+2,arrow_w+1,arrow_h+1,false, true);
      else
        ((LineShape) sc.shape(0)).setLine(p0,p1,w_regular+2);
    }
    else ((LineShape) sc.shape(0)).clear();

    // A width of zero or less clears that layer instead of building it.
    if(w_regular > 0) {
      if(arrow == true)
        ((LineShape) sc.shape(1)).setArrowLine(p0,p1,w_regular,arrow_w,arrow_h,false,true);
      else ((LineShape) sc.shape(1)).setLine(p0,p1,w_regular);
    }
    else ((LineShape) sc.shape(1)).clear();

    if(w_blanked > 0) {
      // Inner arrow heads shrink by half the width difference: regular 10 and blanked 4 give w 3
      // and arrow height 4+5-3=6; max keeps w at 0 when the inner width is larger.
      w = Math.max(0, w_regular - w_blanked)/2;
      if(arrow == true)
        ((LineShape) sc.shape(2)).setArrowLine(p0,p1,w_blanked,arrow_w,arrow_h-w,false, true);
      else
        ((LineShape) sc.shape(2)).setLine(p0,p1,w_blanked);
    }
    else ((LineShape) sc.shape(2)).clear();

    if(w_fill > 0) {
      w = Math.max(0, w_regular - w_fill)/2;
      if(arrow == true)
        ((LineShape) sc.shape(3)).setArrowLine(p0,p1,w_fill,arrow_w,arrow_h-w,false, true);
      else
        ((LineShape) sc.shape(3)).setLine(p0,p1,w_fill);
    }
    else ((LineShape) sc.shape(3)).clear();

    // The painter's bounds are taken from the container after the rebuilt shapes invalidate its
    // old bounds.
    sc.invalidateBounds();
    setBounds(sc.getBounds());
  }

  /**
   * Mirrors setLines layer for layer, but builds curves from the endpoints, control points and
   * direction points, passing APPROXIMATION_STEPS as the step count.
   */
  private void setCurves(int x0, int y0, 
                         int cx0, int cy0, 
                         int cx1, int cy1, 
                         int x1, int y1,
                         int dx0, int dy0,
                         int dx1, int dy1,
                         boolean arrow, PropertyStatusReader psr) {

    // Same width selection and _use_multiple update as in setLines.
    int w_regular = psr.getIntProperty("width.0", -1);
    int w_blanked = psr.getIntProperty("width.1", -1);
    int w_fill    = psr.getIntProperty("width.2", -1);
    if((w_regular < 0) && (w_blanked < 0) && (w_fill < 0)) {
      w_regular = psr.getIntProperty("width", 2);
      _use_multiple = false;
    }
    else {
      _use_multiple = true;
    }
    int arrow_w = psr.getIntProperty("arrow.width", 10);
    int arrow_h = psr.getIntProperty("arrow.height", 4);

    arrow_h += (w_regular/2); // match angle

    int w;

    ShapeContainer sc = (ShapeContainer) outline();

    if(psr.getBoolProperty("border.visible", false)) {
      if(arrow == true) 
        ((LineShape) sc.shape(0)).setCurveArrowLine(x0, y0, 
                                                    cx0, cy0,
                                                    cx1, cy1,
                                                    x1, y1,
                                                    dx0, dy0,
                                                    dx1, dy1,
                                                    w_regular+2,APPROXIMATION_STEPS,arrow_w+1,arrow_h+1,false, true);
      else
        ((LineShape) sc.shape(0)).setCurveLine(x0, y0, 
                                               cx0, cy0,
                                               cx1, cy1,
                                               x1, y1,
                                               dx0, dy0,
                                               dx1, dy1,
                                               w_regular+2,APPROXIMATION_STEPS);
    }
    else ((LineShape) sc.shape(0)).clear();

    if(w_regular > 0) {
      if(arrow == true)
        ((LineShape) sc.shape(1)).setCurveArrowLine(x0, y0, 
                                                    cx0, cy0,
                                                    cx1, cy1,
                                                    x1, y1,
                                                    dx0, dy0,
                                                    dx1, dy1,
                                                    w_regular,APPROXIMATION_STEPS,arrow_w,arrow_h,false,true);
      else ((LineShape) sc.shape(1)).setCurveLine(x0, y0, 
                                                  cx0, cy0,
                                                  cx1, cy1,
                                                  x1, y1,
                                                  dx0, dy0,
                                                  dx1, dy1,
                                                  w_regular,APPROXIMATION_STEPS);
    }
    else ((LineShape) sc.shape(1)).clear();

    if(w_blanked > 0) {
      w = Math.max(0, w_regular - w_blanked)/2;
      if(arrow == true)
        ((LineShape) sc.shape(2)).setCurveArrowLine(x0, y0, 
                                                    cx0, cy0,
                                                    cx1, cy1,
                                                    x1, y1,
                                                    dx0, dy0,
                                                    dx1, dy1,
                                                    w_blanked,APPROXIMATION_STEPS,arrow_w,arrow_h-w,false, true);
      else
        ((LineShape) sc.shape(2)).setCurveLine(x0, y0, 
                                               cx0, cy0,
                                               cx1, cy1,
                                               x1, y1,
                                               dx0, dy0,
                                               dx1, dy1,
                                               w_blanked,APPROXIMATION_STEPS);
    }
    else ((LineShape) sc.shape(2)).clear();

    if(w_fill > 0) {
      w = Math.max(0, w_regular - w_fill)/2;
      if(arrow == true)
        ((LineShape) sc.shape(3)).setCurveArrowLine(x0, y0, 
                                                    cx0, cy0,
                                                    cx1, cy1,
                                                    x1, y1,
                                                    dx0, dy0,
                                                    dx1, dy1,
                                                    w_fill,APPROXIMATION_STEPS,arrow_w,arrow_h-w,false, true);
      else
        ((LineShape) sc.shape(3)).setCurveLine(x0, y0,
                                               cx0, cy0,
                                               cx1, cy1,
                                               x1, y1,
                                               dx0, dy0,
                                               dx1, dy1,
                                               w_fill,APPROXIMATION_STEPS);
    }
    else ((LineShape) sc.shape(3)).clear();

    sc.invalidateBounds();
    setBounds(sc.getBounds());
  }

  /**
   * Finds a point along the main stroke in slot 1, at the percentage that Alignment derives from
   * pos, and returns it relative to this painter's position.
   */
  protected Point getRelativeAlignmentPoint(Point lastdock, byte pos, byte align) {
    LineShape ls = (LineShape) ((ShapeContainer) outline()).shape(1);
    if(ls == null) return null;

    Point pt = ls.calculatePoint(lastdock, Alignment.convertAlignmentToPercent(pos));
    
    pt.x -= x();
    pt.y -= y();
    return pt;
  }

}
