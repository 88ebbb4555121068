/*
 * Builds a new ExoPlayer for a context, preferring extension renderers and using a custom load
 * control with fixed buffer durations.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlayerFactory {

    /**
     * Each call returns a new player, which the caller must release when finished with it.
     */
    public static androidx.media3.exoplayer.ExoPlayer createPlayer(android.content.Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        androidx.media3.exoplayer.ExoPlayer.Builder builder = new androidx.media3.exoplayer.ExoPlayer.Builder(context);
        // Mode 2 is EXTENSION_RENDERER_MODE_PREFER, so extension decoders are tried before the
        // platform decoders when both can handle a format.
        androidx.media3.exoplayer.DefaultRenderersFactory setExtensionRendererMode = new androidx.media3.exoplayer.DefaultRenderersFactory(context).setExtensionRendererMode(2);
        Intrinsics.checkNotNullExpressionValue(setExtensionRendererMode, "setExtensionRendererMode(...)");
        androidx.media3.exoplayer.ExoPlayer.Builder renderersFactory = builder.setRenderersFactory(setExtensionRendererMode);
        // Keeps at least 60 s and at most 180 s of media buffered, starts playback once 3 s are
        // buffered, and resumes after a rebuffer once 5 s are buffered.
        androidx.media3.exoplayer.DefaultLoadControl loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder().setBufferDurationsMs(60000, 180000, 3000, 5000).build();
        Intrinsics.checkNotNullExpressionValue(loadControl, "build(...)");
        androidx.media3.exoplayer.ExoPlayer player = renderersFactory.setLoadControl(loadControl).build();
        Intrinsics.checkNotNullExpressionValue(player, "build(...)");
        return player;
    }
}
