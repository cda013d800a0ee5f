package android.support.v7.app;

import android.app.Activity;

/**
 * The base activity of the app's screens. They call only what {@link Activity} has.
 */
public class c_2 extends Activity {
}
