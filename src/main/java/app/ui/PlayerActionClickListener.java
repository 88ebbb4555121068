package app.ui;

import android.view.View;

import com.pellanor.app.PlayerActivity;

/** Player buttons by kind; kind 6 is the "Reproducir ahora" of the up-next card. */
public final class PlayerActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerActionClickListener(int kind, PlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playNextEpisode();
    }
}
