/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine.camera;

/**
 * The scene's visible rectangle. It neither moves nor zooms here, so only its size is kept.
 */
public class ZoomCamera {

	private final float mWidth;
	private final float mHeight;

	/**
	 * The x and y are ignored, unlike AndEngine's camera, which keeps its bounds from them.
	 */
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}
}
