/*
 * Converts learning subtitle cues into millisecond SubtitleCue objects and finds the cue showing
 * at a given time.
 */
package app.ui;

import com.pellanor.app.models.LearningSubtitleCue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CueUtils {

    /**
     * Scans in list order and returns the first cue whose start and end both bound j, inclusively.
     * It returns null for an empty list or when nothing matches. Where two cues touch at a
     * boundary, the one earlier in the list wins.
     */
    public static SubtitleCue findCueAt(List cues, long j) {
        Object obj;
        Intrinsics.checkNotNullParameter(cues, "cues");
        Iterator it = cues.iterator();
        while (true) {
            if (it.hasNext()) {
                obj = it.next();
                SubtitleCue subtitleCue = (SubtitleCue) obj;
                if (subtitleCue.start <= j && j <= subtitleCue.end) {
                    break;
                }
            } else {
                obj = null;
                break;
            }
        }
        return (SubtitleCue) obj;
    }

    public static ArrayList<SubtitleCue> toTimedCues(List cues, long j) {
        Intrinsics.checkNotNullParameter(cues, "cues");
        List<LearningSubtitleCue> list = cues;
        ArrayList<SubtitleCue> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        // Cue times are in seconds; convert to milliseconds and shift by the offset
        for (LearningSubtitleCue learningSubtitleCue : list) {
            // For example, a cue from 2 to 3 with offset 500 becomes 2500 to 3500. The offset is
            // added after the conversion, so it is in milliseconds.
            arrayList.add(new SubtitleCue((long) (learningSubtitleCue.getStart() * 1000) + j, learningSubtitleCue.getText(), (long) (learningSubtitleCue.getEnd() * 1000) + j));
        }
        return arrayList;
    }
}
