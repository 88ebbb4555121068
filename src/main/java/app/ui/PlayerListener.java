package app.ui;

import android.view.View;
import android.widget.Toast;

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
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import com.pellanor.app.PhoneSeriesDetailActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for series playback. Only onPlaybackStateChanged and onPlayerError act on the activity;
 * every other callback is handed to h_2 together with this listener.
 */
public final class PlayerListener implements Player.Listener {
    public final PhoneSeriesDetailActivity activity;

    public PlayerListener(PhoneSeriesDetailActivity phoneSeriesDetailActivity) {
        this.activity = phoneSeriesDetailActivity;
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        h_2.c(this, commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        h_2.d(this, cueGroup);
    }

    @Override
    public final void onCues(List<Cue> list) {
        h_2.e(this, list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        h_2.f(this, deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        h_2.g(this, volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        h_2.h(this, player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        h_2.i(this, isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        h_2.j(this, isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        h_2.k(this, isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        h_2.l(this, maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        h_2.m(this, mediaItem, reason);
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
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        h_2.p(this, playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        h_2.q(this, playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // 3 is Player.STATE_READY. Other states leave the loading view as it is, so this listener
        // never shows it again.
        if (playbackState == 3) {
            View view = this.activity.playerLoading;
            if (view != null) {
                // 8 is View.GONE. The null check covers a loading view that has not been set.
                view.setVisibility(8);
            }
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        h_2.s(this, reason);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        // Retry when a stream is available, otherwise report the error.
        if (this.activity.currentUrl != null && this.activity.currentUrl.length() != 0 && this.activity.currentEpisode != null) {
            // Returns before hiding the loading view or showing a toast, so the spinner stays up
            // while the retry runs. An empty streamUrl or a null currentEpisode skips the retry.
            this.activity.retryPlayback();
            return;
        }
        // The loading view is hidden before the toast so the spinner does not stay over the error
        // message.
        View view = this.activity.playerLoading;
        if (view != null) {
            view.setVisibility(8);
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Error de reproduccion", 0).show();
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        h_2.u(this, playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        h_2.v(this, playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        h_2.w(this, mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        h_2.x(this, reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        h_2.y(this, oldPosition, newPosition, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        h_2.z(this);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        h_2.A(this, repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        h_2.B(this, seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        h_2.C(this, seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        h_2.D(this, shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        h_2.E(this, skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        h_2.F(this, width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        h_2.G(this, timeline, reason);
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
    public final void onVolumeChanged(float volume) {
        h_2.K(this, volume);
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        h_2.a(this, audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        h_2.b(this, audioSessionId);
    }

}
