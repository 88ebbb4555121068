/*
 * Media3 player listener for the learning detail screen that tries to force English audio whenever
 * the track set changes. Audio tracks whose language tag starts with "en" become candidates. Each
 * is scored from its label and id text: +2 if an English word appears, −5 if a Spanish word
 * appears. The highest-scoring candidate is applied as a track-selection override only when its
 * score is positive and no other candidate shares that score. Every other callback forwards to the
 * Player.Listener default and adds nothing.
 */
package app.ui;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.pellanor.app.PhoneLearningDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LearningPlayerListener implements Player.Listener {
    /**
     * Only the activity's player field is read, once per tracks change. The override is written to
     * that player.
     */
    public final PhoneLearningDetailActivity activity;

    public LearningPlayerListener(PhoneLearningDetailActivity phoneLearningDetailActivity) {
        this.activity = phoneLearningDetailActivity;
    }

    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    public final void onIsPlayingChanged(boolean z) {
        Player.Listener.super.onIsPlayingChanged(z);
    }

    public final void onLoadingChanged(boolean z) {
        Player.Listener.super.onLoadingChanged(z);
    }

    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    public final void onPlaybackStateChanged(int i) {
        Player.Listener.super.onPlaybackStateChanged(i);
    }

    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    public final void onPlayerError(PlaybackException playbackException) {
        Player.Listener.super.onPlayerError(playbackException);
    }

    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    public final void onPlayerStateChanged(boolean z, int i) {
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    public final void onSurfaceSizeChanged(int i, int i2) {
        Player.Listener.super.onSurfaceSizeChanged(i, i2);
    }

    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    /**
     * Works in three passes. It collects scored English-tagged audio candidates, picks the highest
     * score, and then applies it only if the choice is positive and unambiguous. Returning early
     * at any stage leaves the player's current audio selection as it is.
     */
    public final void onTracksChanged(Tracks tracks) {
        Object bestObj;
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Player player = this.activity.player;
        // With no player there is nothing to apply an override to, so the event is ignored.
        if (player == null) {
            return;
        }
        ArrayList candidates = new ArrayList();
        com.google.common.collect.UnmodifiableListIterator<Tracks.Group> groupIterator = tracks.getGroups().listIterator(0);
        while (true) {
            if (!groupIterator.hasNext()) {
                break;
            }
            Tracks.Group group = (Tracks.Group) groupIterator.next();
            int skip = 0;
            // Only audio track groups are considered
            if (group.getType() != 1) {
                // Type 1 is Media3's audio track type. Video, text and other groups are skipped.
                skip = 1;
            }
            if (skip != 0) {
                continue;
            } else {
                int max = group.length;
                for (int i = 0; i < max; i++) {
                    Format trackFormat = group.getTrackFormat(i);
                    Intrinsics.checkNotNullExpressionValue(trackFormat, "getTrackFormat(...)");
                    String language = trackFormat.language;
                    // A missing language becomes "", which fails the prefix test. Lower-casing
                    // makes the test case-insensitive, so "EN", "en-US" and "eng" all qualify.
                    String languageLower = language != null ? language.toLowerCase(Locale.ROOT) : null;
                    String idText = "";
                    if (languageLower == null) {
                        languageLower = idText;
                    }
                    // The language tag alone only admits a track. The label and id text decide the
                    // score, which lets a track tagged "en" but labeled with a Spanish word rank
                    // below a plainly English one.
                    if (StringsKt.startsWith(languageLower, "en", false)) {
                        StringBuilder sb = new StringBuilder();
                        String label = trackFormat.label;
                        if (label == null) {
                            label = idText;
                        }
                        StringBuilder labelBuilder = sb.append(label).append(' ');
                        String id = trackFormat.id;
                        if (id != null) {
                            idText = id;
                        }
                        // Label and id are joined with a space and lower-cased, and a missing part
                        // counts as empty. For example, label "English 5.1" with id "a1" gives
                        // "english 5.1 a1".
                        String description = labelBuilder.append(idText).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(description, "toLowerCase(...)");
                        // The \b boundaries require whole words, so "english" matches in "english
                        // 5.1" but not in "englishdub". Both "ingles" and "inglés" are accepted.
                        Pattern englishPattern = Pattern.compile("\\b(english|ingl[e\u00e9]s)\\b");
                        Intrinsics.checkNotNullExpressionValue(englishPattern, "compile(...)");
                        // Worked scores: "english" alone gives 2. "english latino" gives 2 − 5 =
                        // −3. A label with neither word gives 0. "castellano" alone gives −5.
                        int score = englishPattern.matcher(description).find() ? 2 : 0;
                        // "esp" counts only as a standalone word, so it matches "esp 2.0" but not
                        // "espresso". Both spellings of "español" are accepted.
                        Pattern spanishPattern = Pattern.compile("\\b(latino|spanish|espa[n\u00f1]ol|castellano|esp)\\b");
                        Intrinsics.checkNotNullExpressionValue(spanishPattern, "compile(...)");
                        if (spanishPattern.matcher(description).find()) {
                            score -= 5;
                        }
                        TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                        Intrinsics.checkNotNullExpressionValue(mediaTrackGroup, "getMediaTrackGroup(...)");
                        // The candidate keeps the underlying TrackGroup and the track's index
                        // inside it, because TrackSelectionOverride is built from exactly those
                        // two values.
                        candidates.add(new TrackCandidate2(mediaTrackGroup, i, score));
                    }
                }
            }
        }
        // No English-tagged audio track means no override.
        if (candidates.isEmpty()) {
            return;
        }
        // The strict < keeps the first of equal scores, so the earliest top-scoring candidate is
        // kept. The tie check below then decides whether it is used at all.
        Iterator iterator = candidates.iterator();
        if (!iterator.hasNext()) {
            bestObj = null;
        } else {
            Object best = iterator.next();
            if (!iterator.hasNext()) {
                bestObj = best;
            } else {
                int bestScore = ((TrackCandidate2) best).score;
                do {
                    Object candidate = iterator.next();
                    int candidateScore = ((TrackCandidate2) candidate).score;
                    if (bestScore < candidateScore) {
                        best = candidate;
                        bestScore = candidateScore;
                    }
                } while (iterator.hasNext());
                bestObj = best;
            }
        }
        TrackCandidate2 bestCandidate = (TrackCandidate2) bestObj;
        if (bestCandidate != null) {
            int topScore = bestCandidate.score;
            // A best score of 0 or less means no label named English, or a Spanish word outweighed
            // it. For example, a lone "en" track labeled "Audio" scores 0 and is left alone.
            if (topScore <= 0) {
                return;
            }
            // A tie with another candidate leaves the selection unchanged
            if (!candidates.isEmpty()) {
                Iterator<TrackCandidate2> it = candidates.iterator();
                while (it.hasNext()) {
                    TrackCandidate2 trackCandidate = it.next();
                    // The best candidate is excluded by value equality over group, index and
                    // score. For example, "English" and "English Commentary" both scoring 2 cause
                    // a return with no override.
                    if (!Intrinsics.areEqual(trackCandidate, bestCandidate) && trackCandidate.score == topScore) {
                        return;
                    }
                }
            }
            // The new parameters are built from the player's current ones, so other selection
            // settings are kept. setOverrideForType replaces any earlier audio override with this
            // single group and track.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(bestCandidate.group, bestCandidate.index)).build());
        }
    }

    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }

    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
    }
}
