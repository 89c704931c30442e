/*
 * Checks AffineTransformation composition, inversion and point mapping, the case with no inverse,
 * and FloatPoint arithmetic.
 */
package valvadex.graph.gui;

import static org.junit.Assert.*;

import org.junit.Test;

public class AffineTransformationTest {

	@Test
	public void composeInvertAndTransform() {
		AffineTransformation t = AffineTransformation.createTranslation(5, 0);
		t.concatenate(AffineTransformation.createScale(2, 2));
		// Translating by 5 after scaling by 2 maps (1,0) to 2+5=7, so the concatenated scale acts
		// first.
		assertEquals(new FloatPoint(7, 0), t.transform(new FloatPoint(1, 0)));

		t.rotate(Math.PI / 2);
		FloatPoint p = new FloatPoint(1.5f, -2f);
		FloatPoint q = t.transform(p);
		// The rotation acts before the existing transform: (1.5,-2) turns to (2,1.5), scales to
		// (4,3) and moves to (9,3).
		assertEquals(new FloatPoint(9, 3), q);
		assertEquals(p, t.inverseTransform(q));
		assertEquals(p, t.createInverse().transform(q));

		FloatPoint[] out = new FloatPoint[2];
		t.inverseTransform(new FloatPoint[] {q, t.transform(new FloatPoint(0, 0))}, 0, out, 0, 2);
		assertEquals(p, out[0]);
		assertEquals(new FloatPoint(0, 0), out[1]);

		float[] f = t.inverseTransform(q.x, q.y);
		assertTrue(p.equals(f[0], f[1]));
		// deltaTransform leaves out the translation: (1,0) turns to (0,1) and scales to (0,2).
		assertEquals(new FloatPoint(0, 2), t.deltaTransform(new FloatPoint(1, 0)));

		java.util.Hashtable table = new java.util.Hashtable();
		// Translations by 0 and -0.0 are equal and hash alike, so a lookup with one finds the
		// other's entry.
		table.put(AffineTransformation.createTranslation(0, -0.0), "moved");
		assertEquals("moved", table.get(AffineTransformation.createTranslation(0, 0)));
	}

	@Test
	public void singularHasNoInverse() {
		// Scaling x by 0 makes the determinant 0, so no inverse exists.
		AffineTransformation t = AffineTransformation.createScale(0, 1);
		try {
			t.createInverse();
			fail();
		} catch (NoninvertibleTransformationException e) {
		}
		try {
			t.inverseTransform(new FloatPoint[] {new FloatPoint()}, 0, new FloatPoint[1], 0, 1);
			fail();
		} catch (NoninvertibleTransformationException e) {
		}
	}

	@Test
	public void floatPoints() {
		FloatPoint p = new FloatPoint(3, 4);
		assertEquals(5, p.norm(), 1e-6);
		p.setLength(10);
		assertEquals(new FloatPoint(6, 8), p);
		// The two-point constructor gives the midpoint.
		assertEquals(new FloatPoint(1, 1), new FloatPoint(new FloatPoint(0, 0), new FloatPoint(2, 2)));
		// point() drops the fraction toward zero, so -1.7 becomes -1 and 2.2 becomes 2.
		assertEquals(new java.awt.Point(-1, 2), new FloatPoint(-1.7f, 2.2f).point());
		p.transform(0, -1, 1, 1, 0, 0);
		assertEquals(new FloatPoint(-7, 6), p);
	}
}
