/*
 * Click listener for the live TV screen, with one action for each kind from 0 to 8 plus a default.
 * The actions open search or profile, zap to the previous or next channel, start a task for the
 * current channel, open the list, or switch the strip tab. Each branch only calls into the
 * activity. The live-tab branch also plays the first channel when the live strip is already
 * showing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.ProfileActivity;
import com.pellanor.app.ProviderSearchActivity;
import com.pellanor.app.models.Channel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LiveTvClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 search, 1 profile, 2 previous, 3 next, 4 current-channel task, 5
     * list, 6 live, 7 popular, 8 favorites, and any other value recents.
     */
    public final int kind;
    public final LiveTvActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        LiveTvActivity liveTvActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.startActivity(new Intent(liveTvActivity, ProviderSearchActivity.class));
                return;

            case 1:
                int i3 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.startActivity(new Intent(liveTvActivity, ProfileActivity.class));
                return;

            case 2:
                int i4 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.zapPrev();
                return;

            case 3:
                int i5 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.zapNext();
                return;

            case 4:
                int i6 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                // With no current channel the click does nothing; otherwise a CoroutineUtils built
                // for that channel is handed to m1.i_2.A with the activity's scope.
                Channel channel = liveTvActivity.currentChannel;
                if (channel != null) {
                    CoroutineUtils coroutineUtils = new CoroutineUtils(liveTvActivity, channel, null);
                    m1.i_2.A(liveTvActivity.scope, coroutineUtils);
                    return;
                }
                return;

            case 5:
                int i7 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                // openLista is called with false here and again in the live branch.
                liveTvActivity.openLista(false);
                return;

            case 6:
                int i8 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                // A press while stripMode is already live plays the first entry of channels, sets
                // sectionMode to LISTA and opens the list; with an empty channels list nothing
                // happens. Any other stripMode only switches to the live tab, so playback needs a
                // second press.
                if (Intrinsics.areEqual(liveTvActivity.stripMode, "live")) {
                    Channel channel2 = (Channel) CollectionsKt.firstOrNull(liveTvActivity.channels);
                    if (channel2 != null) {
                        liveTvActivity.sectionMode = ScreenMode.LISTA;
                        liveTvActivity.playChannel(channel2);
                        liveTvActivity.openLista(false);
                        return;
                    }
                    return;
                }
                liveTvActivity.selectTab("live");
                return;

            case 7:
                int i9 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.selectTab("popular");
                return;

            case 8:
                int i10 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.selectTab("favorites");
                return;

            default:
                int i11 = LiveTvActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                liveTvActivity.selectTab("recents");
        }
    }

    public LiveTvClickListener(LiveTvActivity liveTvActivity, int i) {
        this.kind = i;
        this.activity = liveTvActivity;
    }
}
