/*
 * Value holder with the same shape as TrackCandidate2: a TrackGroup, a track index and a score. It
 * has value equality and hashing over all three fields, and prints as "Candidate(...)".
 */
package app.ui;

import androidx.media3.common.TrackGroup;
import kotlin.jvm.internal.Intrinsics;

public final class TrackChoice {
    public final TrackGroup group;
    public final int index;
    public final int score;

    public TrackChoice(TrackGroup mediaTrackGroup, int i, int i2) {
        this.group = mediaTrackGroup;
        this.index = i;
        this.score = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackChoice)) {
            return false;
        }
        TrackChoice trackChoice = (TrackChoice) obj;
        return Intrinsics.areEqual(this.group, trackChoice.group) && this.index == trackChoice.index && this.score == trackChoice.score;
    }

    public final int hashCode() {
        // A null group makes hashCode throw NullPointerException, while equals compares groups
        // through the null-tolerant areEqual.
        return (((this.group.hashCode() * 31) + this.index) * 31) + this.score;
    }

    public final String toString() {
        return "Candidate(group=" + this.group + ", index=" + this.index + ", score=" + this.score + ")";
    }
}
