/*
 * Stand-in for the Google Mobile Ads SDK, which no reachable registry serves and which is not
 * rebuilt here. It serves no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
