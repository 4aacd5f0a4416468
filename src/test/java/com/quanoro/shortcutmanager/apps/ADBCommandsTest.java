/*
 * The test opens the ADB commands screen through ADBActivity. It checks that the toolbar title
 * shows the ADB commands text, that the screen starts open, and that pressing the toolbar's back
 * arrow finishes it.
 */
package com.quanoro.shortcutmanager.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.quanoro.shortcutmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADBCommandsTest {

    @Test
    public void showsTitleAndBackArrowCloses() {
        // The screen is built from ADBActivity but held as ADBCommands, so only ADBCommands
        // members are used below.
        ADBCommands screen = Robolectric.buildActivity(ADBActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.toolbar_title);
        assertEquals(screen.getString(R.string.adb_commands_card_text), title.getText().toString());
        assertFalse(screen.isFinishing());
        MaterialToolbar toolbar = screen.findViewById(R.id.toolbar_app);
        // Clicks every ImageButton child of the toolbar, which includes the navigation arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
    }
}
