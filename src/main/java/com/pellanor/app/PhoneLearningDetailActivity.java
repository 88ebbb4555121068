/*
 * Shows one movie's detail page with an inline player. onCreate reads movie_id, movie_name and
 * poster_url from the intent and finishes at once when the id is not positive. Otherwise it binds
 * views, loads the poster and starts a LearningDetailLoader3 coroutine in a main-thread scope.
 * Playback state lives in the player and currentUrl fields and also in SharedPlayback's static
 * player, url, streamId and streamType. While playPending is set, onPause leaves playback running
 * and onResume adopts whatever SharedPlayback still holds or falls back to resetPlayer.
 * resetPlayer and onDestroy release the shared player and clear the static state.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LearningDetailLoader3;
import app.ui.LearningPlayerListener;
import app.ui.PhoneLearningDetailClickListener;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Detalle de película con reproductor integrado.
 * Layout principal: activity_phone_learning_detail.xml
 */
public final class PhoneLearningDetailActivity extends Activity {
    /**
     * Main-dispatcher scope for the detail loader. onDestroy cancels it.
     */
    public final CoroutineScope scope;
    public ImageView heroImage;
    public View heroGradient;
    public PlayerView playerView;
    public TextView btnPlay;
    public TextView btnFullscreen;
    public ProgressBar loadingSpinner;
    public TextView titleText;
    public TextView ratingText;
    public TextView yearText;
    public TextView durationText;
    public TextView genreText;
    public TextView plotText;

    public static final int defaultRequestCode = 0;
    /**
     * Read from the movie_id extra with a default of 0. Any value of 0 or below makes onCreate
     * finish the activity.
     */
    public int movieId;
    public String movieName = "";

    /**
     * The player shown in playerView. onResume takes it from SharedPlayback.player, so it can be
     * the same object the static field holds.
     */
    public ExoPlayer player;
    public String currentUrl;
    public int currentIndex;
    public String contentType = "movie";
    /** The stream id of the loaded stream, handed to the full-screen player as stream_id. */
    public int savedPosition;
    /**
     * When true, onPause skips pausing and the next onResume clears the flag and re-attaches the
     * shared player. Nothing in this class sets it to true.
     */
    public boolean playPending;
    public final LearningPlayerListener playerListener;

    public PhoneLearningDetailActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(dispatcher);
        playerListener = new LearningPlayerListener(this);
    }

    /** Releases the shared player and shows the hero image again. */
    public final void resetPlayer() {
        // When no player is held and the player view is already hidden, there is nothing to undo.
        // A visible view with a null player still goes through the teardown below.
        if (player == null) {
            View playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            if (playerView.getVisibility() != 0) {
                return;
            }
        }
        PlayerView playerView = this.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        playerView.setPlayer(null);
        // Releases whatever SharedPlayback holds, not this.player, though after onResume the two
        // are the same object. Clearing the static url as well means a later onResume finds
        // neither a player nor a url.
        Player releasable = SharedPlayback.player;
        if (releasable != null) {
            releasable.release();
        }
        SharedPlayback.player = null;
        SharedPlayback.url = null;
        SharedPlayback.streamId = 0;
        SharedPlayback.streamType = "";
        this.player = null;
        this.currentUrl = null;
        PlayerView playerView2 = this.playerView;
        if (playerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        // The player view and fullscreen button are hidden (8), and the hero image, gradient and
        // play button are made visible (0).
        playerView2.setVisibility(8);
        View view = this.btnFullscreen;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
            throw null;
        }
        view.setVisibility(8);
        ImageView imageView = this.heroImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("heroImage");
            throw null;
        }
        imageView.setVisibility(0);
        View view2 = this.heroGradient;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("heroGradient");
            throw null;
        }
        view2.setVisibility(0);
        View view3 = this.btnPlay;
        if (view3 != null) {
            view3.setVisibility(0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_phone_learning_detail);
        // Fields are read before any view is bound. A missing movie_name becomes "" so the title
        // never shows null.
        this.movieId = getIntent().getIntExtra("movie_id", 0);
        String stringExtra = getIntent().getStringExtra("movie_name");
        this.movieName = stringExtra == null ? "" : stringExtra;
        // Returns before any view binding, so a rejected start leaves every view field null. This
        // is why onDestroy null-checks playerView.
        if (this.movieId <= 0) {
            finish();
            return;
        }
        View findViewById = findViewById(R.id.playerContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // The container is only looked up and checked for presence. No field keeps it.
        FrameLayout playerContainer = (FrameLayout)findViewById;
        View findViewById2 = findViewById(R.id.heroImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.heroImage = (ImageView)findViewById2;
        View findViewById3 = findViewById(R.id.heroGradient);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.heroGradient = findViewById3;
        View findViewById4 = findViewById(R.id.playerView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.playerView = (PlayerView)findViewById4;
        View findViewById5 = findViewById(R.id.btnPlay);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.btnPlay = (TextView)findViewById5;
        View findViewById6 = findViewById(R.id.btnFullscreen);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.btnFullscreen = (TextView)findViewById6;
        View findViewById7 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.loadingSpinner = (ProgressBar)findViewById7;
        View findViewById8 = findViewById(R.id.titleText);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.titleText = (TextView)findViewById8;
        View findViewById9 = findViewById(R.id.ratingText);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.ratingText = (TextView)findViewById9;
        View findViewById10 = findViewById(R.id.yearText);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.yearText = (TextView)findViewById10;
        View findViewById11 = findViewById(R.id.durationText);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.durationText = (TextView)findViewById11;
        View findViewById12 = findViewById(R.id.genreText);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.genreText = (TextView)findViewById12;
        View findViewById13 = findViewById(R.id.plotText);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.plotText = (TextView)findViewById13;

        ((TextView) findViewById(R.id.btnBack)).setOnClickListener(new PhoneLearningDetailClickListener(this, 0));
        View view = this.btnPlay;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
            throw null;
        }
        view.setOnClickListener(new PhoneLearningDetailClickListener(this, 1));
        View view2 = this.btnFullscreen;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
            throw null;
        }
        view2.setOnClickListener(new PhoneLearningDetailClickListener(this, 2));
        TextView textView = this.titleText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleText");
            throw null;
        }
        // The title is set from the intent name straight away, before the loader runs.
        textView.setText(this.movieName);
        String stringExtra2 = getIntent().getStringExtra("poster_url");
        if (stringExtra2 != null) {
            // A blank poster_url is treated like a missing one, so no image request is made.
            if (StringsKt.isBlank(stringExtra2)) {
                stringExtra2 = null;
            }
            if (stringExtra2 != null) {
                // Glide is tied to the application context, caches both source and transformed
                // images on disk, and center-crops into the hero image.
                RequestBuilder<Drawable> request = Glide.with(getApplicationContext())
                        .load(stringExtra2).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
                ImageView imageView = this.heroImage;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("heroImage");
                    throw null;
                }
                request.into(imageView);
            }
        }
        LearningDetailLoader3 p3 = new LearningDetailLoader3(this, null);
        // Launched in the activity's scope, so the cancel in onDestroy stops it.
        VocabularyHelpers.startCoroutineIn(this.scope, p3);
    }

    @Override
    public final void onDestroy() {
        PlayerView playerView = this.playerView;
        // playerView is null when onCreate finished early for a bad id, so it is checked here
        // instead of through the uninitialized-property error.
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        // Static playback state is cleared only when this screen held a player. If it never
        // played, whatever SharedPlayback holds is left untouched.
        if (this.player != null) {
            Player releasable = SharedPlayback.player;
            if (releasable != null) {
                releasable.release();
            }
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
        }
        this.player = null;
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a resume that follows a flagged pause does anything. The flag is cleared first, so
        // later resumes skip this block.
        if (this.playPending) {
            this.playPending = false;
            // Takes back the shared player if one is still alive.
            ExoPlayer releasable2 = SharedPlayback.player;
            String str = SharedPlayback.url;
            // Both the shared player and its url must still be present. If either was cleared,
            // resetPlayer restores the poster state instead.
            if (releasable2 == null || str == null) {
                resetPlayer();
                return;
            }
            // Both local fields take the static values, so a later resetPlayer or onDestroy treats
            // this screen as the holder of the player.
            this.currentUrl = str;
            this.player = releasable2;
            PlayerView playerView = this.playerView;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            playerView.setPlayer(releasable2);
            PlayerView playerView2 = this.playerView;
            if (playerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
            // Swaps to the playing state: the player and fullscreen button are visible, and the
            // hero image, gradient and play button are hidden.
            playerView2.setVisibility(0);
            ImageView imageView = this.heroImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("heroImage");
                throw null;
            }
            imageView.setVisibility(8);
            View view = this.heroGradient;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("heroGradient");
                throw null;
            }
            view.setVisibility(8);
            View view2 = this.btnFullscreen;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnFullscreen");
                throw null;
            }
            view2.setVisibility(0);
            View view3 = this.btnPlay;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnPlay");
                throw null;
            }
            view3.setVisibility(8);
            // Starts playback as soon as the player is attached.
            releasable2.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // During a flagged pause the player keeps running. Otherwise it is paused but kept, and
        // because onResume does nothing without the flag, a plain return leaves it paused.
        if (this.playPending) {
            return;
        }
        Player releasable = this.player;
        if (releasable != null) {
            releasable.setPlayWhenReady(false);
        }
    }
}
