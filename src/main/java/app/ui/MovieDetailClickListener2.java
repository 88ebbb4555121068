/*
 * Click handler for the phone movie detail screen, with kind choosing the button. Kind 0 runs
 * MovieFavoriteUpdater in the activity scope, 1 starts playback, 2 goes back, and any other kind
 * calls onSecondaryAction. Playback tries three sources in order: a player pre-buffered by
 * PreBufferManager for this movie id, then a stream URL the activity already holds, then a
 * coroutine that loads the stream. Each path hides the play button and switches view visibility on
 * the activity. Any needed view that is still unset throws an uninitialized-property exception.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pellanor.app.PhoneMovieDetailActivity;
import kotlin.jvm.internal.Intrinsics;
import vocabulary.VocabularyHelpers;

public final class MovieDetailClickListener2 implements View.OnClickListener {
    public final int kind;
    public final PhoneMovieDetailActivity activity;

    public MovieDetailClickListener2(PhoneMovieDetailActivity phoneMovieDetailActivity, int kind) {
        this.kind = kind;
        this.activity = phoneMovieDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PhoneMovieDetailActivity phoneMovieDetailActivity = this.activity;
        switch (kind) {
            case 0:
                int favoriteFlag = PhoneMovieDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(phoneMovieDetailActivity, "this$0");
                MovieFavoriteUpdater movieFavoriteUpdater = new MovieFavoriteUpdater(phoneMovieDetailActivity, null);
                VocabularyHelpers.startCoroutineIn(phoneMovieDetailActivity.scope, movieFavoriteUpdater);
                return;
            case 1:
                int playFlag = PhoneMovieDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(phoneMovieDetailActivity, "this$0");
                // The URL, stream index and key are read from PreBufferManager before takePlayer
                // is called. They are used only if the first path is taken.
                ExoPlayer cachedPlayer = PreBufferManager.player;
                String url = PreBufferManager.url;
                int streamIndex = PreBufferManager.streamIndex;
                String key = PreBufferManager.key;
                // Reuse a pre-buffered player for this movie when one is ready.
                ExoPlayer takePlayer = PreBufferManager.takePlayer(phoneMovieDetailActivity.movieId, "movie");
                // This path needs both a returned player and a non-empty URL. Otherwise control
                // moves on to the held stream URL.
                if (takePlayer != null && url != null && url.length() != 0) {
                    View view2 = phoneMovieDetailActivity.btnPlay;
                    if (view2 != null) {
                        // Visibility 8 is View.GONE and 0 is View.VISIBLE. The play button and
                        // poster are removed, the player view and fullscreen button are shown, and
                        // the loading view is hidden because the player is already buffered.
                        view2.setVisibility(8);
                        ImageView imageView = phoneMovieDetailActivity.posterPreview;
                        if (imageView != null) {
                            imageView.setVisibility(8);
                            PlayerView playerView = phoneMovieDetailActivity.playerView;
                            if (playerView != null) {
                                playerView.setVisibility(0);
                                View view3 = phoneMovieDetailActivity.btnFullscreen;
                                if (view3 != null) {
                                    view3.setVisibility(0);
                                    View view4 = phoneMovieDetailActivity.playerLoading;
                                    if (view4 != null) {
                                        view4.setVisibility(8);
                                        // The activity keeps the taken player, attaches it to the
                                        // view and sets it to play as soon as it is ready.
                                        phoneMovieDetailActivity.player = takePlayer;
                                        PlayerView playerView2 = phoneMovieDetailActivity.playerView;
                                        if (playerView2 != null) {
                                            playerView2.setPlayer(takePlayer);
                                            takePlayer.setPlayWhenReady(true);
                                            // The stream index, key and URL are copied into the
                                            // activity and into streamState, so the pre-buffered
                                            // stream becomes the current one.
                                            phoneMovieDetailActivity.currentStreamIndex = streamIndex;
                                            phoneMovieDetailActivity.currentKey = key;
                                            phoneMovieDetailActivity.streamUrl = url;
                                            phoneMovieDetailActivity.streamState.update(streamIndex, key);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("posterPreview");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                        throw null;
                    }
                } else if (phoneMovieDetailActivity.hasStream && phoneMovieDetailActivity.streamUrl != null && phoneMovieDetailActivity.streamUrl.length() != 0) {
                    View view5 = phoneMovieDetailActivity.btnPlay;
                    if (view5 != null) {
                        view5.setVisibility(8);
                        View view6 = phoneMovieDetailActivity.playerLoading;
                        if (view6 != null) {
                            view6.setVisibility(0);
                            phoneMovieDetailActivity.playUrl(phoneMovieDetailActivity.streamUrl);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                        throw null;
                    }
                } else {
                    // Last source, reached for example when hasStream is false or streamUrl is
                    // null or empty. PhoneMovieStreamLoader runs in the activity scope with the
                    // loading view shown.
                    View view7 = phoneMovieDetailActivity.btnPlay;
                    if (view7 != null) {
                        view7.setVisibility(8);
                        View view8 = phoneMovieDetailActivity.playerLoading;
                        if (view8 != null) {
                            view8.setVisibility(0);
                            PhoneMovieStreamLoader phoneMovieStreamLoader = new PhoneMovieStreamLoader(phoneMovieDetailActivity, null);
                            VocabularyHelpers.startCoroutineIn(phoneMovieDetailActivity.scope, phoneMovieStreamLoader);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("playerLoading");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                        throw null;
                    }
                }
                return;
            case 2:
                int backFlag = PhoneMovieDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(phoneMovieDetailActivity, "this$0");
                phoneMovieDetailActivity.onBackPressed();
                return;
            default:
                int actionFlag = PhoneMovieDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(phoneMovieDetailActivity, "this$0");
                // Any kind other than 0, 1 or 2 lands here.
                phoneMovieDetailActivity.onSecondaryAction();
                return;
        }
    }
}
