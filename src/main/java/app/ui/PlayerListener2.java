/*
 * Listens to LiveTvActivity's ExoPlayer and ties its events to the live TV screen. State and
 * play/pause changes are written to DebugLogger under "PLAYER". Buffering shows the loading text
 * and arms the activity's startupTask, and readiness hides the loading views and resets the
 * channel retry count. Errors either schedule channelSwitchTask or give up with a toast and the
 * mini play overlay. The retry choice compares channelRetries with retryLimit, both owned by the
 * activity, and this listener only resets channelRetries and never raises it. Every other callback
 * keeps the Player.Listener default.
 */
package app.ui;

import android.os.Handler;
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
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.models.Channel;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerListener2 implements Player.Listener {

    /**
     * Owner of the shared loading views, handlers and retry counters; they are read from it fresh
     * on each event, not cached in this listener.
     */
    public final LiveTvActivity activity;

    /**
     * The player whose state goes into the log lines; they query this field, not the Player passed
     * to onEvents.
     */
    public final ExoPlayer player;

    public PlayerListener2(LiveTvActivity activity, ExoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // This override and the others that only call Player.Listener.super keep the interface's
        // default handling. onIsPlayingChanged, onPlaybackStateChanged and onPlayerError are the
        // only callbacks with behavior of their own.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionIdChanged) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionIdChanged);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Logs the new isPlaying flag with the raw numeric playback state and the current channel
        // name, and with no current channel the name is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("isPlaying=");
        sb.append(isPlaying);
        sb.append(" state=");
        sb.append(this.player.getPlaybackState());
        sb.append(" ch=");
        Channel channel = this.activity.currentChannel;
        sb.append(channel != null ? channel.getName() : null);
        DebugLogger.log("PLAYER", sb.toString());
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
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
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Maps the state number to a log name: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED, anything
        // else UNKNOWN(n), so 7 gives UNKNOWN(7).
        String name = state != 1 ? state != 2 ? state != 3 ? state != 4 ? "UNKNOWN(" + state + ")" : "ENDED" : "READY" : "BUFFERING" : "IDLE";
        StringBuilder sb = new StringBuilder();
        sb.append("state=");
        sb.append(name);
        sb.append(" playing=");
        sb.append(this.player.isPlaying());
        sb.append(" ch=");
        Channel channel = this.activity.currentChannel;
        sb.append(channel != null ? channel.getName() : null);
        DebugLogger.log("PLAYER", sb.toString());
        // IDLE and ENDED only reach the log; the two branches below act on BUFFERING and READY.
        LiveTvTask startupTask = this.activity.startupTask;
        Handler mainHandler = this.activity.mainHandler;
        // On BUFFERING the pending startupTask is removed before it is posted again, so repeated
        // buffering events leave one copy from this listener, due 500 ms after the latest event.
        // If READY arrives inside those 500 ms, the READY branch cancels it and it never runs.
        if (state == 2) {
            View loadingText = this.activity.loadingText;
            if (loadingText != null) {
                loadingText.setVisibility(View.VISIBLE);
            }
            mainHandler.removeCallbacks(startupTask);
            mainHandler.postDelayed(startupTask, 500L);
        }
        // READY hides both loading views, cancels startupTask and sets channelRetries to 0, so a
        // later error gets the full retry allowance again.
        if (state == 3) {
            View globalLoading = this.activity.globalLoading;
            if (globalLoading != null) {
                globalLoading.setVisibility(View.GONE);
                View loadingText2 = this.activity.loadingText;
                if (loadingText2 != null) {
                    loadingText2.setVisibility(View.GONE);
                }
                mainHandler.removeCallbacks(startupTask);
                this.activity.channelRetries = 0;
                return;
            }
            // Reached only when globalLoading is null on READY: the method throws, so loadingText
            // stays visible and channelRetries keeps its value.
            Intrinsics.throwUninitializedPropertyAccessException("globalLoading");
            throw null;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        StringBuilder sb = new StringBuilder();
        sb.append("ERROR: ");
        sb.append(error.getErrorCodeName());
        sb.append(" ");
        sb.append(error.getMessage());
        sb.append(" retry=");
        sb.append(this.activity.channelRetries);
        sb.append("/");
        sb.append(this.activity.retryLimit);
        DebugLogger.log("PLAYER", sb.toString());
        // Retries while channelRetries is below retryLimit by posting channelSwitchTask to
        // uiHandler after 3 seconds. The count is only read here. Example: with limit 3, a count
        // of 2 posts a retry and a count of 3 gives up.
        if (this.activity.channelRetries < this.activity.retryLimit) {
            this.activity.uiHandler.postDelayed(this.activity.channelSwitchTask, 3000L);
            return;
        }
        // Once retries run out, the user sees the error message, the global loading view is hidden
        // and showMiniPlayOverlay is called.
        Toast.makeText(this.activity, "Error de reproducción: " + error.getMessage(), 0).show();
        View globalLoading = this.activity.globalLoading;
        if (globalLoading != null) {
            globalLoading.setVisibility(View.GONE);
            this.activity.showMiniPlayOverlay();
            return;
        }
        // As on READY, a null globalLoading makes the handler throw; the toast has already been
        // shown, but showMiniPlayOverlay is skipped.
        Intrinsics.throwUninitializedPropertyAccessException("globalLoading");
        throw null;
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        // Also fires with null when an error is cleared, and only onPlayerError drives the retry
        // path.
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Combined play-request and state reports are left to the default, and state handling for
        // this screen is in onPlaybackStateChanged.
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(playlistMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int reason) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }
}
