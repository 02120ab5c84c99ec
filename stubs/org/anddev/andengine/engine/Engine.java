/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, ticks the scene on the main looper about once a frame with the seconds that
 * uptimeMillis says have passed. Touches on the render view reach the scene in camera coordinates:
 * every finger's with a MultiTouchController set, else only the finger that went down first.
 */
public class Engine implements View.OnTouchListener {

	private static final long FRAME_MILLIS = 16;

	private final ZoomCamera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MultiTouchController mTouchController;
	private Scene mScene;
	private long mLastTick;
	private int mSinglePointerID = -1;

	/**
	 * The tick runs on the main looper and draws nothing. The real GLES1 engine updates from its
	 * own update thread and renders every frame.
	 */
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			if (Engine.this.mScene != null) {
				Engine.this.mScene.onUpdate((now - Engine.this.mLastTick) / 1000f);
			}
			Engine.this.mLastTick = now;
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public void start() {
		this.mHandler.removeCallbacks(this.mTick);
		this.mLastTick = SystemClock.uptimeMillis();
		this.mHandler.postDelayed(this.mTick, FRAME_MILLIS);
	}

	public void stop() {
		this.mHandler.removeCallbacks(this.mTick);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public void setTouchController(final MultiTouchController pTouchController) {
		this.mTouchController = pTouchController;
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final int action;
		switch (pEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.mSinglePointerID = pEvent.getPointerId(0);
			// fall through
		case MotionEvent.ACTION_POINTER_DOWN:
			action = TouchEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			action = TouchEvent.ACTION_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			action = TouchEvent.ACTION_UP;
			break;
		default:
			return true;
		}
		for (int i = 0; i < pEvent.getPointerCount(); i++) {
			final int pointerID = pEvent.getPointerId(i);
			final boolean own = action == TouchEvent.ACTION_MOVE || i == pEvent.getActionIndex();
			if (this.mScene != null && own && (this.mTouchController != null || pointerID == this.mSinglePointerID)) {
				// This plain scaling ignores the ZoomCamera's zoom and position, which the real
				// engine applies when converting surface touches to scene coordinates.
				final float x = pEvent.getX(i) * this.mCamera.getWidth() / pView.getWidth();
				final float y = pEvent.getY(i) * this.mCamera.getHeight() / pView.getHeight();
				this.mScene.onSceneTouchEvent(new TouchEvent(action, x, y, pointerID));
			}
		}
		return true;
	}
}
