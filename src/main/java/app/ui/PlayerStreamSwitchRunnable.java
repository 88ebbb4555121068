/*
 * Runnable that moves PlayerActivity on to the next episode once that episode's stream URL is
 * known. It resets the progress tracker, advances the episode index, records the new stream id and
 * type, removes any picker overlay and sets the title. Unless pendingFlag is set, it then restarts
 * playback. It either rebuilds a VLC player for the new URL or gives the prepared MediaItem to the
 * ExoPlayer, falling back to createPlayer when no ExoPlayer exists. Finally it restarts tracking
 * for the new stream and, if another episode follows, schedules the one-second tick again.
 */
package app.ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.pellanor.app.PlayerActivity;
import com.pellanor.app.models.Episode;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public final class PlayerStreamSwitchRunnable implements Runnable {
    public final PlayerActivity activity;
    public final boolean isCourse;
    public final int index;
    public final Episode nextEpisode;
    public final MediaItem nextMediaItem;
    public final String newUrl;
    public final String streamType;

    /**
     * Every value is captured here and read later in run; index becomes the activity's streamId
     * and is also the id passed to tracker.track.
     */
    public PlayerStreamSwitchRunnable(PlayerActivity playerActivity, int index, String streamType, boolean isCourse, Episode episode, String newUrl, MediaItem mediaItem) {
        this.activity = playerActivity;
        this.index = index;
        this.streamType = streamType;
        this.isCourse = isCourse;
        this.nextEpisode = episode;
        this.newUrl = newUrl;
        this.nextMediaItem = mediaItem;
    }

    @Override
    public final void run() {
        int newStreamId = this.index;
        PlayerActivity playerActivity = this.activity;
        String streamType = this.streamType;
        Episode episode = this.nextEpisode;
        String newUrl = this.newUrl;
        MediaItem mediaItem = this.nextMediaItem;
        int i = PlayerActivity.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(playerActivity, "this$0");
        Intrinsics.checkNotNullParameter(streamType, "$newStreamType");
        Intrinsics.checkNotNullParameter(episode, "$next");
        Intrinsics.checkNotNullParameter(newUrl, "$newUrl");
        Intrinsics.checkNotNullParameter(mediaItem, "$nextMediaItem");
        PlaybackTracker tracker = playerActivity.progressReporter;
        // Reset happens before any state changes, so nothing tracked for the previous stream
        // carries over to the new stream id.
        tracker.reset();
        // The index goes up by exactly one, so the episode passed in must directly follow the
        // current one; running this twice moves the index on by two.
        int currentEpisodeIndex = playerActivity.currentEpisodeIndex + 1;
        playerActivity.currentEpisodeIndex = currentEpisodeIndex;
        playerActivity.streamId = newStreamId;
        playerActivity.streamType = streamType;
        playerActivity.pickerDismissed = false;
        playerActivity.pickerVisible = false;
        LinearLayout pickerLayout = playerActivity.pickerLayout;
        // The overlay is removed from the root only when both exist, but the references are
        // cleared either way, so the next overlay is built from scratch.
        if (pickerLayout != null) {
            ViewGroup rootLayout = playerActivity.rootLayout;
            if (rootLayout != null) {
                rootLayout.removeView(pickerLayout);
            }
        }
        playerActivity.pickerLayout = null;
        playerActivity.pickerStatus = null;
        playerActivity.pickerNextButton = null;
        playerActivity.pickerVisible = false;
        String stringBuilder;
        // A course title reads "Series · Title", or "Series · Lección 4" when the episode has no
        // title. A series title for season 2, episode 4 reads "Series - T2E4".
        if (this.isCourse) {
            String title = episode.getTitle();
            if (title == null) {
                title = "Lección " + episode.getEpisodeNumber();
            }
            stringBuilder = playerActivity.seriesName + " · " + title;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(playerActivity.seriesName);
            sb.append(" - T");
            sb.append(episode.getSeasonNumber());
            sb.append('E');
            sb.append(episode.getEpisodeNumber());
            stringBuilder = sb.toString();
        }
        TextView titleView = playerActivity.titleView;
        if (titleView != null) {
            titleView.setText(stringBuilder);
        }
        playerActivity.currentUrl = newUrl;
        // Reset to 0 so that no position offset from the previous stream applies to the new one.
        playerActivity.seekOffset = 0;
        // With pendingFlag set, no player is touched; only the state, title and tracking are
        // updated.
        if (!playerActivity.pendingFlag) {
            if (playerActivity.vlcReady) {
                // Rebuilds the VLC player for the new stream
                playerActivity.releaseVlc();
                MediaPlayer mediaPlayer = null;
                try {
                    // VLC options: reconnect when HTTP drops, use a 3000 ms network cache, keep
                    // late frames, and give the loop-filter skip value 1 as a separate argument
                    // after its flag.
                    java.util.List<String> options = kotlin.collections.CollectionsKt.listOf(new String[]{"--http-reconnect", "--network-caching=3000", "--no-drop-late-frames", "--no-skip-frames", "--avcodec-skiploopfilter", "1", "--http-user-agent=Dalvik/2.1.0"});
                    ArrayList<String> args = new ArrayList<>(options);
                    playerActivity.vlc = new LibVLC(playerActivity, args);
                    LibVLC vlc = playerActivity.vlc;
                    Intrinsics.checkNotNull(vlc);
                    mediaPlayer = new MediaPlayer(vlc);
                    LibVLC libVLC = playerActivity.vlc;
                    Intrinsics.checkNotNull(libVLC);
                    Media media = new Media(libVLC, Uri.parse(newUrl));
                    // Hardware decoding is enabled without being forced, because the second
                    // argument is false.
                    media.setHWDecoderEnabled(true, false);
                    mediaPlayer.setMedia(media);
                    media.release();
                    mediaPlayer.setEventListener(new androidx.media3.exoplayer.analytics.h_2(playerActivity, 13, newUrl));
                    mediaPlayer.play();
                    // start_position comes from the launching intent and belongs to the first
                    // episode, so it is cleared and the next one plays from its start.
                    playerActivity.getIntent().removeExtra("start_position");
                    // Assigned only after play() returns without throwing.
                    playerActivity.vlcPlayer = mediaPlayer;
                } catch (Exception e) {
                    // Falls back to offering an external player
                    Exception vlcErr = e;
                    Log.e("PlayerActivity", "VLC init falló: " + vlcErr.getMessage(), vlcErr);
                    // The local player is released here because it was never stored in vlcPlayer.
                    // After that, releaseVlc and the ExoPlayer release drop whatever the activity
                    // still holds before the dialog appears.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    playerActivity.releaseVlc();
                    Player exoPlayer = playerActivity.exoPlayer;
                    if (exoPlayer != null) {
                        exoPlayer.release();
                    }
                    playerActivity.exoPlayer = null;
                    // The dialog cannot be cancelled, so the user must press one of its two
                    // buttons.
                    AlertDialog.Builder cancelable = new AlertDialog.Builder(playerActivity).setTitle("No se pudo reproducir").setMessage("¿Deseas abrir con otro reproductor instalado?").setPositiveButton("Abrir con otro", new androidx.media3.ui.q_2(playerActivity, 3, newUrl)).setNegativeButton("Cerrar", new ExitDialogListener(playerActivity, 4)).setCancelable(false);
                    cancelable.show();
                }
            } else {
                Player exoPlayer = playerActivity.exoPlayer;
                if (exoPlayer != null) {
                    // Reuses the existing ExoPlayer: setMediaItem replaces what it plays, prepare
                    // loads the new item, and playWhenReady starts playback once the player is
                    // ready.
                    exoPlayer.setMediaItem(mediaItem);
                    exoPlayer.prepare();
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    playerActivity.createPlayer(newUrl);
                }
            }
        }
        // Tracking restarts for the new stream on every path, including when pendingFlag skipped
        // the player switch and when the VLC setup failed, because the catch does not return.
        tracker.track(newStreamId, streamType);
        // loadingNext is cleared on every path through run.
        playerActivity.loadingNext = false;
        if (playerActivity.hasNextEpisode()) {
            // The tick runnable is posted again after 1000 ms only when hasNextEpisode is true, so
            // it is not rescheduled here for the last episode.
            playerActivity.tickHandler.postDelayed(playerActivity.tickRunnable, 1000L);
        }
    }
}
