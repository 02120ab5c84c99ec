/*
 * Stand-in for Google Play Games, which no reachable registry serves. It records scores and unlocks
 * on the client and hands out intents that name each screen; it shows no screen itself.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

	private Games() {
	}

	/**
	 * Like the service, a call on a client that is not connected fails.
	 */
	private static GoogleApiClient connected(final GoogleApiClient pClient) {
		if (!pClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected");
		}
		return pClient;
	}

	public static final class Leaderboards {

		private Leaderboards() {
		}

		public static void submitScore(final GoogleApiClient pClient, final String pLeaderboardId, final long pScore) {
			// Every call appends the score, so repeated submissions all stay in the list. The real
			// service keeps only the player's best score on each board.
			connected(pClient).getSubmittedScores(pLeaderboardId).add(pScore);
		}

		public static Intent getLeaderboardIntent(final GoogleApiClient pClient, final String pLeaderboardId) {
			connected(pClient);
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
		}
	}

	public static final class Achievements {

		private Achievements() {
		}

		public static void unlock(final GoogleApiClient pClient, final String pAchievementId) {
			connected(pClient).getUnlockedAchievements().add(pAchievementId);
		}

		public static Intent getAchievementsIntent(final GoogleApiClient pClient) {
			connected(pClient);
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}
