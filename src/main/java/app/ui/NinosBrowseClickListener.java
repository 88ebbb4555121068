/*
 * Does the same routing as the especial screen's listener, but for NinosBrowseActivity: the id
 * given at construction picks live TV (0), provider search (1) or profile (2), and any other id
 * scrolls to the top. The search intent differs by carrying a search_context extra of "ninos".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.NinosBrowseActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NinosBrowseClickListener implements View.OnClickListener {

    public final int id;

    /**
     * The constructor accepts null; each branch of onClick checks this field before use and throws
     * if it is null.
     */
    public final NinosBrowseActivity activity;

    public NinosBrowseClickListener(NinosBrowseActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View v) {
        int id = this.id;
        NinosBrowseActivity activity = this.activity;
        switch (id) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, LiveTvActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                activity.startActivity(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent2 = new Intent(activity, ProviderSearchActivity.class);
                // ProviderSearchActivity receives "ninos" under the key search_context; the
                // especial listener starts the same activity without any extra.
                intent2.putExtra("search_context", "ninos");
                activity.startActivity(intent2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Other ids end here, so an id of 5 scrolls to the top just as 3 does.
                activity.scrollToTop();
                return;
        }
    }
}
