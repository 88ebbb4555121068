/*
 * Reacts to Media3 track changes by collecting every track in audio-type groups whose language tag
 * starts with "en", scoring each from its label and id text, and forcing the highest-scoring track
 * as the audio override. The activity's player field is read on each callback, so nothing happens
 * until the activity has a player. No override is set when no track qualifies, when the top score
 * is not positive, or when two tracks share the top score, leaving Media3's own selection in
 * place.
 */
package app.ui;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.pellanor.app.PhoneLearningSeriesDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AudioTrackSelector implements Player.Listener {
    /**
     * Activity whose player receives the override; its player field is read fresh on every
     * callback rather than cached here.
     */
    public final PhoneLearningSeriesDetailActivity activity;

    public AudioTrackSelector(PhoneLearningSeriesDetailActivity phoneLearningSeriesDetailActivity) {
        this.activity = phoneLearningSeriesDetailActivity;
    }

    // Scores the English audio tracks by their label and id, and selects the best one
    // only when it scores above zero and no other track has the same score.
    @Override
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Player player = this.activity.player;
        if (player == null) {
            return;
        }
        // One entry per English-tagged audio track, holding its media track group, its index
        // inside that group and its score.
        ArrayList<TrackCandidate> candidates = new ArrayList<>();
        com.google.common.collect.UnmodifiableListIterator<Tracks.Group> groupIterator = tracks.getGroups().listIterator(0);
        while (groupIterator.hasNext()) {
            Tracks.Group group = (Tracks.Group) groupIterator.next();
            // Type 1 is Media3's audio track type; video, text and other groups are skipped.
            if (group.getType() == 1) {
                int length = group.length;
                for (int i = 0; i < length; i++) {
                    Format trackFormat = group.getTrackFormat(i);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String language = trackFormat.language;
                    String lowerLanguage;
                    if (language != null) {
                        lowerLanguage = language.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerLanguage, "toLowerCase(...)");
                    } else {
                        lowerLanguage = null;
                    }
                    // A missing language becomes the empty string, which fails the "en" prefix
                    // test, so untagged tracks are never candidates; the prefix also admits tags
                    // such as "en-us" or "eng".
                    if (lowerLanguage == null) {
                        lowerLanguage = "";
                    }
                    if (StringsKt.startsWith(lowerLanguage, "en", false)) {
                        StringBuilder builder = new StringBuilder();
                        String label = trackFormat.label;
                        if (label == null) {
                            label = "";
                        }
                        builder.append(label).append(' ');
                        String id = trackFormat.id;
                        if (id == null) {
                            id = "";
                        }
                        // Label and id joined by a space and lowercased, e.g. label "English" and
                        // id "a1" give "english a1", which the word patterns below search.
                        String description = builder.append(id).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(description, "toLowerCase(...)");
                        Pattern englishPattern = Pattern.compile("\\b(english|ingl[e\u00e9]s)\\b");
                        Intrinsics.checkNotNullExpressionValue(englishPattern, "compile(...)");
                        int score;
                        if (englishPattern.matcher(description).find()) {
                            score = 2;
                        } else {
                            score = 0;
                        }
                        Pattern spanishPattern = Pattern.compile("\\b(latino|spanish|espa[n\u00f1]ol|castellano|esp)\\b");
                        Intrinsics.checkNotNullExpressionValue(spanishPattern, "compile(...)");
                        if (spanishPattern.matcher(description).find()) {
                            // A Spanish word outweighs an English one: "English Latino" scores 2 -
                            // 5 = -3, a bare "Spanish" -5, and a track with neither word 0.
                            score -= 5;
                        }
                        TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                        Intrinsics.checkNotNullExpressionValue(mediaTrackGroup, "getMediaTrackGroup(...)");
                        candidates.add(new TrackCandidate(mediaTrackGroup, i, score));
                    }
                }
            }
        }
        if (candidates.isEmpty()) {
            return;
        }
        TrackCandidate best = null;
        Iterator<TrackCandidate> iterator = candidates.iterator();
        if (iterator.hasNext()) {
            best = iterator.next();
            if (iterator.hasNext()) {
                int bestScore = best.score;
                do {
                    TrackCandidate next = iterator.next();
                    int nextScore = next.score;
                    // Strict comparison keeps the earliest track among equal scores; the tie check
                    // below then rejects that case anyway.
                    if (bestScore < nextScore) {
                        best = next;
                        bestScore = nextScore;
                    }
                } while (iterator.hasNext());
            }
        }
        if (best == null) {
            return;
        }
        int topScore = best.score;
        // Score 0 means no English word was found, so an English language tag alone is not enough
        // to force a choice.
        if (topScore <= 0) {
            return;
        }
        for (TrackCandidate candidate : candidates) {
            // Two tracks both labelled "English" score 2 each, so this returns and neither is
            // forced.
            if (!Intrinsics.areEqual(candidate, best) && candidate.score == topScore) {
                return;
            }
        }
        // Replaces any existing audio override with the chosen group and track index, keeping the
        // rest of the current parameters.
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(new TrackSelectionOverride(best.trackGroup, best.trackIndex)).build());
    }
}
