/*
 * Shows a settings screen whose switches store booleans in the default shared preferences and, for
 * most of them, enable or disable a matching activity component of the package. onCreate inflates
 * the layout and then calls setupViews, which binds each switch, attaches its handler and calls
 * syncSwitches last to load the saved states. Each hide handler saves its key first, then changes
 * the component state, then reloads the show-app switch from its stored value. The theme switch is
 * wired only below API 29, where it saves the choice and applies it through ThemeHelper.
 */
package com.quanoro.shortcutmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanoro.shortcutmanager.theme.ThemeHelper;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public class SettingsActivity extends AppCompatActivity {

	/**
	 * The activity itself, used as the context for every preference lookup.
	 */
	final Context context = this;

	private RelativeLayout themeLayout;
	private SwitchMaterial darkThemeSwitch;
	private SwitchMaterial devOptionsSwitch;
	private SwitchMaterial systunerSwitch;
	private SwitchMaterial notifyLogSwitch;
	private SwitchMaterial filesSwitch;
	private SwitchMaterial manageAppsSwitch;
	private SwitchMaterial dnsSwitch;
	private SwitchMaterial memorySwitch;
	private SwitchMaterial batterySwitch;
	private SwitchMaterial adbSwitch;
	private SwitchMaterial showAppSwitch;
	private MaterialTextView adsInfo;

	/**
	 * Reassigned on every read and write, so it holds whatever instance the most recent
	 * getDefaultSharedPreferences call returned.
	 */
	private SharedPreferences prefs;

	/**
	 * A key that has never been written reads as false, so on first run every switch shows
	 * unchecked.
	 */
	private boolean readPref(String key) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(key, false);
	}

	/**
	 * The keys here must match the ones the handlers pass to savePref, or a switch will not show
	 * its saved state. Only the switches are set; component states are not read, so each switch
	 * shows the stored preference rather than the live component state.
	 */
	private void syncSwitches() {
		// Below API 29 the theme listener is already attached, so a stored true changes the state
		// here and fires onThemeToggled, which saves the same value again and applies dark mode.
		// The other switches use click listeners, which setChecked does not trigger.
		darkThemeSwitch.setChecked(readPref("darkapp"));
		devOptionsSwitch.setChecked(readPref("hidedevoptions"));
		systunerSwitch.setChecked(readPref("hidesystuner"));
		notifyLogSwitch.setChecked(readPref("hidenotifylog"));
		filesSwitch.setChecked(readPref("hidefiles"));
		manageAppsSwitch.setChecked(readPref("hidemanageapps"));
		dnsSwitch.setChecked(readPref("hidedns"));
		memorySwitch.setChecked(readPref("hidememory"));
		batterySwitch.setChecked(readPref("hidebattery"));
		adbSwitch.setChecked(readPref("hideadb"));
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Must run after setContentView, because every findViewById needs the inflated layout.
	 */
	private void setupViews() {
		final MaterialToolbar toolbarApp = findViewById(R.id.toolbar_app);
		toolbarApp.setNavigationOnClickListener(view -> onNavigationClick(view));
		TextView toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarTitle.setText(getString(R.string.settings_btn));

		themeLayout = findViewById(R.id.theme);
		darkThemeSwitch = findViewById(R.id.darktheme_btn);

		// On API 29 and above the whole theme row is hidden and its switch gets no listener, so
		// the darkapp value can no longer change from this screen.
		if (Build.VERSION.SDK_INT >= 29) {
			themeLayout.setVisibility(View.GONE);
		} else {
			darkThemeSwitch.setOnCheckedChangeListener((button, isChecked) -> onThemeToggled(button, isChecked));
		}

		devOptionsSwitch = findViewById(R.id.hide_devoptions);
		// A click listener, unlike a checked-change listener, does not fire when syncSwitches
		// calls setChecked, so loading the saved states neither rewrites preferences nor changes
		// components.
		devOptionsSwitch.setOnClickListener(view -> onDevOptionsToggled(view));

		systunerSwitch = findViewById(R.id.hide_systuner);
		systunerSwitch.setOnClickListener(view -> onSystunerToggled(view));

		notifyLogSwitch = findViewById(R.id.hide_notifylog);
		notifyLogSwitch.setOnClickListener(view -> onNotifyLogToggled(view));

		filesSwitch = findViewById(R.id.hide_files);
		filesSwitch.setOnClickListener(view -> onFilesToggled(view));

		manageAppsSwitch = findViewById(R.id.hide_manageapps);
		manageAppsSwitch.setOnClickListener(view -> onManageAppsToggled(view));

		dnsSwitch = findViewById(R.id.hide_dns);
		dnsSwitch.setOnClickListener(view -> onDnsToggled(view));

		memorySwitch = findViewById(R.id.hide_memory);
		memorySwitch.setOnClickListener(view -> onMemoryToggled(view));

		batterySwitch = findViewById(R.id.hide_battery);
		batterySwitch.setOnClickListener(view -> onBatteryToggled(view));

		adbSwitch = findViewById(R.id.hide_adb);
		adbSwitch.setOnClickListener(view -> onAdbToggled(view));

		showAppSwitch = findViewById(R.id.show_app);
		showAppSwitch.setOnClickListener(view -> onShowAppToggled(view));

		adsInfo = findViewById(R.id.ads_info);

		// Called last because it uses every switch field assigned above.
		syncSwitches();
	}

	private void onNavigationClick(View view) {
		finish();
	}

	/**
	 * Reads the switch rather than isChecked; both give the same value. Example: turning it on
	 * saves darkapp=true and passes "dark".
	 */
	private void onThemeToggled(CompoundButton button, boolean isChecked) {
		savePref("darkapp", darkThemeSwitch.isChecked());
		ThemeHelper.applyThemeMode(darkThemeSwitch.isChecked() ? "dark" : "light");
	}

	/**
	 * Checked means hide: true maps to COMPONENT_ENABLED_STATE_DISABLED and false maps to ENABLED.
	 * DONT_KILL_APP lets the running process keep going while the component state changes. The
	 * preference is saved before the change.
	 */
	private void onAdbToggled(View view) {
		savePref("hideadb", adbSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.ADBCommands"),
				adbSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		// Puts the show-app switch back to its stored value after the hide change. Every hide
		// handler below ends the same way.
		showAppSwitch.setChecked(readPref("showapp"));
	}

	// The launcher entry is kept enabled whatever the switch state is
	private void onShowAppToggled(View view) {
		savePref("showapp", showAppSwitch.isChecked());
		PackageManager packageManager = getPackageManager();
		ComponentName splashComponent = new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.SplashActivity");
		packageManager.setComponentEnabledSetting(
				splashComponent,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
	}

	/**
	 * Same save, change state, re-sync steps as onAdbToggled, applied to the DeveloperOptions
	 * component.
	 */
	private void onDevOptionsToggled(View view) {
		savePref("hidedevoptions", devOptionsSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.DeveloperOptions"),
				devOptionsSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the SystemUITuner component under the hidesystuner key.
	 */
	private void onSystunerToggled(View view) {
		savePref("hidesystuner", systunerSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.SystemUITuner"),
				systunerSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the NotificationLog component under the hidenotifylog key.
	 */
	private void onNotifyLogToggled(View view) {
		savePref("hidenotifylog", notifyLogSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.NotificationLog"),
				notifyLogSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the Files component under the hidefiles key.
	 */
	private void onFilesToggled(View view) {
		savePref("hidefiles", filesSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.Files"),
				filesSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the ManageApps component under the hidemanageapps key.
	 */
	private void onManageAppsToggled(View view) {
		savePref("hidemanageapps", manageAppsSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.ManageApps"),
				manageAppsSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the PrivateDNS component under the hidedns key.
	 */
	private void onDnsToggled(View view) {
		savePref("hidedns", dnsSwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.PrivateDNS"),
				dnsSwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the MemoryUsage component under the hidememory key.
	 */
	private void onMemoryToggled(View view) {
		savePref("hidememory", memorySwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.MemoryUsage"),
				memorySwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * Same steps, applied to the BatteryStats component under the hidebattery key.
	 */
	private void onBatteryToggled(View view) {
		savePref("hidebattery", batterySwitch.isChecked());
		getPackageManager().setComponentEnabledSetting(
				new ComponentName("com.quanoro.shortcutmanager", "com.quanoro.shortcutmanager.apps.BatteryStats"),
				batterySwitch.isChecked() ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP
		);
		showAppSwitch.setChecked(readPref("showapp"));
	}

	/**
	 * apply updates the in-memory value at once and writes to disk later, so a readPref call right
	 * after this sees the new value.
	 */
	private void savePref(String key, boolean value) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean(key, value).apply();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_main);
		setupViews();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
