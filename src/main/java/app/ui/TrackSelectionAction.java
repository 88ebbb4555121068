/*
 * Zero-argument action that applies a track override to an ExoPlayer, so a menu item or button can
 * choose one track from a group when it runs.
 */
package app.ui;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * When a() is invoked, it forces trackIndex of trackGroup as the selected track. It always returns
 * Unit.INSTANCE.
 */
public final class TrackSelectionAction extends Lambda implements h2.a {
    /**
     * The group that holds the chosen track; its type decides which existing override is replaced.
     */
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final ExoPlayer player;

    public TrackSelectionAction(TrackGroup trackGroup, int trackIndex, ExoPlayer exoPlayer) {
        super(0);
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.player = exoPlayer;
    }

    @Override
    public final Object a() {
        TrackSelectionOverride trackSelectionOverride = new TrackSelectionOverride(this.trackGroup, this.trackIndex);
        ExoPlayer exoPlayer = this.player;
        ((Player)exoPlayer).setTrackSelectionParameters(((Player)exoPlayer).getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, false).setOverrideForType(trackSelectionOverride).build());
        return Unit.INSTANCE;
    }
}
