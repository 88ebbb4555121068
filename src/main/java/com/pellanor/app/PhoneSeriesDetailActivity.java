/*
 * Shows one series on a phone in two panes inside one layout: an overview (backdrop, metadata,
 * season grid) and a player mode (header, season tabs, episode list and an inline ExoPlayer).
 * onCreate reads the series id and starts PhoneSeriesDetailLoader in the activity's main-thread
 * scope. From there the loader and the click handlers drive showOverview, prepareLayout,
 * setupEpisodeList and playEpisode through the public fields. playEpisode takes a pre-buffered
 * player, reuses a pending URL, or starts EpisodeLoader, while startPlayback builds a fresh player
 * for a URL. openFullscreen parks the player in the static SharedPlayback holder for
 * PlayerActivity and onResume takes it back, with playerHandedOff keeping stopPlayback from saving
 * or releasing a player it no longer owns.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.e_2;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.pellanor.app.models.Episode;
import com.pellanor.app.models.SeasonInfo;
import com.pellanor.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.DispatchClickListener;
import ui.EpisodeLoader;
import app.ui.ControlsTouchListener;
import app.ui.LoadSeriesEpisodes;
import app.ui.PhoneSeriesDetailLoader;
import app.ui.PlaybackControls;
import app.ui.PlaybackTracker;
import ui.PlayerFactory;
import app.ui.PlayerListener;
import app.ui.PlayerMode;
import app.ui.PosterLoadCallback;
import app.ui.PreBufferManager;
import app.ui.SeriesDetailClickListener;
import app.ui.SeriesEpisodeHandler;

import app.ui2.EpisodeAdapter;
import app.ui2.SeasonAdapter;

import kotlinx.coroutines.CoroutineDispatcher;

import network.ApiProvider;

/**
 * View fields are filled by findViewById, which gives null for an id missing from the layout, so
 * uses are null-checked; bindViews refills them all after each setContentView.
 */
public final class PhoneSeriesDetailActivity extends Activity {
    public View overviewMode;

    public ImageView backdropImage;

    public View btnBack;

    public TextView seriesTitle;

    public TextView ovRating;

    public TextView ovYear;

    public TextView ovGenre;

    public TextView ovPlot;

    public TextView seasonCountLabel;

    public RecyclerView seasonGrid;

    public TextView btnFavorite;

    public View playerMode;

    public ImageView posterPreview;

    public View btnPlay;

    public PlayerView playerView;

    public ProgressBar playerLoading;

    public View btnFullscreen;

    public View btnBackPlayer;

    public TextView plSeriesTitle;

    public TextView plSeasonLabel;

    public TextView plMeta;

    public LinearLayout plGenreChips;

    public TextView plPlot;

    public TextView plEpisodeHeader;

    public RecyclerView episodeList;

    public LinearLayout plSeasonTabs;

    public View loadingOverlay;

    public SeasonAdapter seasonAdapter;

    public EpisodeAdapter episodeAdapter;

    /**
     * Taken from the series_id extra; 0 means none was given, and onCreate then finishes.
     */
    public int seriesId;

    public SeriesItem series;

    public Episode currentEpisode;

    public ExoPlayer exoPlayer;

    /**
     * streamId and streamType are reported to playbackTracker and passed to PlayerActivity;
     * startPlayback reports the values current when it is called, so they must be set before it.
     */
    public int streamId;

    /**
     * onConfigurationChanged rebuilds the pane views only once this is true; before that it only
     * rebinds views and reattaches the player.
     */
    public boolean dataLoaded;

    /**
     * True once stopPlayback has run or openFullscreen gave the player away; while true,
     * stopPlayback does nothing. playEpisode (on switching episode), resetPlayer, exitPlayerMode
     * and onResume's take-back set it false again.
     */
    public boolean playerHandedOff;

    /**
     * URL of the stream now playing or pending; openFullscreen needs it non-null and playEpisode's
     * pending path needs it non-empty.
     */
    public String currentUrl;

    public String streamType;

    /**
     * With pendingEpisodeId, marks a URL already in currentUrl that playEpisode starts directly
     * for that episode instead of loading it again; stopPlayback and the pending path clear it.
     */
    public boolean pendingPlayback;

    public final CoroutineScope scope;

    /**
     * Which pane is showing; onConfigurationChanged and onBackPressed branch on it, and
     * showOverview sets it back to OVERVIEW.
     */
    public PlayerMode mode;

    public List seasons;

    /**
     * Replaced with a new list rather than changed in place; the adapters hold their own copies,
     * filled in setupEpisodeList and showOverview.
     */
    public List episodes;

    /**
     * Season named in the header label and highlighted among the tabs; starts at 1.
     */
    public int selectedSeason;

    /**
     * -1 means no episode is pending.
     */
    public int pendingEpisodeId;

    /**
     * Copied from ApiProvider.token in onCreate and passed on to PlayerActivity.
     */
    public String jwt;

    public final String apiBaseUrl;

    /**
     * track is called when a stream starts, flush before the player is handed off, stop when
     * playback stops, and release in onDestroy.
     */
    public final PlaybackTracker playbackTracker;

    public static final int NONE = 0;
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;

    public View playerContainer;

    /** The same views as btnFavorite and plSeasonLabel, under the names FavoriteButtonUpdater and the season tabs read. */
    public TextView favoriteButton;

    public TextView seasonLabel;

    /** The season the tabs act on; written with selectedSeason by loadSeasonEpisodes. */
    public int currentSeason = 1;

    public boolean episodesLoaded;

    /** Play the first episode once the season's list arrives. */
    public boolean autoPlayPending;

    public int focusedEpisodeIndex = -1;

    /** Raised by every season load and by cancelEpisodeLoad; a load whose number is no longer current drops its result. */
    public int episodeLoadToken;

    /** Reset before a season loads (resume state of the season being opened). */
    public boolean isComplete;

    public int savedPosition = -1;

    public int retries;

    {
        CoroutineDispatcher mainDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainContext = Dispatchers.getMain();
        // The scope runs on the main dispatcher, so coroutines started in it begin on the UI
        // thread; onDestroy passes it to cancelScope.
        this.scope = CoroutineScopeKt.CoroutineScope(mainContext);
        this.mode = PlayerMode.OVERVIEW;
        List emptyList = CollectionsKt.emptyList();
        this.seasons = emptyList;
        this.episodes = emptyList;
        this.selectedSeason = 1;
        this.pendingEpisodeId = -1;
        this.streamType = "";
        this.jwt = "";
        this.apiBaseUrl = "https://media-portal.example";
        this.playbackTracker = new PlaybackTracker();
    }

    /**
     * Fills the player-mode header from series and then rebuilds the season tabs; does nothing
     * until series is set. Meta, chips and plot are filled and shown only when their data exists,
     * so with data missing those views keep their previous text and visibility.
     */
    public final void bindPlayerHeader() {
        SeriesItem seriesItem = this.series;
        if (seriesItem == null) {
            return;
        }
        TextView textView = this.plSeriesTitle;
        if (textView != null) {
            textView.setText(seriesItem.getName());
        }
        TextView textView2 = this.plSeasonLabel;
        if (textView2 != null) {
            // The label reads selectedSeason, so callers must update that field before binding to
            // show a new season.
            textView2.setText("Temporada " + this.selectedSeason);
        }
        ArrayList arrayList = new ArrayList();
        Double rating = seriesItem.getRating();
        if (rating != null && ((Number) rating).doubleValue() > 0.0) {
            // Formatted in the default locale, so the decimal sign follows the device: a rating of
            // 7.46 gives "★ 7.5", while null or 0 adds no rating part.
            String formatted = String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{rating}, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            arrayList.add(formatted);
        }
        Integer year = seriesItem.getYear();
        if (year != null && year.intValue() > 0) {
            arrayList.add(year.toString());
        }
        if (!arrayList.isEmpty()) {
            TextView textView3 = this.plMeta;
            if (textView3 != null) {
                // Parts are joined with a middle dot, so a rating and a year appear as two parts
                // separated by " · "; with neither, plMeta is left as it was.
                textView3.setText(CollectionsKt.joinToString(arrayList, " \u00b7 ", "", "", -1, "...", null));
            }
            TextView textView4 = this.plMeta;
            if (textView4 != null) {
                textView4.setVisibility(0);
            }
        }
        String genre = seriesItem.getGenre();
        if (genre != null && genre.length() != 0) {
            LinearLayout linearLayout = this.plGenreChips;
            if (linearLayout != null) {
                // Old chips are cleared only when there is a new genre string to show.
                linearLayout.removeAllViews();
            }
            // Splits on commas and slashes, trims each part, drops empty ones and keeps at most
            // four: "Drama, Crime / Thriller,," gives the chips "# Drama", "# Crime" and "#
            // Thriller".
            Iterable parts = StringsKt.split(genre, new String[]{",", "/"}, false, 0);
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator it2 = parts.iterator();
            while (it2.hasNext()) {
                arrayList2.add(StringsKt.trim((String) it2.next()).toString());
            }
            ArrayList arrayList3 = new ArrayList();
            for (Object obj : arrayList2) {
                if (((String) obj).length() > 0) {
                    arrayList3.add(obj);
                }
            }
            Iterator it3 = CollectionsKt.take(arrayList3, 4).iterator();
            while (it3.hasNext()) {
                String str = (String) it3.next();
                TextView textView5 = new TextView(this);
                textView5.setText("# " + str);
                textView5.setTextSize(11.0F);
                textView5.setTextColor(-1767148);
                textView5.setTypeface(Typeface.DEFAULT_BOLD);
                // Sizes go through dp so chips keep the same physical size on screens of any
                // density.
                int horizontalPadding = dp(10);
                int verticalPadding = dp(4);
                textView5.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(dp(12));
                gradientDrawable.setColor(-15066598);
                gradientDrawable.setStroke(1, -13421773);
                textView5.setBackground(gradientDrawable);
                // -2 is WRAP_CONTENT for both width and height; the end margin spaces the chips
                // apart.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMarginEnd(dp(6));
                textView5.setLayoutParams(layoutParams);
                LinearLayout linearLayout2 = this.plGenreChips;
                if (linearLayout2 != null) {
                    linearLayout2.addView(textView5);
                }
            }
            LinearLayout linearLayout3 = this.plGenreChips;
            if (linearLayout3 != null) {
                linearLayout3.setVisibility(0);
            }
        }
        String plot = seriesItem.getPlot();
        if (plot != null && plot.length() != 0) {
            TextView textView6 = this.plPlot;
            if (textView6 != null) {
                textView6.setText(seriesItem.getPlot());
            }
            TextView textView7 = this.plPlot;
            if (textView7 != null) {
                textView7.setVisibility(0);
            }
        }
        // Tabs are rebuilt on every header bind, so a change of selectedSeason or seasons shows up
        // here.
        buildSeasonTabs();
    }

    /**
     * Looks up every view in the current content view and attaches the click listeners; it runs
     * after each setContentView, replacing fields that pointed into an older layout. Favorite,
     * back, player back, play and fullscreen each get a SeriesDetailClickListener with their own
     * index from 0 to 4.
     */
    public final void bindViews() {
        this.overviewMode = findViewById(R.id.overviewMode);
        this.backdropImage = (ImageView) findViewById(R.id.backdropImage);
        this.btnBack = findViewById(R.id.btnBack);
        this.seriesTitle = (TextView) findViewById(R.id.seriesTitle);
        this.ovRating = (TextView) findViewById(R.id.ovRating);
        this.ovYear = (TextView) findViewById(R.id.ovYear);
        this.ovGenre = (TextView) findViewById(R.id.ovGenre);
        this.ovPlot = (TextView) findViewById(R.id.ovPlot);
        this.seasonCountLabel = (TextView) findViewById(R.id.seasonCountLabel);
        this.seasonGrid = (RecyclerView) findViewById(R.id.seasonGrid);
        TextView textView = (TextView) findViewById(R.id.btnFavorite);
        this.btnFavorite = textView;
        this.favoriteButton = textView;
        if (textView != null) {
            textView.setOnClickListener(new SeriesDetailClickListener(this, 0));
        }
        this.playerMode = findViewById(R.id.playerMode);
        this.playerContainer = findViewById(R.id.playerContainer);
        this.posterPreview = (ImageView) findViewById(R.id.posterPreview);
        this.btnPlay = findViewById(R.id.btnPlay);
        this.playerView = (PlayerView) findViewById(R.id.playerView);
        this.playerLoading = (ProgressBar) findViewById(R.id.playerLoading);
        this.btnFullscreen = findViewById(R.id.btnFullscreen);
        this.btnBackPlayer = findViewById(R.id.btnBackPlayer);
        this.plSeriesTitle = (TextView) findViewById(R.id.plSeriesTitle);
        this.plSeasonLabel = (TextView) findViewById(R.id.plSeasonLabel);
        this.seasonLabel = this.plSeasonLabel;
        this.plMeta = (TextView) findViewById(R.id.plMeta);
        this.plGenreChips = (LinearLayout) findViewById(R.id.plGenreChips);
        this.plPlot = (TextView) findViewById(R.id.plPlot);
        this.plEpisodeHeader = (TextView) findViewById(R.id.plEpisodeHeader);
        this.episodeList = (RecyclerView) findViewById(R.id.episodeList);
        this.plSeasonTabs = (LinearLayout) findViewById(R.id.plSeasonTabs);
        this.loadingOverlay = findViewById(R.id.loadingOverlay);
        View view = this.btnBack;
        if (view != null) {
            view.setOnClickListener(new SeriesDetailClickListener(this, 1));
        }
        View view2 = this.btnBackPlayer;
        if (view2 != null) {
            view2.setOnClickListener(new SeriesDetailClickListener(this, 2));
        }
        View view3 = this.btnPlay;
        if (view3 != null) {
            view3.setOnClickListener(new SeriesDetailClickListener(this, 3));
        }
        View view4 = this.btnFullscreen;
        if (view4 != null) {
            view4.setOnClickListener(new SeriesDetailClickListener(this, 4));
        }
        PlayerView playerView = this.playerView;
        // Without a PlayerView the custom controls are not set up; all other views and listeners
        // are already bound by this point.
        if (playerView == null) {
            return;
        }
        // The built-in controller is turned off; touches on the player go to
        // ControlsTouchListener, which is given the PlaybackControls built here.
        playerView.setUseController(false);
        PlaybackControls playbackControls = new PlaybackControls(this, playerView, new PosterLoadCallback(4, this), null);
        playerView.setOnTouchListener(new ControlsTouchListener(playbackControls));
    }

    /**
     * Starts an episode in the inline player, trying three sources in order: a player
     * PreBufferManager has ready for this episode id, a pending URL already stored for this
     * episode, or EpisodeLoader. Switching from a different episode first stops the old one so its
     * progress is saved; picking the same episode again does not stop it.
     */
    public final void playEpisode(Episode episode) {
        Episode episode2 = this.currentEpisode;
        if (episode2 != null && episode2.getId() != episode.getId()) {
            stopPlayback();
            // Reset so that the next stopPlayback, for the new episode, runs instead of being
            // skipped.
            this.playerHandedOff = false;
        }
        this.currentEpisode = episode;
        EpisodeAdapter episodeAdapter = this.episodeAdapter;
        if (episodeAdapter != null) {
            // Highlighting goes by episode number, not by id.
            episodeAdapter.setSelectedEpisode(episode.getEpisodeNumber());
        }
        ImageView imageView = this.posterPreview;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        View view = this.btnPlay;
        if (view != null) {
            view.setVisibility(8);
        }
        ProgressBar progressBar = this.playerLoading;
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }
        // The pre-buffered url, stream index and key are read before takePlayer is called, and
        // these captured values are the ones used below.
        ExoPlayer current = PreBufferManager.player;
        String str = PreBufferManager.url;
        int i = PreBufferManager.streamIndex;
        String key = PreBufferManager.key;
        ExoPlayer takePlayer = PreBufferManager.takePlayer(episode.getId(), "episode");
        // A handed-over player is used only if the captured URL is non-empty; no media source is
        // set on it here, it is attached to the view and told to play as it is.
        if (takePlayer != null && str != null && str.length() != 0) {
            ProgressBar progressBar2 = this.playerLoading;
            if (progressBar2 != null) {
                progressBar2.setVisibility(8);
            }
            this.exoPlayer = takePlayer;
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setPlayer(takePlayer);
            }
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setVisibility(0);
            }
            View view2 = this.btnFullscreen;
            if (view2 != null) {
                view2.setVisibility(0);
            }
            takePlayer.setPlayWhenReady(true);
            this.currentUrl = str;
            this.streamId = i;
            this.streamType = key;
            this.playbackTracker.track(i, key);
            return;
        }
        // Uses the stored URL only when it belongs to this exact episode; an empty currentUrl
        // falls through to EpisodeLoader.
        if (this.pendingPlayback && episode.getId() == this.pendingEpisodeId) {
            String str2 = this.currentUrl;
            if (str2 != null && str2.length() != 0) {
                this.pendingPlayback = false;
                String str3 = this.currentUrl;
                Intrinsics.checkNotNull(str3);
                startPlayback(str3);
                return;
            }
        }
        // Started in scope, the same scope onDestroy passes to cancelScope.
        VocabularyHelpers.startCoroutineIn(this.scope, new EpisodeLoader(this, episode, null));
    }

    // Saves the watch progress once and releases the player
    public final void stopPlayback() {
        // Guarded by playerHandedOff, so a second call, or a call after openFullscreen gave the
        // player away, neither saves nor releases; with no player and nothing pending it also does
        // nothing.
        if (!this.playerHandedOff) {
            Player player = this.exoPlayer;
            if (player != null || this.pendingPlayback) {
                this.playerHandedOff = true;
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    long duration = player.getDuration();
                    if (currentPosition > 0) {
                        // Position goes out in whole seconds, and the flag is true only past 90%
                        // of a known duration: 2,700,000 ms of a 3,000,000 ms episode gives 2700
                        // and false, because the check is strictly greater. A position of 0 saves
                        // nothing.
                        int i = (int) (currentPosition / 1000);
                        // Started in GlobalScope rather than scope, so it is not tied to the
                        // activity scope that onDestroy cancels right after calling this method.
                        VocabularyHelpers.startCoroutineIn(kotlinx.coroutines.GlobalScope.INSTANCE, new LoadSeriesEpisodes(this, i, duration > 0 && currentPosition > duration * 0.9d, null));
                    }
                }
                // With only a pending URL and no player, this still stops the tracker and clears
                // pendingPlayback.
                this.playbackTracker.stop();
                ExoPlayer exoPlayer2 = this.exoPlayer;
                if (exoPlayer2 != null) {
                    exoPlayer2.release();
                }
                this.exoPlayer = null;
                this.pendingPlayback = false;
            }
        }
    }

    /**
     * Makes a new EpisodeAdapter on each call and copies the current episodes into it, so later
     * changes to episodes need another call or a direct update of the adapter.
     * onConfigurationChanged calls it again because its RecyclerView is new.
     */
    public final void setupEpisodeList() {
        this.episodeAdapter = new EpisodeAdapter(new SeriesEpisodeHandler(this, 0));
        RecyclerView recyclerView = this.episodeList;
        if (recyclerView != null) {
            e_2.n(0, recyclerView);
        }
        RecyclerView recyclerView2 = this.episodeList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.episodeAdapter);
        }
        EpisodeAdapter episodeAdapter = this.episodeAdapter;
        if (episodeAdapter != null) {
            List list = this.episodes;
            Intrinsics.checkNotNullParameter(list, "newEpisodes");
            episodeAdapter.episodes.clear();
            episodeAdapter.episodes.addAll(list);
            episodeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one pill per entry in seasons, labelled "T" plus the season number; the entry equal to
     * selectedSeason gets a filled background and its own text colour, the rest get an outlined
     * one. Returns early when the tab container is missing.
     */
    public final void buildSeasonTabs() {
        LinearLayout linearLayout = this.plSeasonTabs;
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        Iterator it = this.seasons.iterator();
        while (it.hasNext()) {
            SeasonInfo seasonInfo = (SeasonInfo) it.next();
            boolean selected = false;
            if (seasonInfo.getSeasonNumber() == this.selectedSeason) {
                selected = true;
            }
            TextView textView = new TextView(this);
            textView.setText("T" + seasonInfo.getSeasonNumber());
            textView.setTextSize(13.0F);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            int horizontalPadding = dp(14);
            int verticalPadding = dp(6);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(dp(16));
            if (selected) {
                gradientDrawable.setColor(-1767148);
            } else {
                gradientDrawable.setColor(-15066598);
                gradientDrawable.setStroke(1, -13421773);
            }
            textView.setBackground(gradientDrawable);
            textView.setTextColor(selected ? -1 : -7829368);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(dp(6));
            textView.setLayoutParams(layoutParams);
            // Each tab's listener is handed that tab's SeasonInfo and this activity.
            textView.setOnClickListener(new DispatchClickListener(seasonInfo, 14, this));
            linearLayout.addView(textView);
        }
    }

    /**
     * Switches to the overview pane and fills it from series; the mode and pane visibility change
     * even when series is null. The season grid gets a new SeasonAdapter on every call, built with
     * the series poster URL and a copy of seasons.
     */
    public final void showOverview() {
        PlayerMode playerMode = PlayerMode.OVERVIEW;
        this.mode = playerMode;
        View view = this.overviewMode;
        if (view != null) {
            view.setVisibility(0);
        }
        View view2 = this.playerMode;
        if (view2 != null) {
            view2.setVisibility(8);
        }
        SeriesItem seriesItem = this.series;
        if (seriesItem == null) {
            return;
        }
        // Asks for a larger image by rewriting the w500 path segment: backdrops become w1280 and
        // posters w780. URLs without that segment pass unchanged, and a non-null but empty
        // backdrop URL means no image at all, since the poster is then not tried.
        String backdropUrl = seriesItem.getBackdropUrl();
        String replace = null;
        if (backdropUrl != null) {
            replace = StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false);
        } else {
            String str = seriesItem.getPosterUrl();
            if (str != null) {
                replace = StringsKt.replace(str, "/t/p/w500/", "/t/p/w780/", false);
            }
        }
        if (replace != null && replace.length() != 0) {
            ImageView imageView = this.backdropImage;
            if (imageView != null) {
                // Glide caches the image on disk under the ALL strategy and crops it to fill the
                // view.
                Glide.with(imageView.getContext()).load(replace).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
            }
        }
        TextView textView = this.seriesTitle;
        if (textView != null) {
            textView.setText(seriesItem.getName());
        }
        Double rating = seriesItem.getRating();
        if (rating != null && ((Number) rating).doubleValue() > 0.0) {
            TextView textView2 = this.ovRating;
            if (textView2 != null) {
                String formatted = String.format("\u2605 %.1f", Arrays.copyOf(new Object[]{rating}, 1));
                Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
                textView2.setText(formatted);
            }
            TextView textView3 = this.ovRating;
            if (textView3 != null) {
                textView3.setVisibility(0);
            }
        }
        Integer year = seriesItem.getYear();
        if (year != null && year.intValue() > 0) {
            TextView textView4 = this.ovYear;
            if (textView4 != null) {
                textView4.setText(year.toString());
            }
            TextView textView5 = this.ovYear;
            if (textView5 != null) {
                textView5.setVisibility(0);
            }
        }
        String genre = seriesItem.getGenre();
        if (genre != null && genre.length() != 0) {
            TextView textView6 = this.ovGenre;
            if (textView6 != null) {
                textView6.setText(seriesItem.getGenre());
            }
            TextView textView7 = this.ovGenre;
            if (textView7 != null) {
                textView7.setVisibility(0);
            }
        }
        String plot = seriesItem.getPlot();
        if (plot != null && plot.length() != 0) {
            TextView textView8 = this.ovPlot;
            if (textView8 != null) {
                textView8.setText(seriesItem.getPlot());
            }
            TextView textView9 = this.ovPlot;
            if (textView9 != null) {
                textView9.setVisibility(0);
            }
        }
        int size = this.seasons.size();
        TextView textView10 = this.seasonCountLabel;
        if (textView10 != null) {
            // Pluralised by count: 1 gives "1 temporada", while 0 and 3 give "0 temporadas" and "3
            // temporadas".
            textView10.setText(size + " temporada" + (size != 1 ? "s" : ""));
        }
        SeriesItem seriesItem2 = this.series;
        if (seriesItem2 == null) {
            return;
        }
        // Orientation 2 is landscape: five columns there, three otherwise; a rotation in this pane
        // runs onConfigurationChanged, which calls this method again to pick the new count.
        int i = getResources().getConfiguration().orientation == 2 ? 5 : 3;
        this.seasonAdapter = new SeasonAdapter(seriesItem2.getPosterUrl(), new SeriesEpisodeHandler(this, 1), 0);
        RecyclerView recyclerView = this.seasonGrid;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, i));
        }
        RecyclerView recyclerView2 = this.seasonGrid;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.seasonAdapter);
        }
        SeasonAdapter seasonAdapter = this.seasonAdapter;
        if (seasonAdapter != null) {
            List list = this.seasons;
            Intrinsics.checkNotNullParameter(list, "newSeasons");
            seasonAdapter.seasons.clear();
            seasonAdapter.seasons.addAll(list);
            seasonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the idle player pane: the series image behind a play button, with the player view and
     * fullscreen button hidden. It uses the same w500 rewrite as showOverview but loads into
     * posterPreview, and it shows the preview and play button even when there is no image URL.
     */
    public final void showPosterPreview() {
        SeriesItem seriesItem = this.series;
        if (seriesItem == null) {
            return;
        }
        String backdropUrl = seriesItem.getBackdropUrl();
        String replace = null;
        if (backdropUrl != null) {
            replace = StringsKt.replace(backdropUrl, "/t/p/w500/", "/t/p/w1280/", false);
        } else {
            String posterUrl = seriesItem.getPosterUrl();
            if (posterUrl != null) {
                replace = StringsKt.replace(posterUrl, "/t/p/w500/", "/t/p/w780/", false);
            }
        }
        if (replace != null && replace.length() != 0) {
            ImageView imageView = this.posterPreview;
            if (imageView != null) {
                Glide.with(imageView.getContext()).load(replace).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
            }
        }
        ImageView imageView2 = this.posterPreview;
        if (imageView2 != null) {
            imageView2.setVisibility(0);
        }
        View view = this.btnPlay;
        if (view != null) {
            view.setVisibility(0);
        }
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setVisibility(8);
        }
        View view2 = this.btnFullscreen;
        if (view2 == null) {
            return;
        }
        view2.setVisibility(8);
    }

    /**
     * Plays str in a new player from PlayerFactory, releasing any previous player first so only
     * one is held. The HTTP source sends a fixed user agent, allows 15 s to connect and 30 s per
     * read, and follows redirects between http and https. PlayerListener is attached before
     * prepare, so it sees the player from its first state change.
     */
    public final void startPlayback(String str) {
        ExoPlayer exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        this.exoPlayer = null;
        ImageView imageView = this.posterPreview;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        View view = this.btnPlay;
        if (view != null) {
            view.setVisibility(8);
        }
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setVisibility(0);
        }
        View view2 = this.btnFullscreen;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        DefaultHttpDataSource.Factory userAgent = factory.setUserAgent("VLC/3.0.20 LibVLC/3.0.20");
        DefaultHttpDataSource.Factory connectTimeoutMs = userAgent.setConnectTimeoutMs(15000);
        connectTimeoutMs.setReadTimeoutMs(30000);
        DefaultHttpDataSource.Factory setAllowCrossProtocolRedirects = connectTimeoutMs.setAllowCrossProtocolRedirects(true);
        Intrinsics.checkNotNullExpressionValue(setAllowCrossProtocolRedirects, "setAllowCrossProtocolRedirects(...)");
        ExoPlayer createPlayer = PlayerFactory.createPlayer(this);
        ExoPlayer exoPlayer2 = createPlayer;
        PlayerView playerView2 = this.playerView;
        if (playerView2 != null) {
            playerView2.setPlayer(createPlayer);
        }
        exoPlayer2.addListener(new PlayerListener(this));
        // A progressive source reads the URL as a single media file, not as an adaptive manifest.
        ProgressiveMediaSource createMediaSource = new ProgressiveMediaSource.Factory(setAllowCrossProtocolRedirects).createMediaSource(MediaItem.fromUri(str));
        Intrinsics.checkNotNullExpressionValue(createMediaSource, "createMediaSource(...)");
        exoPlayer2.setMediaSource(createMediaSource);
        exoPlayer2.prepare();
        exoPlayer2.setPlayWhenReady(true);
        // The field is set only after prepare; streamId and streamType must already hold this
        // stream's values for the tracker.
        this.exoPlayer = createPlayer;
        this.playbackTracker.track(this.streamId, this.streamType);
    }

    /** Player mode for the season being opened: header and tabs, before its episodes load. */
    public final void prepareLayout() {
        if (this.overviewMode != null) {
            this.overviewMode.setVisibility(8);
        }
        if (this.playerMode != null) {
            this.playerMode.setVisibility(0);
        }
        // bindPlayerHeader also rebuilds the season tabs, so they reflect selectedSeason as set by
        // the caller.
        bindPlayerHeader();
    }

    /** Stops the episode (saving its progress) and goes back to the poster with the play button. */
    public final void resetPlayer() {
        stopPlayback();
        // stopPlayback leaves playerHandedOff true; clearing it lets the next episode's stop save
        // and release again.
        this.playerHandedOff = false;
        this.currentEpisode = null;
        showPosterPreview();
    }

    /** PlayerListener's answer to a playback error: two more tries of the same URL, then the error shows. */
    public final void retryPlayback() {
        // Post-increment: with retries at 0 and then 1 the URL is restarted, three attempts in
        // all; on the third error retries is 2, the check fails, the counter returns to 0 and the
        // toast shows.
        if (this.retries++ < 2) {
            startPlayback(this.currentUrl);
            return;
        }
        this.retries = 0;
        if (this.playerLoading != null) {
            this.playerLoading.setVisibility(8);
        }
        Toast.makeText(this, "Error de reproduccion", 0).show();
    }

    public final void cancelEpisodeLoad() {
        // Only the token changes; the episode list and header stay as they are until
        // clearEpisodeList or the next load.
        this.episodeLoadToken++;
    }

    public final void clearEpisodeList() {
        // The adapter is emptied in place rather than replaced, so the RecyclerView keeps the same
        // adapter.
        this.episodes = CollectionsKt.emptyList();
        if (this.episodeAdapter != null) {
            this.episodeAdapter.episodes.clear();
            this.episodeAdapter.notifyDataSetChanged();
        }
    }

    public final void showEpisodeLoading() {
        if (this.plEpisodeHeader != null) {
            this.plEpisodeHeader.setText("Cargando episodios...");
        }
    }

    /**
     * Converts dp to pixels by the display density and truncates: at density 2.75, dp(10) is 27.5
     * and returns 27.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Leaves player mode: stops the episode (saving its progress), forgets it, clears episodes,
     * hides the video views and then shows the overview, which also sets mode back to OVERVIEW.
     */
    public final void exitPlayerMode() {
        stopPlayback();
        this.playerHandedOff = false;
        this.currentEpisode = null;
        this.episodes = CollectionsKt.emptyList();
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setVisibility(8);
        }
        View view = this.btnFullscreen;
        if (view != null) {
            view.setVisibility(8);
        }
        showOverview();
    }

    // Hands the running player over to PlayerActivity through the shared holder
    public final void openFullscreen() {
        ExoPlayer player;
        // Needs a URL, a current episode, series and a live player; if any is missing nothing
        // happens and playback continues inline.
        String str = this.currentUrl;
        if (str == null) {
            return;
        }
        Episode episode = this.currentEpisode;
        if (episode == null) {
            return;
        }
        SeriesItem seriesItem = this.series;
        if (seriesItem == null || (player = this.exoPlayer) == null) {
            return;
        }
        // The tracker is flushed before the handover, and the player is detached so this
        // PlayerView no longer renders it.
        this.playbackTracker.flush();
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        int i = this.streamId;
        String str2 = this.streamType;
        Intrinsics.checkNotNullParameter(str2, "streamType");
        SharedPlayback.player = player;
        SharedPlayback.url = str;
        SharedPlayback.streamId = i;
        SharedPlayback.streamType = str2;
        // With the field cleared, onPause, stopPlayback and startPlayback here no longer touch the
        // handed-over player.
        this.exoPlayer = null;
        // Finds the current episode's position in episodes by id, or -1 when it is absent, for
        // example after episodes was cleared.
        Iterator it = this.episodes.iterator();
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            } else if (((Episode) it.next()).getId() == episode.getId()) {
                break;
            } else {
                i2++;
            }
        }
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url", str);
        // The title reads like "Name - T2E5", built from the episode's season and episode numbers.
        intent.putExtra("title", seriesItem.getName() + " - T" + episode.getSeasonNumber() + "E" + episode.getEpisodeNumber());
        intent.putExtra("stream_id", this.streamId);
        intent.putExtra("stream_type", this.streamType);
        intent.putExtra("content_type", "series");
        intent.putExtra("content_id", this.seriesId);
        intent.putExtra("jwt", this.jwt);
        intent.putExtra("api_base_url", this.apiBaseUrl);
        intent.putExtra("use_shared_player", true);
        intent.putExtra("series_id", this.seriesId);
        intent.putExtra("series_name", seriesItem.getName());
        intent.putExtra("current_episode_index", i2);
        if (!this.episodes.isEmpty()) {
            // The episode list is sent as Gson JSON only when non-empty, so PlayerActivity may get
            // no list at all.
            intent.putExtra("episodes_json", new Gson().toJson(this.episodes));
        }
        // Marks the player as given away, so stopPlayback skips it until onResume takes it back.
        this.playerHandedOff = true;
        startActivity(intent);
    }

    /**
     * Re-inflates the layout on a configuration change the activity handles itself while keeping
     * the same player: the player is detached from the old PlayerView before setContentView and
     * attached to the new one after bindViews. Once data is loaded, mode ordinal 0 rebuilds the
     * overview and ordinal 1 the player pane, showing the running video or, with no player, the
     * poster preview.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        ExoPlayer exoPlayer = this.exoPlayer;
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        setContentView(R.layout.activity_phone_series_detail);
        bindViews();
        if (exoPlayer != null) {
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setPlayer(exoPlayer);
            }
        }
        if (this.dataLoaded) {
            View view = this.loadingOverlay;
            if (view != null) {
                view.setVisibility(8);
            }
            int ordinal = this.mode.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    View view2 = this.overviewMode;
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                    View view3 = this.playerMode;
                    if (view3 != null) {
                        view3.setVisibility(0);
                    }
                    bindPlayerHeader();
                    if (!this.episodes.isEmpty()) {
                        setupEpisodeList();
                        EpisodeAdapter episodeAdapter2 = this.episodeAdapter;
                        if (episodeAdapter2 != null) {
                            Episode episode = this.currentEpisode;
                            // Reselected by episode number; -1 when no episode is current.
                            episodeAdapter2.setSelectedEpisode(episode != null ? episode.getEpisodeNumber() : -1);
                        }
                        TextView textView = this.plEpisodeHeader;
                        if (textView != null) {
                            textView.setText(this.episodes.size() + " episodios");
                        }
                    }
                    if (this.exoPlayer != null) {
                        ImageView imageView = this.posterPreview;
                        if (imageView != null) {
                            imageView.setVisibility(8);
                        }
                        View view4 = this.btnPlay;
                        if (view4 != null) {
                            view4.setVisibility(8);
                        }
                        PlayerView playerView3 = this.playerView;
                        if (playerView3 != null) {
                            playerView3.setVisibility(0);
                        }
                        View view5 = this.btnFullscreen;
                        if (view5 != null) {
                            view5.setVisibility(0);
                        }
                        ProgressBar progressBar = this.playerLoading;
                        if (progressBar != null) {
                            progressBar.setVisibility(8);
                        }
                    } else {
                        showPosterPreview();
                    }
                }
            } else {
                showOverview();
            }
        }
    }

    /**
     * Reads the series id and the token, sets up the layout with its loading overlay and starts
     * PhoneSeriesDetailLoader in scope.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while
        // this window is shown.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(0);
        this.seriesId = getIntent().getIntExtra("series_id", 0);
        getIntent().getStringExtra("series_name");
        String token = ApiProvider.token;
        this.jwt = ApiProvider.token;
        // A missing or zero series_id ends the activity before any layout is set or any load
        // starts.
        if (this.seriesId == 0) {
            Toast.makeText(this, "Serie no encontrada", 0).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_phone_series_detail);
        bindViews();
        View view = this.loadingOverlay;
        if (view != null) {
            view.setVisibility(0);
        }
        VocabularyHelpers.startCoroutineIn(this.scope, new PhoneSeriesDetailLoader(this, null));
    }

    /**
     * Tears down in order: cancels pre-buffering, saves and releases the inline player, releases
     * any player still parked in SharedPlayback and resets the holder, releases the tracker, and
     * cancels scope last.
     */
    @Override
    public final void onDestroy() {
        ExoPlayer current = PreBufferManager.player;
        PreBufferManager.cancel();
        stopPlayback();
        // A player handed off but never taken back is released here rather than left in the static
        // holder.
        Player player = SharedPlayback.player;
        if (player != null) {
            player.release();
        }
        SharedPlayback.player = null;
        SharedPlayback.url = null;
        SharedPlayback.streamId = 0;
        SharedPlayback.streamType = "";
        this.playbackTracker.release();
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    /**
     * Pauses without releasing, so the same player resumes in onResume; a player handed to
     * PlayerActivity is no longer in the field and is not touched.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Player exoPlayer = this.exoPlayer;
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * On return from PlayerActivity, takes the parked player from SharedPlayback if this activity
     * holds none, restores its URL and stream info, empties the holder and shows the video views.
     * Otherwise it resumes the player onPause paused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(0);
        ExoPlayer exoPlayer = SharedPlayback.player;
        if (exoPlayer != null && this.exoPlayer == null) {
            // Take back the player that PlayerActivity was using
            this.exoPlayer = exoPlayer;
            PlayerView playerView = this.playerView;
            if (playerView != null) {
                playerView.setPlayer(exoPlayer);
            }
            this.currentUrl = SharedPlayback.url;
            this.streamId = SharedPlayback.streamId;
            this.streamType = SharedPlayback.streamType;
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
            // The player is owned here again, so stopPlayback may once more save its progress and
            // release it.
            this.playerHandedOff = false;
            exoPlayer.setPlayWhenReady(true);
            this.playbackTracker.track(this.streamId, this.streamType);
            ImageView imageView = this.posterPreview;
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            PlayerView playerView2 = this.playerView;
            if (playerView2 != null) {
                playerView2.setVisibility(0);
            }
            View view4 = this.btnFullscreen;
            if (view4 != null) {
                view4.setVisibility(0);
            }
            ProgressBar progressBar2 = this.playerLoading;
            if (progressBar2 != null) {
                progressBar2.setVisibility(8);
            }
            View loadingOverlay = this.loadingOverlay;
            if (loadingOverlay == null) {
                return;
            }
            loadingOverlay.setVisibility(8);
            return;
        }
        Player current = this.exoPlayer;
        if (current != null) {
            current.setPlayWhenReady(true);
        }
    }

    /**
     * In player mode, back returns to the overview instead of closing; only from the overview does
     * the default handling run.
     */
    @Override
    public final void onBackPressed() {
        PlayerMode playerMode = this.mode;
        PlayerMode playerMode2 = PlayerMode.PLAYER;
        if (playerMode == playerMode2) {
            exitPlayerMode();
            return;
        }
        super.onBackPressed();
    }
}
