// Stand-in for Cicerone (ru.terrakok.cicerone), not served here: a screen shown as an AndroidX fragment or an activity.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {
    /**
     * The fragment to show, or null when the screen is an activity.
     */
    public Fragment getFragment() {
        return null;
    }

    /**
     * The intent that starts the screen's activity, or null when the screen is a fragment.
     */
    public Intent getActivityIntent(Context context) {
        return null;
    }
}
