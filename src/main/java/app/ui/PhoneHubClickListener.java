/*
 * Handles clicks on PhoneLearningHubActivity, with the id given at construction picking the
 * action. Id 0 closes the hub with finish. Ids 1, 2 and any other value open
 * PhoneLearningCategoryActivity with the "category" extra set to "movie", "series" or "youtube".
 * All three category screens are the same activity class, and only that extra tells them apart.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.PhoneLearningCategoryActivity;
import com.pellanor.app.PhoneLearningHubActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneHubClickListener implements View.OnClickListener {

    /**
     * Case key for onClick; unlike the browse listeners, 0 here leaves the screen instead of
     * opening one.
     */
    public final int id;

    public final PhoneLearningHubActivity activity;

    public PhoneHubClickListener(PhoneLearningHubActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        int id = this.id;
        PhoneLearningHubActivity activity = this.activity;
        switch (id) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A new Intent is built on every click, so the extra set here never leaks into
                // another category's launch.
                Intent intent = new Intent(activity, PhoneLearningCategoryActivity.class);
                intent.putExtra("category", "movie");
                activity.startActivity(intent);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent2 = new Intent(activity, PhoneLearningCategoryActivity.class);
                intent2.putExtra("category", "series");
                activity.startActivity(intent2);
                return;
            // Catches every id other than 0, 1 and 2, so an unexpected id such as 7 still opens
            // the "youtube" category.
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent3 = new Intent(activity, PhoneLearningCategoryActivity.class);
                intent3.putExtra("category", "youtube");
                activity.startActivity(intent3);
                return;
        }
    }
}
