package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.pellanor.app.models.MovieDetail;

import java.util.ArrayList;
import java.util.List;

import app.ui.ActivityCallbacks;
import app.ui.MovieDetailClickListener2;
import app.ui.MovieDetailLoader3;
import app.ui.PlayerFactory;
import app.ui2.SeriesCardAdapter2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import network.ApiProvider;
import vocabulary.VocabularyHelpers;

/**
 * Phone movie screen (extra movie_id): details, "Mi Lista", similar titles, and inline playback of
 * the pre-buffered player or of the resolved stream, with a hand-over to PlayerActivity for fullscreen
 * and for streams that ask for libVLC.
 */
public final class PhoneMovieDetailActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public int movieId;
    public MovieDetail movieDetail;
    public boolean isFavorite;
    /** True once the stream URL below is resolved, so play can start without another request. */
    public boolean hasStream;
    public String streamUrl;
    public int streamId;
    public String streamType = "movie";
    public int currentStreamIndex;
    public String currentKey = "";
    public final StreamState streamState = new StreamState();
    public ExoPlayer player;
    /** Set while the player is lent to PlayerActivity, so onResume takes it back. */
    public boolean playerHandedOff;

    public View loadingOverlay;
    public View mainContent;
    public ImageView posterPreview;
    public PlayerView playerView;
    public View playerLoading;
    public View btnPlay;
    public View btnFullscreen;
    public TextView titleText;
    public TextView metaText;
    public TextView plotText;
    public TextView favoriteButton;
    public TextView similarLabel;
    public RecyclerView similarList;
    public SeriesCardAdapter2 similarAdapter;

    /** The stream now playing, which fullscreen hands on. */
    public final class StreamState {
        public void update(int id, String type) {
            streamId = id;
            streamType = type;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_movie_detail);
        movieId = getIntent().getIntExtra("movie_id", 0);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        mainContent = findViewById(R.id.mainContent);
        posterPreview = findViewById(R.id.posterPreview);
        playerView = findViewById(R.id.playerView);
        playerLoading = findViewById(R.id.playerLoading);
        btnPlay = findViewById(R.id.btnPlay);
        btnFullscreen = findViewById(R.id.btnFullscreen);
        titleText = findViewById(R.id.movieTitle);
        metaText = findViewById(R.id.movieMeta);
        plotText = findViewById(R.id.moviePlot);
        favoriteButton = findViewById(R.id.btnFavorite);
        similarLabel = findViewById(R.id.similarLabel);
        similarList = findViewById(R.id.similarList);
        similarList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        similarAdapter = new SeriesCardAdapter2(new ActivityCallbacks(8, this), false);
        similarList.setAdapter(similarAdapter);
        favoriteButton.setOnClickListener(new MovieDetailClickListener2(this, 0));
        btnPlay.setOnClickListener(new MovieDetailClickListener2(this, 1));
        findViewById(R.id.btnBack).setOnClickListener(new MovieDetailClickListener2(this, 2));
        btnFullscreen.setOnClickListener(new MovieDetailClickListener2(this, 3));
        VocabularyHelpers.startCoroutineIn(scope, new MovieDetailLoader3(this, null));
    }

    public static void bindMovieDetail(PhoneMovieDetailActivity activity, MovieDetail detail) {
        activity.titleText.setText(detail.getName());
        List<String> meta = new ArrayList<>();
        if (detail.getYear() != null) meta.add(String.valueOf(detail.getYear()));
        if (detail.getDuration() != null) meta.add(detail.getDuration() + " min");
        if (detail.getRating() != null) meta.add("★ " + detail.getRating());
        if (detail.getGenre() != null) meta.add(detail.getGenre());
        activity.metaText.setText(String.join("  •  ", meta));
        activity.plotText.setText(detail.getPlot() != null ? detail.getPlot() : "");
        if (detail.getPosterUrl() != null) Glide.with(activity.posterPreview).load(detail.getPosterUrl()).centerCrop().into(activity.posterPreview);
    }

    public static void updateFavoriteButton(PhoneMovieDetailActivity activity) {
        activity.favoriteButton.setText(activity.isFavorite ? "✓ En Mi Lista" : "+ Mi Lista");
    }

    public final void updateFavoriteButton() {
        updateFavoriteButton(this);
    }

    /** Plays the URL inline with a new player, replacing any earlier one. */
    public final void playUrl(String url) {
        releasePlayers();
        streamUrl = url;
        player = PlayerFactory.createPlayer(this);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        showPlaying();
    }

    public final void playStream(String url) {
        playUrl(url);
    }

    /** The stream asked for libVLC, which PlayerActivity runs (use_vlc): the screen goes back to its play button. */
    public final void launchVlc() {
        releasePlayers();
        playerLoading.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        startActivity(playerIntent().putExtra("use_vlc", true));
    }

    public final void showPlaying() {
        playerLoading.setVisibility(View.GONE);
        btnPlay.setVisibility(View.GONE);
        posterPreview.setVisibility(player != null ? View.GONE : View.VISIBLE);
        playerView.setVisibility(player != null ? View.VISIBLE : View.GONE);
        btnFullscreen.setVisibility(View.VISIBLE);
    }

    /** The fullscreen button: hands the stream, and the running player when there is one, to PlayerActivity. */
    public final void onSecondaryAction() {
        if (streamUrl == null || streamUrl.isEmpty()) return;
        Intent intent = playerIntent();
        if (player != null) {
            playerView.setPlayer(null);
            SharedPlayback.player = player;
            SharedPlayback.url = streamUrl;
            SharedPlayback.streamId = streamId;
            SharedPlayback.streamType = streamType;
            player = null;
            playerHandedOff = true;
            intent.putExtra("use_shared_player", true);
        } else {
            releasePlayers();
        }
        startActivity(intent);
    }

    /** PlayerActivity's extras for the resolved stream. */
    public final Intent playerIntent() {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url", streamUrl);
        intent.putExtra("title", movieDetail != null ? movieDetail.getName() : "");
        intent.putExtra("stream_id", streamId);
        intent.putExtra("stream_type", streamType);
        intent.putExtra("content_type", "movie");
        intent.putExtra("content_id", movieId);
        intent.putExtra("jwt", ApiProvider.token);
        intent.putExtra("api_base_url", "https://api.example");
        return intent;
    }

    public final void releasePlayers() {
        if (player != null) player.release();
        player = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (playerHandedOff) {
            // The shared player comes back from fullscreen unless PlayerActivity released it.
            playerHandedOff = false;
            player = SharedPlayback.player;
            SharedPlayback.player = null;
            if (player != null) {
                playerView.setPlayer(player);
                showPlaying();
            } else {
                playerView.setVisibility(View.GONE);
                posterPreview.setVisibility(View.VISIBLE);
                btnFullscreen.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public final void onDestroy() {
        VocabularyHelpers.cancelScope(scope);
        releasePlayers();
        super.onDestroy();
    }
}
