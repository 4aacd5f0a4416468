/*
 * Acts as a one-shot trampoline: each time it resumes, it launches the Settings app's power usage
 * summary screen by explicit package and class name, then finishes itself. If the launch throws, a
 * long unsupported-shortcut toast appears and finish is skipped, leaving the activity open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class BatteryStats extends Activity {
    private void openPowerUsage() {
        try {
            startActivity(
                    new Intent()
                            .setComponent(
                                    new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.fuelgauge.PowerUsageSummary")));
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
        // Runs on every resume, so returning after a failure retries the launch and toasts again.
        openPowerUsage();
    }
}
