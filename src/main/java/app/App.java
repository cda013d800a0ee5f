/*
 * Application-level setup: secondary dex files are loaded when the base context is attached, then
 * onCreate activates the AppMetrica SDK with the key from string resources and turns on automatic
 * activity tracking.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Create an YandexMetrica config
        YandexMetricaConfig.Builder configBuilder =
                YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_key));
        // Initializing the AppMetrica SDK.
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        // Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, since it needs the attached context, and before
        // onCreate, so classes outside the main dex can already load there.
        MultiDex.install(this);
    }

}
