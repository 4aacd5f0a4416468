/*
 * These tests drive SettingsActivity through its switches and check what each change leaves
 * behind: the default shared preference, the enabled state of a launcher component, and the global
 * night mode. ThemeHelper's mapping from mode names to night modes is also checked. Preferences,
 * component states, night mode and the SDK level are shared state, so the @After method restores
 * night mode and the SDK level between tests.
 */
package com.quanoro.shortcutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quanoro.shortcutmanager.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static final String PACKAGE = "com.quanoro.shortcutmanager";

	/** Each hide switch, its preference key, and the launcher entry it hides. */
	private static final Object[][] HIDE_SWITCHES = {
			{R.id.hide_devoptions, "hidedevoptions", "apps.DeveloperOptions"},
			{R.id.hide_systuner, "hidesystuner", "apps.SystemUITuner"},
			{R.id.hide_notifylog, "hidenotifylog", "apps.NotificationLog"},
			{R.id.hide_files, "hidefiles", "apps.Files"},
			{R.id.hide_manageapps, "hidemanageapps", "apps.ManageApps"},
			{R.id.hide_dns, "hidedns", "apps.PrivateDNS"},
			{R.id.hide_memory, "hidememory", "apps.MemoryUsage"},
			{R.id.hide_battery, "hidebattery", "apps.BatteryStats"},
			{R.id.hide_adb, "hideadb", "apps.ADBCommands"},
	};

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();

	private final int sdk = Build.VERSION.SDK_INT;

	@After
	public void resetNightModeAndSdk() {
		// Night mode is static and the SDK level was changed by reflection, so both would leak
		// into later tests without this reset.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
	}

	private SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/**
	 * Lists the fully qualified class names the package manager resolves for MAIN/LAUNCHER in this
	 * package; a disabled component drops out of this list.
	 */
	private List<String> launcherEntries() {
		List<String> entries = new ArrayList<>();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
		for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
			entries.add(info.activityInfo.name);
		}
		return entries;
	}

	@Test
	public void showsEachSwitchAsItsSavedPreference() {
		SharedPreferences.Editor editor = prefs.edit().putBoolean("darkapp", true).putBoolean("showapp", true);
		// With nine rows, i=0,3,6 save true (developer options, files, memory), i=1,4,7 save false
		// (tuner, manage apps, battery), and i=2,5,8 are left unset (notification log, DNS, ADB).
		for (int i = 0; i < HIDE_SWITCHES.length; i++) {
			// Every third key is never written and must show off like a saved false.
			if (i % 3 != 2) editor.putBoolean((String) HIDE_SWITCHES[i][1], i % 3 == 0);
		}
		editor.commit();
		SettingsActivity settings = open();
		for (int i = 0; i < HIDE_SWITCHES.length; i++) {
			assertEquals((String) HIDE_SWITCHES[i][1], i % 3 == 0, ((SwitchMaterial) settings.findViewById((int) HIDE_SWITCHES[i][0])).isChecked());
		}
		assertTrue(((SwitchMaterial) settings.findViewById(R.id.show_app)).isChecked());
		assertTrue(((SwitchMaterial) settings.findViewById(R.id.darktheme_btn)).isChecked());
		// From API 29 the theme row is hidden.
		assertEquals(View.GONE, settings.findViewById(R.id.theme).getVisibility());
	}

	@Test
	public void hideSwitchesSavePreferenceAndToggleLauncherEntry() {
		SettingsActivity settings = open();
		SwitchMaterial showApp = settings.findViewById(R.id.show_app);
		// Each row is clicked twice, so its component ends enabled and the next row starts from
		// the same state.
		for (Object[] hide : HIDE_SWITCHES) {
			String entry = PACKAGE + "." + hide[2];
			ComponentName component = new ComponentName(PACKAGE, entry);
			View hideSwitch = settings.findViewById((int) hide[0]);
			assertTrue(entry, launcherEntries().contains(entry));

			// The first click turns hiding on: the key becomes true and the component is disabled.
			hideSwitch.performClick();
			assertTrue(prefs.getBoolean((String) hide[1], false));
			assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(component));
			assertFalse(entry, launcherEntries().contains(entry));
			// The show-app switch keeps showing its own saved value.
			assertEquals(entry, prefs.getBoolean("showapp", false), showApp.isChecked());

			// The second click reverses both, and the entry reappears in the launcher list.
			hideSwitch.performClick();
			assertFalse(prefs.getBoolean((String) hide[1], true));
			assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(component));
			assertTrue(entry, launcherEntries().contains(entry));
		}
	}

	@Test
	public void showAppSavesAndKeepsSplashEnabled() {
		SettingsActivity settings = open();
		// Turning the show-app switch on must never disable the splash entry.
		settings.findViewById(R.id.show_app).performClick();
		assertTrue(prefs.getBoolean("showapp", false));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				packageManager.getComponentEnabledSetting(new ComponentName(PACKAGE, PACKAGE + ".SplashActivity")));
	}

	@Test
	public void darkThemeSwitchBelowQSavesAndSetsNightMode() {
		// SDK 28 is below Q, where the theme row is visible and the switch sets night mode
		// directly.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		SettingsActivity settings = open();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.theme).getVisibility());
		View darkTheme = settings.findViewById(R.id.darktheme_btn);
		darkTheme.performClick();
		assertTrue(prefs.getBoolean("darkapp", false));
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		darkTheme.performClick();
		assertFalse(prefs.getBoolean("darkapp", true));
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
	}

	@Test
	public void themeHelperAppliesEachMode() {
		ThemeHelper.applyThemeMode("light");
		assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
		ThemeHelper.applyThemeMode("dark");
		assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
		ThemeHelper.applyThemeMode("system");
		assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
		// "system" maps to following the system at the test's default SDK level and to
		// battery-saver-based night mode once SDK_INT is set to 28.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		ThemeHelper.applyThemeMode("system");
		assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.getDefaultNightMode());
	}

	@Test
	public void backArrowAndBackKeyClose() {
		SettingsActivity settings = open();
		MaterialToolbar toolbar = settings.findViewById(R.id.toolbar_app);
		// The toolbar's navigation arrow is an ImageButton child, so clicking every ImageButton
		// child presses it.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
		}
		assertTrue(settings.isFinishing());

		// A fresh screen is needed because the first one is already finishing.
		settings = open();
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
