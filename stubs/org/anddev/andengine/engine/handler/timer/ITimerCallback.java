/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {

	void onTimePassed(TimerHandler pTimerHandler);
}
