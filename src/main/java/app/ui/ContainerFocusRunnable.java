/*
 * Moves focus to the first child of a profile selector activity's container when run. The two
 * modes differ only in how they guard against an empty container: mode 0 checks the child count,
 * and the other mode checks getChildAt(0) for null. In both, an uninitialized container raises
 * Kotlin's uninitialized-property exception instead of returning.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.pellanor.app.ProfileSelectorActivity;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ContainerFocusRunnable implements Runnable {
    public final ProfileSelectorActivity activity;
    public final int mode;

    public ContainerFocusRunnable(ProfileSelectorActivity profileSelectorActivity, int i) {
        this.mode = i;
        this.activity = profileSelectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final ProfileSelectorActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                Map map = ProfileSelectorActivity.profileMap;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ViewGroup viewGroup = activity.container;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                // With no children nothing is focused, so running this before the container is
                // filled has no effect.
                if (viewGroup.getChildCount() > 0) {
                    ViewGroup viewGroup2 = activity.container;
                    if (viewGroup2 != null) {
                        viewGroup2.getChildAt(0).requestFocus();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }
                }
                break;
            default:
                Map map2 = ProfileSelectorActivity.profileMap;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ViewGroup viewGroup3 = activity.container;
                if (viewGroup3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("container");
                    throw null;
                }
                // ViewGroup.getChildAt returns null for an index out of range, which is the case
                // this null check covers on an empty container.
                View childAt = viewGroup3.getChildAt(0);
                if (childAt != null) {
                    childAt.requestFocus();
                }
                break;
        }
    }
}
