/*
 * Focus listener that tints a GradientDrawable background while its view holds focus and clears
 * the tint when focus leaves. All three kinds run the same code. The result depends only on
 * highlightEnabled and the focus flag passed by the framework.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class FocusHighlightListener3 implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * When true, the listener never touches the drawable and leaves its color as it is.
     */
    public final boolean highlightEnabled;
    public final GradientDrawable background;

    public FocusHighlightListener3(boolean z, GradientDrawable gradientDrawable, int i) {
        this.kind = i;
        this.highlightEnabled = z;
        this.background = gradientDrawable;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                GradientDrawable gradientDrawable = this.background;
                Intrinsics.checkNotNullParameter(gradientDrawable, "$bg");
                if (!this.highlightEnabled) {
                    // Gaining focus sets #1A3A5C. Losing focus sets 0, a fully transparent color,
                    // so the background then shows no fill.
                    gradientDrawable.setColor(z ? Color.parseColor("#1A3A5C") : 0);
                    return;
                }
                return;
            case 1:
                GradientDrawable gradientDrawable2 = this.background;
                Intrinsics.checkNotNullParameter(gradientDrawable2, "$bg");
                if (!this.highlightEnabled) {
                    gradientDrawable2.setColor(z ? Color.parseColor("#1A3A5C") : 0);
                    return;
                }
                return;
            default:
                GradientDrawable gradientDrawable3 = this.background;
                Intrinsics.checkNotNullParameter(gradientDrawable3, "$bg");
                if (!this.highlightEnabled) {
                    gradientDrawable3.setColor(z ? Color.parseColor("#1A3A5C") : 0);
                    return;
                }
                return;
        }
    }
}
