package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appodeal.ads.Appodeal;

public class SplashScreen extends Activity {

    /**
     * Carries the consent choice under the same "result_gdpr" key as GDPRResultActivity.
     */
    public static Intent createIntent(Context context, boolean agreed) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra("result_gdpr", agreed);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent without the choice, as from the launcher, is treated as not agreed.
        boolean agreed = getIntent().getBooleanExtra("result_gdpr", false);
        // The placements the screens show: 3, 64 (banner), 128 and 256 (MREC).
        Appodeal.initialize(this, getString(R.string.appodeal_key), 3 | 64 | 128 | 256, agreed);
        startActivity(new Intent(this, InstallationActivity.class));
        finish();
    }
}
