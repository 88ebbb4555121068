/*
 * Shows the detail screen for one movie, identified by the movie_id intent extra, and plays its
 * stream either in an inline PlayerView or full screen in PlayerActivity. onCreate binds the
 * views, the two adapters and the click listeners, then starts MovieDetailLoader2 in a main-thread
 * coroutine scope, and bindMovieDetail fills the text and images from a MovieDetail.
 * resolveAndPlay either adopts a pre-buffered player from PreBufferManager and passes it to
 * attachPlayer, or starts MovieStreamLoader. attachPlayer records the player, URL, stream id and
 * stream type in the static SharedPlayback fields, and those statics are the state shared with
 * PlayerActivity. launchPlayerActivity detaches the player without releasing it and sets
 * returningFromPlayer, so onResume can reattach the recorded player or, if it is gone, restore the
 * poster and start MovieResumeLoader. exitInlinePlayer and onDestroy release the shared player and
 * reset the statics.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.e_2;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pellanor.app.models.MovieDetail;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import tasks.ActivityRunnable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.PlaybackTracker;
import app.ui.MovieDetailActionRunnable;
import app.ui.PreBufferManager;
import app.ui.MovieDetailClickListener;
import app.ui.MovieDetailLoader2;
import app.ui.ActivityCallbacks;
import app.ui.MovieStreamLoader;
import app.ui.MovieResumeLoader;
import app.ui.PlayerFactory;
import app.ui.FocusHighlightListener2;

import app.ui2.SeriesCardAdapter;
import app.ui2.CastAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import network.ApiProvider;

/**
 * The view fields are public and stay null until onCreate binds them. Every later use checks for
 * null and throws Kotlin's uninitialized-property exception, which names the view by its layout id
 * where that differs from the field (btnPlay for playButton, bgBackdrop for backdropImage,
 * movieTitle for titleText, btnFavNav for favButton). So any method that touches views must run
 * only after onCreate has got past the movie_id check.
 */
public final class MovieDetailActivity extends Activity {
    public ImageView backdropImage;
    public ImageView posterImage;
    public View posterGradient;
    public TextView titleText;
    public TextView yearText;
    public TextView dotDuration;
    public TextView durationText;
    public TextView ratingText;
    public TextView genreText;
    public TextView plotText;
    public TextView playButton;
    public TextView directorText;
    public TextView castLabel;
    public RecyclerView castList;
    public TextView similarLabel;
    public RecyclerView similarList;
    public ProgressBar loadingSpinner;

    public View playerContainer;
    public PlayerView inlinePlayerView;
    public LinearLayout horizontalSplit;

    public TextView topDateTime;
    public TextView favButton;

    public CastAdapter castAdapter;
    public SeriesCardAdapter similarAdapter;

    public MovieDetail movieDetail;
    public int movieId;

    /**
     * Bound to the main looper. onDestroy removes hideTask from it, so hideTask must only ever be
     * posted through this handler for that removal to take effect.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Two patterns: 24-hour hours and minutes in the device locale, and an abbreviated weekday
     * with day/month formatted in a Spanish locale. SimpleDateFormat is not thread-safe, so these
     * instances should only be used from the main thread.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd/MM", new Locale("es"));

    /**
     * Assigned in the constructor on the main dispatcher. This file starts all three loaders in it
     * (detail, stream and resume) and cancels it in onDestroy.
     */
    public final CoroutineScope coroutineScope;

    /**
     * Started with the stream id and type in resolveAndPlay and onResume, paused in
     * launchPlayerActivity before the hand-off, and released in onDestroy.
     */
    public final PlaybackTracker progressReporter = new PlaybackTracker();

    /**
     * This activity's own reference to the attached player. It is non-null only between
     * attachPlayer and a detach (launch, exit or destroy). onPause and onDestroy use it to decide
     * whether this screen owns playback.
     */
    public ExoPlayer player;
    /**
     * streamUrl, streamId and streamType describe the current stream. They must be set before
     * attachPlayer, which copies the id and type into SharedPlayback. exitInlinePlayer resets them
     * to null, 0 and "".
     */
    public String streamUrl;
    public int streamId;
    /**
     * Starts as "" rather than null because attachPlayer's non-null parameter check on the stream
     * type would throw on null.
     */
    public String streamType = "";
    /**
     * True from the end of attachPlayer until exitInlinePlayer, or until onResume finds no shared
     * player. onKeyDown reads it to decide whether key code 4 closes the inline player or the
     * whole screen.
     */
    public boolean playerActive;
    /**
     * Read and cleared in attachPlayer. When it is true, the focus setup of the player container
     * is replaced by a posted MovieDetailActionRunnable with index 0.
     */
    public boolean pendingFocus;

    /**
     * A resume position in seconds. attachPlayer multiplies it by 1000 for seekTo and then zeroes
     * it, so it is applied to at most one attach. For example, 95 becomes seekTo(95000).
     */
    public int resumeSeconds;
    /**
     * Set by launchPlayerActivity just before PlayerActivity starts, and consumed in onResume.
     * While it is set, onPause leaves the player alone.
     */
    public boolean returningFromPlayer;
    /**
     * Drives the heart glyph and selected state in updateFavoriteButton.
     */
    public boolean favorite;

    /**
     * Run once directly at the end of view binding in onCreate. onDestroy removes it from handler
     * in case it has been posted there.
     */
    public final ActivityRunnable hideTask = new ActivityRunnable(11, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets window flag 128 and system UI visibility 4102 before the layout is inflated, so
        // they are in force for the whole screen.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_movie_detail);
        // A missing extra reads as 0, which is treated as "no movie": a toast is shown and the
        // activity finishes before any view is bound. onDestroy therefore finds inlinePlayerView
        // null and skips teardown.
        int id = getIntent().getIntExtra("movie_id", 0);
        this.movieId = id;
        if (id == 0) {
            Toast.makeText(this, "Pelicula no encontrada", 0).show();
            finish();
            return;
        }
        // Each lookup is followed by a non-null check that throws if the layout has no view with
        // that id, so a layout change that drops an id fails here in onCreate rather than later.
        View bgBackdrop = findViewById(R.id.bgBackdrop);
        Intrinsics.checkNotNullExpressionValue(bgBackdrop, "findViewById(...)");
        this.backdropImage = (ImageView) bgBackdrop;
        View posterView = findViewById(R.id.posterImage);
        Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(...)");
        this.posterImage = (ImageView) posterView;
        View gradientView = findViewById(R.id.posterGradient);
        Intrinsics.checkNotNullExpressionValue(gradientView, "findViewById(...)");
        this.posterGradient = gradientView;
        View titleView = findViewById(R.id.movieTitle);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.titleText = (TextView) titleView;
        View yearView = findViewById(R.id.yearText);
        Intrinsics.checkNotNullExpressionValue(yearView, "findViewById(...)");
        this.yearText = (TextView) yearView;
        View dotView = findViewById(R.id.dotDuration);
        Intrinsics.checkNotNullExpressionValue(dotView, "findViewById(...)");
        this.dotDuration = (TextView) dotView;
        View durationView = findViewById(R.id.durationText);
        Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
        this.durationText = (TextView) durationView;
        View ratingView = findViewById(R.id.ratingText);
        Intrinsics.checkNotNullExpressionValue(ratingView, "findViewById(...)");
        this.ratingText = (TextView) ratingView;
        View genreView = findViewById(R.id.genreText);
        Intrinsics.checkNotNullExpressionValue(genreView, "findViewById(...)");
        this.genreText = (TextView) genreView;
        View plotView = findViewById(R.id.plotText);
        Intrinsics.checkNotNullExpressionValue(plotView, "findViewById(...)");
        this.plotText = (TextView) plotView;
        View btnPlayView = findViewById(R.id.btnPlay);
        Intrinsics.checkNotNullExpressionValue(btnPlayView, "findViewById(...)");
        this.playButton = (TextView) btnPlayView;
        View directorView = findViewById(R.id.directorText);
        Intrinsics.checkNotNullExpressionValue(directorView, "findViewById(...)");
        this.directorText = (TextView) directorView;
        View castLabelView = findViewById(R.id.castLabel);
        Intrinsics.checkNotNullExpressionValue(castLabelView, "findViewById(...)");
        this.castLabel = (TextView) castLabelView;
        View castListView = findViewById(R.id.castList);
        Intrinsics.checkNotNullExpressionValue(castListView, "findViewById(...)");
        this.castList = (RecyclerView) castListView;
        View similarLabelView = findViewById(R.id.similarLabel);
        Intrinsics.checkNotNullExpressionValue(similarLabelView, "findViewById(...)");
        this.similarLabel = (TextView) similarLabelView;
        View similarListView = findViewById(R.id.similarList);
        Intrinsics.checkNotNullExpressionValue(similarListView, "findViewById(...)");
        this.similarList = (RecyclerView) similarListView;
        View loadingSpinnerView = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(loadingSpinnerView, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) loadingSpinnerView;
        View playerContainerView = findViewById(R.id.playerContainer);
        Intrinsics.checkNotNullExpressionValue(playerContainerView, "findViewById(...)");
        this.playerContainer = playerContainerView;
        View playerView = findViewById(R.id.inlinePlayerView);
        Intrinsics.checkNotNullExpressionValue(playerView, "findViewById(...)");
        this.inlinePlayerView = (PlayerView) playerView;
        View splitView = findViewById(R.id.horizontalSplit);
        Intrinsics.checkNotNullExpressionValue(splitView, "findViewById(...)");
        this.horizontalSplit = (LinearLayout) splitView;
        View topDateTimeView = findViewById(R.id.topDateTime);
        Intrinsics.checkNotNullExpressionValue(topDateTimeView, "findViewById(...)");
        this.topDateTime = (TextView) topDateTimeView;
        View favView = findViewById(R.id.btnFavNav);
        Intrinsics.checkNotNullExpressionValue(favView, "findViewById(...)");
        this.favButton = (TextView) favView;
        // Runs synchronously on the main thread once all views are bound, so whatever it touches
        // is already set.
        this.hideTask.run();
        // The cast list gets a fresh CastAdapter after the list is configured through e_2.n with
        // 0. The similar list below follows the same order.
        this.castAdapter = new CastAdapter();
        RecyclerView recyclerView = this.castList;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castList");
            throw null;
        }
        e_2.n(0, recyclerView);
        RecyclerView recyclerView2 = this.castList;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castList");
            throw null;
        }
        CastAdapter castAdapter = this.castAdapter;
        if (castAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("castAdapter");
            throw null;
        }
        recyclerView2.setAdapter(castAdapter);
        // Cards in the similar-titles list report through ActivityCallbacks with index 4 and this
        // activity. The second constructor argument is passed as null.
        this.similarAdapter = new SeriesCardAdapter(new ActivityCallbacks(4, this), null);
        RecyclerView recyclerView3 = this.similarList;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarList");
            throw null;
        }
        e_2.n(0, recyclerView3);
        RecyclerView recyclerView4 = this.similarList;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarList");
            throw null;
        }
        SeriesCardAdapter seriesCardAdapter = this.similarAdapter;
        if (seriesCardAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("similarAdapter");
            throw null;
        }
        recyclerView4.setAdapter(seriesCardAdapter);
        TextView textView = this.playButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        // One listener class serves three views, told apart by its index: 0 for the play button, 1
        // for the player container, 2 for the favorite button.
        textView.setOnClickListener(new MovieDetailClickListener(this, 0));
        View view = this.playerContainer;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view.setOnClickListener(new MovieDetailClickListener(this, 1));
        TextView textView2 = this.favButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
            throw null;
        }
        textView2.setOnClickListener(new MovieDetailClickListener(this, 2));
        View view2 = this.playerContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        // Posted to the container, so MovieDetailActionRunnable with index 1 runs on the main
        // thread after onCreate returns, not inline.
        view2.post(new MovieDetailActionRunnable(this, 1));
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // The spinner's visibility is set to 0 just before the detail load coroutine starts in
        // coroutineScope.
        progressBar.setVisibility(0);
        MovieDetailLoader2 movieDetailLoader2 = new MovieDetailLoader2(this, null);
        VocabularyHelpers.startCoroutineIn(this.coroutineScope, movieDetailLoader2);
    }

    /**
     * Static and given the activity explicitly. The whole body is inside the titleText non-null
     * check, so calling it before onCreate has bound views throws, with movieTitle named in the
     * exception. Each optional field is checked and its view gets visibility 0 with text when the
     * value is usable, or visibility 8 when it is not. Text set by an earlier call is therefore
     * never left on screen for a field that has since become empty.
     */
    public static final void bindMovieDetail(MovieDetailActivity movieDetailActivity, MovieDetail movieDetail) {
        TextView textView = movieDetailActivity.titleText;
        if (textView != null) {
            textView.setText(movieDetail.getName());
            // Both the poster and the backdrop image use the backdrop URL when there is one, and
            // the poster URL only as a fallback. Only the size segment in the path differs between
            // them.
            String url = movieDetail.getBackdropUrl();
            if (url == null) {
                url = movieDetail.getPosterUrl();
            }
            if (url != null) {
                // A case-sensitive replace of the size segment. A URL containing /t/p/w500/ gets
                // /t/p/w780/ here, and /t/p/w1280/ for the backdrop below. A URL without that
                // segment is loaded unchanged.
                url = StringsKt.replace(url, "/t/p/w500/", "/t/p/w780/", false);
            }
            DiskCacheStrategy requestOption = DiskCacheStrategy.ALL;
            // A null or empty URL skips the Glide load entirely, so whatever the ImageView already
            // shows stays in place.
            if (url != null && url.length() != 0) {
                RequestBuilder<Drawable> request = Glide.with(movieDetailActivity).load(url).diskCacheStrategy(requestOption).centerCrop();
                ImageView imageView = movieDetailActivity.posterImage;
                if (imageView != null) {
                    request.into(imageView);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
            }
            String url2 = movieDetail.getBackdropUrl();
            if (url2 == null) {
                url2 = movieDetail.getPosterUrl();
            }
            if (url2 != null) {
                url2 = StringsKt.replace(url2, "/t/p/w500/", "/t/p/w1280/", false);
            }
            if (url2 != null && url2.length() != 0) {
                RequestBuilder<Drawable> request2 = Glide.with(movieDetailActivity).load(url2).diskCacheStrategy(requestOption).centerCrop();
                ImageView imageView2 = movieDetailActivity.backdropImage;
                if (imageView2 != null) {
                    request2.into(imageView2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bgBackdrop");
                    throw null;
                }
            }
            // A null rating and any rating of 0 or below take the visibility 8 path. Only a
            // strictly positive rating is shown.
            if (movieDetail.getRating() == null || !(movieDetail.getRating().doubleValue() > 0.0d)) {
                TextView textView2 = movieDetailActivity.ratingText;
                if (textView2 != null) {
                    textView2.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                    throw null;
                }
            } else {
                TextView textView3 = movieDetailActivity.ratingText;
                if (textView3 != null) {
                    // Formats with one decimal in the default locale. For example, 8.46 becomes "★
                    // 8.5", and the decimal separator may be a comma depending on the device
                    // locale.
                    String format = String.format("★ %.1f", Arrays.copyOf(new Object[]{movieDetail.getRating()}, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    textView3.setText(format);
                    TextView textView4 = movieDetailActivity.ratingText;
                    if (textView4 != null) {
                        textView4.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ratingText");
                    throw null;
                }
            }
            // A year of 0 or less counts as missing, the same as null.
            if (movieDetail.getYear() == null || movieDetail.getYear().intValue() <= 0) {
                TextView textView5 = movieDetailActivity.yearText;
                if (textView5 != null) {
                    textView5.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("yearText");
                    throw null;
                }
            } else {
                TextView textView6 = movieDetailActivity.yearText;
                if (textView6 != null) {
                    textView6.setText(movieDetail.getYear().toString());
                    TextView textView7 = movieDetailActivity.yearText;
                    if (textView7 != null) {
                        textView7.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("yearText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("yearText");
                    throw null;
                }
            }
            // When the duration is missing, the separator dot gets the same visibility as the
            // duration text, so no stray dot is left beside the year.
            if (movieDetail.getDuration() == null || movieDetail.getDuration().intValue() <= 0) {
                TextView textView8 = movieDetailActivity.durationText;
                if (textView8 != null) {
                    textView8.setVisibility(8);
                    TextView textView9 = movieDetailActivity.dotDuration;
                    if (textView9 != null) {
                        textView9.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dotDuration");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("durationText");
                    throw null;
                }
            } else {
                // The duration is split as minutes. For example, 135 gives 2 and 15, shown as "2h
                // 15m", while 45 gives 0 hours and is shown as "45m" with no hour part.
                int hours = movieDetail.getDuration().intValue() / 60;
                int minutes = movieDetail.getDuration().intValue() % 60;
                TextView textView10 = movieDetailActivity.durationText;
                if (textView10 != null) {
                    textView10.setText(hours > 0 ? hours + "h " + minutes + "m" : minutes + "m");
                    TextView textView11 = movieDetailActivity.durationText;
                    if (textView11 != null) {
                        textView11.setVisibility(0);
                        TextView textView12 = movieDetailActivity.dotDuration;
                        if (textView12 != null) {
                            textView12.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dotDuration");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("durationText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("durationText");
                    throw null;
                }
            }
            // A null or empty genre string is treated as absent.
            if (movieDetail.getGenre() == null || movieDetail.getGenre().length() == 0) {
                TextView textView13 = movieDetailActivity.genreText;
                if (textView13 != null) {
                    textView13.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("genreText");
                    throw null;
                }
            } else {
                TextView textView14 = movieDetailActivity.genreText;
                if (textView14 != null) {
                    textView14.setText(movieDetail.getGenre());
                    TextView textView15 = movieDetailActivity.genreText;
                    if (textView15 != null) {
                        textView15.setVisibility(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("genreText");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("genreText");
                    throw null;
                }
            }
            // The plot is the last field, so both of its branches return directly, and the throw
            // after the block is reached only when plotText is unbound.
            if (movieDetail.getPlot() == null || movieDetail.getPlot().length() == 0) {
                TextView textView16 = movieDetailActivity.plotText;
                if (textView16 != null) {
                    textView16.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("plotText");
                    throw null;
                }
            }
            TextView textView17 = movieDetailActivity.plotText;
            if (textView17 != null) {
                textView17.setText(movieDetail.getPlot());
                TextView textView18 = movieDetailActivity.plotText;
                if (textView18 != null) {
                    textView18.setVisibility(0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("plotText");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("plotText");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("movieTitle");
        throw null;
    }

    /**
     * Shows a filled heart and selected state when favorite is true, and an outline heart and
     * unselected state otherwise. Text color -1 is applied in both cases, so the color does not
     * depend on the selected state.
     */
    public static final void updateFavoriteButton(MovieDetailActivity movieDetailActivity) {
        TextView textView;
        boolean selected;
        if (movieDetailActivity.favorite) {
            TextView textView5 = movieDetailActivity.favButton;
            if (textView5 != null) {
                textView5.setText("♥");
                textView = movieDetailActivity.favButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                    throw null;
                }
                selected = true;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
        } else {
            TextView textView6 = movieDetailActivity.favButton;
            if (textView6 != null) {
                textView6.setText("♡");
                textView = movieDetailActivity.favButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                    throw null;
                }
                selected = false;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
                throw null;
            }
        }
        textView.setSelected(selected);
        TextView textView2 = movieDetailActivity.favButton;
        if (textView2 != null) {
            textView2.setTextColor(-1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnFavNav");
            throw null;
        }
    }

    /**
     * Hands playback to PlayerActivity, identified by request code 100. Without a resolved
     * streamUrl it does nothing, so pressing play before a stream is known has no effect.
     */
    public final void launchPlayerActivity() {
        String url = this.streamUrl;
        if (url == null) {
            return;
        }
        // Set before the activity starts, so the onPause that follows sees the flag and does not
        // pause the shared player, and the next onResume takes the reattach path.
        this.returningFromPlayer = true;
        this.progressReporter.pause();
        PlayerView playerView = this.inlinePlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        // The view is detached and the local reference dropped, but the player recorded in SharedPlayback.player
        // is not released. The extra use_shared_player set below signals that PlayerActivity can
        // continue with it.
        playerView.setPlayer(null);
        this.player = null;
        Intent intent = new Intent(this, (Class<?>) PlayerActivity.class);
        intent.putExtra("url", url);
        MovieDetail movieDetail = this.movieDetail;
        // The title falls back to "" when the detail has not loaded yet, so the extra is never
        // null.
        String name = movieDetail != null ? movieDetail.getName() : null;
        if (name == null) {
            name = "";
        }
        intent.putExtra("title", name);
        intent.putExtra("stream_id", this.streamId);
        intent.putExtra("stream_type", this.streamType);
        intent.putExtra("content_type", "movie");
        // content_type is always "movie" here, and content_id is the movie id from the launching
        // intent, not the stream id.
        intent.putExtra("content_id", this.movieId);
        String token = ApiProvider.token;
        // The token is passed as it stands in ApiProvider, together with a fixed base URL. The
        // receiving activity uses these rather than reading them itself.
        intent.putExtra("jwt", ApiProvider.token);
        intent.putExtra("api_base_url", "https://api.example");
        intent.putExtra("use_shared_player", true);
        startActivityForResult(intent, 100);
    }

    /**
     * Tries to adopt a player that PreBufferManager has already buffered for this movie id. Only
     * when that fails is the stream resolved asynchronously by MovieStreamLoader.
     */
    public final void resolveAndPlay() {
        // Prefer a player that was already buffered for this movie
        ExoPlayer preBuffered = PreBufferManager.player;
        // The URL, stream index and key are captured before takePlayer is called, and the adopt
        // path uses these captured values, not whatever the fields hold after the take.
        String url = PreBufferManager.url;
        int streamId = PreBufferManager.streamIndex;
        String streamType = PreBufferManager.key;
        ExoPlayer takenPlayer = PreBufferManager.takePlayer(this.movieId, "movie");
        // Both a taken player and a non-empty URL are required. If either is missing, control
        // falls through to the loader.
        if (takenPlayer != null && url != null && url.length() != 0) {
            this.streamUrl = url;
            this.streamId = streamId;
            this.streamType = streamType;
            // The stream fields and the progress reporter are set before attachPlayer, because
            // attachPlayer copies streamId and streamType into SharedPlayback.
            this.progressReporter.start(streamId, streamType);
            attachPlayer(url, takenPlayer);
            return;
        }
        MovieStreamLoader movieStreamLoader = new MovieStreamLoader(this, null);
        VocabularyHelpers.startCoroutineIn(this.coroutineScope, movieStreamLoader);
    }

    /**
     * Binds a player to the inline view and records it in the static fields SharedPlayback.player (player), SharedPlayback.url
     * (URL), SharedPlayback.streamId (stream id) and SharedPlayback.streamType (stream type), so later calls and onResume can find it
     * again. There are three paths: reuse the recorded player when its URL equals url; adopt
     * preBuffered; or build a new player. Set this.streamId and this.streamType before calling,
     * because they are copied into SharedPlayback.streamId and SharedPlayback.streamType as they stand.
     */
    public final void attachPlayer(String url, ExoPlayer preBuffered) {
        // Reuse the shared player when it is already playing this URL
        ExoPlayer activePlayer = SharedPlayback.player;
        if (activePlayer == null || !Intrinsics.areEqual(SharedPlayback.url, url)) {
            if (preBuffered != null) {
                // A different player recorded earlier is released before the pre-buffered one
                // replaces it, so only one player stays recorded in SharedPlayback.
                if (activePlayer != null) {
                    activePlayer.release();
                }
                this.player = preBuffered;
                PlayerView playerView = this.inlinePlayerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView.setPlayer(preBuffered);
                PlayerView playerView2 = this.inlinePlayerView;
                if (playerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView2.setVisibility(0);
                ImageView imageView = this.posterImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView.setVisibility(8);
                View view = this.posterGradient;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                view.setVisibility(8);
                TextView textView = this.playButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView.setVisibility(8);
                // In the adopted-player path the resume seek comes before setPlayWhenReady. The
                // player is not given a media item or prepared here, so it is used as
                // PreBufferManager left it.
                int i = this.resumeSeconds;
                if (i > 0) {
                    preBuffered.seekTo(i * 1000L);
                    this.resumeSeconds = 0;
                }
                preBuffered.setPlayWhenReady(true);
            } else {
                if (activePlayer != null) {
                    activePlayer.release();
                }
                // preBuffered is reused as the local for the new player, so the SharedPlayback.player assignment
                // below covers both branches.
                preBuffered = PlayerFactory.createPlayer(this);
                PlayerView playerView3 = this.inlinePlayerView;
                if (playerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView3.setPlayer(preBuffered);
                PlayerView playerView4 = this.inlinePlayerView;
                if (playerView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView4.setVisibility(0);
                ImageView imageView2 = this.posterImage;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView2.setVisibility(8);
                View view2 = this.posterGradient;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                view2.setVisibility(8);
                TextView textView2 = this.playButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView2.setVisibility(8);
                preBuffered.setMediaItem(MediaItem.fromUri(url));
                preBuffered.prepare();
                preBuffered.setPlayWhenReady(true);
                int i2 = this.resumeSeconds;
                if (i2 > 0) {
                    preBuffered.seekTo(i2 * 1000L);
                    this.resumeSeconds = 0;
                }
                this.player = preBuffered;
            }
            // Both non-reuse branches end here and record the player, URL and stream fields in
            // SharedPlayback. This is what the reuse check above and onResume compare against
            // later.
            int id = this.streamId;
            String type = this.streamType;
            // These Kotlin parameter checks throw if url or the stream type is null, which is why
            // streamType is kept as "" rather than null.
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(type, "streamType");
            SharedPlayback.player = preBuffered;
            SharedPlayback.url = url;
            SharedPlayback.streamId = id;
            SharedPlayback.streamType = type;
        } else {
            // Reuse path: nothing is released, prepared or seeked. resumeSeconds is left
            // untouched, and the already-playing player is only rebound to the view and asked to
            // play.
            this.player = activePlayer;
            PlayerView playerView5 = this.inlinePlayerView;
            if (playerView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                throw null;
            }
            playerView5.setPlayer(activePlayer);
            PlayerView playerView6 = this.inlinePlayerView;
            if (playerView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                throw null;
            }
            playerView6.setVisibility(0);
            ImageView imageView3 = this.posterImage;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                throw null;
            }
            imageView3.setVisibility(8);
            View view3 = this.posterGradient;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                throw null;
            }
            view3.setVisibility(8);
            TextView textView3 = this.playButton;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            }
            textView3.setVisibility(8);
            activePlayer.setPlayWhenReady(true);
        }
        // Every path marks the inline player active before focus is handled, so onKeyDown routes
        // key code 4 to exitInlinePlayer from this point on.
        this.playerActive = true;
        // A pending focus request defers to MovieDetailActionRunnable with index 0, posted to the
        // container, and returns. The container's focusable and listener setup below is skipped on
        // that path.
        if (this.pendingFocus) {
            this.pendingFocus = false;
            View view4 = this.playerContainer;
            if (view4 != null) {
                view4.post(new MovieDetailActionRunnable(this, 0));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                throw null;
            }
        }
        // Otherwise the container is made focusable in both modes and takes focus.
        // FocusHighlightListener2 with index 6 then watches its focus changes, and
        // exitInlinePlayer undoes all of this.
        View view5 = this.playerContainer;
        if (view5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view5.setFocusable(true);
        View view6 = this.playerContainer;
        if (view6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view6.setFocusableInTouchMode(true);
        View view7 = this.playerContainer;
        if (view7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view7.requestFocus();
        View view8 = this.playerContainer;
        if (view8 != null) {
            view8.setOnFocusChangeListener(new FocusHighlightListener2(6, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
    }

    /**
     * Leaves inline playback and restores the poster state. It is a no-op unless playerActive is
     * set, so a repeated call does not release a player twice.
     */
    public final void exitInlinePlayer() {
        if (!this.playerActive) {
            return;
        }
        PlayerView playerView = this.inlinePlayerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        // The view is detached before the player is released, so the view never holds a released
        // player. Then every SharedPlayback field is reset to its empty value.
        playerView.setPlayer(null);
        Player player = SharedPlayback.player;
        if (player != null) {
            player.release();
        }
        SharedPlayback.player = null;
        SharedPlayback.url = null;
        SharedPlayback.streamId = 0;
        SharedPlayback.streamType = "";
        this.player = null;
        this.playerActive = false;
        PlayerView playerView2 = this.inlinePlayerView;
        if (playerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
            throw null;
        }
        playerView2.setVisibility(8);
        ImageView imageView = this.posterImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterImage");
            throw null;
        }
        imageView.setVisibility(0);
        View view = this.posterGradient;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
            throw null;
        }
        view.setVisibility(0);
        TextView textView = this.playButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        // The play button gets its label and enabled state back before it is made visible and
        // focused, so it can start playback again.
        textView.setText("▶  Reproducir");
        TextView textView2 = this.playButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        textView2.setEnabled(true);
        TextView textView3 = this.playButton;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        textView3.setVisibility(0);
        View view2 = this.playerContainer;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        // The container loses focusability and its focus listener before focus moves to the play
        // button, mirroring the setup at the end of attachPlayer.
        view2.setFocusable(false);
        View view3 = this.playerContainer;
        if (view3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view3.setFocusableInTouchMode(false);
        View view4 = this.playerContainer;
        if (view4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
            throw null;
        }
        view4.setOnFocusChangeListener(null);
        TextView textView4 = this.playButton;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        textView4.requestFocus();
        // The stream is cleared, so launchPlayerActivity does nothing until a new stream is
        // resolved.
        this.streamUrl = null;
        this.streamId = 0;
        this.streamType = "";
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is always consumed. The first press closes the inline player if one is
        // active, and only a press with no active player finishes the activity. Other keys go to
        // the default handling.
        if (keyCode == 4) {
            if (this.playerActive) {
                exitInlinePlayer();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Acts only on the first resume after launchPlayerActivity. The flag is cleared at once,
        // so later resumes, for example after the screen is backgrounded, do nothing here.
        if (this.returningFromPlayer) {
            this.returningFromPlayer = false;
            ExoPlayer player = SharedPlayback.player;
            String streamUrl = SharedPlayback.url;
            // When either the recorded player or its URL is gone, the poster state is restored
            // much as exitInlinePlayer does. Nothing is released, and streamUrl is kept.
            // MovieResumeLoader is then started in coroutineScope.
            if (player == null || streamUrl == null) {
                this.playerActive = false;
                PlayerView playerView = this.inlinePlayerView;
                if (playerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inlinePlayerView");
                    throw null;
                }
                playerView.setVisibility(8);
                ImageView imageView = this.posterImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                    throw null;
                }
                imageView.setVisibility(0);
                View view = this.posterGradient;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posterGradient");
                    throw null;
                }
                view.setVisibility(0);
                TextView textView = this.playButton;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView.setText("▶  Reproducir");
                TextView textView2 = this.playButton;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView2.setEnabled(true);
                TextView textView3 = this.playButton;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView3.setVisibility(0);
                View view2 = this.playerContainer;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view2.setFocusable(false);
                View view3 = this.playerContainer;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view3.setFocusableInTouchMode(false);
                View view4 = this.playerContainer;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerContainer");
                    throw null;
                }
                view4.setOnFocusChangeListener(null);
                TextView textView4 = this.playButton;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                    throw null;
                }
                textView4.requestFocus();
                MovieResumeLoader resumeLoader = new MovieResumeLoader(this, null);
                VocabularyHelpers.startCoroutineIn(this.coroutineScope, resumeLoader);
                return;
            }
            // Copies the recorded stream back into this activity. attachPlayer is called with a
            // null preBuffered, and SharedPlayback.url equals streamUrl, so it takes the reuse branch.
            this.streamUrl = streamUrl;
            this.streamId = SharedPlayback.streamId;
            this.streamType = SharedPlayback.streamType;
            this.progressReporter.start(this.streamId, this.streamType);
            attachPlayer(streamUrl, null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the default handling runs here. Returning from PlayerActivity is handled in
        // onResume through returningFromPlayer, not through this result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Skipped during the hand-off, when launchPlayerActivity has both set the flag and cleared
        // this.player. Otherwise, leaving the screen stops playback without releasing the player,
        // so onResume can reattach it.
        if (this.returningFromPlayer || this.player == null) {
            return;
        }
        ExoPlayer activePlayer = this.player;
        if (activePlayer != null) {
            activePlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        // The hideTask callback is removed and the progress reporter released before the early
        // return below, so both happen even when onCreate finished without binding views.
        this.handler.removeCallbacks(this.hideTask);
        this.progressReporter.release();
        ExoPlayer preBuffered = PreBufferManager.player;
        // PreBufferManager.cancel is called on every destroy, whether or not this screen took a
        // pre-buffered player.
        PreBufferManager.cancel();
        PlayerView playerView = this.inlinePlayerView;
        if (playerView == null) {
            // Finished in onCreate (no movie_id): nothing was bound or started.
            super.onDestroy();
            return;
        }
        playerView.setPlayer(null);
        // The recorded player is released only if this activity holds one. This leaves SharedPlayback.player alone
        // when this screen never attached a player.
        if (this.player != null) {
            Player player = SharedPlayback.player;
            if (player != null) {
                player.release();
            }
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
            this.player = null;
        }
        // Cancelled after the player teardown, covering coroutines from the detail, stream and
        // resume loaders started in this scope. This path is skipped by the early return when no
        // views were bound.
        VocabularyHelpers.cancelScope(this.coroutineScope);
        super.onDestroy();
    }

    /**
     * The scope is built here, not in onCreate, because the field is final. Using Dispatchers.Main
     * means work started with startCoroutineIn runs on the main thread unless it switches
     * dispatcher.
     */
    public MovieDetailActivity() {
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    public static final int FLAG_NONE = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;

    /** Kotlin helpers read the coroutine scope as activity.scope. */
    public final CoroutineScope getScope() {
        return this.coroutineScope;
    }

}
