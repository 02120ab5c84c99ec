/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine.handler.timer;

/**
 * Adds up the seconds of the scene's ticks and calls back each time its period has passed: once,
 * or again and again when autoReset.
 */
public class TimerHandler {

	private final float mSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed = 0;
	private boolean mFired = false;

	public TimerHandler(final float pSeconds, final boolean pAutoReset, final ITimerCallback pCallback) {
		this.mSeconds = pSeconds;
		this.mAutoReset = pAutoReset;
		this.mCallback = pCallback;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mFired && !this.mAutoReset) {
			return;
		}
		this.mElapsed += pSecondsElapsed;
		if (this.mElapsed >= this.mSeconds) {
			this.mElapsed -= this.mSeconds;
			this.mFired = true;
			this.mCallback.onTimePassed(this);
		}
	}
}
