/*
 * Sets the initial key focus on the cinema grid screen, depending on kind. Every kind except 2
 * focuses the poster grid's first child and falls back to the grid container when it has no
 * children. Kind 2 first tries the first letter of the alphabet bar and only then the first
 * poster. A posterGrid that is still null throws the uninitialized-property exception, while a
 * null alphabetBar is tolerated. Both fields are read when the runnable runs, not when it is
 * built.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pellanor.app.CinemaGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GridFocusRunnable implements Runnable {

    /**
     * Only 2 changes behaviour; the other four branches are identical.
     */
    public final int kind;

    /**
     * Its posterGrid and alphabetBar are read at run time, so the runnable can be created before
     * those views exist as long as they are set by the time it runs.
     */
    public final CinemaGridActivity activity;

    public GridFocusRunnable(CinemaGridActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // kind 2 prefiere la barra alfabética; los demás enfocan la primera celda de la rejilla
    // o, si está vacía, la propia rejilla.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int i = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ViewGroup viewGroup = this.activity.posterGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                // getChildAt(0) returns null for an empty grid, for example before any posters are
                // added; focus then goes to the grid container itself.
                View childAt = viewGroup.getChildAt(0);
                if (childAt == null) {
                    childAt = this.activity.posterGrid;
                    if (childAt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                // requestFocus can decline, for example when the view is not focusable, and its
                // result is ignored.
                childAt.requestFocus();
                return;
            }
            case 1: {
                int i = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ViewGroup viewGroup = this.activity.posterGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View childAt = viewGroup.getChildAt(0);
                if (childAt == null) {
                    childAt = this.activity.posterGrid;
                    if (childAt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                childAt.requestFocus();
                return;
            }
            case 2: {
                int i = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // A null alphabetBar raises no error, and an empty bar also falls through to the
                // poster grid.
                ViewGroup alphabetBar = this.activity.alphabetBar;
                if (alphabetBar != null) {
                    View firstLetter = alphabetBar.getChildAt(0);
                    if (firstLetter != null) {
                        firstLetter.requestFocus();
                        return;
                    }
                }
                ViewGroup viewGroup = this.activity.posterGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                // Unlike the other kinds, an empty grid here gets no focus request at all, because
                // this branch has no fallback to the grid container.
                View childAt = viewGroup.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                    return;
                }
                return;
            }
            case 3: {
                int i = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ViewGroup viewGroup = this.activity.posterGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View childAt = viewGroup.getChildAt(0);
                if (childAt == null) {
                    childAt = this.activity.posterGrid;
                    if (childAt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                childAt.requestFocus();
                return;
            }
            default: {
                int i = CinemaGridActivity.ZERO;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                ViewGroup viewGroup = this.activity.posterGrid;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                    throw null;
                }
                View childAt = viewGroup.getChildAt(0);
                if (childAt == null) {
                    childAt = this.activity.posterGrid;
                    if (childAt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posterGrid");
                        throw null;
                    }
                }
                childAt.requestFocus();
                return;
            }
        }
    }
}
