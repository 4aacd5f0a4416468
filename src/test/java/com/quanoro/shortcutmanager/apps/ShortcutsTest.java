/*
 * These tests check each system-page shortcut twice: first with nothing to answer its intent,
 * where it must toast and stay open, then after registering a matching page, where it must start
 * that page and finish. Pages registered through answer() stay in the package manager for the rest
 * of that test, so within a test each check relies on which pages have been added so far.
 */
package com.quanoro.shortcutmanager.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.quanoro.shortcutmanager.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's Settings and SystemUI pages stand in Robolectric's package manager; with
 * checkActivities on, an intent that nothing answers fails as it does on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    /**
     * Content URI of the primary external storage root, which Files is expected to pass as data on
     * whichever intent it starts.
     */
    private static final Uri ROOT = Uri.parse("content://com.android.externalstorage.documents/root/primary");

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(application.getPackageManager());

    @Before
    public void checkActivities() {
        // Runs before every test, so every unanswered start in every test throws as it would on a
        // device.
        shadowOf(application).checkActivities(true);
    }

    /** Registers a system page, answering the action (on content: data, when asked) if one is given. */
    private void answer(String packageName, String className, String action, boolean contentData) {
        ComponentName page = new ComponentName(packageName, className);
        // Registering the component alone is enough for an explicit component intent to resolve.
        packageManager.addActivityIfNotPresent(page);
        if (action != null) {
            IntentFilter filter = new IntentFilter(action);
            // Implicit intents passed to startActivity resolve only against filters that include
            // the default category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Lets the filter match intents whose data is a content: URI such as ROOT.
            if (contentData) filter.addDataScheme("content");
            packageManager.addIntentFilterForActivity(page, filter);
        }
    }

    /** Opens the screen; returns the started intent, or null after checking the toast and that it stays open. */
    private Intent open(Class<? extends Activity> screen) {
        // Counted beforehand so the check below sees exactly one new toast from this screen.
        int toasts = ShadowToast.shownToastCount();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(application.getString(R.string.not_supported_shortcuts), ShadowToast.getTextOfLatestToast());
            // A failed start skips finish(), so the screen must still be open.
            assertFalse(activity.isFinishing());
        } else {
            assertTrue(activity.isFinishing());
        }
        return started;
    }

    @Test
    public void componentShortcutsOpenTheirPageOrToast() {
        Object[][] shortcuts = {
                {PrivateDNS.class, "com.android.settings", "com.android.settings.Settings$NetworkDashboardActivity"},
                {MemoryUsage.class, "com.android.settings", "com.android.settings.Settings$MemorySettingsActivity"},
                {BatteryStats.class, "com.android.settings", "com.android.settings.fuelgauge.PowerUsageSummary"},
                {SystemUITuner.class, "com.android.systemui", "com.android.systemui.tuner.TunerActivity"},
                {NotificationLog.class, "com.android.settings", "com.android.settings.Settings$NotificationStationActivity"},
        };
        for (Object[] shortcut : shortcuts) {
            // Each pass first checks the toast with no page, then registers only that row's
            // component. Pages sharing the com.android.settings package differ by class, so an
            // earlier registration never answers a later row.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) shortcut[0];
            assertNull(open(screen));
            answer((String) shortcut[1], (String) shortcut[2], null, false);
            assertEquals(new ComponentName((String) shortcut[1], (String) shortcut[2]), open(screen).getComponent());
        }
    }

    @Test
    public void actionShortcutsOpenTheirPageOrToast() {
        // Both are checked before any page is registered, so neither action has a handler yet.
        assertNull(open(DeveloperOptions.class));
        assertNull(open(ManageApps.class));
        answer("com.android.settings", "com.android.settings.DevelopmentSettings", "android.settings.APPLICATION_DEVELOPMENT_SETTINGS", false);
        assertEquals("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", open(DeveloperOptions.class).getAction());
        answer("com.android.settings", "com.android.settings.ManageApplications", "android.settings.APPLICATION_SETTINGS", false);
        assertEquals("android.settings.APPLICATION_SETTINGS", open(ManageApps.class).getAction());
    }

    @Test
    public void filesTriesEachIntentOnlyWhenTheOneBeforeHasNoHandler() {
        assertNull(open(Files.class));
        String[] actions = {"android.provider.action.BROWSE_DOCUMENT_ROOT", "android.provider.action.BROWSE", Intent.ACTION_VIEW};
        for (String action : actions) {
            // Component names are built from the action only to keep them distinct. Handlers from
            // earlier passes stay registered, so each pass adds one more answerable action and
            // expects the newest one to be started with ROOT as its data.
            answer("com.android.documentsui", "com.android.documentsui." + action, action, true);
            Intent started = open(Files.class);
            assertEquals(action, started.getAction());
            assertEquals(ROOT, started.getData());
        }
    }
}
