package app.ui;

import runtime.CoroutineUtils;

public abstract class PlayerFactory {

    public static androidx.media3.exoplayer.ExoPlayer createPlayer(android.content.Context context) {
        CoroutineUtils.checkParameterNotNull("context", context);
        androidx.media3.exoplayer.ExoPlayer.Builder builder = new androidx.media3.exoplayer.ExoPlayer.Builder(context);
        // Mode 2 prefers extension renderers over the built-in ones when both can play a format.
        androidx.media3.exoplayer.DefaultRenderersFactory setExtensionRendererMode = new androidx.media3.exoplayer.DefaultRenderersFactory(context).setExtensionRendererMode(2);
        CoroutineUtils.checkExpressionNotNull("setExtensionRendererMode(...)", setExtensionRendererMode);
        androidx.media3.exoplayer.ExoPlayer.Builder renderersFactory = builder.setRenderersFactory(setExtensionRendererMode);
        // Buffers at least 60 s and at most 180 s; playback starts once 3 s are buffered, or 5 s
        // after a rebuffer.
        androidx.media3.exoplayer.DefaultLoadControl loadControl = new androidx.media3.exoplayer.DefaultLoadControl.Builder().setBufferDurationsMs(60000, 180000, 3000, 5000).build();
        CoroutineUtils.checkExpressionNotNull("build(...)", loadControl);
        androidx.media3.exoplayer.ExoPlayer player = renderersFactory.setLoadControl(loadControl).build();
        CoroutineUtils.checkExpressionNotNull("build(...)", player);
        return player;
    }
}
