/*
 * Opens a file browser at the primary shared storage root each time the activity resumes, trying
 * three intent actions on the same document URI in turn. Each attempt finishes the activity once
 * startActivity succeeds; only ActivityNotFoundException moves on to the next attempt, so other
 * exceptions escape openFiles. If all three find no handler, a long toast is shown and the
 * activity stays open.
 */
package com.quanoro.shortcutmanager.apps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Toast;

import com.quanoro.shortcutmanager.R;

public class Files extends Activity {
    /**
     * Document URI for the primary storage root, shared by all three attempts.
     */
    private static final Uri rootUri =
            Uri.parse("content://com.android.externalstorage.documents/root/primary");

    private void openFiles() {
        try {
            // Try 1: ACTION_VIEW on the primary storage root
            Intent intent = new Intent(Intent.ACTION_VIEW, rootUri);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e1) {
            try {
                // Try 2: ACTION_BROWSE with the same URI
                Intent intent = new Intent("android.provider.action.BROWSE", rootUri);
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e2) {
                try {
                    // Try 3: browse the document root
                    Intent intent =
                            new Intent("android.provider.action.BROWSE_DOCUMENT_ROOT", rootUri);
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e3) {
                    // Final fallback: notify the user that no handler was found
                    Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.not_supported_shortcuts),
                                    Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onResume();
        openFiles();
    }
}
