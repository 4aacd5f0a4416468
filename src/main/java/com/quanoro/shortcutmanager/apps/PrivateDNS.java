/*
 * Each time it resumes, launches the Settings app's network dashboard activity by explicit package
 * and class name, then finishes itself. Any exception from startActivity, such as the component
 * being absent on the device, is caught; a long unsupported-shortcut toast is shown instead and
 * finish is skipped, so the activity remains open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class PrivateDNS extends Activity {
    private void openPrivateDnsSettings() {
        try {
            startActivity(
                    new Intent()
                            .setComponent(
                                    new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.Settings$NetworkDashboardActivity")));
            // Runs only after the launch succeeded.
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
        openPrivateDnsSettings();
    }
}
