/*
 * Click listener for the learning YouTube hub screen. Mode 0 opens the learning category screen
 * with the category extra set to youtube. Any other mode opens the YouTube channels screen. Both
 * branches launch from the stored activity and ignore the clicked view.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.LearningCategoryActivity;
import com.pellanor.app.LearningYoutubeChannelsActivity;
import com.pellanor.app.LearningYoutubeHubActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LearningHubClickListener implements View.OnClickListener {
    public final int mode;
    public final LearningYoutubeHubActivity activity;

    public LearningHubClickListener(LearningYoutubeHubActivity learningYoutubeHubActivity, int mode) {
        this.mode = mode;
        this.activity = learningYoutubeHubActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        LearningYoutubeHubActivity learningYoutubeHubActivity = this.activity;
        switch (mode) {
            case 0:
                int categoryIndex = LearningYoutubeHubActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(learningYoutubeHubActivity, "this$0");
                // The category extra is the fixed value youtube, so every tap in this mode opens
                // the same category.
                Intent intent = new Intent(learningYoutubeHubActivity, (Class<?>) LearningCategoryActivity.class);
                intent.putExtra("category", "youtube");
                learningYoutubeHubActivity.startActivity(intent);
                return;
            default:
                int channelsIndex = LearningYoutubeHubActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(learningYoutubeHubActivity, "this$0");
                // The channels screen is started with a bare intent that carries no extras.
                learningYoutubeHubActivity.startActivity(new Intent(learningYoutubeHubActivity, (Class<?>) LearningYoutubeChannelsActivity.class));
                return;
        }
    }
}
