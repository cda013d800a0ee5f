/*
 * Info screen with ads: onCreate sets the layout and the asset font, then shows several Appodeal
 * ad types, registering the banner and MREC view ids in between, and onResume resumes two of them.
 * onClick shows one more ad type and opens InstallationActivity with a random item index under
 * "noOfData".
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.appodeal.ads.Appodeal;

import java.util.Random;

public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        new FontApplier(getAssets(), "San Francisco.ttf").applyTo(findViewById(android.R.id.content));

        Appodeal.show(this, 3);
        Appodeal.setBannerViewId(R.id.banner);
        Appodeal.show(this, 64);
        Appodeal.setMrecViewId(R.id.mrec);
        Appodeal.show(this, 256);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Appodeal.onResume(this, 256);
        Appodeal.onResume(this, 64);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void onClick(View v) {
        Appodeal.show(this, 128);

        // nextInt(11) yields 0 to 10, exactly the indices that InstallationActivity.setLevel has
        // cases for.
        int value = new Random().nextInt(11);
        Intent i = new Intent(this, InstallationActivity.class);
        i.putExtra("noOfData", value);
        startActivity(i);
    }
}
