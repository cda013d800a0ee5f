package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's base activity of the app's screens. They call only what
 * {@link Activity} has; the served appcompat-v7 AAR would also need an AppCompat theme and the
 * resources of about ten AARs.
 */
public class AppCompatActivity extends Activity {
}
