package com.misarex.parrots_sounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import java.util.function.BooleanSupplier;

/**
 * The app's start under Robolectric, its host here: the manifest's launcher activity is created
 * through its lifecycle, the list loads, and the rows' titles are printed as the screen shows them.
 * Run by the README's start command; the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Starts the launcher activity as Android does and waits until its "Loading..." dialog is gone. */
	public static Activity launch() throws Exception {
		// The host's part: Robolectric's MediaPlayer plays a source only once it knows its length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		return activity;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		ListView list = activity.findViewById(R.id.main_grid_view);
		System.out.println("\"Loading...\" dismissed; " + list.getCount() + " tones:");
		for (int i = 0; i < list.getCount(); i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
			System.out.println(title.getText());
		}
	}
}
