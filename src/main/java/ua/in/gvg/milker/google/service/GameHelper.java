/*
 * Forwards sign-in, sign-out and the signed-in check to a single GoogleApiClient built once per
 * helper. Callers reach that same client through getApiClient for score and achievement calls.
 */
package ua.in.gvg.milker.google.service;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Keeps the activity's one Play Games client: signing in connects it and signing out disconnects
 * it, and the player is signed in while it is connected.
 */
public class GameHelper {

	private final GoogleApiClient mApiClient;

	public GameHelper(final Context pContext) {
		// The builder is given no API. The client is final, so every caller of getApiClient shares
		// one connection state.
		this.mApiClient = new GoogleApiClient.Builder(pContext).build();
	}

	public GoogleApiClient getApiClient() {
		return this.mApiClient;
	}

	public boolean isSignedIn() {
		return this.mApiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		this.mApiClient.connect();
	}

	public void signOut() {
		this.mApiClient.disconnect();
	}
}
