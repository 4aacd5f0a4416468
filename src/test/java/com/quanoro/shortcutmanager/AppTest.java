/*
 * These tests check the start-up path and the main screen. The launcher intent must resolve to
 * SplashActivity, which shows the app name, waits at least 2400 ms in a background task and then
 * starts MainActivity and finishes. MainActivity's buttons must each start exactly one screen.
 */
package com.quanoro.shortcutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoro.shortcutmanager.apps.ADBActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app from its launcher entry, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startsFromLauncherAndLandsOnMainScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quanoro.shortcutmanager");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		List<Runnable> delayTasks = new ArrayList<>();
		// Queues the splash screen's background task instead of running it, so the test decides
		// when the delay happens.
		ShadowPausedAsyncTask.overrideExecutor(delayTasks::add);
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		TextView name = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(splash.getString(R.string.app_name), name.getText().toString());
		// Nothing may start before the delay task has run.
		assertNull(shadowOf(splash).getNextStartedActivity());

		long start = System.currentTimeMillis();
		// Runs the single queued task on the test thread; get(0) fails if the splash screen queued
		// none.
		delayTasks.get(0).run();
		assertTrue(System.currentTimeMillis() - start >= 2400);
		// Delivers the result the task posted to the main thread, which is where the next screen
		// is started and the splash is finished.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainScreenOpensSettingsAndAdbCommands() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.settings_btn).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.adb_commands_btn).performClick();
		assertEquals(ADBActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// After the two clicks have been consumed, no third start was recorded.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
