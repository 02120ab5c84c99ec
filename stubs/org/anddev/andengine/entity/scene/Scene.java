/*
 * Stand-in for the GLES1 AndEngine, which no reachable registry serves. It draws nothing: it does
 * what the game needs of an engine and no more.
 */
package org.anddev.andengine.entity.scene;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Children in attach order, touch areas and timers. A touch goes to the areas under it, the last
 * registered first, until one takes it. With binding enabled, the area that took a finger's
 * ACTION_DOWN gets that finger's later events wherever they are.
 */
public class Scene {

	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private final List<TimerHandler> mTimers = new ArrayList<TimerHandler>();
	private final SparseArray<Sprite> mBoundTouchAreas = new SparseArray<Sprite>();
	private boolean mTouchAreaBindingEnabled = false;

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public List<Entity> getChildren() {
		return this.mChildren;
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void registerUpdateHandler(final TimerHandler pTimerHandler) {
		this.mTimers.add(pTimerHandler);
	}

	/**
	 * Only the timers are ticked here; AndEngine's scene also updates its children.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final TimerHandler timer : this.mTimers) {
			timer.onUpdate(pSecondsElapsed);
		}
	}

	public void onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final int pointerID = pTouchEvent.getPointerID();
		final Sprite bound = this.mBoundTouchAreas.get(pointerID);
		if (pTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			this.mBoundTouchAreas.remove(pointerID);
		}
		if (bound != null && pTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
			Scene.touch(bound, pTouchEvent);
			return;
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = this.mTouchAreas.get(i);
			if (area.contains(pTouchEvent.getX(), pTouchEvent.getY()) && Scene.touch(area, pTouchEvent)) {
				if (this.mTouchAreaBindingEnabled && pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.mBoundTouchAreas.put(pointerID, area);
				}
				return;
			}
		}
	}

	private static boolean touch(final Sprite pArea, final TouchEvent pTouchEvent) {
		// The local coordinates are only the offset from the sprite's corner; AndEngine's
		// conversion also undoes scale and rotation.
		return pArea.onAreaTouched(pTouchEvent, pTouchEvent.getX() - pArea.getX(), pTouchEvent.getY() - pArea.getY());
	}
}
