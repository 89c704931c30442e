/*
 * Checks that FibonacciHeap hands entries back in ascending key order after random decreaseKey
 * calls. A seeded Random gives the same keys on every run.
 */
package valvadex.core;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Random;

public class FibonacciHeapTest {

	@Test
	public void extractsInKeyOrderAfterDecreases() {
		Random r = new Random(7);
		FibonacciHeap h = new FibonacciHeap();
		FibonacciNode[] n = new FibonacciNode[500];
		double[] keys = new double[n.length];

		for (int i = 0; i < n.length; i++) {
			keys[i] = r.nextDouble() * 1000;
			n[i] = new FibonacciNode(new Double(keys[i]), new Integer(i));
			h.insert(n[i]);
		}
		// a first extraction builds trees, so the decreases below cut children from parents
		int first = ((Integer)h.extractMin().value()).intValue();
		keys[first] = -1;

		for (int i = 0; i < n.length; i++) {
			if (i != first && r.nextBoolean()) {
				// A key drawn from 0 to 1000 less up to 1000 more can go negative, so a decreased
				// node may move below the old minimum.
				keys[i] -= r.nextDouble() * 1000;
				h.decreaseKey(new Double(keys[i]), n[i]);
			}
		}

		double last = -Double.MAX_VALUE;
		int count = 0;
		for (KeyValueHolder k = h.extractMin(); k != null; k = h.extractMin()) {
			double key = ((Double)k.key()).doubleValue();
			assertEquals(keys[((Integer)k.value()).intValue()], key, 0);
			assertTrue(key >= last);
			last = key;
			count++;
		}
		// Of the 500 inserted, one was taken before the decreases, so 499 extractions are
		// expected.
		assertEquals(n.length - 1, count);
		assertTrue(h.empty());
	}
}
