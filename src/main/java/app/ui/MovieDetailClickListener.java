/*
 * Click handler for MovieDetailActivity. Kinds 0 and 1 start playback: they go straight to the
 * player screen when playerActive is set and otherwise call resolveAndPlay(). Any other kind
 * passes the activity's coroutineScope and a new FavoriteToggler4 bound to the activity to
 * m1.i_2.A.
 */
package app.ui;

import android.view.View;

import com.pellanor.app.MovieDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MovieDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final MovieDetailActivity activity;

    public MovieDetailClickListener(MovieDetailActivity movieDetailActivity, int i) {
        this.kind = i;
        this.activity = movieDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = MovieDetailActivity.DEFAULT_VALUE;
                MovieDetailActivity movieDetailActivity = this.activity;
                Intrinsics.checkNotNullParameter(movieDetailActivity, "this$0");
                // playerActive is read at click time, so the same button changes path as the flag
                // changes, without a new listener.
                if (movieDetailActivity.playerActive) {
                    movieDetailActivity.launchPlayerActivity();
                    return;
                } else {
                    movieDetailActivity.resolveAndPlay();
                    return;
                }
            case 1:
                int i2 = MovieDetailActivity.DEFAULT_VALUE;
                MovieDetailActivity movieDetailActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(movieDetailActivity2, "this$0");
                if (movieDetailActivity2.playerActive) {
                    movieDetailActivity2.launchPlayerActivity();
                    return;
                } else {
                    movieDetailActivity2.resolveAndPlay();
                    return;
                }
            default:
                int i3 = MovieDetailActivity.DEFAULT_VALUE;
                MovieDetailActivity movieDetailActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(movieDetailActivity3, "this$0");
                m1.i_2.A(movieDetailActivity3.coroutineScope, new FavoriteToggler4(movieDetailActivity3, null));
                return;
        }
    }
}
