/*
 * Keeps the theme mode (0 day, 1 night) in a static field, loaded from the stored "themes" string
 * by applyTheme and written by setTheme. applyTheme sets AppCompat's default and the activity's
 * local night mode to match. getThemeResId maps the same mode to a style resource, so it reflects
 * whichever mode was last loaded or set. Any other mode leaves night mode unchanged and uses the
 * day style.
 */
package com.lornerex.msg.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.lornerex.msg.R;

public class ThemeManager {
    private static int themeMode = 0;

    public static int getThemeResId() {
        int result = R.style.Theme_Day;
        switch (themeMode) {
            case 0:
                break;
            case 1:
                result = R.style.Theme_Night;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * PostListFragment's name for getThemeResId.
     */
    public static int getThemeStyle() {
        return getThemeResId();
    }

    public static void applyTheme(Activity activity) {
        try {
            // With nothing stored this parses the default "0". A non-numeric value throws, which
            // is caught and printed, so the previous mode stays.
            themeMode = Integer.parseInt(AppUtils.getStoredStringOrDefault("themes", "0"));
            AppUtils.logInt("Theme", themeMode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (themeMode) {
            case 0:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                ((AppCompatActivity) activity).getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                ((AppCompatActivity) activity).getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                break;
        }
    }

    public static void setTheme(Activity activity, int theme) {
        themeMode = theme;
        // Stored as a string because applyTheme reads it back with Integer.parseInt.
        AppUtils.storeString("themes", Integer.toString(theme));
        // the launch intent is prepared but not started
        PackageManager manager = activity.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
