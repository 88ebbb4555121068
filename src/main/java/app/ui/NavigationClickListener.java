/*
 * Handles navigation clicks on BrowseHeroActivity. Action 0 returns to the home browse screen, 2
 * opens provider search for the host's default section, and 1 or any other value opens the
 * profile.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.HomeBrowseActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final BrowseHeroActivity host;
    public final int action;

    public NavigationClickListener(BrowseHeroActivity context, int action) {
        this.host = context;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intent intent = new Intent(host, HomeBrowseActivity.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP and 536870912 is FLAG_ACTIVITY_SINGLE_TOP,
                // so an existing home browse activity is brought forward and the activities above
                // it are closed, rather than a new copy being stacked.
                intent.addFlags(67108864);
                intent.addFlags(536870912);
                host.startActivity(intent);
                // (0, 0) turns off the enter and exit animations for this switch.
                host.overridePendingTransition(0, 0);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.startActivity(new Intent(host, ProfileActivity.class));
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intent intent = new Intent(host, ProviderSearchActivity.class);
                // The search screen receives the host's section under the key search_context.
                intent.putExtra("search_context", host.getDefaultSection());
                host.startActivity(intent);
                return;
            }
            // Behaves the same as action 1.
            default:
                Intrinsics.checkNotNullParameter(host, "this$0");
                host.startActivity(new Intent(host, ProfileActivity.class));
        }
    }
}
