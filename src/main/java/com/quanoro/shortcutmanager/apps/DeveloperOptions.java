/*
 * Each time it resumes, launches the developer options settings screen by its action string and
 * then finishes itself. Any exception from the launch, for example when no activity handles the
 * action, shows a long unsupported-shortcut toast and leaves this activity open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class DeveloperOptions extends Activity {
    private void openDeveloperOptions() {
        try {
            startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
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
        openDeveloperOptions();
    }
}
