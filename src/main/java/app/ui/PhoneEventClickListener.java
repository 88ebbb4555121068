/*
 * Click listener for the phone event screen. Kind 0 hands the currently playing stream over to
 * PlayerActivity and tears down local playback; kind 1 toggles search; any other kind closes the
 * screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;

import kotlin.jvm.internal.Intrinsics;
import network.ApiProvider;

import com.pellanor.app.PhoneEventActivity;
import com.pellanor.app.PlayerActivity;
import com.pellanor.app.models.Channel;

public final class PhoneEventClickListener implements View.OnClickListener {
    public final int kind;
    public final PhoneEventActivity activity;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PhoneEventActivity phoneEventActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = PhoneEventActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                Player player = phoneEventActivity.player;
                // The handoff happens only while the player exists and is playing, a current
                // channel is set and lastQuery is non-empty; otherwise the click does nothing.
                if (player != null && player.isPlaying()) {
                    Channel channel = phoneEventActivity.currentChannel;
                    if (channel == null) {
                        return;
                    }
                    String str = phoneEventActivity.lastQuery;
                    if (str.length() == 0) {
                        return;
                    }
                    // playbackStatus and streamKey are copied before the reset below clears them,
                    // and these copies reach the new screen as stream_id and stream_type.
                    int playbackStatus = phoneEventActivity.playbackStatus;
                    String streamKey = phoneEventActivity.streamKey;
                    Player player2 = phoneEventActivity.player;
                    if (player2 != null) {
                        // Local playback is stopped and its media items are removed, and the retry
                        // controller and stored stream fields are reset, before the new screen
                        // starts.
                        player2.stop();
                    }
                    Player player3 = phoneEventActivity.player;
                    if (player3 != null) {
                        player3.clearMediaItems();
                    }
                    phoneEventActivity.retryController.reset();
                    phoneEventActivity.playbackStatus = 0;
                    phoneEventActivity.streamKey = "";
                    phoneEventActivity.lastQuery = "";
                    // lastQuery, saved in str, is sent as the url, and the title comes from the
                    // channel. The token in ApiProvider.jwt and a fixed API base URL are passed
                    // along too.
                    Intent intent = new Intent(phoneEventActivity, PlayerActivity.class);
                    intent.putExtra("url", str);
                    intent.putExtra("title", channel.getName());
                    intent.putExtra("stream_id", playbackStatus);
                    intent.putExtra("stream_type", streamKey);
                    String jwt = ApiProvider.jwt;
                    intent.putExtra("jwt", ApiProvider.jwt);
                    intent.putExtra("api_base_url", "https://media-api.example");
                    phoneEventActivity.startActivity(intent);
                    return;
                }
                break;

            case 1:
                int i3 = PhoneEventActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                phoneEventActivity.toggleSearch();
                return;

            default:
                int i4 = PhoneEventActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                phoneEventActivity.finish();
        }
    }

    public PhoneEventClickListener(PhoneEventActivity phoneEventActivity, int i) {
        this.kind = i;
        this.activity = phoneEventActivity;
    }
}
