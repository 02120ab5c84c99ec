/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.extension.input.touch.controller;

import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

/**
 * Set on the engine, it lets every finger's events reach the scene.
 */
public class MultiTouchController {

	/**
	 * Throws where the Android version has no multitouch API; every version this builds for has it.
	 */
	public MultiTouchController() throws MultiTouchException {
	}
}
