package app.ui;

import androidx.media3.common.TrackGroup;

/** An English audio track of a group, with the score AudioTrackSelector gave it. */
public final class TrackCandidate {
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final int score;

    public TrackCandidate(TrackGroup trackGroup, int trackIndex, int score) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.score = score;
    }
}
