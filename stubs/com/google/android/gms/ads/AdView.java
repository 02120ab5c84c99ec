/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and which is not
 * rebuilt here. It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty view the size of its AdSize that keeps its unit id and whether it is loaded, resumed
 * or destroyed.
 */
public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;
	private boolean mLoaded = false;
	private boolean mResumed = false;
	private boolean mDestroyed = false;

	public AdView(final Context pContext) {
		super(pContext);
	}

	public String getAdUnitId() {
		return this.mAdUnitId;
	}

	public void setAdUnitId(final String pAdUnitId) {
		this.mAdUnitId = pAdUnitId;
	}

	public void setAdSize(final AdSize pAdSize) {
		this.mAdSize = pAdSize;
	}

	/**
	 * The request is ignored and loading completes at once. The real AdView loads asynchronously
	 * and reports the outcome through its AdListener.
	 */
	public void loadAd(final AdRequest pAdRequest) {
		this.mLoaded = true;
	}

	public boolean isLoaded() {
		return this.mLoaded;
	}

	public void resume() {
		this.mResumed = true;
	}

	public void pause() {
		this.mResumed = false;
	}

	public boolean isResumed() {
		return this.mResumed;
	}

	public void destroy() {
		this.mResumed = false;
		this.mDestroyed = true;
	}

	public boolean isDestroyed() {
		return this.mDestroyed;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final float density = this.getResources().getDisplayMetrics().density;
		this.setMeasuredDimension((int) (this.mAdSize.getWidth() * density), (int) (this.mAdSize.getHeight() * density));
	}
}
