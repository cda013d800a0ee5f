/*
 * Follows the start of the app: the launcher screen hands off to the install screen and finishes,
 * and the consent result screen shows the matching text for each choice before passing that choice
 * back to the launcher screen.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void launcherOpensMainScreenAndFinishes() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(InstallationActivity.class.getName(), next.getComponent().getClassName());
        // With no entry extra the install screen opens the main entry.
        assertFalse(next.hasExtra("noOfData"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gdprResultShowsChoiceAndHandsItOn() {
        for (boolean agreed : new boolean[] {true, false}) {
            Intent intent = GDPRResultActivity.createIntent(RuntimeEnvironment.getApplication(), agreed);
            Activity screen = Robolectric.buildActivity(GDPRResultActivity.class, intent).setup().get();
            // The expected text comes from the string resources, so the check follows whatever
            // wording they hold.
            String text = screen.getString(agreed ? R.string.gdpr_agree_text : R.string.gdpr_disagree_text);
            assertEquals(text, ((TextView) screen.findViewById(R.id.tv_text)).getText().toString());
            assertEquals("Close", ((TextView) screen.findViewById(R.id.tv_close)).getText().toString());

            screen.findViewById(R.id.ll_button_close).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
            // The fallback is the opposite of the expected value, so a missing extra fails for
            // both choices.
            assertEquals(agreed, next.getBooleanExtra("result_gdpr", !agreed));
            assertTrue(screen.isFinishing());
        }
    }
}
