/*
 * Handles clicks on the learning hub by opening one section: action 0 opens movie, 1 opens series,
 * and every other value opens youtube.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.LearningHubActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HubClickListener implements View.OnClickListener {
    public final LearningHubActivity activity;
    public final int action;

    public HubClickListener(LearningHubActivity learningHubActivity, int action) {
        this.activity = learningHubActivity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {

        switch (this.action) {
            case 0: {
                int defaultValue = LearningHubActivity.defaultInt;
                // checkNotNullParameter throws if the activity is null, before openSection is
                // called.
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.openSection("movie");
                return;
            }
            case 1:{
                int defaultValue = LearningHubActivity.defaultInt;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.openSection("series");
                return;
            }
            // Any action other than 0 or 1, negative values included, lands here and opens
            // youtube.
            default: {

                int defaultValue = LearningHubActivity.defaultInt;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.openSection("youtube");
                return;
            }
        }
    }

}
