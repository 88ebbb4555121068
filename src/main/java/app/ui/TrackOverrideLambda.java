/*
 * Forces the player to play one chosen track of one track group when invoked, keeping the rest of
 * its track selection parameters.
 */
package app.ui;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import functions.Cancelable;
import kotlin.jvm.internal.Lambda;

/** Aplica al reproductor un override de selección para una pista de un grupo. */
public final class TrackOverrideLambda extends Lambda implements Cancelable {
    public final TrackGroup trackGroup;
    /**
     * Index of the track inside trackGroup; it has to be a valid index for that group.
     */
    public final int trackIndex;
    public final ExoPlayer player;

    public TrackOverrideLambda(TrackGroup trackGroup, int trackIndex, ExoPlayer player) {
        super(0);
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.player = player;
    }

    @Override
    public final Object invoke() {
        TrackSelectionOverride override = new TrackSelectionOverride(trackGroup, trackIndex);
        // buildUpon copies the current parameters, and setOverrideForType replaces any existing
        // override of the same track type, so choosing one audio track drops an earlier audio
        // override and leaves other settings as they were.
        player.setTrackSelectionParameters(
                player.getTrackSelectionParameters().buildUpon().setOverrideForType(override).build());
        return Unit.INSTANCE;
    }
}
