/*
 * Listens to a media3 Player for PhoneEventActivity and reacts to only two events. Reaching the
 * ready state hides the loading view, and a playback error hides the loading view and shows the
 * error view. Each other callback forwards to the interface's default method, so it behaves as if
 * not overridden. Both reacting methods null-check the activity's views, so events that arrive
 * before those views are set change nothing.
 */
package app.ui;

import android.view.View;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import com.pellanor.app.PhoneEventActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventListener implements Player.Listener {
    /**
     * This activity's loadingView and errorView are the only state the listener touches; it reads
     * them on each event rather than caching them.
     */
    public final PhoneEventActivity activity;

    public PlayerEventListener(PhoneEventActivity phoneEventActivity) {
        this.activity = phoneEventActivity;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        Player.Listener.super.onAudioSessionIdChanged(i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onCues(List list) {
        // Both cue overloads forward to the defaults, so this listener does nothing with subtitle
        // cues.
        Player.Listener.super.onCues(list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        Player.Listener.super.onDeviceVolumeChanged(i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // The batched onEvents callback stays at its default; the two reactions live in the
        // individual state and error callbacks instead.
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        Player.Listener.super.onIsLoadingChanged(z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // Play and pause changes are not tracked; only the state and error callbacks touch the
        // views.
        Player.Listener.super.onIsPlayingChanged(z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        // This is the older form of onIsLoadingChanged and, like it, only forwards.
        Player.Listener.super.onLoadingChanged(z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        Player.Listener.super.onPlayWhenReadyChanged(z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    // hides the loading view once the player is ready (state 3)
    @Override
    public final void onPlaybackStateChanged(int i) {
        // Other states, such as buffering (2) or ended (4), leave the views alone, so a later
        // rebuffer does not show the loading view again and the error view is not hidden here.
        if (i == 3) {
            View view = this.activity.loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // The error's contents are not read after this check, so every failure produces the same
        // visible result.
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PhoneEventActivity phoneEventActivity = this.activity;
        // Hiding loading first means that, of these two views, only the error view is left visible
        // after a failure.
        View loadingView = phoneEventActivity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(8);
        }
        View errorView = phoneEventActivity.errorView;
        if (errorView != null) {
            errorView.setVisibility(0);
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        // This callback also reports a cleared error as null, but since it only forwards, a player
        // that recovers leaves the error view shown.
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        // The older combined callback only forwards, so state handling is not run twice alongside
        // onPlaybackStateChanged.
        Player.Listener.super.onPlayerStateChanged(z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        Player.Listener.super.onPositionDiscontinuity(i);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        // The loading view is tied to the ready state, not to the first rendered frame reported
        // here.
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        Player.Listener.super.onRepeatModeChanged(i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        Player.Listener.super.onSeekBackIncrementChanged(j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        Player.Listener.super.onSeekForwardIncrementChanged(j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        Player.Listener.super.onShuffleModeEnabledChanged(z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        Player.Listener.super.onTimelineChanged(timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        // Video size changes trigger no layout work in this listener.
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        Player.Listener.super.onVolumeChanged(f);
    }
}
