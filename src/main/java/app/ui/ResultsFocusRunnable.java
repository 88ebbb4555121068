/*
 * Puts key focus on the provider search screen, depending on kind. Kind 0 focuses the first
 * on-screen key. Any other kind focuses the first item of the results grid, or the grid itself
 * when it is empty. Fields are read when the runnable runs, so it can be posted before the views
 * are filled in.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellanor.app.ProviderSearchActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResultsFocusRunnable implements Runnable {

    public final int kind;

    public final ProviderSearchActivity activity;

    public ResultsFocusRunnable(ProviderSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int i = ProviderSearchActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // firstOrNull returns null for an empty keyViews list, and focus is then left
                // where it is.
                View view = (TextView) CollectionsKt.firstOrNull(this.activity.keyViews);
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
            }
            default: {
                int i = ProviderSearchActivity.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A resultsGrid that is not yet initialized throws, unlike an empty keyViews list
                // in kind 0, which is simply skipped.
                ViewGroup viewGroup = this.activity.resultsGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
                    throw null;
                }
                // Sin resultados, el foco va a la propia rejilla.
                View childAt = viewGroup.getChildAt(0);
                if (childAt == null) {
                    childAt = this.activity.resultsGrid;
                    if (childAt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultsGrid");
                        throw null;
                    }
                }
                childAt.requestFocus();
                return;
            }
        }
    }
}
