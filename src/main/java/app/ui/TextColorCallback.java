/*
 * Three-argument callback that colours a view's text from two flags. Selected wins over focused,
 * and when neither is set the third colour is used. Both kinds behave the same.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextColorCallback extends Lambda implements h2.q_2 {
    public final int kind;

    /**
     * The Boolean arguments are unboxed when passed on, so a null flag throws, and the view must
     * be a TextView or the cast fails.
     */
    public final Unit c(Object obj, Boolean obj2, Boolean obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                applyTextColor(obj2, obj3, (View) obj);
                return unit;

            default:
                applyTextColor(obj2, obj3, (View) obj);
                return unit;
        }
    }

    public final void applyTextColor(boolean selected, boolean focused, View view) {
        switch (this.kind) {
            case 0:
                // Selected false with focused true gives -1767148; selected true gives -1 whatever
                // focused is.
                Intrinsics.checkNotNullParameter(view, "v");
                ((TextView) view).setTextColor(selected ? -1 : focused ? -1767148 : -7829368);
                return;

            default:
                Intrinsics.checkNotNullParameter(view, "v");
                ((TextView) view).setTextColor(selected ? -1 : focused ? -1767148 : -7829368);
        }
    }

    public TextColorCallback(int i) {
        super(3);
        this.kind = i;
    }
}
