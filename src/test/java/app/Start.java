/*
 * Launches the manifest's launcher activity and follows each started intent into the next
 * activity, the way Android would, until a screen starts nothing more. It then prints that
 * screen's title, every text under its content view with hidden ones marked, and the latest toast.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on Robolectric, its host here (not a test; run by name, see the README):
 * launches the manifest's launcher activity, follows each activity started as Android would, and
 * prints what the screen reached shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // The loop ends once an activity starts nothing on setup, so the screen reached is the
        // last one built.
        while (intent != null) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Started " + type.getSimpleName());
            // Each started intent is consumed here, so the next pass builds exactly the activity
            // it names.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:");
        System.out.println("  Title: " + screen.getTitle());
        print(screen.findViewById(android.R.id.content));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            // Texts inside the scroll view are not shown until Close is clicked, so they get the
            // hidden marker.
            System.out.println((view.isShown() ? "  " : "  (hidden until Close) ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
