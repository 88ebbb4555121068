/*
 * Click handler for the AprendeHub screen that opens one of two screens, chosen by the mode fixed
 * at construction: mode 0 starts LearningHubActivity, and any other mode starts
 * CoursesListActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.AprendeHubActivity;
import com.pellanor.app.CoursesListActivity;
import com.pellanor.app.LearningHubActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AprendeHubNavListener implements View.OnClickListener {
    /**
     * Set once in the constructor; 0 selects the learning hub, and every other value selects the
     * course list.
     */
    public final int mode;
    public final AprendeHubActivity activity;

    public AprendeHubNavListener(AprendeHubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AprendeHubActivity aprendeHubActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AprendeHubActivity.defaultMode;
                Intrinsics.checkNotNullParameter(aprendeHubActivity, "this$0");
                // The intent uses the activity as its context and carries no flags, so the new
                // screen opens on top of the current one in the same task.
                aprendeHubActivity.startActivity(new Intent(aprendeHubActivity, LearningHubActivity.class));
                break;
            default:
                int i2 = AprendeHubActivity.defaultMode;
                Intrinsics.checkNotNullParameter(aprendeHubActivity, "this$0");
                aprendeHubActivity.startActivity(new Intent(aprendeHubActivity, CoursesListActivity.class));
                break;
        }
    }
}
