/*
 * Both helpers act only on the given activity's window and views.
 */
package com.belnozo.nevratenant.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar helpers the screens call.
 */
public class SystemBar {

    /** Colours the status bar with the given colour resource. */
    public static void setColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The status-bar colour takes effect only when the window draws system bar backgrounds and
        // the bar is not translucent, so both flag changes come before setting the colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /** Dark status-bar icons, for a light status bar. */
    public static void setLight(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        // ORs the light-status flag into the current flags, so other system UI flags already set
        // are kept.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
