/*
 * Shows one learning series and plays its episodes. onCreate reads the series id and name from the
 * launching intent and closes the screen when the id is not positive. It then shows a hero image
 * from a backdrop or poster URL and starts a loader coroutine on a main-thread scope, and that
 * loader fills the meta line and episode list. playEpisode either rebinds the player kept in
 * SharedPlayback, when its URL matches, or releases it and builds and publishes a new one.
 * hidePlayer, onResume and onDestroy read and reset that same shared state, and the pendingRestore
 * flag tells onPause not to pause and onResume to rebind the shared player.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.models.LearningSeriesEpisode;

import app.ui.AudioTrackSelector;
import app.ui.LearningSeriesClickListener;
import app.ui.LearningSeriesDetailLoader;
import app.ui.PlayerFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhoneLearningSeriesDetailActivity extends Activity {

    public static final int NO_VALUE = 0;
    /**
     * Taken from the "series_id" extra, which yields 0 when absent; any value of 0 or below makes
     * onCreate call finish() before any view is bound.
     */
    public int seriesId;
    /**
     * Main-dispatcher scope that runs the episode loader; onDestroy cancels it, so a load still
     * running stops with the activity.
     */
    public final CoroutineScope scope;
    public ImageView heroImage;
    public View heroGradient;
    public PlayerView playerView;
    /**
     * Player bound to playerView. playEpisode and onResume set it to the same object as
     * SharedPlayback.player, and hidePlayer and onDestroy set it back to null.
     */
    public ExoPlayer player;
    public ProgressBar playerLoading;
    public TextView btnFullscreen;
    /**
     * onResume copies this from SharedPlayback.url when it restores playback, and hidePlayer
     * clears it.
     */
    public String currentUrl = null;
    public LearningSeriesEpisode currentEpisode = null;
    /**
     * Copied into SharedPlayback.streamId only when playEpisode builds a new player.
     */
    public int currentIndex = 0;
    /**
     * While true, onPause leaves playback running; the next onResume clears it and then either
     * rebinds the shared player or hides the player.
     */
    public boolean pendingRestore = false;
    /**
     * Copied into SharedPlayback.streamType together with the URL whenever a new player is
     * published.
     */
    public String streamType = "series";
    public TextView seriesTitle;
    public TextView seriesMeta;
    public RecyclerView episodeList;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    /**
     * Never null once onCreate has read the extras: a missing "series_name" becomes "", which the
     * title check treats as blank.
     */
    public String seriesName = "";

    public PhoneLearningSeriesDetailActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // The scope is built here, before onCreate, on the main dispatcher, so coroutines launched
        // in it start on the UI thread.
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front, so a playing episode is not cut off
        // by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_phone_learning_series_detail);

        seriesId = getIntent().getIntExtra("series_id", 0);
        seriesName = getIntent().getStringExtra("series_name");
        if (seriesName == null) seriesName = "";

        // Because getIntExtra defaults to 0, this also catches a launch with no id at all;
        // returning right after finish() skips every findViewById, so the view fields stay null.
        if (seriesId <= 0) {
            finish();
            return;
        }

        FrameLayout playerContainer = (FrameLayout)findViewById(R.id.playerContainer);
        heroImage = (ImageView)findViewById(R.id.heroImage);
        heroGradient = (View)findViewById(R.id.heroGradient);
        playerView = (PlayerView)findViewById(R.id.playerView);
        playerLoading = (ProgressBar)findViewById(R.id.playerLoading);
        btnFullscreen = (TextView)findViewById(R.id.btnFullscreen);
        seriesTitle = (TextView)findViewById(R.id.seriesTitle);
        seriesMeta = (TextView)findViewById(R.id.seriesMeta);
        episodeList = (RecyclerView)findViewById(R.id.episodeList);
        loadingSpinner = (ProgressBar)findViewById(R.id.loadingSpinner);
        emptyText = (TextView)findViewById(R.id.emptyText);

        ((TextView)findViewById(R.id.btnBack)).setOnClickListener(new LearningSeriesClickListener(this, 0));

        btnFullscreen.setOnClickListener(new LearningSeriesClickListener(this, 1));

        // Until the loader reports, the title shows the name that was passed in, or a loading text
        // when that name is blank.
        seriesTitle.setText(StringsKt.isBlank(seriesName) ? "Cargando…" : seriesName);
        seriesMeta.setText("Cargando episodios…");

        // Prefer a non-blank backdrop, otherwise fall back to a non-blank poster
        String backdrop = getIntent().getStringExtra("backdrop_url");
        // Example: with a backdrop of spaces and a poster of "p.jpg", backdrop is first reset to
        // null and then takes "p.jpg". If both extras are blank or missing, no image request is
        // made.
        if (backdrop == null || StringsKt.isBlank(backdrop)) {
            backdrop = null;
            String tmp = getIntent().getStringExtra("poster_url");
            if (tmp != null && !StringsKt.isBlank(tmp)) backdrop = tmp;
        }
        if (backdrop != null) {
            // Glide is given the application context, so the request follows the application's
            // lifecycle rather than this activity's; the ALL strategy keeps both the source and
            // the decoded image in the disk cache.
            RequestBuilder<Drawable> req = Glide.with(getApplicationContext())
                .load(backdrop)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
            req.into(heroImage);
        }

        e_2.n(1, episodeList);

        // Shows the spinner and hides the empty text before the load starts.
        loadingSpinner.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        LearningSeriesDetailLoader loader = new LearningSeriesDetailLoader(this, null);
        // The loader runs in scope, which onDestroy cancels.
        VocabularyHelpers.startCoroutineIn(scope, loader);
    }

    /**
     * Shared player reuse needs two things: a player must exist and its URL must equal url. In
     * that case it is bound to this view and resumed without being prepared again, so playback
     * carries on from where it was. Otherwise any shared player is released first and a new one is
     * built, configured, prepared and published to SharedPlayback, so this path leaves at most one
     * shared player alive.
     */
    public static final void playEpisode(PhoneLearningSeriesDetailActivity activity, String url) {
        MediaItem mediaItem = MediaItem.fromUri(url);

        ExoPlayer existingPlayer = SharedPlayback.player;
        if (existingPlayer != null && Intrinsics.areEqual(SharedPlayback.url, url)) {
            activity.player = existingPlayer;
            activity.playerView.setPlayer(activity.player);
            activity.player.setPlayWhenReady(true);
        } else {
            // The old player is released before it is replaced, because SharedPlayback.player is
            // overwritten below and would otherwise lose its last reference here.
            if (existingPlayer != null) existingPlayer.release();
            ExoPlayer p = PlayerFactory.createPlayer((android.content.Context)activity);
            activity.player = p;
            activity.playerView.setPlayer(p);

            // Only a newly built player gets English as its preferred audio language and one track
            // type disabled. A reused player keeps the selection it already had.
            androidx.media3.common.TrackSelectionParameters params = p.getTrackSelectionParameters();
            androidx.media3.common.TrackSelectionParameters.Builder builder = params.buildUpon();
            p.setTrackSelectionParameters(
                builder.setPreferredAudioLanguage("eng").setTrackTypeDisabled(3, true).build()
            );
            // The listener is attached only to a player built here; the reuse branch adds none.
            p.addListener(activity.playerListener);
            p.setMediaItem(mediaItem);
            p.prepare();
            p.setPlayWhenReady(true);

            // Storing the player with its URL lets a later call with the same URL reuse it, and
            // lets onResume rebind it after a pending restore.
            SharedPlayback.player = p;
            SharedPlayback.url = url;
            SharedPlayback.streamId = activity.currentIndex;
            SharedPlayback.streamType = activity.streamType;
        }

        // In both branches the hero image and its gradient give way to the video, and the
        // fullscreen button appears.
        activity.playerLoading.setVisibility(View.GONE);
        activity.heroImage.setVisibility(View.GONE);
        activity.heroGradient.setVisibility(View.GONE);
        activity.playerView.setVisibility(View.VISIBLE);
        activity.btnFullscreen.setVisibility(View.VISIBLE);
    }

    /**
     * Built with the other field initialisers, before onCreate, and added as a listener to each
     * player that playEpisode builds.
     */
    public final AudioTrackSelector playerListener =
        new AudioTrackSelector(this);

    /**
     * Acts only while a player is held or the view is visible (0 is View.VISIBLE). It unbinds the
     * view, releases whatever SharedPlayback holds and resets its four fields, then returns the
     * screen to the hero image. A second call finds player null and the view gone, and does
     * nothing.
     */
    public final void hidePlayer() {
        if (player != null || playerView.getVisibility() == 0) {
            playerView.setPlayer(null);
            // Release the shared player and clear its saved state
            Player p = SharedPlayback.player;
            if (p != null) {
                p.release();
            }
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
            
            player = null;
            currentUrl = null;
            currentEpisode = null;
            playerView.setVisibility(View.GONE);
            btnFullscreen.setVisibility(View.GONE);
            heroImage.setVisibility(View.VISIBLE);
            heroGradient.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback pauses on leaving the screen unless a restore is pending.
        if (!pendingRestore) {
            Player p = player;
            if (p != null) p.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared first, so each pending restore is handled once. A shared player
        // without a URL, or a URL without a player, counts as nothing to restore and ends in
        // hidePlayer.
        if (pendingRestore) {
            pendingRestore = false;
            ExoPlayer sharedPlayer = SharedPlayback.player;
            String sharedUrl = SharedPlayback.url;
            if (sharedPlayer != null && sharedUrl != null) {
                currentUrl = sharedUrl;
                player = sharedPlayer;
                playerView.setPlayer(sharedPlayer);
                playerView.setVisibility(View.VISIBLE);
                heroImage.setVisibility(View.GONE);
                heroGradient.setVisibility(View.GONE);
                btnFullscreen.setVisibility(View.VISIBLE);
                sharedPlayer.setPlayWhenReady(true);
            } else {
                hidePlayer();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // playerView is still null when onCreate finished early on a bad series id, so it is
        // checked before use.
        if (playerView != null) playerView.setPlayer(null);
        Player p = player;
        // Shared state is released only when this activity holds a player. What gets released is
        // SharedPlayback.player, which playEpisode and onResume make the same object as player.
        if (p != null) {
            Player sharedPlayer = SharedPlayback.player;
            if (sharedPlayer != null) {
                sharedPlayer.release();
            }
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
            
        }

        player = null;
        // Cancelling the scope stops a load that is still running, so it no longer updates this
        // activity's views.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Plays a resolved episode URL (LearningEpisodePlayer). */
    public final void playEpisode(String url) {
        playEpisode(this, url);
    }

    // The meta line and the episode list under the names the episodes loader reads.
    public final TextView getMetaText() { return seriesMeta; }
    public final RecyclerView getList() { return episodeList; }
}
