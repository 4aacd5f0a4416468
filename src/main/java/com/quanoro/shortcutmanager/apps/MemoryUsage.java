/*
 * Each time it resumes, launches the Settings app's memory settings activity by explicit package
 * and class name, then finishes itself. The dollar sign in the class name is Java's binary-name
 * separator for a nested class, which component names require. Any exception from the launch shows
 * a long unsupported-shortcut toast and leaves the activity open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class MemoryUsage extends Activity {
    private void openMemorySettings() {
        try {
            startActivity(
                    new Intent()
                            .setComponent(
                                    new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.Settings$MemorySettingsActivity")));
            finish();
        } catch (Exception e) {
            Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.not_supported_shortcuts),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onResume();
        openMemorySettings();
    }
}
