package valvadex.graph.gui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

/**
 * The transformation has the form
 *  m00 m01 m02
 *  m10 m11 m12 
 */
public class AffineTransformation implements valvadex.core.Cloneable, Serializable {

  /**
   * Creates the identity transformation.
   */
  public AffineTransformation()
  {
      m00 = m11 = 1.0;
      m01 = m10 = m02 = m12 = 0.0;
  }
  /**
   * Creates a transformation from the given matrix elements.
   */
  public AffineTransformation(double m00, double m01, double m02, double m10, double m11, double m12)
  {
      this.m00 = m00;
      this.m10 = m10;
      this.m01 = m01;
      this.m11 = m11;
      this.m02 = m02;
      this.m12 = m12;
  }
  /**
   * Creates a copy of the given transformation.
   * @param transformation
   */
  public AffineTransformation(AffineTransformation transformation)
  {
      this.m00 = transformation.m00;
      this.m10 = transformation.m10;
      this.m01 = transformation.m01;
      this.m11 = transformation.m11;
      this.m02 = transformation.m02;
      this.m12 = transformation.m12;
  }

  /**
   * Creates a transformation from { m00, m01, m02, m10, m11, m12 };
   * shorter arrays leave all elements at 0.
   */
  public AffineTransformation(double matrix[])
  {
      // A null array throws NullPointerException here. Entries after index 5 are ignored. Arrays
      // of length 5 or less leave a zero matrix, not the identity, so its determinant is 0 and
      // createInverse throws.
      if( matrix.length > 5)
      {
          m00 = matrix[0];
          m01 = matrix[1];
          m02 = matrix[2];
          
          m10 = matrix[3];
          m11 = matrix[4];
          m12 = matrix[5];
      }
  }
  /**
   * Method createTranslation
   * @param tx
   * @param ty
   */
  public static AffineTransformation createTranslation(
    double tx,
    double ty) {

    AffineTransformation m = new AffineTransformation();
    m.setToTranslation( tx, ty );
    return m;
  }
  /**
   * Method createShear
   * @param shx
   * @param shy
   */
  public static AffineTransformation createShear(
    double shx,
    double shy) {

    AffineTransformation m = new AffineTransformation();
    m.setToShear( shx, shy );
    return m;
  }
  /**
   * Method createScale
   * @param sx
   * @param sy
   */
  public static AffineTransformation createScale(double sx, double sy) {

    AffineTransformation m = new AffineTransformation();
    m.setToScale( sx, sy );
    return m;
  }
  /**
   * Method createRotation
   * @param theta
   */
  public static AffineTransformation createRotation(double theta) {

    AffineTransformation m = new AffineTransformation();
    m.setToRotation( theta );
    return m;
  }
  /**
   * Method createRotation
   * @param theta
   * @param x
   * @param y
   */
  public static AffineTransformation createRotation(
    double theta,
    double x,
    double y) {

    AffineTransformation m = new AffineTransformation();
    m.setToRotation( theta, x, y );
    return m;
  }
  /**
   * Method setTransform
   */
  public void setTransform(
    double m00,
    double m01,
    double m02,
    double m10,
    double m11,
    double m12) {

    this.m00 = m00;
    this.m10 = m10;

    this.m01 = m01;
    this.m11 = m11;

    this.m02 = m02;
    this.m12 = m12;
  }
  /**
   * Method setTransform
   * @param transformation
   */
  public void setTransform(AffineTransformation transformation) {

    this.m00 = transformation.m00;
    this.m10 = transformation.m10;

    this.m01 = transformation.m01;
    this.m11 = transformation.m11;

    this.m02 = transformation.m02;
    this.m12 = transformation.m12;
  }
  /**
   * Method setToIdentity
   */
  public void setToIdentity() {

    m00 = m11 = 1.0;
    m01 = m10 = m02 = m12 = 0.0;
  }
  /**
   * Method setToTranslation
   * @param tx
   * @param ty
   */
  public void setToTranslation(double tx, double ty) {

    m00 = 1.0;
    m10 = 0.0;

    m01 = 0.0;
    m11 = 1.0;

    m02 = tx;
    m12 = ty;
  }
  /**
   * Method setToScale
   * @param sx
   * @param sy
   */
  public void setToScale(double sx, double sy) {

    m00 = sx;
    m10 = 0.0;

    m01 = 0.0;
    m11 = sy;

    m02 = 0.0;
    m12 = 0.0;
  }
  /**
   * Method setToShear
   * @param shx
   * @param shy
   */
  public void setToShear(double shx, double shy) {

    m00 = 1.0;
    m10 = shy;

    m01 = shx;
    m11 = 1.0;

    m02 = 0.0;
    m12 = 0.0;
  }
  /**
   * Method setToRotation
   * @param theta
   */
  public void setToRotation(double theta) {

    // The translation is reset, so this is a rotation about the origin whatever the transformation
    // held before.
    m02 = 0.0;
    m12 = 0.0;
    double s = Math.sin( theta );
    double c = Math.cos( theta );

    //Optimize sin/cos based on input.
    if (Math.abs(s)<1e-15) 
    {
      m10 = 0.0;
      m01=0.0;

      if(c<0)
      {
        m00 = m11 = -1.0;
      }
      else
      {
        m00 = m11 = 1.0;
      }
    } 
    else if (Math.abs(c)<1e-15) 
    {
      m00 = 0.0;
      m11 = 0.0;
      // For theta = -PI/2, s = -1, so -s = 1 goes to m01 and s = -1 goes to m10, the same as the
      // general branch would give.
      if(s<0)
      {
        m01 = 1.0;
        m10 = -1.0;
      }
      else
      {
        m01 = -1.0;
        m10 = 1.0;
      }
    }
    else
    {
      m00 = c; m01 = -s;
      m10 = s; m11 = c;
    }
  }
  /**
   * Method setToRotation
   * @param theta
   * @param x
   * @param y
   */
  public void setToRotation(double theta, double x, double y) {

    setToRotation( theta );

    // Uses the snapped entries, so the pivot stays exact for quarter turns. The translation is p -
    // R*p. For example, theta = PI/2 about (1, 0) gives m02 = 1 and m12 = -1, and (1, 0) maps to
    // itself.
    double t10 = m10;
    double onec = 1.0 - m00;
    m02 = x * onec + y * t10;
    m12 = y * onec - x * t10;
  }
  /**
   * Returns the value of the m00 field.
   * @return double
   */
  public double scaleX() {

    return m00;
  }
  /**
   * Returns the value of the m11 field.
   * @return double
   */
  public double scaleY() {

    return m11;
  }
  /**
   * Returns the value of the m01 field.
   * @return double
   */
  public double shearX() {

    return m01;
  }
  /**
   * Returns the value of the m10 field.
   * @return double
   */
  public double shearY() {

    return m10;
  }
  /**
   * Returns the value of the m02 field.
   * @return double
   */
  public double translateX() {

    return m02;
  }
  /**
   * Returns the value of the m12 field.
   *
   * @return double
   */
  public double translateY() {

    return m12;
  }
  /**
   * Returns the element in the given row and column of the 3x3 matrix.
   * @param row
   * @param col
   */
  public double element(int row, int col) {

    // Any row or column outside 0..2 falls through to the exception.
    switch( row )
    {
      case 0:
        switch( col )
        {
          case 0: return m00;
          case 1: return m01;
          case 2: return m02;
          default: break;
        }
        break;
      case 1:
        switch( col )
        {
          case 0: return m10;
          case 1: return m11;
          case 2: return m12;
          default: break;
        }
        break;
      case 2:
        switch( col )
        {
          case 0:
          case 1: return 0.0;
          case 2: return 1.0;
          default: break;
        }
        break;
      default:
        break;
    }

    throw new ArrayIndexOutOfBoundsException();
  }
  /**
   * Method translate
   * @param tx
   * @param ty
   */
  public void translate(double tx, double ty) {

    concatenate(1.0, 0.0, tx, 0.0, 1.0, ty);
  }
  /**
   * Method scale
   * @param sx
   * @param sy
   */
  public void scale(double sx, double sy) {

    concatenate(sx, 0.0, 0.0, 0.0, sy, 0.0);
  }
  /**
   * Method shear
   * @param shx
   * @param shy
   */
  public void shear(double shx, double shy) {

    concatenate(1.0, shx, 0.0, shy, 1.0, 0.0);
  }
  /**
   * Method rotate
   * @param theta
   */
  public void rotate(double theta) {

    // Unlike setToRotation, sin and cos are not snapped here, so rotate(Math.PI) leaves entries of
    // about 1e-16.
    double s = Math.sin( theta );
    double c = Math.cos( theta );

    concatenate(c, -s, 0.0, s, c, 0.0);
  }
  /**
   * Method rotate
   * @param theta
   * @param x
   * @param y
   */
  public void rotate(double theta, double x, double y) {

    double s = Math.sin( theta );
    double c = Math.cos( theta );

    // The translation is x*(1-c) + y*s and y*(1-c) - x*s, which moves (x, y) back onto itself.
    concatenate(c, -s, y * s - x * c + x, s, c, -x * s - y * c + y);
  }
  /**
   * Method concatenate
   */
  public void concatenate(
    double m00,
    double m01,
    double m02,
    double m10,
    double m11,
    double m12) {

    // Result = this × argument, so the argument is applied to points first. For example, a
    // translation by (5, 0) concatenated with scale(2, 2) maps (1, 0) to (7, 0), not (12, 0).
    // Every new entry is computed from the old ones before any field is written.
    double newm00 = this.m00 * m00 + this.m01 * m10;
    double newm01 = this.m00 * m01 + this.m01 * m11;
    double newm02 = this.m00 * m02 + this.m01 * m12 + this.m02;

    double newm10 = this.m10 * m00 + this.m11 * m10;
    double newm11 = this.m10 * m01 + this.m11 * m11;
    double newm12 = this.m10 * m02 + this.m11 * m12 + this.m12;

    this.m00 = newm00;
    this.m01 = newm01;
    this.m02 = newm02;

    this.m10 = newm10;
    this.m11 = newm11;
    this.m12 = newm12;
  }
  /**
   * Method concatenate
   * @param transformation
   */
  public void concatenate(AffineTransformation transformation) {

    // The argument is copied into locals first, so concatenate(this) squares the matrix correctly.
    double m00 = transformation.m00;
    double m01 = transformation.m01;
    double m02 = transformation.m02;

    double m10 = transformation.m10;
    double m11 = transformation.m11;
    double m12 = transformation.m12;

    double newm00 = this.m00 * m00 + this.m01 * m10;
    double newm01 = this.m00 * m01 + this.m01 * m11;
    double newm02 = this.m00 * m02 + this.m01 * m12 + this.m02;

    double newm10 = this.m10 * m00 + this.m11 * m10;
    double newm11 = this.m10 * m01 + this.m11 * m11;
    double newm12 = this.m10 * m02 + this.m11 * m12 + this.m12;

    this.m00 = newm00;
    this.m01 = newm01;
    this.m02 = newm02;

    this.m10 = newm10;
    this.m11 = newm11;
    this.m12 = newm12;
  }
  /**
   * Method preConcatenate
   */
  public void preConcatenate(
    double m00,
    double m01,
    double m02,
    double m10,
    double m11,
    double m12) {

    // Result = argument × this, so the argument is applied to points after this transformation.
    double newm00 = m00 * this.m00 + m01 * this.m10;
    double newm10 = m10 * this.m00 + m11 * this.m10;

    double newm01 = m00 * this.m01 + m01 * this.m11;
    double newm11 = m10 * this.m01 + m11 * this.m11;

    double newm02 = m00 * this.m02 + m01 * this.m12 + m02;
    double newm12 = m10 * this.m02 + m11 * this.m12 + m12;

    this.m00 = newm00;
    this.m10 = newm10;

    this.m01 = newm01;
    this.m11 = newm11;

    this.m02 = newm02;
    this.m12 = newm12;
  }
  /**
   * Method preConcatenate
   * @param transformation
   */
  public void preConcatenate(AffineTransformation transformation) {

    double m00 = transformation.m00;
    double m01 = transformation.m01;
    double m02 = transformation.m02;

    double m10 = transformation.m10;
    double m11 = transformation.m11;
    double m12 = transformation.m12;

    double newm00 = m00 * this.m00 + m01 * this.m10;
    double newm10 = m10 * this.m00 + m11 * this.m10;

    double newm01 = m00 * this.m01 + m01 * this.m11;
    double newm11 = m10 * this.m01 + m11 * this.m11;

    double newm02 = m00 * this.m02 + m01 * this.m12 + m02;
    double newm12 = m10 * this.m02 + m11 * this.m12 + m12;

    this.m00 = newm00;
    this.m10 = newm10;

    this.m01 = newm01;
    this.m11 = newm11;

    this.m02 = newm02;
    this.m12 = newm12;
  }
  /**
   * Method isIdentity
   */
  public boolean isIdentity() {

    // This is an exact comparison, so entries that are off by rounding, for example after rotate,
    // do not count as identity.
    if( m00 == 1.0 && m11 == 1.0 && m01 == 0.0 && m10 == 0.0 && m02 == 0.0 && m12 ==0.0)
    {
        return true;
    }

    return false;
  }
  /**
   * Method createInverse
   * @throws NoninvertibleTransformationException if the determinant is 0
   */
  public AffineTransformation createInverse() {
    // Double.MIN_VALUE is the smallest positive double. Only a determinant of 0 (or NaN) throws,
    // and tiny determinants give very large inverse entries.
    double d = determinant();
    if(Math.abs(d) > Double.MIN_VALUE)
    {
        return new AffineTransformation(m11 / d, -m01 / d, (m01*m12-m11*m02)/d, -m10 / d, m00 / d, (m10*m02-m00*m12)/d);
    }
    
    throw new NoninvertibleTransformationException("Determinant is "+d);
  }
  /**
   * Method determinant
   */
  public double determinant() 
  {
    // Because the third row is 0 0 1, this 2x2 determinant equals the determinant of the full 3x3
    // matrix.
    return m00 * m11 - m01 * m10;
  }
  /**
   * Method transform
   * @param x
   * @param y
   */
  public float[] transform(float x, float y) 
  {
   // The arithmetic runs in double, and only the results are narrowed to float.
   return new float[]{(float)((m00) * x + (m01) * y + (m02)),(float)((m10) * x + (m11) * y + (m12))};
  }
  
  /**
   * Method deltaTransform
   * @param x
   * @param y
   */
  public float[] deltaTransform(float x, float y) 
  {
   // The translation is left out, so this maps direction vectors and distances, not positions.
   return new float[]{(float)((m00) * x + (m01) * y),(float)((m10) * x + (m11) * y)};
  }
  
  /**
   * Method transform
   * @param point
   */
  public FloatPoint transform(FloatPoint point) 
  {
    float x = point.x;
    float y = point.y;

   return new FloatPoint((m00) * x + (m01) * y + (m02),(m10) * x + (m11) * y + (m12));
  }
  
  /**
   * Method deltaTransform
   * @param point
   */
  public FloatPoint deltaTransform(FloatPoint point) 
  {
    float x = point.x;
    float y = point.y;

   return new FloatPoint((m00) * x + (m01) * y,(m10) * x + (m11) * y);
  }
  /**
   * Method transform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   */
  public void transform(float[] ptSrc, int srcOff, float[] ptDst, int dstOff, int numpoints) 
  {
    // Null arrays are a silent no-op. Only the start offsets are checked. If numpoints runs past
    // either array's end, ArrayIndexOutOfBoundsException is thrown after some points were already
    // written. A numpoints of 0 or less writes nothing.
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    // Each point takes two floats, hence numpoints*2. Identical offsets, or a destination before
    // the source, need no copy, because every point is read before its slot is written.
    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints*2)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints*2);
        // The source has been moved onto the destination, so the loop transforms in place.
        srcOff = dstOff;
    }

    // The matrix is read once into locals, so every point in the batch is transformed with the
    // same matrix.
    double M00 = m00;
    double M01 = m01;
    double M02 = m02;

    double M10 = m10;
    double M11 = m11;
    double M12 = m12;

    while (--numpoints >= 0) 
    {
        float x = ptSrc[srcOff++];
        float y = ptSrc[srcOff++];

        ptDst[dstOff++] = (float)(M00 * x + M01*y + M02);
        ptDst[dstOff++] = (float)(M10 * x + M11*y + M12);
    }
  }
  
  /**
   * Method transform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   */
  public void transform(FloatPoint[] ptSrc, int srcOff, FloatPoint[] ptDst, int dstOff, int numpoints) 
  {
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    // Only references are copied here. The loop stores new FloatPoint objects and never changes
    // the originals. A null element throws NullPointerException.
    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints);
        srcOff = dstOff;
    }

    double M00 = m00;
    double M01 = m01;
    double M02 = m02;

    double M10 = m10;
    double M11 = m11;
    double M12 = m12;

    while (--numpoints >= 0) 
    {
        float x = ptSrc[srcOff].x;
        float y = ptSrc[srcOff++].y;

        ptDst[dstOff++] = new FloatPoint(M00 * x + M01*y + M02,M10 * x + M11*y + M12);
    }
  }
  /**
   * Method deltaTransform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   */
  public void deltaTransform(float[] ptSrc, int srcOff, float[] ptDst, int dstOff, int numpoints) 
  {
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints*2)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints*2);
        srcOff = dstOff;
    }

    double M00 = m00;
    double M01 = m01;

    double M10 = m10;
    double M11 = m11;

    while (--numpoints >= 0) 
    {
        float x = ptSrc[srcOff++];
        float y = ptSrc[srcOff++];

        ptDst[dstOff++] = (float)(M00 * x + M01*y);
        ptDst[dstOff++] = (float)(M10 * x + M11*y);
    }
  }
  /**
   * Method deltaTransform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   */
  public void deltaTransform(FloatPoint[] ptSrc, int srcOff, FloatPoint[] ptDst, int dstOff, int numpoints) 
  {
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints);
        srcOff = dstOff;
    }

    while (--numpoints >= 0) 
    {
        float x = ptSrc[srcOff].x;
        float y = ptSrc[srcOff++].y;

        ptDst[dstOff++] = new FloatPoint(m00 * x + m01*y,m10 * x + m11*y);
    }
  }
  /**
   * Method inverseTransform
   * @param x
   * @param y
   */
  public float[] inverseTransform(float x, float y) 
  {
    // There is no determinant check here. A determinant of 0 yields infinite or NaN coordinates
    // instead of an exception.
    double dx = x - m02;
    double dy = y - m12;
    double d = determinant();

    return new float[]{(float)((m11*dx-m01*dy)/d),(float)((m00*dy-m10*dx)/d)};
  }
  
  /**
   * Method inverseTransform
   * @param point
   */
  public FloatPoint inverseTransform(FloatPoint point) 
  {
    // A null point gives null back.
    if( point == null )
    {
        return null;
    }

    double d = determinant();

    double x = point.x - m02;
    double y = point.y - m12;

    return new FloatPoint((m11*x-m01*y)/d,(m00*y-m10*x)/d);
  }
  
  /**
   * Method inverseTransform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   * @throws NoninvertibleTransformationException if the determinant is 0
   */
  public void inverseTransform(float[] ptSrc, int srcOff, float[] ptDst, int dstOff, int numpoints) 
  {
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints*2)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints*2);
        srcOff = dstOff;
    }

    double M00 = m00;
    double M01 = m01;
    double M02 = m02;

    double M10 = m10;
    double M11 = m11;
    double M12 = m12;

    // The check runs before the loop, so when it throws, no destination point has been
    // transformed.
    double det = M00 * M11 - M01 * M10;
    if (Math.abs(det) <= Double.MIN_VALUE) {
        throw new NoninvertibleTransformationException("Determinant is "+det);
    }

    while (--numpoints >= 0) 
    {
        double x = ptSrc[srcOff++] - M02;
        double y = ptSrc[srcOff++] - M12;
        ptDst[dstOff++] = (float)((x*M11 - y*M01) / det);
        ptDst[dstOff++] = (float)((y*M00 - x*M10) / det);
    }
  }
  /**
   * Method inverseTransform
   * @param ptSrc
   * @param srcOff
   * @param ptDst
   * @param dstOff
   * @param numpoints
   * @throws NoninvertibleTransformationException if the determinant is 0
   */
  public void inverseTransform(FloatPoint[] ptSrc, int srcOff, FloatPoint[] ptDst, int dstOff, int numpoints) 
  {
    if (ptSrc == null || ptDst == null) {
        return;
    }

    if (srcOff < 0 || srcOff >= ptSrc.length ||
        dstOff < 0 || dstOff >= ptDst.length)
    {
        throw new ArrayIndexOutOfBoundsException();
    }

    if (ptDst == ptSrc && (dstOff > srcOff && dstOff < srcOff + numpoints)) {
        // If the arrays overlap partially, then we must copy the data
        // to avoid reading points we have already overwritten.
        System.arraycopy(ptSrc, srcOff, ptDst, dstOff, numpoints);
        srcOff = dstOff;
    }

    double M00 = m00;
    double M01 = m01;

    double M10 = m10;
    double M11 = m11;

    double det = M00 * M11 - M01 * M10;
    if (Math.abs(det) <= Double.MIN_VALUE) {
        throw new NoninvertibleTransformationException("Determinant is "+det);
    }

    while (--numpoints >= 0) 
    {
        double x = ptSrc[srcOff].x - m02;
        double y = ptSrc[srcOff++].y - m12;
        ptDst[dstOff++] = new FloatPoint((M11*x - M01*y) / det,(M00*y - M10*x) / det);
    }
  }
  /**
   * Method equals
   * @param obj
   */
  public boolean equals(Object obj) 
  {
    // Also false for null.
    if( !(obj instanceof AffineTransformation ))
    {
        return false;
    }

    AffineTransformation t = (AffineTransformation)obj;
    // Entries are compared with ==, so 0.0 equals -0.0, and a matrix holding NaN equals nothing,
    // not even itself.
    if(    (this.m00 == t.m00)
        && (this.m01 == t.m01)
        && (this.m02 == t.m02)
        && (this.m10 == t.m10)
        && (this.m11 == t.m11)
        && (this.m12 == t.m12) )
    {
        return true;
    }
    else
    {
        return false;
    }
  }
  /**
   * Method hashCode: equal transformations give equal codes; 0.0 is added so that -0.0 hashes
   * as 0.0, which equals compares as equal.
   */
  public int hashCode()
  {
    return Arrays.hashCode(new double[] {m00+0.0, m01+0.0, m02+0.0, m10+0.0, m11+0.0, m12+0.0});
  }
  /**
   * Method toString
   */
  public String toString() 
  {
    return
        getClass().getName()
        + "[["
        + _matround(m00)
        + ","
        + _matround(m01)
        + ","
        + _matround(m02)
        + "], ["
        + _matround(m10)
        + ","
        + _matround(m11)
        + ","
        + _matround(m12)
        +"]]";
  }
  /**
   * Rounds a matrix value to 15 decimal places.
   */
  private static double _matround(double matval)
  {
      // Only toString uses this, so rounding noise shows as round numbers. For example,
      // 1.2246467991473532E-16 prints as 0.0, and 0.30000000000000004 prints as 0.3.
      return Math.rint(matval*1E15)/1E15;
  }
  /**
   * Method matrix
   * @return { m00, m01, m02, m10, m11, m12 }
   */
  public double[] matrix() 
  {
    // Same order as the array constructor takes, so new AffineTransformation(t.matrix()) copies t.
    // Each call returns a fresh array.
    double[] matrix = { m00, m01, m02, m10, m11, m12 };
    return matrix;
  }
  /**
   * Method clone
   * @return Object
   */
  public Object clone() 
  {
    try {
      // All fields are primitive doubles, so the field-by-field copy is independent of the
      // original.
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // this should never happen
      throw new InternalError();
    }
  }
  /**
   * Method writeObject
   * @param out
   * @throws ClassNotFoundException
   * @throws IOException
   */
  private void writeObject(ObjectOutputStream out) throws ClassNotFoundException, IOException 
  {
      // The six doubles are written by default serialization and need no extra state.
      out.defaultWriteObject();
  }
  /**
   * Method readObject
   * @param in
   * @throws ClassNotFoundException
   * @throws IOException
   */
  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException 
  {
      in.defaultReadObject();
  }
  /**
   * Field m00
   */
  private double m00;
  /**
   * Field m10
   */
  private double m10;
  /**
   * Field m01
   */
  private double m01;
  /**
   * Field m11
   */
  private double m11;
  /**
   * Field m02
   */
  private double m02;
  /**
   * Field m12
   */
  private double m12;
}
