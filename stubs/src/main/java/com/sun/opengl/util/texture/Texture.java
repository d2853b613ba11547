/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.texture.Texture: a JOGL 2 texture, used on the
 * context current when it is called.
 */
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;

public class Texture {
	private final com.jogamp.opengl.util.texture.Texture texture;

	Texture(com.jogamp.opengl.util.texture.Texture texture) {
		this.texture = texture;
	}

	public void enable() {
		texture.enable(GLContext.getCurrentGL());
	}

	public void disable() {
		texture.disable(GLContext.getCurrentGL());
	}

	public int getTextureObject() {
		return texture.getTextureObject();
	}
}
