/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLAutoDrawable: what GLCanvas hands its listener.
 */
package javax.media.opengl;

/**
 * Only getGL is given; JOGL 1.1's also has getWidth, swapBuffers and more.
 */
public interface GLAutoDrawable {
	GL getGL();
}
