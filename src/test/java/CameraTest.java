/*
 * Checks that after Camera.ViewInit, Camera.update keeps X and Y at the car's first place for five
 * calls and only reaches the moved place on the sixth.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class CameraTest {
	@Test
	void updateTrailsTheCarByFiveUpdates() {
		Car car = new Car(400, 200, 100, 200, 0);
		Camera.ViewInit(car);
		car.CarPoint(700, 900, 0);
		for (int i = 0; i < 5; i++) {
			Camera.update(car);
			assertEquals(100, Camera.X);
			assertEquals(200, Camera.Y);
		}
		Camera.update(car);
		assertEquals(700, Camera.X);
		assertEquals(900, Camera.Y);
	}
}
