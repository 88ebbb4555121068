/*
 * Each header button maps to one action, picked by the kind given when the listener is built.
 * Kinds 0 to 2 start a screen from the owning activity. Every other kind stays on the current
 * screen and scrolls it back to the top.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pellanor.app.AnimeBrowseActivity;
import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.NovelasBrowseActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;

/** The anime and novelas screens' header buttons: 0 logo (live TV), 1 search, 2 profile, 3 back to the top. */
public class HeroClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public HeroClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // CLEAR_TOP | SINGLE_TOP brings back the live TV screen already in the task.
                activity.startActivity(new Intent(activity, LiveTvActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return;
            case 1:
                activity.startActivity(new Intent(activity, ProviderSearchActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            // Any kind above 2 lands here. An activity that is not the anime screen is cast to the
            // novelas screen, so this kind needs one of those two screens as its activity.
            default:
                if (activity instanceof AnimeBrowseActivity) ((AnimeBrowseActivity) activity).scrollMainListToTop();
                else ((NovelasBrowseActivity) activity).resetToTop();
        }
    }
}
