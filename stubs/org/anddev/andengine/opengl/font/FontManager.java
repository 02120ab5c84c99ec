/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.opengl.font;

/**
 * Loading a font uploads its glyphs to the GPU, which this stand-in does not have.
 */
public class FontManager {

	public void loadFont(final Font pFont) {
	}
}
