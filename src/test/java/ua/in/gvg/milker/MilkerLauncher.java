/*
 * A single JUnit method that builds and resumes MilkerActivity under Robolectric and advances the
 * main looper one second so the engine ticks the scene. It then prints each visible on-camera
 * entity, with its position and text or texture region, and the banner's measured size. It asserts
 * nothing and serves only to show the screen's contents as text.
 */
package ua.in.gvg.milker;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric, the host, starts MilkerActivity as Android does, the
 * engine runs for a second of looper time, and what the screen holds is printed. Its name keeps it
 * out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class MilkerLauncher {

	@Test
	public void start() {
		final MilkerActivity activity = Robolectric.buildActivity(MilkerActivity.class).setup().get();
		// Without this idle, no engine tick would have run and the scene would show only its state
		// straight after setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("On the 540x960 camera, in draw order:");
		for (final Entity entity : activity.getEngine().getScene().getChildren()) {
			// The game hides entities by moving them past the 540x960 camera, so only visible ones
			// inside it are listed.
			if (entity.isVisible() && entity.getX() < 540 && entity.getY() < 960) {
				// Any entity that is not a ChangeableText is cast to Sprite, so the scene must
				// hold only those two kinds.
				final String what = entity instanceof ChangeableText
						? "text \"" + ((ChangeableText) entity).getText().trim() + "\""
						: ((Sprite) entity).getTextureRegion().toString();
				System.out.println("  " + entity.getX() + "," + entity.getY() + "  " + what);
			}
		}
		final ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Child 1 of the activity's frame is the banner; its pixel size comes from the AdView
		// measuring itself from its AdSize.
		final AdView banner = (AdView) frame.getChildAt(1);
		System.out.println("Banner " + banner.getAdUnitId() + ", " + banner.getWidth() + "x" + banner.getHeight()
				+ " px over the " + frame.getChildAt(0).getWidth() + "x" + frame.getChildAt(0).getHeight()
				+ " render view, loaded " + banner.isLoaded() + ", resumed " + banner.isResumed());
	}
}
