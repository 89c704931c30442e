/*
 * Mutable float point or vector with in-place operations: normalizing, setting length, polar set
 * and translate, and an affine transform. Equality holds when each coordinate differs by less than
 * IDENTICAL. Cloning goes through a Hashtable that maps originals to their copies.
 */
package valvadex.graph.gui;

import valvadex.core.ControlledCloneable;

import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;

/**
 A Float-based point
 
 @see Point
*/

public class FloatPoint implements Serializable, ControlledCloneable {

  //STATIC CONSTANTS================================================================

  public static final float IDENTICAL = 0.0000001f;
  
  //DATA MEMBERS ===================================================================

  public float x = 0.0f;
  public float y = 0.0f;
  
  //FUNCTIONS ======================================================================

  public void normalize() {
    // A zero vector stays (0,0) instead of dividing by zero.
    float n = norm();
    x = (n == 0.0f) ? 0.0f : x/n;
    y = (n == 0.0f) ? 0.0f : y/n;
  }
  
  public void set(float newx, float newy) {
    x=newx;
    y=newy;
  }
  
  public String toString() {
    return new StringBuffer().append(x).append(",").append(y).toString();
  }

  public FloatPoint() {}


  public FloatPoint(float px, float py) {
    x = px;y = py;
  }

  public FloatPoint(double px, double py) {
    x = (float) px;y = (float) py;
  }

  public FloatPoint(int px, int py) {
    x = px;y = py;
  }

  public FloatPoint(Point point) {
    x = point.x;
    y = point.y;
  }

  // midpoint of two points, a missing point counts as the origin
  public FloatPoint(FloatPoint pa, FloatPoint pb) {
    // E.g. (2,4) and null give (1,2).
    x = (((pa == null) ? 0.0f : pa.x) + ((pb == null) ? 0.0f : pb.x))/2.0f;
    y = (((pa == null) ? 0.0f : pa.y) + ((pb == null) ? 0.0f : pb.y))/2.0f;
  }

  public String toString(boolean b) {
    if(b) {
      return "("+toString()+")";
    }
    return toString();
  }
  
  public void setPolar(float a, float d) {
    x = ((float) Math.cos(a)) * d;
    y = ((float) Math.sin(a)) * d;
  }

  public float norm() {
    return (float) Math.sqrt(x*x + y*y);
  }

  public boolean equals(Object o) {
    if(o == this) {
      return true;
    }
    if(o == null) {
      return false;
    }
    if (o instanceof FloatPoint) {
      FloatPoint fp = (FloatPoint) o;
      // Each coordinate must differ by less than IDENTICAL, so values that are nearly equal but
      // not exactly equal still count as equal.
      if(( Math.abs(fp.x - x) < IDENTICAL) &&
	 ( Math.abs(fp.y - y) < IDENTICAL )) {
	return true;
      }
      return false;
    } else return false;
  }

  public boolean equals(float xp, float yp) {
    if (( Math.abs(xp - x) < IDENTICAL ) &&
	( Math.abs(yp - y) < IDENTICAL )){
      return true;
    }
    return false;
  }
  
  /**
   * Unlike the midpoint constructor, a null argument throws IllegalArgumentException.
   */
  public static FloatPoint copy(FloatPoint fp) {
    if(fp == null) {
      throw new IllegalArgumentException();
    }
    return (FloatPoint) fp.clone();
  }

  public void translatePolar(float a, float d) {
    x = (float) (x + Math.cos(a) * d);
    y = (float) (y + Math.sin(a) * d);
  }
  
  public void transform( double a, double b, double c,
			 double d, double e, double f) {
    // Computes x' = a*x + b*y + c and y' = d*x + e*y + f from the old x and y before assigning
    // either; a=e=1, b=d=0, c=5, f=0 shifts the point right by 5.
    double xp = c + ((x * a) + (y * b));
    double yp = f + ((x * d) + (y * e));
    x = (float) xp;
    y = (float) yp;
  }
  
  public Object clone(Hashtable list, int depth) {
    // Depth 0 returns this object; otherwise the table makes repeated clones within one copy
    // operation return the same copy.
    if(depth == 0) {
      return this;
    }
    if(list == null) list = new Hashtable();
    else if(list.containsKey(this)) {
      return list.get(this);
    }
    Object o = clone();
    list.put(this, o);
    return o;
  }

  public Object clone() {
    FloatPoint fp = this;
    try {
      fp = (FloatPoint) super.clone();
    } catch (Exception e) {
      throw new InternalError("Clone Exception");
    }
    return fp;
  }

  public Point point() {
    // Casting truncates toward zero: (1.9,-1.9) becomes (1,-1).
    return new Point((int)x, (int)y);
  }
  
  public void setLength(float d) {
    float n = norm();
    // A zero vector is left unchanged; (3,4) with d 10 becomes (6,8).
    if(n == 0.0f) {
      return;
    }
    x = (x/n) * d;
    y = (y/n) * d;
  }

}
