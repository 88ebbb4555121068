package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Kind 1 hands a home row to its "see all" callback; kinds 2 and 5 hand a season's number to the season adapter's callback. */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object value;

    public ItemClickListener(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            ((Function1) target).invoke(value);
        } else {
            ((SeasonAdapter) target).onSeasonClick.invoke(((com.pellanor.app.models.SeasonInfo) value).getSeasonNumber());
        }
    }
}
