import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class StageTest {
	@Test
	void readMirrorsTheColumnsAndPutsTheCarOnTheStartCell() {
		Car car = new Car(400, 200, 0, 0, 0);
		stage.read(car);
		// row 4 of data/doc/Stage.txt has 3 in its field 4 and 5 in its field 37
		assertEquals(3, stage.PlaneID[4][37]);
		assertEquals(5, stage.PlaneID[4][4]);
		// the start, field 5 of row 20, becomes road with the car at its centre heading -90 degrees
		assertEquals(0, stage.PlaneID[20][36]);
		assertEquals(46500, car.x);
		assertEquals(-1500, car.y);
		assertEquals(Math.toRadians(-90), car.alpha);
	}

	@Test
	void readSkipsLinesWithoutACommaAndAShortLineEndsTheLoad() throws IOException {
		Path map = Path.of("data/doc/Stage.txt");
		byte[] shipped = Files.readAllBytes(map);
		// 42 fields with 6 last, which mirroring puts at column 0, and 1 first, which lands at
		// column 41.
		String row = "1," + "0,".repeat(40) + "6";
		for (int[] cells : stage.PlaneID) {
			// -1 marks every cell that the load leaves untouched.
			Arrays.fill(cells, -1);
		}
		try {
			// "a map" has no comma and is skipped; "1,2,3" ends the load, so the second row never
			// reaches row 1.
			Files.writeString(map, "a map\n" + row + "\n1,2,3\n" + row + "\n");
			stage.read(new Car(400, 200, 0, 0, 0));
		} finally {
			// Puts the shipped map back even if the read throws.
			Files.write(map, shipped);
		}
		assertEquals(6, stage.PlaneID[0][0]);
		assertEquals(1, stage.PlaneID[0][41]);
		assertEquals(-1, stage.PlaneID[1][0]);
	}
}
