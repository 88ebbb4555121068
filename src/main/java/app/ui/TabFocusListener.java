package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Focus on a special section's profile badge (kinds 0 anime, 2 especial, 3 niños, 4 novelas): it
 * grows 10% and turns white with its text in the avatar colour; unfocused it goes back.
 */
public final class TabFocusListener implements View.OnFocusChangeListener {
    public final int color;
    public final int kind;

    public TabFocusListener(int color, int kind) {
        this.color = color;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.1f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        if (view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setColor(hasFocus ? Color.WHITE : color);
        }
        ((TextView) view).setTextColor(hasFocus ? color : Color.WHITE);
    }
}
