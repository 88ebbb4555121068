package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.R;

/**
 * One focus listener for many views; kind says what it is on. 0, 2, 7, 8: a browse screen's
 * search button (full opacity and 10% larger while focused). 1, 6: an inline player container
 * (white border while focused). 9: a player picker button (white 2 dp stroke). 21: a season tab
 * (text colour follows focus). Every other kind is a card or list row (cast, channel, event,
 * landscape, more, poster, season) that grows while focused.
 */
public final class FocusHighlightListener2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object owner;

    public FocusHighlightListener2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
            case 2:
            case 7:
            case 8: {
                float scale = hasFocus ? 1.1f : 1f;
                view.animate().alpha(hasFocus ? 1f : 0.7f).scaleX(scale).scaleY(scale).setDuration(120L).start();
                return;
            }
            case 1:
            case 6:
                view.setForeground(hasFocus ? view.getContext().getDrawable(R.drawable.focus_border_white) : null);
                return;
            case 9: {
                int stroke = hasFocus ? (int) (2 * view.getResources().getDisplayMetrics().density) : 0;
                ((GradientDrawable) view.getBackground()).setStroke(stroke, Color.WHITE);
                return;
            }
            case 21:
                // The tab is its own label: dark text while selected or focused, white otherwise.
                ((TextView) view).setTextColor(view.isSelected() || hasFocus ? Color.parseColor("#111111") : Color.WHITE);
                return;
            default: {
                // Rows (13 channel, 14 event) grow less than cards.
                float scale = !hasFocus ? 1f : kind == 13 || kind == 14 ? 1.02f : 1.08f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
                view.setElevation(hasFocus ? 8f : 0f);
            }
        }
    }
}
