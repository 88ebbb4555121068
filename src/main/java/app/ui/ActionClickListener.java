/*
 * Click listener that runs a stored action on each tap, with kind choosing the branch.
 */
package app.ui;

import android.view.View;

import app.ui2.CatalogButtonHolder;
import com.pellanor.app.LoginActivity;
import com.pellanor.app.PhoneGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final h2.a action;

    public ActionClickListener(h2.a action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        h2.a action = this.action;
        // Kinds 0 and 1 check that action is non-null and fail on null before calling it.
        switch (kind) {
            case 0:
                int loginFlag = LoginActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.a();
                return;
            case 1:
                int gridFlag = PhoneGridActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.a();
                return;
            // Any kind other than 0 or 1 accepts a null action and then does nothing on click.
            default:
                int viewType = CatalogButtonHolder.viewType;
                if (action != null) {
                    action.a();
                    return;
                }
                return;
        }
    }
}
