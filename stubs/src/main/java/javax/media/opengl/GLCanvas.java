/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLCanvas: JOGL 2's AWT canvas, which hands each of
 * its events on to a JOGL 1.1 style listener.
 */
package javax.media.opengl;

public class GLCanvas extends com.jogamp.opengl.awt.GLCanvas {
	public GLCanvas(GLCapabilities caps) {
		super(caps);
	}

	public void addGLEventListener(GLEventListener listener) {
		addGLEventListener(new com.jogamp.opengl.GLEventListener() {
			public void init(com.jogamp.opengl.GLAutoDrawable drawable) {
				listener.init(drawable(drawable));
			}

			public void display(com.jogamp.opengl.GLAutoDrawable drawable) {
				listener.display(drawable(drawable));
			}

			public void reshape(com.jogamp.opengl.GLAutoDrawable drawable, int x, int y, int width, int height) {
				listener.reshape(drawable(drawable), x, y, width, height);
			}

			public void dispose(com.jogamp.opengl.GLAutoDrawable drawable) {
			}
		});
	}

	private static GLAutoDrawable drawable(com.jogamp.opengl.GLAutoDrawable drawable) {
		GL gl = drawable.getGL()::getGL2;
		return () -> gl;
	}
}
