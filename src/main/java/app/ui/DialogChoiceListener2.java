/*
 * Dialog-button listener that serves several dialogs, with the action field deciding how target
 * and payload are cast. Actions 0 and 1 treat target as the SplashActivity and payload as the APK
 * URL, and start the download progress with flag. Any other action treats target as the category
 * list and payload as the PhoneMainActivity, and opens PhoneGridActivity for the chosen category.
 * A mismatch between the action and the passed objects fails with ClassCastException when clicked.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneMainActivity;
import com.pellanor.app.SplashActivity;
import com.pellanor.app.models.Category;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DialogChoiceListener2 implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;
    /**
     * In the splash branches this is forwarded to showDownloadProgress. In the category branch it
     * picks the content type: true means "series", false means "movie".
     */
    public final boolean flag;

    public DialogChoiceListener2(Object target, Object payload, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        boolean flag = this.flag;
        Object payload = this.payload;
        Object target = this.target;
        switch (action) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) target;
                String apkUrl = (String) payload;
                int defaultFlag = SplashActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                Intrinsics.checkNotNullParameter(apkUrl, "$apkUrl");
                splashActivity.showDownloadProgress(apkUrl, flag);
                return;
            case 1:
                SplashActivity splashActivity2 = (SplashActivity) target;
                String apkUrl2 = (String) payload;
                int defaultFlag2 = SplashActivity.DEFAULT_FLAG;
                splashActivity2.showDownloadProgress(apkUrl2, flag);
                return;
            default:
                List categories = (List) target;
                Context context = (PhoneMainActivity) payload;
                // Choice 0 maps to no list entry and does nothing. Later choices are shifted down
                // by one, so choice 3 opens categories.get(2).
                if (i == 0) {
                    return;
                }
                Category category = (Category) categories.get(i - 1);
                // The grid intent carries row_type "category" plus the category id, the category
                // name as title, and the content type.
                Intent intent = new Intent(context, PhoneGridActivity.class);
                intent.putExtra("row_type", "category");
                intent.putExtra("category_id", category.getId());
                intent.putExtra("title", category.getName());
                intent.putExtra("content_type", flag ? "series" : "movie");
                context.startActivity(intent);
                return;
        }
    }
}
