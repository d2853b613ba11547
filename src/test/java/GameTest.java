import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The game's jobs as a player runs them: park3d opens the window, its animator runs
 * StateMode.Game_Main every frame, and key events arrive on the canvas. The tests run in order,
 * each going on from the screen that the one before left.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class GameTest {
	/**
	 * One game is shared by every test, because each test goes on from the screen the one before
	 * left.
	 */
	static park3d game;

	@BeforeAll
	static void start() {
		game = new park3d();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Allows 20 seconds before the wait fails.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(5);
		}
	}

	static void key(int id, int code) {
		game.canvas.dispatchEvent(new KeyEvent(game.canvas, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	// A press that lands between a frame's reading of the push flag and MyKey.push() is lost, for a
	// player too, so Space is pressed again until the state has changed.
	static void space(int state) throws InterruptedException {
		for (int tries = 0; tries < 5 && StateMode.state != state; tries++) {
			key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE);
			// Half a second between tries lets several frames read the press; five tries give up
			// after about 2.5 seconds.
			Thread.sleep(500);
		}
		assertEquals(state, StateMode.state);
	}

	static int time() {
		// Elapsed time in frames: 1 minute 2 seconds 3 frames gives (1·60 + 2)·60 + 3 = 3723.
		return (Counter.numF * 60 + Counter.numU) * 60 + Counter.numD;
	}

	@Test
	@Order(1)
	void startOpensTheWindowLoadsTheGameAndShowsTheTitle() throws InterruptedException {
		waitFor(() -> StateMode.state == StateMode.TITLE);
		assertEquals("Park3D", game.f.getTitle());
		assertTrue(game.canvas.isShowing());
		Car car = StateMode.Player;
		// the start cell: row 20, column 5 of the map file, read right to left
		assertEquals(46500, car.x);
		assertEquals(-1500, car.y);
		assertEquals(Math.toRadians(-90), car.alpha);
		assertEquals(car.x, Camera.X);
		assertEquals(6, stage.PlaneID[0][0]);
		for (int i = 0; i < 5; i++) {
			assertNotNull(Mytexture.tex[i]);
		}
		assertNotNull(Mysound.crash);
		assertNotNull(Mysound.move);
		assertNotNull(Mysound.sibafu);
	}

	@Test
	@Order(2)
	void spaceOnTheTitleStartsTheCountdown() throws InterruptedException {
		space(StateMode.STAGE);
		// A starttime above zero means the countdown is running.
		assertTrue(Counter.starttime > 0);
	}

	@Test
	@Order(3)
	void theCountdownHoldsTheCarThenShowsGoAndDrivingBegins() throws InterruptedException {
		Car car = StateMode.Player;
		double y = car.y;
		// Z is held through the countdown to show that the hold ignores it.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z);
		while (Counter.starttime > 0) {
			assertEquals(y, car.y);
			assertEquals(0, car.speed);
			Thread.sleep(5);
		}
		// Z is still down, so the car moves toward row 0 as soon as the hold ends.
		waitFor(() -> Counter.starttime == -30 && car.y < y);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_Z);
	}

	@Test
	@Order(4)
	void zDrivesAlongTheHeadingXBacksArrowsSteerAndTheTimerCounts() throws InterruptedException {
		Car car = StateMode.Player;
		int time = time();
		double y = car.y;
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z);
		waitFor(() -> car.speed > 8 && car.y < y - 500);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_Z);
		// heading -90 degrees: straight toward row 0
		assertEquals(46500, car.x, 1);

		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
		// X first brakes the forward speed to below zero, then the car moves back to a larger y.
		waitFor(() -> car.speed < 0);
		double back = car.y;
		waitFor(() -> car.y > back + 50);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_X);

		double alpha = car.alpha;
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z);
		// Left raises the wheel angle, and driving with it turns the heading.
		waitFor(() -> car.wheelAngle > 0 && car.alpha > alpha + 0.05);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_Z);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		assertTrue(time() > time);
	}

	@Test
	@Order(5)
	void spacePausesWithTheTimerHeldAndResumes() throws InterruptedException {
		Car car = StateMode.Player;
		space(StateMode.PAUSE);
		int time = time();
		double x = car.x, y = car.y;
		// 300 ms spans many frames, and none of them may move the car or the timer.
		Thread.sleep(300);
		assertEquals(time, time());
		assertEquals(x, car.x);
		assertEquals(y, car.y);
		space(StateMode.STAGE);
		waitFor(() -> time() > time);
	}

	@Test
	@Order(6)
	void theGoalClearsTheRunAndSpaceResetsItToTheTitle() throws InterruptedException {
		Car car = StateMode.Player;
		// placed while paused, so that no frame moves the car meanwhile: just before the goal row,
		// which covers y from 3000 to 6000
		space(StateMode.PAUSE);
		car.CarPoint(46500, 2000, -90);
		space(StateMode.STAGE);
		// Left and X stay pressed so that speed and wheel angle are nonzero at the goal, and the
		// reset to zero can be checked.
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
		key(KeyEvent.KEY_PRESSED, KeyEvent.VK_X);
		waitFor(() -> StateMode.state == StateMode.GAME_CLEAR);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_X);
		key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
		assertNotEquals(0, car.speed);
		assertNotEquals(0, car.wheelAngle);
		assertNotEquals(0, time());
		// A changed cell shows whether the reset reads the map again.
		stage.PlaneID[22][36] = 1;

		space(StateMode.TITLE);
		assertEquals(7, stage.PlaneID[22][36]);
		assertEquals(46500, car.x);
		assertEquals(-1500, car.y);
		assertEquals(Math.toRadians(-90), car.alpha);
		assertEquals(0, car.speed);
		assertEquals(0, car.wheelAngle);
		assertEquals(0, time());
		// the next run starts with the countdown again
		space(StateMode.STAGE);
		assertTrue(Counter.starttime > 0);
	}
}
