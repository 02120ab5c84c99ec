/*
 * Builds and resumes one MilkerActivity per instance and turns button taps, siska pulls and
 * multi-finger gestures into MotionEvents on the render view. The tests' 540x960 camera points are
 * scaled to the view's pixel size. Reads such as pulled, time, text and onCamera use reflection on
 * the activity's fields, so they depend on those field names. idle advances the main looper, which
 * is what makes the engine tick and the game clock advance.
 */
package ua.in.gvg.milker;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts MilkerActivity as Android does and plays it as a person would: touches on the render view
 * given in the 540x960 camera space. Results are read back from the activity's own fields.
 */
final class Player {

	/**
	 * Button centres in camera coordinates, the space the scene's sprites are placed in.
	 */
	static final float[] START = {270, 324};
	static final float[] EXIT = {41, 506};
	static final float[] REPEAT = {499, 506};
	static final float[] MUSIC = {476, 136};
	static final float[] LEVEL = {95, 136};
	static final float[] SCORES = {394, 136};
	static final float[] ACHIEVEMENTS = {312, 136};

	/** Each Siska's middle, and a depth past its limit. */
	static final float[][] SISKA = {{160, 527, 680}, {220, 552, 715}, {305, 522, 685}, {370, 542, 705}};

	final ActivityController<MilkerActivity> controller;
	final MilkerActivity activity;

	/** The device has an accelerometer, and multitouch as asked. */
	Player(final boolean pMultiTouch) {
		final Context app = RuntimeEnvironment.getApplication();
		// The feature must be set before the activity is built, because the activity checks it at
		// launch and shows a toast when it is missing.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, pMultiTouch);
		final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added only when absent, because every Player in one test shares the
		// application's sensor manager and a second add would list the accelerometer twice.
		if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		// setup runs create, start, postCreate, resume and visible, so the activity is resumed and
		// visible when the constructor returns.
		this.controller = Robolectric.buildActivity(MilkerActivity.class).setup();
		this.activity = this.controller.get();
	}

	Player() {
		this(true);
	}

	/** Reads a field of the activity, its own or a base class's. */
	@SuppressWarnings("unchecked")
	<T> T field(final String pName) {
		// Walks from MilkerActivity up through its superclasses until one declares the name, so
		// base-class fields such as adView are found too. An unknown name fails the test with an
		// AssertionError.
		for (Class<?> type = MilkerActivity.class; type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return (T) field.get(this.activity);
			} catch (final NoSuchFieldException e) {
				continue;
			} catch (final IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}

	Sprite sprite(final String pName) {
		return this.field(pName);
	}

	String text(final String pName) {
		return this.<ChangeableText>field(pName).getText();
	}

	boolean onCamera(final String pSprite) {
		final Sprite sprite = this.sprite(pSprite);
		// Only the top-left corner is tested, so a sprite partly off camera, or at a negative
		// position, still counts as shown.
		return sprite.getX() < 540 && sprite.getY() < 960;
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(this.activity);
	}

	boolean played(final int pSound) {
		return shadowOf(this.<SoundPool>field("soundPool")).wasResourcePlayed(pSound);
	}

	/** Fingers 0, 1, ... at the camera points x0, y0, x1, y1, ...; action may carry a pointer index. */
	void touch(final int pAction, final float... pXY) {
		final View view = this.field("mRenderSurfaceView");
		// Values come in x,y pairs, so an odd trailing value is ignored.
		final int count = pXY.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal the array index, so finger i keeps the same id across a gesture's
			// events, as the engine's single-finger check needs.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Camera to view pixels: with a view 1080 px wide, x 270 becomes 270 * 1080 / 540 =
			// 540. The engine divides back the other way.
			coords[i].x = pXY[2 * i] * view.getWidth() / 540f;
			coords[i].y = pXY[2 * i + 1] * view.getHeight() / 960f;
		}
		// Down time and event time are both set to now; the engine reads only the action, pointer
		// ids and coordinates.
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	void tap(final float[] pButton) {
		// A tap is a down and an up at the same point with no move between them.
		this.touch(MotionEvent.ACTION_DOWN, pButton);
		this.touch(MotionEvent.ACTION_UP, pButton);
	}

	/** Presses Siska 1 to 4 at its middle, drags straight down to toY and lifts there. */
	void pull(final int pSiska, final float pToY) {
		final float[] siska = SISKA[pSiska - 1];
		this.touch(MotionEvent.ACTION_DOWN, siska[0], siska[1]);
		this.touch(MotionEvent.ACTION_MOVE, siska[0], pToY);
		this.touch(MotionEvent.ACTION_UP, siska[0], pToY);
	}

	void pull(final int pSiska) {
		// Lifts at the siska's third value, which lies past its limit.
		this.pull(pSiska, SISKA[pSiska - 1][2]);
	}

	/** Counted pulls so far, read off the fill gauge as fillTheMilk places it on the easy level. */
	int pulled() {
		// The gauge rises one pixel per counted pull from y 855; for example, a gauge at y 851
		// reads 855 - 851 = 4 pulls.
		return Math.round(855 - this.sprite("mFillSprite").getY());
	}

	void idle(final long pMillis) {
		// Runs everything due on the main looper within the span, including the engine's 16 ms
		// ticks, and advances SystemClock with it, so the game clock sees the time pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** Start, then pulls past the limit after the given time. */
	void run(final long pMillis, final int pPulls) {
		// Every pull goes to siska 1 and takes no looper time, so the finish time stays close to
		// pMillis; the tests allow a 100 ms window.
		this.tap(START);
		this.idle(pMillis);
		for (int i = 0; i < pPulls; i++) {
			this.pull(1);
		}
	}

	/** The finished run's time as text3 shows it. */
	long time() {
		// Whitespace around the number is trimmed before parsing.
		return Long.parseLong(this.text("text3").trim());
	}
}
