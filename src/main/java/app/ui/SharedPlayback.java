package app.ui;

import androidx.media3.exoplayer.ExoPlayer;

/** The app-wide playback shared between the detail screens and the player: the player, its stream URL, id and type. */
public final class SharedPlayback {
    public static ExoPlayer player;
    public static String url;
    public static int streamId;
    public static String streamType = "";
}
