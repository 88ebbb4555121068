/*
 * Watches global focus changes and, when focus enters the tab bar container from outside it,
 * redirects focus to the target the controller picks. It climbs the parent chain of the new focus,
 * then the parent chain of the old focus, stopping at the first parent that is not a View. The
 * redirect is posted to the container, so it runs after the current focus change has finished
 * dispatching.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final TabBarController owner;

    public FocusChangeListener(TabBarController tabBarController) {
        this.owner = tabBarController;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        TabBarController tabBarController = this.owner;
        if (newFocus != null) {
            LinearLayout linearLayout = (LinearLayout) tabBarController.tabContainer;
            // Walk up from the newly focused view to see whether it lies inside the tab container
            View parent = newFocus;
            while (true) {
                if (parent == null) {
                    break;
                }
                if (Intrinsics.areEqual(parent, linearLayout)) {
                    View findFocusTarget = tabBarController.findFocusTarget();
                    // No redirect happens when the controller has no target, or when the newly
                    // focused view already is that target.
                    if (findFocusTarget != null && !Intrinsics.areEqual(newFocus, findFocusTarget)) {
                        if (oldFocus != null) {
                            // Focus moving within the container is left alone
                            View ancestor = oldFocus;
                            while (true) {
                                if (ancestor == null) {
                                    break;
                                }
                                if (Intrinsics.areEqual(ancestor, linearLayout)) {
                                    return;
                                }
                                ViewParent parent2 = ancestor.getParent();
                                ancestor = parent2 instanceof View ? (View) parent2 : null;
                            }
                        }
                        // This point is reached only when the old focus was null or lay outside
                        // the container.
                        linearLayout.post(new ScrollOrFocusRunnable(findFocusTarget, 1));
                        return;
                    }
                    return;
                }
                // Climbing stops when a parent is not a View, such as the view root; the loop then
                // ends with no redirect, because the new focus is outside the container.
                ViewParent parent3 = parent.getParent();
                if (parent3 instanceof View) {
                    parent = (View) parent3;
                } else {
                    parent = null;
                }
            }
        }
    }
}
