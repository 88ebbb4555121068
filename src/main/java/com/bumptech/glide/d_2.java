package com.bumptech.glide;

import androidx.media3.exoplayer.ExoPlayer;

/** The app-wide playback shared between the detail screens and the player (placed by the minifier in this package). */
public final class d_2 {
    public static ExoPlayer d;
    public static String e;
    public static int f;
    public static String g_3 = "";
}
