/*
 * Value holder for one scored audio-track candidate: its media TrackGroup, the track's index
 * within it, and its score. Equality covers all three fields, which lets the tie check in
 * LearningPlayerListener skip the chosen candidate itself while catching any other candidate with
 * the same score.
 */
package app.ui;

import androidx.media3.common.TrackGroup;
import kotlin.jvm.internal.Intrinsics;

public final class TrackCandidate2 {
    public final TrackGroup group;
    public final int index;
    public final int score;

    public TrackCandidate2(TrackGroup trackGroup, int i, int i2) {
        this.group = trackGroup;
        this.index = i;
        this.score = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackCandidate2)) {
            return false;
        }
        TrackCandidate2 trackCandidate = (TrackCandidate2) obj;
        return Intrinsics.areEqual(this.group, trackCandidate.group) && this.index == trackCandidate.index && this.score == trackCandidate.score;
    }

    public final int hashCode() {
        // The hash combines the three fields with the usual 31 multiplier, consistent with equals.
        // A null group throws NullPointerException here, although equals accepts a null group.
        return (((this.group.hashCode() * 31) + this.index) * 31) + this.score;
    }

    public final String toString() {
        return "Cand(group=" + this.group + ", idx=" + this.index + ", score=" + this.score + ")";
    }
}
