/*
 * Colours the activity window's status bar with the app's colorPrimaryDark;
 * Window.setStatusBarColor needs API level 21 or later.
 */
package com.ixrivel.groups.helper;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.ixrivel.groups.R;

public class StatusBarcolor {

    public static void setStatusbarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
