/*
 * Maps a stored theme name to an AppCompat night mode and sets it as the app-wide default.
 */
package com.quanoro.shortcutmanager.theme;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.BuildCompat;

public class ThemeHelper {

    /** Apply theme mode to the app */
    public static void applyThemeMode(String themeMode) {
        int nightMode =
                switch (themeMode) {
                    case "light" -> AppCompatDelegate.MODE_NIGHT_NO;
                    case "dark" -> AppCompatDelegate.MODE_NIGHT_YES;
                    // Any other string, such as "system", follows the system setting on Android 10
                    // and newer, else battery saver; a null themeMode throws NullPointerException.
                    default ->
                            BuildCompat.isAtLeastQ()
                                    ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                                    : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
                };
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
