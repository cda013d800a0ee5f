package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the design support library's Snackbar: a short message in a bar at the bottom of
 * the window's content, removed once its duration is over. Durations: -2 stays, -1 short, 0 long,
 * any other value in milliseconds.
 */
public class Snackbar {
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setBackgroundColor(Color.DKGRAY);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The bar goes into the window's content view, found by walking up from the given view. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View v = view;
        while (v.getId() != android.R.id.content && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return new Snackbar((ViewGroup) v, text, duration);
    }

    /** Adds an action button to the bar; without a listener there is none. */
    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        if (listener != null) {
            Button action = new Button(parent.getContext());
            action.setText(text);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    parent.removeView(bar);
                }
            });
            bar.addView(action);
        }
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(bar, params);
        if (duration != -2) {
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(bar);
                }
            }, duration == -1 ? 1500 : duration == 0 ? 2750 : duration);
        }
    }
}
