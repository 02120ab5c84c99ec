/*
 * Stand-in for Google Play services' sign-in client, which no reachable registry serves. Connecting
 * signs the player in at once; no account or network is involved.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One player's session. It also keeps what the service records for that player, the scores
 * submitted to each board and the achievements unlocked, where a run can read them back.
 */
public class GoogleApiClient {

	private final Map<String, List<Long>> mScores = new HashMap<String, List<Long>>();
	private final Set<String> mUnlockedAchievements = new LinkedHashSet<String>();
	private boolean mConnected = false;

	private GoogleApiClient() {
	}

	public void connect() {
		this.mConnected = true;
	}

	public void disconnect() {
		this.mConnected = false;
	}

	public boolean isConnected() {
		return this.mConnected;
	}

	public List<Long> getSubmittedScores(final String pLeaderboardId) {
		return this.mScores.computeIfAbsent(pLeaderboardId, id -> new ArrayList<Long>());
	}

	public Set<String> getUnlockedAchievements() {
		return this.mUnlockedAchievements;
	}

	public static final class Builder {

		/**
		 * The context is ignored, and build() needs no added API here; the real builder throws
		 * unless addApi has been called.
		 */
		public Builder(final Context pContext) {
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
