/*
 * Checks MyDP, which reads a model in the Metasequoia text format, draws it through GL and,
 * through hanntei, builds an outline of its faces in x and z. Each test writes its model under
 * target/ and loads it by the path MyDP expects. It then either records the GL calls that draw
 * makes or reads the outline fields.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.media.opengl.GL;

import org.junit.jupiter.api.Test;

import com.jogamp.opengl.GL2;

public class MyDPTest {
	/**
	 * One material of colour (0.5, 0.25, 1, 1), the four corners of a unit square at z 0, and a
	 * quad and a triangle over them.
	 */
	static final String MQO = String.join("\n",
			"Metasequoia Document",
			"Material 1 {",
			"\t\"m\" col(0.500 0.250 1.000 1.000)",
			"}",
			"Object \"o\" {",
			"\tvertex 4 {",
			"\t\t0 0 0",
			"\t\t0 1 0",
			"\t\t1 1 0",
			"\t\t1 0 0",
			"\t}",
			"\tface 2 {",
			"\t\t4 V(0 1 2 3) M(0)",
			"\t\t3 V(0 1 2) M(0)",
			"\t}",
			"}",
			"Eof");

	/** Writes under target/ and names the file as MyDP looks it up, below data/img/. */
	static String file(String name, String text) throws IOException {
		Files.writeString(Path.of("target", name), text);
		// MyDP looks the name up below data/img/, so two steps up reach the project root.
		return "../../target/" + name;
	}

	/** Draws the model and returns what reached GL. */
	static List<String> draw(MyDP model) {
		List<String> calls = new ArrayList<>();
		// Records the diffuse colour, each begin mode, each normal and each vertex; glMaterialf
		// and glEnd are accepted and dropped.
		model.draw(new GL() {
			public GL2 gl2() {
				// Any call not overridden here goes through gl2 and throws, so draw fails the test
				// if it makes any other GL call.
				throw new UnsupportedOperationException();
			}

			public void glMaterialfv(int face, int pname, float[] params, int offset) {
				if (pname == GL_DIFFUSE) calls.add("colour " + Arrays.toString(params));
			}

			public void glMaterialf(int face, int pname, float param) {
			}

			public void glBegin(int mode) {
				calls.add(mode == GL_QUADS ? "quad" : mode == GL_TRIANGLES ? "triangle" : "mode " + mode);
			}

			public void glNormal3fv(float[] v, int offset) {
				// adding 0 turns a -0.0 into 0.0
				calls.add("normal " + Arrays.toString(new float[] {v[0] + 0f, v[1] + 0f, v[2] + 0f}));
			}

			public void glVertex3fv(float[] v, int offset) {
				calls.add(Arrays.toString(v));
			}

			public void glEnd() {
			}
		});
		return calls;
	}

	@Test
	void readKeepsMaterialsVerticesQuadsAndTrianglesAndDrawsThemReversedWithTheirNormals() throws IOException {
		String colour = "colour [0.5, 0.25, 1.0, 1.0]", normal = "normal [0.0, 0.0, 1.0]";
		// Each face is drawn with its vertices reversed: V(0 1 2 3) comes out as corners 3, 2, 1,
		// 0, from (1, 0, 0) to (0, 0, 0), and the triangle as 2, 1, 0. The colour is set again for
		// every face, and the flat square gives the normal (0, 0, 1).
		assertEquals(List.of(
				colour, "quad", normal, "[1.0, 0.0, 0.0]", "[1.0, 1.0, 0.0]", "[0.0, 1.0, 0.0]", "[0.0, 0.0, 0.0]",
				colour, "triangle", normal, "[1.0, 1.0, 0.0]", "[0.0, 1.0, 0.0]", "[0.0, 0.0, 0.0]"),
				draw(new MyDP(file("model.mqo", MQO))));
	}

	@Test
	void theOutlineKeepsXAndZOfEachFaceOfTheLoadedModel() throws IOException {
		// Vertex 2 becomes (1, 1, 5), so that its z shows in the outline.
		MyDP model = new MyDP(file("outline.mqo", MQO.replace("1 1 0", "1 1 5")));
		model.hanntei();
		// The faces keep file order here and each holds four x, z pairs. The quad gives (0,0),
		// (0,0), (1,5), (1,0), since vertex 1 at (0, 1, 0) loses its y. The triangle fills three
		// pairs and leaves the fourth at (0, 0).
		assertEquals(2, model.xyB0NUM);
		assertArrayEquals(new int[] {4, 3}, model.xyB0V);
		assertEquals("[[[0.0, 0.0], [0.0, 0.0], [1.0, 5.0], [1.0, 0.0]], [[0.0, 0.0], [0.0, 0.0], [1.0, 5.0], [0.0, 0.0]]]",
				Arrays.deepToString(model.xyB0));
	}

	@Test
	void aMissingOrMalformedFileDrawsNothing() throws IOException {
		// A file that does not exist, or one with a word where a number belongs, leaves nothing to
		// draw rather than a partial model.
		assertEquals(List.of(), draw(new MyDP("no-such-model.mqo")));
		assertEquals(List.of(), draw(new MyDP(file("malformed.mqo", MQO.replace("1 1 0", "1 one 0")))));
	}
}
