/*
 * Adds a Play Games helper and a banner field to the AndEngine base activity. The helper is built
 * once in onCreate and shared through getGameHelper. The banner field is left for the subclass to
 * fill and manage.
 */
package ua.in.gvg.milker.google.service;

import android.os.Bundle;

import com.google.android.gms.ads.AdView;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The AndEngine activity with the player's Play Games helper and the ad banner.
 */
public abstract class GBaseGameActivity extends BaseGameActivity {

	/**
	 * The banner; the subclass creates it in onSetContentView and resumes, pauses and destroys it.
	 */
	protected AdView adView;

	private GameHelper mGameHelper;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The helper is created before super.onCreate, so any code the base class runs during
		// onCreate can already reach getGameHelper.
		this.mGameHelper = new GameHelper(this);
		super.onCreate(pSavedInstanceState);
	}

	public GameHelper getGameHelper() {
		return this.mGameHelper;
	}
}
