/*
 * Click handler for PhoneAprendeHubActivity, where the kind fixed at construction picks one of
 * three actions. Kind 0 closes the activity, kind 1 opens PhoneLearningHubActivity, and any other
 * kind opens PhoneCoursesListActivity. Every action goes through the activity passed to the
 * constructor, so one class serves several buttons.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.PhoneAprendeHubActivity;
import com.pellanor.app.PhoneCoursesListActivity;
import com.pellanor.app.PhoneLearningHubActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AprendeHubClickListener implements View.OnClickListener {
    public final int kind;
    public final PhoneAprendeHubActivity activity;

    public AprendeHubClickListener(PhoneAprendeHubActivity phoneAprendeHubActivity, int i) {
        this.kind = i;
        this.activity = phoneAprendeHubActivity;
    }

    @Override
    public final void onClick(View view) {
        PhoneAprendeHubActivity phoneAprendeHubActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i3 = PhoneAprendeHubActivity.defaultCode;
                Intrinsics.checkNotNullParameter(phoneAprendeHubActivity, "this$0");
                // Finishing returns to whatever activity lies below this one in the back stack.
                phoneAprendeHubActivity.finish();
                return;
            case 1:
                int i4 = PhoneAprendeHubActivity.defaultCode;
                Intrinsics.checkNotNullParameter(phoneAprendeHubActivity, "this$0");
                phoneAprendeHubActivity.startActivity(new Intent(phoneAprendeHubActivity, PhoneLearningHubActivity.class));
                return;
            // Any kind other than 0 or 1 lands here, not only 2.
            default:
                int i5 = PhoneAprendeHubActivity.defaultCode;
                Intrinsics.checkNotNullParameter(phoneAprendeHubActivity, "this$0");
                phoneAprendeHubActivity.startActivity(new Intent(phoneAprendeHubActivity, PhoneCoursesListActivity.class));
                return;
        }
    }
}
