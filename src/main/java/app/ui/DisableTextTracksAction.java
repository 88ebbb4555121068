/*
 * Turns off text tracks on one ExoPlayer when a() runs by copying the current track selection
 * parameters with track type 3, the text type in media3's constants, disabled and setting them
 * back, so other selections carry over.
 */
package app.ui;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DisableTextTracksAction extends Lambda implements h2.a {

    public final ExoPlayer player;

    public DisableTextTracksAction(ExoPlayer exoPlayer) {
        super(0);
        this.player = exoPlayer;
    }

    @Override
    public final Object a() {
        Player player = this.player;
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build());
        return Unit.INSTANCE;
    }
}
