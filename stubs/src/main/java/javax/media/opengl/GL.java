/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GL, which has no native libraries to run on: only the
 * constants and calls that the game uses, each handed on to JOGL 2's GL2, which draws through the
 * machine's OpenGL.
 */
package javax.media.opengl;

import com.jogamp.opengl.GL2;

/**
 * Only the constants and calls listed here exist, whereas JOGL 1.1's GL declares all of OpenGL's.
 */
public interface GL {
	int GL_AMBIENT = GL2.GL_AMBIENT;
	int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
	int GL_CULL_FACE = GL2.GL_CULL_FACE;
	int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
	int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
	int GL_DIFFUSE = GL2.GL_DIFFUSE;
	int GL_FRONT_AND_BACK = GL2.GL_FRONT_AND_BACK;
	int GL_LIGHT0 = GL2.GL_LIGHT0;
	int GL_LIGHTING = GL2.GL_LIGHTING;
	int GL_MODELVIEW = GL2.GL_MODELVIEW;
	int GL_POSITION = GL2.GL_POSITION;
	int GL_PROJECTION = GL2.GL_PROJECTION;
	int GL_QUADS = GL2.GL_QUADS;
	int GL_SHININESS = GL2.GL_SHININESS;
	int GL_SMOOTH = GL2.GL_SMOOTH;
	int GL_SPECULAR = GL2.GL_SPECULAR;
	int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
	int GL_TRIANGLES = GL2.GL_TRIANGLES;

	/** The JOGL 2 context that every call is handed on to. */
	GL2 gl2();

	default void glBegin(int mode) { gl2().glBegin(mode); }
	default void glBindTexture(int target, int texture) { gl2().glBindTexture(target, texture); }
	default void glClear(int mask) { gl2().glClear(mask); }
	default void glClearColor(float r, float g, float b, float a) { gl2().glClearColor(r, g, b, a); }
	default void glEnable(int cap) { gl2().glEnable(cap); }
	default void glEnd() { gl2().glEnd(); }
	default void glLightfv(int light, int pname, float[] params, int offset) { gl2().glLightfv(light, pname, params, offset); }
	default void glLoadIdentity() { gl2().glLoadIdentity(); }
	default void glMaterialf(int face, int pname, float param) { gl2().glMaterialf(face, pname, param); }
	default void glMaterialfv(int face, int pname, float[] params, int offset) { gl2().glMaterialfv(face, pname, params, offset); }
	default void glMatrixMode(int mode) { gl2().glMatrixMode(mode); }
	default void glNormal3d(double x, double y, double z) { gl2().glNormal3d(x, y, z); }
	default void glNormal3fv(float[] v, int offset) { gl2().glNormal3fv(v, offset); }
	default void glPopMatrix() { gl2().glPopMatrix(); }
	default void glPushMatrix() { gl2().glPushMatrix(); }
	default void glRotated(double angle, double x, double y, double z) { gl2().glRotated(angle, x, y, z); }
	default void glScaled(double x, double y, double z) { gl2().glScaled(x, y, z); }
	default void glShadeModel(int mode) { gl2().glShadeModel(mode); }
	default void glTexCoord2f(float s, float t) { gl2().glTexCoord2f(s, t); }
	default void glTranslated(double x, double y, double z) { gl2().glTranslated(x, y, z); }
	default void glVertex3d(double x, double y, double z) { gl2().glVertex3d(x, y, z); }
	default void glVertex3fv(float[] v, int offset) { gl2().glVertex3fv(v, offset); }
	default void glViewport(int x, int y, int width, int height) { gl2().glViewport(x, y, width, height); }
}
