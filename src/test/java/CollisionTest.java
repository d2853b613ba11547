/*
 * Checks two geometry helpers of Collision: the signed area of three points, and whether a shape's
 * points lie inside or on the border of a closed outline.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class CollisionTest {
	/**
	 * A closed 10 by 10 outline: the first corner is repeated at the end, giving five points for
	 * four sides.
	 */
	static final double[][] SQUARE = {{0, 0}, {10, 0}, {10, 10}, {0, 10}, {0, 0}};

	/**
	 * A shape made of two equal points, so each check concerns a single point.
	 */
	static double[][] point(double x, double y) {
		return new double[][] {{x, y}, {x, y}};
	}

	@Test
	void trianAreaIsPositiveCounterClockwiseNegativeClockwiseAndZeroInLine() {
		double[] a = {0, 0}, b = {10, 0}, c = {10, 10};
		// Half of the 10 by 10 cross product; swapping b and c flips the sign.
		assertEquals(50, Collision.trianArea(a, b, c));
		assertEquals(-50, Collision.trianArea(a, c, b));
		assertEquals(0, Collision.trianArea(a, new double[] {5, 5}, c), 0);
	}

	@Test
	void checkBorderDdFindsAPointInsideOrOnTheEdgeButNotOutside() {
		assertTrue(Collision.checkBorder_dd(point(5, 5), SQUARE));
		// A point on the edge x = 10 counts as inside.
		assertTrue(Collision.checkBorder_dd(point(10, 5), SQUARE));
		assertFalse(Collision.checkBorder_dd(point(11, 5), SQUARE));
	}
}
