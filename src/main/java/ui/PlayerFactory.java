package ui;

/** The player factory under the package five screens import; hands on to app.ui.PlayerFactory. */
public final class PlayerFactory {
    public static androidx.media3.exoplayer.ExoPlayer createPlayer(android.content.Context context) {
        return app.ui.PlayerFactory.createPlayer(context);
    }
}
