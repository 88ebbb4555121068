/*
 * A no-argument supplier that reads the activity's exoPlayer field on each call to a(). Callers
 * therefore get whatever player the activity holds at that moment, or null.
 */
package app.ui;

import com.pellanor.app.PlayerActivity;
import kotlin.jvm.internal.Lambda;

public final class PlayerStateSupplier extends Lambda implements h2.a {
    public final PlayerActivity activity;

    public PlayerStateSupplier(PlayerActivity playerActivity) {
        super(0);
        this.activity = playerActivity;
    }

    @Override // h2.a
    public final Object a() {
        return this.activity.exoPlayer;
    }
}
