package android.support.a;

import android.content.Context;

/**
 * Multidex install. The app runs on API 21 and up, where the runtime itself loads every dex file
 * of the APK, so there is nothing to extract or add to the class loader.
 */
public final class a_2 {

    public static void a(Context context) {
    }
}
