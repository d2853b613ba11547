/*
 * Each test starts from an all-road map and a car at the centre of cell (0, 0) heading 0, drives
 * it through keymove, keyroll or moveCar, and reads back speed, wheelAngle, sibafu, x and y. The
 * map lives in static fields of stage, so a test that swaps it out puts it back before it ends.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Car's speed and steering rules, and its moves against the map through Collision. Cell (0, 0),
 * PlaneID[21][21], covers x and y from 0 to 3000; the rest of the map is road.
 */
public class CarTest {
	/**
	 * Rebuilt before each test: 400 by 200 at (1500, 1500), heading 0, so the front sits 200 ahead
	 * of x.
	 */
	Car car;

	@BeforeAll
	static void sounds() {
		// Loaded once for all tests of the class.
		Mysound.Load();
	}

	@BeforeEach
	void road() {
		// stage.PlaneID is static, so every cell is set back to road, code 0, before each test and
		// no test sees another's map.
		fill(0);
		car = new Car(400, 200, 1500, 1500, 0);
	}

	static void fill(int code) {
		for (int[] row : stage.PlaneID) {
			Arrays.fill(row, code);
		}
	}

	@Test
	void speedIsCappedBothWaysOnRoadAndLowerOnGrass() {
		// A hundred presses are enough to reach the cap, which on road lies just under 16.
		for (int i = 0; i < 100; i++) {
			car.keymove(true, false);
		}
		assertTrue(car.speed > 15.5 && car.speed <= 16.3, "forward " + car.speed);
		car.speed = 0;
		// Reverse is given twice as many presses and reaches the same cap below zero.
		for (int i = 0; i < 200; i++) {
			car.keymove(false, true);
		}
		assertTrue(car.speed < -15.5 && car.speed >= -16.3, "back " + car.speed);

		// With code 1, grass, in every cell, the cap drops to about 6 and sibafu is set.
		fill(1);
		car.speed = 0;
		for (int i = 0; i < 100; i++) {
			car.keymove(true, false);
		}
		assertTrue(car.sibafu);
		assertTrue(car.speed > 5.5 && car.speed <= 6.2, "grass " + car.speed);
	}

	@Test
	void frictionSlowsTheCarMoreOnGrassAndSnapsItToRest() {
		// With no key pressed, friction on road takes 0.1 a call toward zero from either side: 2
		// gives 1.9 and -2 gives -1.9.
		car.speed = 2;
		car.keymove(false, false);
		assertEquals(1.9, car.speed, 1e-9);
		car.speed = -2;
		car.keymove(false, false);
		assertEquals(-1.9, car.speed, 1e-9);
		// A speed as small as 0.25 is not cut by 0.1 but set straight to 0, and moving goes false.
		car.speed = 0.25;
		car.keymove(false, false);
		assertEquals(0, car.speed);
		assertFalse(car.moving);

		fill(1);
		car.sibafu = true;
		car.speed = 2;
		car.keymove(false, false);
		// On grass friction is doubled: 2 gives 1.8.
		assertEquals(1.8, car.speed, 1e-9);
	}

	@Test
	void wheelsTurnUpToTenDegreesAndRollBackToCentre() {
		// Fifty presses run the wheels to their limit, which the test expects at 9.9 degrees.
		for (int i = 0; i < 50; i++) {
			car.keyroll(true, false);
		}
		assertEquals(Math.toRadians(9.9), car.wheelAngle, 1e-9);
		for (int i = 0; i < 100; i++) {
			car.keyroll(false, true);
		}
		assertEquals(Math.toRadians(-9.9), car.wheelAngle, 1e-9);
		// With both keys released the wheels roll back 0.3 degrees a call: -9.9 gives -9.6, and 32
		// more calls of 0.3 bring -9.6 to exactly 0.
		car.keyroll(false, false);
		assertEquals(Math.toRadians(-9.6), car.wheelAngle, 1e-9);
		for (int i = 0; i < 32; i++) {
			car.keyroll(false, false);
		}
		assertEquals(0, car.wheelAngle);
	}

	@Test
	void grassOfEachCodeIsFoundOnItsOwnHalfAndDoesNotBlock() {
		// each code with the corner of cell (0, 0) that its grass covers
		int[][] grassCorners = {{1, 0, 0}, {2, 0, 3000}, {3, 3000, 0}, {4, 3000, 3000}, {5, 0, 0}};
		for (int[] corner : grassCorners) {
			// Only the centre cell gets the code, and every test point below stays inside it.
			stage.PlaneID[21][21] = corner[0];
			for (boolean nearCorner : new boolean[] {true, false}) {
				// 700 in from that corner, or from the one across from it
				double x = nearCorner == (corner[1] == 0) ? 700 : 2300;
				double y = nearCorner == (corner[2] == 0) ? 700 : 2300;
				car.CarPoint(x, y, 0);
				car.moveCar(1);
				// Code 1 is grass over the whole cell, while codes 2 to 5 are grass only on the
				// half toward their corner.
				assertEquals(nearCorner || corner[0] == 1, car.sibafu, "code " + corner[0] + " at " + x + "," + y);
				// Grass does not block in any of these ten cases: moveCar(1) at heading 0 still
				// adds 8 to x, so a move covers 8 units for each unit of speed.
				assertEquals(x + 8, car.x, 1e-9);
			}
		}
	}

	@Test
	void rockAndTheMapEdgeBlockTheMoveAndBounceOncePerContact() {
		// Code 6, rock, in cell (0, 0), which spans x from 0 to 3000.
		stage.PlaneID[21][21] = 6;
		// the front 50 short of the rock, and of the map's edge at x = 63000
		for (double x : new double[] {-250, 62750}) {
			// A move of 10 would carry the front 80 further, into the rock or past the edge, so
			// the car stays put and its speed is reversed at 0.8 of its size, giving -8.
			car.CarPoint(x, 1500, 0);
			car.speed = 10;
			car.moveCar(car.speed);
			assertEquals(x, car.x);
			assertEquals(-8, car.speed, 1e-9);
			// A second push of 10 while still in contact leaves the speed at -8, so the bounce
			// happens once per contact.
			car.moveCar(10);
			assertEquals(x, car.x);
			assertEquals(-8, car.speed, 1e-9);
			// Driving at the bounced speed of -8 takes the car away, so it moves again.
			car.moveCar(car.speed);
			assertNotEquals(x, car.x);
		}
	}

	@Test
	void theMapEdgeFollowsTheColumnCountInXAndTheRowCountInY() {
		// 42 columns by 20 rows: x runs to 63000 each way, y to 30000
		int[][] square = stage.PlaneID;
		// Row count and array are swapped together. 42 columns of 3000 give 126000 units, ±63000
		// in x, and 20 rows give ±30000 in y.
		stage.Y = 20;
		stage.PlaneID = new int[20][42];
		try {
			// x = 40000 lies beyond the 30000 that 20 rows would allow, so the car moving a free
			// 80 shows that the x edge comes from the 42 columns.
			car.CarPoint(40000, 1500, 0);
			car.moveCar(10);
			assertEquals(40080, car.x, 1e-9);
			// Heading -90 drives toward negative y, with the front 50 short of -30000, and the car
			// bounces as it does at a rock.
			car.CarPoint(1500, -29750, -90);
			car.speed = 10;
			car.moveCar(car.speed);
			assertEquals(-29750, car.y);
			assertEquals(-8, car.speed, 1e-9);
		} finally {
			// Restored even when an assertion fails, since the other tests expect the 42 by 42
			// map.
			stage.Y = 42;
			stage.PlaneID = square;
		}
	}

	@Test
	void drivingOntoTheGoalClearsTheRunWithoutBlocking() {
		// Code 7 marks the goal.
		stage.PlaneID[21][21] = 7;
		StateMode.state = StateMode.STAGE;
		car.CarPoint(-250, 1500, 0);
		car.moveCar(10);
		// Touching the goal from STAGE moves the state to GAME_CLEAR_IN, and the car still travels
		// the full 80, from -250 to -170.
		assertEquals(StateMode.GAME_CLEAR_IN, StateMode.state);
		assertEquals(-170, car.x, 1e-9);
	}
}
