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
import androidx.media3.common.h_2;
import androidx.media3.common.text.CueGroup;

import com.pellanor.app.PhoneEventActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only onPlaybackStateChanged and onPlayerError act on the activity. Every other callback does
 * nothing itself and passes this listener and its arguments to a method of h_2.
 */
public final class PlayerEventListener implements Player.Listener {
    public final PhoneEventActivity activity;

    public PlayerEventListener(PhoneEventActivity phoneEventActivity) {
        this.activity = phoneEventActivity;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        h_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        h_2.b(this, i);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        h_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        h_2.d(this, cueGroup);
    }

    /**
     * Player.Listener declares two onCues overloads, one taking a CueGroup and one taking a List.
     * Both are overridden and both are passed on.
     */
    @Override
    public final void onCues(List list) {
        h_2.e(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        h_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
        h_2.g(this, i, z);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        h_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        h_2.i(this, z);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        h_2.j(this, z);
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        h_2.k(this, z);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long j) {
        h_2.l(this, j);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        h_2.m(this, mediaItem, i);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        h_2.n(this, mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        h_2.o(this, metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        h_2.p(this, z, i);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        h_2.q(this, playbackParameters);
    }

    // hides the loading view once the player is ready (state 3)
    @Override
    public final void onPlaybackStateChanged(int i) {
        // 3 is Player.STATE_READY. Idle (1), buffering (2) and ended (4) leave loadingView
        // untouched, so this listener never shows it again, even when playback rebuffers.
        if (i == 3) {
            View view = this.activity.loadingView;
            if (view != null) {
                view.setVisibility(8);
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i) {
        h_2.s(this, i);
    }

    /**
     * Both views are null-checked separately, so errorView is shown even when loadingView is
     * absent. No callback here hides errorView again, so once shown it stays visible as far as
     * this listener goes.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        PhoneEventActivity phoneEventActivity = this.activity;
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
        h_2.u(this, playbackException);
    }

    /**
     * This overload and onPlayerStateChanged carry a playWhenReady flag and a state. Neither shows
     * or hides views; both are passed on like the rest.
     */
    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        h_2.v(this, z, i);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        h_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int i) {
        h_2.x(this, i);
    }

    /**
     * There are two onPositionDiscontinuity overloads, the reason-only one and the one with old
     * and new positions. Both are passed on unchanged.
     */
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int i) {
        h_2.y(this, oldPosition, newPosition, i);
    }

    @Override
    public final void onRenderedFirstFrame() {
        h_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int i) {
        h_2.A(this, i);
    }

    @Override
    public final void onSeekBackIncrementChanged(long j) {
        h_2.B(this, j);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long j) {
        h_2.C(this, j);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean z) {
        h_2.D(this, z);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean z) {
        h_2.E(this, z);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        h_2.F(this, width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int i) {
        h_2.G(this, timeline, i);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        h_2.H(this, trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        h_2.I(this, tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        h_2.J(this, videoSize);
    }

    @Override
    public final void onVolumeChanged(float f) {
        h_2.K(this, f);
    }
}
