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
import androidx.media3.common.h_2;
import androidx.media3.common.text.CueGroup;

import com.pellanor.app.PhoneLearningDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Player listener for the learning detail screen. Only onTracksChanged has its own logic, and
 * every other callback forwards its arguments to h_2.
 */
public final class LearningPlayerListener implements Player.Listener {
    public final PhoneLearningDetailActivity activity;

    public LearningPlayerListener(PhoneLearningDetailActivity phoneLearningDetailActivity) {
        this.activity = phoneLearningDetailActivity;
    }

    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        h_2.a(this, audioAttributes);
    }

    public final void onAudioSessionIdChanged(int i) {
        h_2.b(this, i);
    }

    public final void onAvailableCommandsChanged(Player.Commands commands) {
        h_2.c(this, commands);
    }

    public final void onCues(CueGroup cueGroup) {
        h_2.d(this, cueGroup);
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        h_2.f(this, deviceInfo);
    }

    public final void onDeviceVolumeChanged(int i, boolean z) {
        h_2.g(this, i, z);
    }

    public final void onEvents(Player player, Player.Events events) {
        h_2.h(this, player, events);
    }

    public final void onIsLoadingChanged(boolean z) {
        h_2.i(this, z);
    }

    public final void onIsPlayingChanged(boolean z) {
        h_2.j(this, z);
    }

    public final void onLoadingChanged(boolean z) {
        h_2.k(this, z);
    }

    public final void onMaxSeekToPreviousPositionChanged(long j) {
        h_2.l(this, j);
    }

    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        h_2.m(this, mediaItem, i);
    }

    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        h_2.n(this, mediaMetadata);
    }

    public final void onMetadata(Metadata metadata) {
        h_2.o(this, metadata);
    }

    public final void onPlayWhenReadyChanged(boolean z, int i) {
        h_2.p(this, z, i);
    }

    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        h_2.q(this, playbackParameters);
    }

    public final void onPlaybackStateChanged(int i) {
        h_2.r(this, i);
    }

    public final void onPlaybackSuppressionReasonChanged(int i) {
        h_2.s(this, i);
    }

    public final void onPlayerError(PlaybackException playbackException) {
        h_2.t(this, playbackException);
    }

    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        h_2.u(this, playbackException);
    }

    public final void onPlayerStateChanged(boolean z, int i) {
        h_2.v(this, z, i);
    }

    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        h_2.w(this, mediaMetadata);
    }

    public final void onPositionDiscontinuity(int i) {
        h_2.x(this, i);
    }

    public final void onRenderedFirstFrame() {
        h_2.z(this);
    }

    public final void onRepeatModeChanged(int i) {
        h_2.A(this, i);
    }

    public final void onSeekBackIncrementChanged(long j) {
        h_2.B(this, j);
    }

    public final void onSeekForwardIncrementChanged(long j) {
        h_2.C(this, j);
    }

    public final void onShuffleModeEnabledChanged(boolean z) {
        h_2.D(this, z);
    }

    public final void onSkipSilenceEnabledChanged(boolean z) {
        h_2.E(this, z);
    }

    public final void onSurfaceSizeChanged(int i, int i2) {
        h_2.F(this, i, i2);
    }

    public final void onTimelineChanged(Timeline timeline, int i) {
        h_2.G(this, timeline, i);
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        h_2.H(this, trackSelectionParameters);
    }

    /**
     * Scores English audio tracks and overrides the audio selection only when exactly one track
     * has the top positive score.
     */
    public final void onTracksChanged(Tracks tracks) {
        Object bestObj;
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Player player = this.activity.player;
        // Without a player there is nothing to change, so the call returns early.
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
                    // The language is lowercased with Locale.ROOT, and a missing language counts
                    // as "".
                    String languageLower = language != null ? language.toLowerCase(Locale.ROOT) : null;
                    String idText = "";
                    if (languageLower == null) {
                        languageLower = idText;
                    }
                    // Only tracks whose lowercased language passes the "en" test become
                    // candidates.
                    if (StringsKt.startsWith(languageLower, "en", false)) {
                        StringBuilder sb = new StringBuilder();
                        String label = trackFormat.label;
                        if (label == null) {
                            label = idText;
                        }
                        // Label and id are each treated as "" when absent, so the text checked is
                        // "label id".
                        StringBuilder labelBuilder = sb.append(label).append(' ');
                        String id = trackFormat.id;
                        if (id != null) {
                            idText = id;
                        }
                        String description = labelBuilder.append(idText).toString().toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(description, "toLowerCase(...)");
                        // Word boundaries make "esp" match only as a whole word, not inside a
                        // longer word. Both patterns are compiled again for every track.
                        Pattern englishPattern = Pattern.compile("\\b(english|ingl[e\u00e9]s)\\b");
                        Intrinsics.checkNotNullExpressionValue(englishPattern, "compile(...)");
                        // For example, label "English" scores 2, "English Latino" scores -3, and a
                        // label with neither word scores 0.
                        int score = englishPattern.matcher(description).find() ? 2 : 0;
                        Pattern spanishPattern = Pattern.compile("\\b(latino|spanish|espa[n\u00f1]ol|castellano|esp)\\b");
                        Intrinsics.checkNotNullExpressionValue(spanishPattern, "compile(...)");
                        if (spanishPattern.matcher(description).find()) {
                            score -= 5;
                        }
                        TrackGroup mediaTrackGroup = group.getMediaTrackGroup();
                        Intrinsics.checkNotNullExpressionValue(mediaTrackGroup, "getMediaTrackGroup(...)");
                        candidates.add(new TrackCandidate2(mediaTrackGroup, i, score));
                    }
                }
            }
        }
        // With no English-coded audio track, the player's current selection is kept.
        if (candidates.isEmpty()) {
            return;
        }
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
                    // The strict comparison keeps the earliest candidate among equal scores.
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
            // Only a positive score, which can only be 2, leads to an override. Tracks scoring 0
            // or below never replace the player's own choice.
            if (topScore <= 0) {
                return;
            }
            // A tie with another candidate leaves the selection unchanged
            if (!candidates.isEmpty()) {
                Iterator<TrackCandidate2> it = candidates.iterator();
                while (it.hasNext()) {
                    TrackCandidate2 trackCandidate = it.next();
                    if (!Intrinsics.areEqual(trackCandidate, bestCandidate) && trackCandidate.score == topScore) {
                        return;
                    }
                }
            }
            // Builds on the current parameters so other settings stay. The override sets the track
            // group and the index of the chosen track within it.
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(bestCandidate.group, bestCandidate.index)).build());
        }
    }

    public final void onVideoSizeChanged(VideoSize videoSize) {
        h_2.J(this, videoSize);
    }

    public final void onVolumeChanged(float f) {
        h_2.K(this, f);
    }

    public final void onCues(List list) {
        h_2.e(this, list);
    }

    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        h_2.y(this, positionInfo, positionInfo2, i);
    }
}
