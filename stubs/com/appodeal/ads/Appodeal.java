package com.appodeal.ads;

import android.app.Activity;

/**
 * Stand-in for the Appodeal ad SDK, which no registry here serves: the members the app calls, and
 * no ads. Nothing ever loads, so nothing is shown.
 */
public final class Appodeal {

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static boolean show(Activity activity, int adTypes) {
        return isLoaded(adTypes);
    }

    public static void setBannerViewId(int id) {
    }

    public static void setMrecViewId(int id) {
    }

    public static void onResume(Activity activity, int adTypes) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }
}
