/*
 * Robolectric tests that launch MilkerActivity through Player and drive it only by touches, menu
 * clicks, sensor events and lifecycle calls. Results are read back from the activity's fields, its
 * default preferences, the sound pool shadow and the Play Games client. Each test builds its own
 * Player, so no activity or engine is shared between tests. Looper time moves only when a test
 * calls idle, so clock readings fall within one engine tick of the idled span.
 */
package ua.in.gvg.milker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Arrays;
import java.util.HashSet;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;

/**
 * One test for each thing the activity lets a player do, played through it as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class MilkerActivityTest {

	@Test
	public void launchLoadsTheSceneAndTicksItWhileResumed() {
		final Player player = new Player();
		// The content view's first child is the frame the activity sets; its children, in order,
		// are the render surface and then the banner laid over it.
		final ViewGroup frame = (ViewGroup) ((ViewGroup) player.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue(frame.getChildAt(1) instanceof AdView);
		// Checks that the background sprite got the bg.png region at the full 540x960 camera size.
		assertEquals("gfx/bg.png (540x960 at 2,2)", player.sprite("mFonSprite").getTextureRegion().toString());
		// The game hides a sprite by moving it off the 540x960 camera, so being inside the camera
		// means shown. At launch, Start, the easy-level button and music-on must be visible.
		assertTrue(player.onCamera("mStartSprite") && player.onCamera("mHardLevelOffSprite") && player.onCamera("mMusicOnSprite"));
		final SensorManager sensors = (SensorManager) player.activity.getSystemService(Context.SENSOR_SERVICE);
		// The activity itself is the accelerometer listener, and it is registered by the time
		// setup has resumed it.
		assertTrue(shadowOf(sensors).hasListener(player.activity));

		// While paused, text1 must keep its blank launch text, which shows the scene is not
		// updated during the paused second.
		player.tap(Player.START);
		player.controller.pause();
		player.idle(1000);
		assertEquals("                                      ", player.text("text1"));
		player.controller.resume();
		player.idle(1000);
		// the clock counts uptime from Start, the paused second too
		assertTrue(player.text("text1").startsWith(" 0: 1:"));
	}

	@Test
	public void startUnblocksPullsAndRunsTheClock() {
		final Player player = new Player();
		player.tap(Player.START);
		// Start must take both itself and the win line off camera, and the tap's click sound must
		// be recorded by the sound pool.
		assertFalse(player.onCamera("mStartSprite") || player.onCamera("mWinLineSprite"));
		// Idling 1200 ms rather than 1000 leaves room for the 16 ms engine tick, so the first full
		// second is surely shown.
		player.idle(1200);
		assertTrue(player.text("text1"), player.text("text1").startsWith(" 0: 1:"));
		assertTrue(player.played(R.raw.click));
	}

	@Test
	public void eachSiskaPulledPastItsLimitAddsMilk() {
		final Player player = new Player();
		player.tap(Player.START);
		for (int siska = 1; siska <= 4; siska++) {
			player.pull(siska);
		}
		assertEquals(4, player.pulled());
		// On easy the target is 75, and the milk sprite sits 2 px lower for each pull still owed,
		// above 730. With 4 pulls counted: (75 - 4) * 2 + 730 = 872.
		assertEquals((75 - 4) * 2 + 730, player.sprite("mMilkSprite").getY(), 0);
		assertTrue(player.played(R.raw.milk));
	}

	@Test
	public void twoFingersPullTwoSiskasAtOnce() {
		final Player player = new Player(true);
		player.tap(Player.START);
		final float[] one = Player.SISKA[0];
		final float[] four = Player.SISKA[3];
		player.touch(MotionEvent.ACTION_DOWN, one[0], one[1]);
		// The pointer index shifted into the action marks finger 1 as the one going down. The
		// engine then sends a down only for finger 1, not a second down for finger 0.
		player.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), one[0], one[1], four[0], four[1]);
		player.touch(MotionEvent.ACTION_MOVE, one[0], 600, four[0], 620);
		// Siska 4 being stretched by the second finger shows that the finger reaches the scene as
		// its own pointer.
		assertEquals(2.2f, player.sprite("mSiska4Sprite").getScaleY(), 0.01f);
		player.touch(MotionEvent.ACTION_MOVE, one[0], one[2], four[0], four[2]);
		// One move takes both fingers past their limits, and each counts as a separate pull.
		assertEquals(2, player.pulled());
	}

	@Test
	public void theLastPullFinishesTheRunWithARecord() {
		final Player player = new Player();
		player.tap(Player.SCORES); // signed out, this signs in
		player.run(9000, 75);
		// The time is read from text3 after the last pull.
		final long time = player.time();
		assertTrue(player.played(R.raw.win));
		// The pulls take no looper time, so the finish lands at the 9000 ms idle or up to 100 ms
		// before it, as the clock follows the 16 ms ticks.
		assertTrue(String.valueOf(time), time > 8900 && time <= 9000);
		assertEquals("It is your personal record.", player.text("text2"));
		assertTrue(player.onCamera("mExitSprite") && player.onCamera("mRepeatSprite") && player.onCamera("mCupSprite"));
		// An easy run's best is stored under playerRecord. The same time goes once to
		// leaderboard_highscore because the player was signed in before the run ended.
		assertEquals(time, player.prefs().getLong("playerRecord", 0));
		final GoogleApiClient games = player.activity.getGameHelper().getApiClient();
		assertEquals(Arrays.asList(time), games.getSubmittedScores("leaderboard_highscore"));
		// A 9 s easy run earns all three easy achievements. In the rules test, an 11 s run earns
		// only master and professor.
		assertEquals(new HashSet<String>(Arrays.asList("achievement_undefeated_easy_level", "achievement_master_easy_level",
				"achievement_professor_easy_level")), games.getUnlockedAchievements());
	}

	@Test
	public void repeatRestoresTheLayoutForANewRun() {
		final Player player = new Player();
		player.run(5000, 75);
		final long record = player.time();
		player.tap(Player.REPEAT);
		// Repeat puts Start and the win line back on camera, takes the end screen away and resets
		// the gauge to zero pulls.
		assertTrue(player.onCamera("mStartSprite") && player.onCamera("mWinLineSprite"));
		assertFalse(player.onCamera("mExitSprite") || player.onCamera("mRepeatSprite") || player.onCamera("mCupSprite"));
		assertEquals(0, player.pulled());
		// A pull before the next Start is ignored, so the count stays at zero.
		player.pull(1);
		assertEquals(0, player.pulled());
		player.run(6000, 75);
		// The 6 s second run does not beat the 5 s best, so text2 names the kept record instead of
		// announcing a new one.
		assertEquals("Your best Score: " + record, player.text("text2"));
	}

	@Test
	public void exitAndTheMenuExitFinish() {
		final Player player = new Player();
		player.run(5000, 75);
		player.tap(Player.EXIT);
		// A fresh Player is needed for the menu path because the first activity is already
		// finishing. clickMenuItem takes the item id, and id 1 is the exit entry.
		assertTrue(player.activity.isFinishing());
		final Player other = new Player();
		assertTrue(shadowOf(other.activity).clickMenuItem(1));
		assertTrue(other.activity.isFinishing());
	}

	@Test
	public void musicButtonSwitchesSoundAndIsStored() {
		final Player player = new Player();
		player.tap(Player.MUSIC);
		assertTrue(player.onCamera("mMusicOffSprite"));
		assertFalse(player.onCamera("mMusicOnSprite"));
		// Each getBoolean uses the default opposite to the expected value, so the assertion fails
		// if checkboxM was never written.
		assertFalse(player.prefs().getBoolean("checkboxM", true));
		player.tap(Player.MUSIC);
		assertTrue(player.onCamera("mMusicOnSprite"));
		assertFalse(player.onCamera("mMusicOffSprite"));
		assertTrue(player.prefs().getBoolean("checkboxM", false));
	}

	@Test
	public void levelButtonSwitchesToTheHardTarget() {
		final Player player = new Player();
		player.tap(Player.LEVEL);
		assertTrue(player.onCamera("mHardLevelOnSprite"));
		assertFalse(player.onCamera("mHardLevelOffSprite"));
		assertTrue(player.prefs().getBoolean("checkboxL", false));
		// fillMilk is the pull target. It goes from 75 to 150 on hard and back to 75 when the
		// level is switched again.
		assertEquals(150, (int) player.<Integer>field("fillMilk"));
		player.tap(Player.LEVEL);
		assertFalse(player.prefs().getBoolean("checkboxL", true));
		assertEquals(75, (int) player.<Integer>field("fillMilk"));
	}

	@Test
	public void settingsAndTheLevelsRecordLastToTheNextLaunch() {
		final Player first = new Player();
		first.tap(Player.MUSIC);
		first.tap(Player.LEVEL);
		first.run(20000, 150);
		final long record = first.time();
		// The first activity is fully destroyed before the next is built, so the second launch can
		// learn music, level and the hard record only from stored preferences.
		first.controller.pause().stop().destroy();

		final Player next = new Player();
		assertTrue(next.onCamera("mMusicOffSprite") && next.onCamera("mHardLevelOnSprite"));
		next.run(30000, 150);
		// The 30 s run is slower than the 20 s record, so text2 must show the record kept from the
		// first launch.
		assertEquals("Your best Score: " + record, next.text("text2"));
	}

	@Test
	public void scoresOpensTheLevelsBoardOnceSignedIn() {
		final Player player = new Player();
		final ShadowActivity activity = shadowOf(player.activity);
		player.tap(Player.SCORES);
		// Tapped while signed out, Scores only signs in and starts nothing; the board opens on the
		// second tap.
		assertNull(activity.getNextStartedActivityForResult());
		player.tap(Player.SCORES);
		Intent board = activity.getNextStartedActivityForResult().intent;
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals("leaderboard_highscore", board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		player.tap(Player.LEVEL);
		// After switching to hard, menu item 3 opens the hard board, so the board id follows the
		// current level.
		assertTrue(activity.clickMenuItem(3));
		board = activity.getNextStartedActivityForResult().intent;
		assertEquals("leaderboard_highscore_hard", board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void achievementsOpensItsScreenOnceSignedIn() {
		final Player player = new Player();
		final ShadowActivity activity = shadowOf(player.activity);
		assertTrue(activity.clickMenuItem(4));
		// While signed out, menu item 4 starts no activity. The achievements screen opens on the
		// following tap.
		assertNull(activity.getNextStartedActivityForResult());
		player.tap(Player.ACHIEVEMENTS);
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, activity.getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void signInIsAskedForAndGatesTheRecordsReport() {
		final Player player = new Player();
		assertFalse(player.activity.getGameHelper().isSignedIn());
		player.run(5000, 75);
		final GoogleApiClient games = player.activity.getGameHelper().getApiClient();
		// A run finished while signed out submits no score and unlocks nothing. Reading an unused
		// board yields an empty list, not null.
		assertTrue(games.getSubmittedScores("leaderboard_highscore").isEmpty());
		assertTrue(games.getUnlockedAchievements().isEmpty());
		// Tapping Achievements while signed out signs the player in.
		player.tap(Player.ACHIEVEMENTS);
		assertTrue(player.activity.getGameHelper().isSignedIn());
	}

	@Test
	public void voteOpensTheStorePage() {
		final Player player = new Player();
		// Menu item 2 is the vote entry; it starts a plain view intent on the app's store page.
		assertTrue(shadowOf(player.activity).clickMenuItem(2));
		final Intent vote = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, vote.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=ua.in.gvg.milker", vote.getDataString());
	}

	@Test
	public void tiltTurnsTheSpritesAndZeroRestsThem() {
		final Player player = new Player();
		final SensorManager sensors = (SensorManager) player.activity.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		final String[] sprites = {"mSiska1Sprite", "mSiska2Sprite", "mSiska3Sprite", "mSiska4Sprite", "mSled1Sprite", "mSled2Sprite", "mSled3Sprite", "mSled4Sprite"};
		// Rest angles in degrees, in the same order as the sprites. Each siska and its sled share
		// an angle.
		final float[] rest = {5, 10, 5, 15, 5, 10, 5, 15};

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {3.7f, 0.5f, 9.8f}).build());
		for (int i = 0; i < sprites.length; i++) {
			// A tilt of 3.7 on x adds exactly 6 degrees to every rest angle, the same for all
			// eight sprites.
			assertEquals(sprites[i], rest[i] + 6, player.sprite(sprites[i]).getRotation(), 0);
		}
		assertEquals(1.02f, player.sprite("mVimjaSprite").getScaleY(), 0);

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0.9f, -0.9f, 9.8f}).build());
		for (int i = 0; i < sprites.length; i++) {
			// The delta of zero means an x of 0.9 gives no extra turn at all, rather than a
			// fraction of the 6 degrees seen at 3.7.
			assertEquals(sprites[i], rest[i], player.sprite(sprites[i]).getRotation(), 0);
		}
		assertEquals(1f, player.sprite("mVimjaSprite").getScaleY(), 0);

		// Pausing unregisters the activity from the sensor manager and resuming registers it
		// again, so no tilt reaches it while paused.
		player.controller.pause();
		assertFalse(shadowOf(sensors).hasListener(player.activity));
		player.controller.resume();
		assertTrue(shadowOf(sensors).hasListener(player.activity));
	}

	@Test
	public void bannerIsLoadedAndFollowsTheActivity() {
		final Player player = new Player();
		final AdView banner = player.field("adView");
		assertTrue(banner.isLoaded() && banner.isResumed());
		// Compared with the literal the activity passes to setAdUnitId.
		assertEquals("YOUR_AD_UNIT_ID", banner.getAdUnitId());
		player.controller.pause();
		assertFalse(banner.isResumed());
		player.controller.resume();
		assertTrue(banner.isResumed());
		// Destroying the activity must destroy the banner; the banner also reports not resumed
		// once destroyed.
		player.controller.pause().stop().destroy();
		assertTrue(banner.isDestroyed());
	}
}
