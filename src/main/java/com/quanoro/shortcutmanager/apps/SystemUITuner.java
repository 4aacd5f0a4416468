/*
 * SystemUITuner has no layout and, whenever it resumes, opens the SystemUI tuner page by its exact
 * component and then closes. Any exception from that start leaves it open with a not-supported
 * toast instead.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class SystemUITuner extends Activity {
    private void openSystemUITuner() {
        try {
            startActivity(
                    new Intent()
                            .setComponent(
                                    new ComponentName(
                                            "com.android.systemui",
                                            "com.android.systemui.tuner.TunerActivity")));
            // Skipped when startActivity throws, so the screen stays to show the toast rather than
            // vanishing.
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
        // Called on each resume, not just the first, so a failed attempt is retried when the
        // screen comes back.
        openSystemUITuner();
    }
}
