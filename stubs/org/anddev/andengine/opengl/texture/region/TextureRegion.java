/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.opengl.texture.region;

/**
 * An image's rectangle on its atlas, named by the asset it came from.
 */
public class TextureRegion {

	private final String mAssetPath;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;

	public TextureRegion(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mAssetPath = pAssetPath;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public String toString() {
		return this.mAssetPath + " (" + this.mWidth + "x" + this.mHeight + " at " + this.mX + "," + this.mY + ")";
	}
}
