/*
 * Shows the result of a consent choice and passes it on. createIntent stores the boolean under the
 * "result_gdpr" extra, and onCreate reads it back to pick one of two layouts and messages. It then
 * binds the views, fills the text and applies an asset font to the whole content tree. The close
 * button hands the same flag to SplashScreen's intent and finishes this screen, so back does not
 * return here.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GDPRResultActivity extends Activity {
    private boolean agreed;
    private TextView messageView;
    private LinearLayout closeButton;
    private TextView closeLabel;



    public static Intent createIntent(Context context, boolean agreed) {
        Intent intent = new Intent(context, GDPRResultActivity.class);
        intent.putExtra("result_gdpr", agreed);
        return intent;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as disagreement, so the second layout and the disagree text are
        // shown.
        this.agreed = getIntent().getBooleanExtra("result_gdpr", false);

        if (this.agreed)
            setContentView(R.layout.activity_gdpr_result);
        else
            setContentView(R.layout.activity_gdpr_result_bad);


        // Must follow setContentView: both layouts need tv_text, ll_button_close and tv_close, or
        // findViewById returns null and populateContent throws.
        bindViews();
        populateContent();
        new FontApplier(getAssets(), "San Francisco.ttf").applyTo(findViewById(android.R.id.content));

    }



    private void bindViews() {
        this.messageView = findViewById(R.id.tv_text);
        this.closeButton = findViewById(R.id.ll_button_close);
        this.closeLabel = findViewById(R.id.tv_close);
    }

    private void populateContent() {
        // LinkMovementMethod makes links inside the message text respond to taps.
        this.messageView.setMovementMethod(LinkMovementMethod.getInstance());

        if (this.agreed)
            this.messageView.setText(getString(R.string.gdpr_agree_text));
        else
            this.messageView.setText(getString(R.string.gdpr_disagree_text));

        this.closeLabel.setText(getString(R.string.gdpr_close));

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = SplashScreen.createIntent(
                    GDPRResultActivity.this, GDPRResultActivity.this.agreed);

                startActivity(intent);
                finish();

            }
        });
    }

}
