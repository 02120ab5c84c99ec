/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

/**
 * Sizes the GL surface on a device; the render view here simply fills its parent.
 */
public class RatioResolutionPolicy {

	/**
	 * Both sizes are ignored; AndEngine's policy keeps their ratio.
	 */
	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
	}
}
