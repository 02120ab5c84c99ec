/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.opengl.texture;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Loading a texture uploads it to the GPU, which this stand-in does not have.
 */
public class TextureManager {

	public void loadTexture(final BitmapTextureAtlas pTexture) {
	}
}
