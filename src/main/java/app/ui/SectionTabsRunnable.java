/*
 * Runs one of two deferred actions on a TabBarController, picked by kind: 0 refreshes the tabs,
 * and any other value moves focus to the controller's focus target.
 */
package app.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class SectionTabsRunnable implements Runnable {

    public final int kind;

    public final TabBarController owner;

    public SectionTabsRunnable(TabBarController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.kind;
        TabBarController owner = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "$sectionTabs");
                owner.refresh();
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                View view = owner.getFocusTarget();
                // A null focus target leaves focus where it is, and the runnable just returns.
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                return;
        }
    }
}
