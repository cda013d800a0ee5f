/*
 * Loads one typeface from the assets when built and shares it across every call; applyTo walks the
 * group depth first and sets it on each TextView it meets, buttons included, since Button extends
 * TextView.
 */
package app;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a typeface from the assets on every TextView, buttons included, under a view group.
 */
public class FontApplier {
    private final Typeface typeface;

    public FontApplier(AssetManager assets, String fontPath) {
        typeface = Typeface.createFromAsset(assets, fontPath);
    }

    public void applyTo(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Groups are descended into instead of being set, so layouts nested to any depth get
            // the typeface too.
            if (child instanceof ViewGroup) {
                applyTo((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
