/*
 * Checks Counter.run, which adds one frame to a time kept in numF minutes, numU seconds and numD
 * frames, at 60 frames a second.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class CounterTest {
	static void set(int minutes, int seconds, int frames) {
		Counter.numF = minutes;
		Counter.numU = seconds;
		Counter.numD = frames;
	}

	static void assertTime(int minutes, int seconds, int frames) {
		assertEquals(minutes, Counter.numF);
		assertEquals(seconds, Counter.numU);
		assertEquals(frames, Counter.numD);
	}

	@Test
	void runCarriesFramesIntoSecondsAndSecondsIntoMinutesHeldAtSixty() {
		set(0, 0, 58);
		Counter.run();
		assertTime(0, 0, 59);
		Counter.run();
		assertTime(0, 1, 0);
		set(0, 59, 59);
		Counter.run();
		assertTime(1, 0, 0);
		set(60, 59, 59);
		Counter.run();
		assertTime(60, 0, 0);
	}
}
