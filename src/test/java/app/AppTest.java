/*
 * Checks that Robolectric builds the manifest's application class and that its onCreate has
 * activated the analytics library, which reporting an event then proves.
 */
package app;

import static org.junit.Assert.assertTrue;

import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void manifestApplicationActivatesAnalytics() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The SDK throws "isn't initialized" here unless App.onCreate activated it.
        YandexMetrica.reportEvent("test");
    }
}
