/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and which is not
 * rebuilt here. It serves no ad.
 */
package com.google.android.gms.ads;

/**
 * A banner's size in density-independent pixels.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	private final int mWidth;
	private final int mHeight;

	public AdSize(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
