/*
 * Routes a click from one of several views in EspecialBrowseActivity to an action fixed when the
 * listener is built, so each view gets its own instance with its own id. Ids 0, 1 and 2 start
 * LiveTvActivity, ProviderSearchActivity and ProfileActivity. Every other id calls resetScroll on
 * the same activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.EspecialBrowseActivity;
import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EspecialBrowseClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2, negative ones included, falls
     * to the resetScroll branch.
     */
    public final int id;

    /**
     * Null is not rejected here; each branch of onClick checks it at click time and throws if it
     * is null.
     */
    public final EspecialBrowseActivity activity;

    public EspecialBrowseClickListener(EspecialBrowseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        int id = this.id;
        EspecialBrowseActivity activity = this.activity;
        switch (id) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, LiveTvActivity.class);
                // Only the live TV case adds launch flags; the search and profile intents are
                // started with none.
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                activity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ProviderSearchActivity.class));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.resetScroll();
                return;
        }
    }
}
