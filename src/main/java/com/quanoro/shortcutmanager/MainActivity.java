/*
 * MainActivity inflates activity_main and wires its two buttons to explicit intents for
 * SettingsActivity and ADBActivity; it never finishes itself, so back from either screen returns
 * here.
 */
package com.quanoro.shortcutmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanoro.shortcutmanager.apps.ADBActivity;

/**
 * Main screen: opens Settings, and the in-app ADB commands screen, which stays reachable here
 * while its launcher entry (ADBCommands) is hidden.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * Holds the activity itself so the click lambdas can build their explicit intents from it.
	 */
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.settings_btn).setOnClickListener(view -> startActivity(new Intent(context, SettingsActivity.class)));
		findViewById(R.id.adb_commands_btn).setOnClickListener(view -> startActivity(new Intent(context, ADBActivity.class)));
	}
}
