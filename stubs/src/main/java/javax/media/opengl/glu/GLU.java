/*
 * Stand-in for JOGL 1.1's javax.media.opengl.glu.GLU: JOGL 2's, whose gluPerspective and gluLookAt
 * work on the context current when they are called.
 */
package javax.media.opengl.glu;

public class GLU extends com.jogamp.opengl.glu.GLU {
}
