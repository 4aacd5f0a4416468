/*
 * Each time it resumes, launches the application settings screen named by the action string and
 * then finishes itself. If the launch throws, a long unsupported-shortcut toast is shown and
 * finish is skipped, so the activity stays open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class ManageApps extends Activity {
    private void openAppSettings() {
        try {
            startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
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
        openAppSettings();
    }
}
