/*
 * Runs the confirm action of a dialog button for one of several activities, chosen by the integer
 * type given at construction. The stored Activity is cast to the class that type expects, so the
 * pair must match or onClick throws ClassCastException. The dialog and button arguments are not
 * read. Actions range from closing the task or the activity to resetting filters, handing off a
 * finish task, and calling a countdown method.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.pellanor.app.CuarentaGameActivity;
import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.MainActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.ProfileSelectorActivity;
import com.pellanor.app.SeriesGridActivity;
import com.pellanor.app.SplashActivity;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    /**
     * type must agree with the activity's concrete class: 0 BrowseHeroActivity, 1
     * CuarentaGameActivity, 2 LiveTvActivity, 3 MainActivity, 4 PlayerActivity, 5
     * ProfileSelectorActivity, 6 SeriesGridActivity, and any other value SplashActivity.
     */
    public final int type;

    public ConfirmDialogClickListener(Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    // type selects which activity's confirm action runs
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                BrowseHeroActivity browseHeroActivity = (BrowseHeroActivity) activity;
                Intrinsics.checkNotNullParameter(browseHeroActivity, "this$0");
                // finishAffinity closes this activity and those below it in the same task, so
                // confirming leaves that stack rather than going back one screen.
                browseHeroActivity.finishAffinity();
                return;
            case 1:
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity) activity;
                int defaultId = CuarentaGameActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                // The work is not done here: CuarentaGameFinisher is built with the activity and
                // handed, with the activity's scope, to m1.i_2.A.
                CuarentaGameFinisher cuarentaGameFinisher = new CuarentaGameFinisher(cuarentaGameActivity, null);
                m1.i_2.A(cuarentaGameActivity.scope, cuarentaGameFinisher);
                return;
            case 2:
                LiveTvActivity liveTvActivity = (LiveTvActivity) activity;
                int defaultIndex = LiveTvActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.finishAffinity();
                return;
            case 3:
                MainActivity.performDefaultBack((MainActivity) activity);
                return;
            case 4:
                PlayerActivity playerActivity = (PlayerActivity) activity;
                int defaultFlags = PlayerActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(playerActivity, "this$0");
                // Unlike types 0 and 2, this branch finishes only the player activity itself.
                playerActivity.finish();
                return;
            case 5:
                ProfileSelectorActivity profileSelectorActivity = (ProfileSelectorActivity) activity;
                Map profiles = ProfileSelectorActivity.PROFILES;
                Intrinsics.checkNotNullParameter(profileSelectorActivity, "this$0");
                // selectedIndex is set to -1 and the profile list refreshed before the menu
                // container is hidden.
                profileSelectorActivity.selectedIndex = -1;
                profileSelectorActivity.refreshProfiles();
                View view = profileSelectorActivity.menuContainer;
                if (view != null) {
                    view.setVisibility(8);
                    return;
                } else {
                    // A null menuContainer means the lateinit property was never assigned, which
                    // raises UninitializedPropertyAccessException; the throw null after it is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("menuContainer");
                    throw null;
                }
            case 6:
                SeriesGridActivity seriesGridActivity = (SeriesGridActivity) activity;
                int noValue = SeriesGridActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                // All three filter fields are cleared, and the highlighted letter tab is recolored
                // and dropped, before applyFilters runs, so the grid is rebuilt with no search or
                // letter filter.
                seriesGridActivity.searchQuery = null;
                seriesGridActivity.letterFilter = null;
                seriesGridActivity.letterRangeEnd = null;
                TextView textView = seriesGridActivity.allLetterTab;
                if (textView != null) {
                    textView.setTextColor(-5592406);
                }
                seriesGridActivity.allLetterTab = null;
                seriesGridActivity.applyFilters();
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) activity;
                int defaultFlag = SplashActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Every type outside 0 through 6 lands here, so an unknown type is treated as a
                // SplashActivity and calls scheduleCountdown.
                splashActivity.scheduleCountdown();
                return;
        }
    }
}
