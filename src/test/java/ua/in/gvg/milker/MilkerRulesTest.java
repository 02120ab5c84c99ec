/*
 * Robolectric tests of the game's rules, each driving a fresh MilkerActivity through Player. They
 * check counted pulls, when the end screen appears, stored records, Play Games submissions and
 * unlocks, the sound pool and the clock text. unlockedAfter plays one signed-in run and returns
 * the client's unlock set.
 */
package ua.in.gvg.milker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.MotionEvent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's rules: what counts as a pull, when a run ends, records, achievements,
 * sound, the clock's text and single touch.
 */
@RunWith(RobolectricTestRunner.class)
public class MilkerRulesTest {

	@Test
	public void aPullCountsOnlyAfterStartFromAPressOnTheSiskaPastItsThreshold() {
		final Player player = new Player();
		player.pull(1);
		assertEquals("before Start", 0, player.pulled());
		player.tap(Player.START);
		// 600 stops short of the 665 threshold, so releasing there counts nothing. 668 passes the
		// threshold and counts even though it is short of the 680 limit.
		player.pull(1, 600);
		assertEquals("short pull", 0, player.pulled());
		player.pull(1, 668);
		assertEquals("released past 665, short of the limit", 1, player.pulled());
		final float[] siska = Player.SISKA[0];
		// One press dragged past the limit to 690 counts at once, through a forced release. The
		// later moves up to 560 and back to 690 have no new press and add nothing, so the total is
		// 2, not 3.
		player.touch(MotionEvent.ACTION_DOWN, siska[0], siska[1]);
		player.touch(MotionEvent.ACTION_MOVE, siska[0], 690);
		player.touch(MotionEvent.ACTION_MOVE, siska[0], 560);
		player.touch(MotionEvent.ACTION_MOVE, siska[0], 690);
		player.touch(MotionEvent.ACTION_UP, siska[0], 690);
		assertEquals("moves after the forced release", 2, player.pulled());
	}

	@Test
	public void theRunEndsAtSeventyFivePullsOrAHundredAndFiftyOnHard() {
		final Player easy = new Player();
		// Stopping one pull short of the target shows the end comes exactly on the target pull and
		// not before.
		easy.run(1000, 74);
		assertFalse(easy.onCamera("mExitSprite"));
		easy.pull(1);
		assertTrue(easy.onCamera("mExitSprite"));

		final Player hard = new Player();
		hard.tap(Player.LEVEL);
		hard.run(1000, 149);
		assertFalse(hard.onCamera("mExitSprite"));
		hard.pull(1);
		assertTrue(hard.onCamera("mExitSprite"));
	}

	@Test
	public void aFasterTimeIsSavedUnderTheLevelsKeyAndASlowerOneChangesNothing() {
		final Player player = new Player();
		player.tap(Player.SCORES); // signed out, this signs in
		player.tap(Player.LEVEL);
		player.run(30000, 150);
		final long record = player.time();
		assertEquals(record, player.prefs().getLong("playerRecordHard", 0));
		// Only the hard key is written, so a hard record never lands under playerRecord.
		assertFalse(player.prefs().contains("playerRecord"));
		final GoogleApiClient games = player.activity.getGameHelper().getApiClient();
		assertEquals(Arrays.asList(record), games.getSubmittedScores("leaderboard_highscore_hard"));

		player.tap(Player.REPEAT);
		player.run(40000, 150);
		// The 40 s second run is slower than the stored best. It shows no cup, leaves the stored
		// time alone and submits nothing, so the board still holds the one first score.
		assertEquals("Your best Score: " + record, player.text("text2"));
		assertFalse(player.onCamera("mCupSprite"));
		assertEquals(record, player.prefs().getLong("playerRecordHard", 0));
		assertEquals(Arrays.asList(record), games.getSubmittedScores("leaderboard_highscore_hard"));
	}

	/**
	 * Signs in through Achievements, optionally switches to hard, then plays one run of pMillis
	 * with that level's target (150 on hard, 75 on easy). Returns the client's unlocked set.
	 */
	private static Set<String> unlockedAfter(final boolean pHard, final long pMillis) {
		final Player player = new Player();
		player.tap(Player.ACHIEVEMENTS); // signed out, this signs in
		if (pHard) {
			player.tap(Player.LEVEL);
		}
		player.run(pMillis, pHard ? 150 : 75);
		return player.activity.getGameHelper().getApiClient().getUnlockedAchievements();
	}

	@Test
	public void achievementsUnlockByEachLevelsThresholds() {
		// An 11 s easy run unlocks master and professor but not undefeated, which a 9 s run does
		// unlock. A 34 s hard run unlocks only professor_hard.
		assertEquals(new HashSet<String>(Arrays.asList("achievement_master_easy_level", "achievement_professor_easy_level")),
				unlockedAfter(false, 11000));
		assertEquals(new HashSet<String>(Arrays.asList("achievement_professor_hard_level")), unlockedAfter(true, 34000));

		// the level stays hard: a best set while signed out unlocks on a later, slower finish
		final Player player = new Player();
		player.run(22000, 150);
		player.tap(Player.SCORES); // signs in
		player.tap(Player.REPEAT);
		player.run(40000, 150);
		// Three unlocks here, against the one a 34 s signed-in hard run gives, show that they
		// follow the stored 22 s best rather than the 40 s finish.
		assertEquals(3, player.activity.getGameHelper().getApiClient().getUnlockedAchievements().size());
	}

	@Test
	public void withMusicOffNoSoundPlays() {
		final Player player = new Player();
		player.tap(Player.MUSIC);
		// Clears whatever the Music tap itself played, so only sounds after switching off are
		// checked.
		shadowOf(player.<SoundPool>field("soundPool")).clearPlayed();
		player.run(5000, 75);
		assertTrue(player.onCamera("mExitSprite"));
		assertFalse(player.played(R.raw.click) || player.played(R.raw.milk) || player.played(R.raw.win));
	}

	@Test
	public void theClockShowsMinutesSecondsAndHundredths() {
		final Player player = new Player();
		player.run(75250, 75);
		final long time = player.time();
		assertTrue(String.valueOf(time), time > 75150 && time <= 75250);
		// 75250 ms is 1 minute 15 seconds, and the window from 75150 to 75250 keeps the seconds at
		// 15. The hundredths come from the measured time: 75230 gives 75230 / 10 % 100 = 23, so
		// text1 reads " 1:15:23" followed by a newline and a space.
		assertEquals(String.format(" 1:15:%2d\n ", time / 10 % 100), player.text("text1"));
	}

	@Test
	public void withoutMultitouchAToastSaysSoAndOnlyTheFirstFingerPulls() {
		final Player player = new Player(false);
		// Without the multitouch feature, the activity shows this toast at launch.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry your device does NOT support MultiTouch!"));
		player.tap(Player.START);
		final float[] one = Player.SISKA[0];
		final float[] four = Player.SISKA[3];
		player.touch(MotionEvent.ACTION_DOWN, one[0], one[1]);
		player.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), one[0], one[1], four[0], four[1]);
		player.touch(MotionEvent.ACTION_MOVE, one[0], one[2], four[0], four[2]);
		// Without multitouch, the engine forwards only the finger that went down first. Siska 4
		// therefore gets neither a down nor a move, counts nothing and keeps scale 1.
		assertEquals(1, player.pulled());
		assertEquals(1f, player.sprite("mSiska4Sprite").getScaleY(), 0);
	}
}
