/*
 * Paints a focus highlight on views of BrowseHeroActivity, with the style chosen by mode. Mode 0
 * draws a translucent white circle with a white ring. Any other mode draws a rounded rectangle
 * with a colored border and dims views that lose focus. Stroke widths and corners scale with
 * display density, so they keep their size across screens.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class FocusHighlightListener4 implements View.OnFocusChangeListener {
    public final BrowseHeroActivity host;
    public final int mode;

    public FocusHighlightListener4(BrowseHeroActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float alpha;
        GradientDrawable gradientDrawable;
        float density;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Density converts dp to pixels; at a density of 2.0 the stroke is (int)(2.0 *
                // 2.0) = 4 px.
                density = host.getResources().getDisplayMetrics().density;
                if (hasFocus) {
                    gradientDrawable = new GradientDrawable();
                    // Shape 1 is GradientDrawable.OVAL.
                    gradientDrawable.setShape(1);
                    // ARGB white with alpha 0x33, about 20% opaque; the stroke color -1 is opaque
                    // white.
                    gradientDrawable.setColor(0x33FFFFFF);
                    gradientDrawable.setStroke((int)(2.0f * density), -1);
                    view.setBackground(gradientDrawable);
                    return;
                }
                // Clearing the background removes the highlight; this mode leaves alpha unchanged.
                view.setBackground(null);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                if (hasFocus) {
                    density = host.getResources().getDisplayMetrics().density;
                    gradientDrawable = new GradientDrawable();
                    // Shape 0 is GradientDrawable.RECTANGLE; the corner radius of 8 dp is 24 px at
                    // a density of 3.0.
                    gradientDrawable.setShape(0);
                    gradientDrawable.setCornerRadius(8.0f * density);
                    gradientDrawable.setColor(585435412);
                    gradientDrawable.setStroke((int)(2.0f * density), -1767148);
                    view.setBackground(gradientDrawable);
                    alpha = 1.0f;
                } else {
                    view.setBackground(null);
                    // Views without focus drop to 70% opacity and return to full opacity when they
                    // gain focus.
                    alpha = 0.7f;
                }
                view.setAlpha(alpha);
                return;
            }
        }
    }

}
