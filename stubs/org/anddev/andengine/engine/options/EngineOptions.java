/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/**
 * With no window or surface to set up, the engine needs only the camera of these options.
 */
public class EngineOptions {

	public enum ScreenOrientation {
		PORTRAIT
	}

	private final ZoomCamera mCamera;

	/**
	 * Only the camera is kept; AndEngine's options also keep the fullscreen flag, orientation and
	 * resolution policy.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final ZoomCamera pCamera) {
		this.mCamera = pCamera;
	}

	public ZoomCamera getCamera() {
		return this.mCamera;
	}
}
