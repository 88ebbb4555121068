/*
 * Shows one course's detail screen and plays its lessons inline. onCreate reads the course id,
 * binds views and adapters, then starts CourseDetailLoader in a main-thread coroutine scope.
 * bindCourseDetail fills the header, showSeason fills the lesson list for one module, and
 * startInlinePlayback plays a lesson stream in the embedded PlayerView. The player lives in the
 * static fields of SharedPlayback, so PlayerActivity can take it over. launchFullPlayer detaches
 * it and sets resumeFromPlayer, so onPause leaves it playing and onResume reattaches it.
 * stopInlinePlayback and onDestroy release it and reset those shared fields.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.pellanor.app.models.Episode;
import com.pellanor.app.models.LearningCourseDetail;
import com.pellanor.app.models.LearningCourseEpisode;
import com.pellanor.app.models.LearningCourseSeason;
import com.pellanor.app.models.LearningEpisodeStream;
import com.pellanor.app.models.LearningEpisodeSubtitle;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import tasks.ActivityRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.CatalogAdapter;
import app.ui.CourseStartListener;
import app.ui.CourseDetailLoader;
import app.ui.CourseDetailCallback;
import ui.PlayerFactory;
import app.ui.FocusHighlightListener2;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui2.CategoryAdapter;

import network.ApiProvider;

/**
 * Course detail screen: shows a course's modules and lessons and plays a lesson inline, using the
 * player kept in SharedPlayback.player. That same player is handed to PlayerActivity and picked up again when this
 * screen resumes.
 */
public final class CourseDetailActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * True while a lesson plays in the embedded view. startInlinePlayback and the reattach branch
     * of onResume set it, and stopInlinePlayback and the reset branch of onResume clear it.
     * onKeyDown, stopInlinePlayback and requestCoursePlaybackShortly branch on it.
     */
    public boolean inlinePlaybackActive;
    /**
     * launchFullPlayer returns early unless this, currentStreamUrl and currentEpisode are all
     * non-null. stopInlinePlayback and the reset branch of onResume null all three together.
     */
    public LearningEpisodeStream currentStream;
    public String currentStreamUrl;
    public Episode currentEpisode;
    /**
     * Stays true from launchFullPlayer until the next onResume. During that span onPause skips
     * pausing the player.
     */
    public boolean resumeFromPlayer;
    public TextView dateTimeLabel;
    public ProgressBar loadingSpinner;
    public CategoryAdapter seasonTabAdapter;
    public CatalogAdapter episodeAdapter;
    /**
     * Comes from the "course_id" extra. It is copied into every Episode built by showSeason and
     * sent to PlayerActivity as "series_id".
     */
    public int seriesId;
    /**
     * Null until loaded. While it is null, showSeason does nothing and launchFullPlayer sends
     * empty title strings.
     */
    public LearningCourseDetail courseDetail;
    public View overviewMode;
    public View seasonDetailMode;
    public ImageView backdropImage;
    public ImageView seasonPoster;
    public View posterGradient;
    public TextView playButton;
    public View playerContainer;
    public LinearLayout horizontalSplit;
    public TextView detailTitle;
    public TextView detailSeasonLabel;
    public TextView detailRating;
    public TextView detailDot;
    public TextView detailGenre;
    public TextView detailPlot;
    public RecyclerView seasonTabs;
    public TextView episodeCountLabel;
    public RecyclerView episodeList;
    public PlayerView inlinePlayerView;
    /**
     * This screen's own reference to the player. It is the same object as SharedPlayback.player
     * when set by startInlinePlayback or onResume. launchFullPlayer nulls it, and onDestroy
     * releases the shared player only while it is non-null.
     */
    public ExoPlayer inlinePlayer;
    /**
     * Runs on the main dispatcher, so the loader's results can touch views. onDestroy cancels it.
     */
    public final CoroutineScope scope;
    public int selectedSeason;
    /**
     * Lessons of the module on screen, starting empty. showSeason replaces it. launchFullPlayer
     * uses it for the episode index and JSON, and requestCoursePlaybackShortly does nothing while
     * it is empty.
     */
    public List<Episode> episodes;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread and may touch views.
     */
    public final Handler handler;
    public final SimpleDateFormat sdf;
    public final SimpleDateFormat dayFmt;
    /**
     * Run once directly in onCreate. Its pending posts on handler are removed in onDestroy.
     */
    public final Runnable updateClock;

    public CourseDetailActivity() {
        super();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher context = Dispatchers.getMain();
        // The scope is built on the main dispatcher. The dispatcher read on the line above does
        // not take part.
        this.scope = CoroutineScopeKt.CoroutineScope(context);
        this.selectedSeason = 1;
        this.episodes = CollectionsKt.emptyList();
        this.handler = new Handler(Looper.getMainLooper());
        this.sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The day label uses Spanish names whatever the device locale is, while the time format
        // uses the default locale.
        this.dayFmt = new SimpleDateFormat("EEE dd/MM", new Locale("es"));
        this.updateClock = new ActivityRunnable(8, this);
    }

    /**
     * Fills the header from a loaded course and the chosen module number. It sets title, module
     * label, image, rating, category/instructor line and description. Each optional part is hidden
     * with visibility GONE (8) when it is missing or blank, and shown with VISIBLE (0) otherwise.
     */
    public static final void bindCourseDetail(CourseDetailActivity activity, LearningCourseDetail detail, int seasonNumber) {
        activity.detailTitle.setText(detail.getTitle());
        LearningCourseSeason season = null;
        // A linear search that takes the first module whose number matches. When no module
        // matches, the label falls back to the number-only form.
        for (LearningCourseSeason candidate : detail.getSeasons()) {
            if (candidate.getSeasonNumber() == seasonNumber) {
                season = candidate;
                break;
            }
        }
        String seasonTitle;
        // A null, missing or blank module title all take the second branch. For example, module 2
        // titled "Intro" gives "Módulo 2: Intro".
        if (season == null || (seasonTitle = season.getTitle()) == null || StringsKt.isBlank(seasonTitle)) {
            seasonTitle = null;
        }
        activity.detailSeasonLabel.setText(seasonTitle != null
                ? "M\u00f3dulo " + seasonNumber + ": " + seasonTitle
                : e_2.e("M\u00f3dulo ", seasonNumber));
        // Prefer the backdrop, fall back to the poster when it is missing or blank
        String imageUrl = detail.getBackdropUrl();
        if (imageUrl != null) {
            if (StringsKt.isBlank(imageUrl)) {
                imageUrl = null;
            }
            if (imageUrl == null) {
                imageUrl = detail.getPosterUrl();
            }
        } else {
            imageUrl = detail.getPosterUrl();
        }
        // When both URLs are null or blank, nothing is loaded and both image views keep whatever
        // they showed before.
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            // The same URL is loaded twice with Glide's full disk caching. It is fitted whole into
            // the poster and center-cropped to fill the backdrop.
            RequestBuilder<Drawable> posterRequest = Glide.with(activity)
                    .load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
            posterRequest.into(activity.seasonPoster);
            RequestBuilder<Drawable> backdropRequest = Glide.with(activity)
                    .load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            backdropRequest.into(activity.backdropImage);
        }
        // A null or non-positive rating hides the rating and its separator dot together. A rating
        // of 4.56 shows as "★ 4.6" under the default locale's number format.
        if (detail.getRating() != null && detail.getRating() > 0.0) {
            activity.detailRating.setText(String.format("\u2605 %.1f", detail.getRating()));
            activity.detailRating.setVisibility(0);
            activity.detailDot.setVisibility(0);
        } else {
            activity.detailRating.setVisibility(8);
            activity.detailDot.setVisibility(8);
        }
        // Category and instructor are each added only when non-blank, in that order. For example,
        // category "Design" plus an instructor name gives "Design · name". When neither is
        // present, the line is hidden.
        ArrayList<String> genreParts = new ArrayList<>();
        String category = detail.getCategory();
        if (category != null) {
            if (StringsKt.isBlank(category)) {
                category = null;
            }
            if (category != null) {
                genreParts.add(category);
            }
        }
        String instructorName = detail.getInstructorName();
        if (instructorName != null) {
            if (StringsKt.isBlank(instructorName)) {
                instructorName = null;
            }
            if (instructorName != null) {
                genreParts.add(instructorName);
            }
        }
        if (!genreParts.isEmpty()) {
            // A limit of -1 means no truncation, so the "..." argument never applies.
            activity.detailGenre.setText(CollectionsKt.joinToString(genreParts, " \u00b7 ", "", "", -1, "...", null));
            activity.detailGenre.setVisibility(0);
        } else {
            activity.detailGenre.setVisibility(8);
        }
        String description = detail.getDescription();
        if (description != null && !StringsKt.isBlank(description)) {
            activity.detailPlot.setText(detail.getDescription());
            activity.detailPlot.setVisibility(0);
        } else {
            activity.detailPlot.setVisibility(8);
        }
    }

    /**
     * Rebuilds the lesson list for one module of courseDetail. It returns silently, leaving
     * episodes and the adapter unchanged, when the detail, its module list or the matching module
     * is missing.
     */
    public static final void showSeason(CourseDetailActivity activity, int seasonNumber) {
        LearningCourseDetail courseDetail = activity.courseDetail;
        if (courseDetail == null) {
            return;
        }
        Iterable<LearningCourseSeason> seasons = courseDetail.getSeasons();
        if (seasons == null) {
            return;
        }
        LearningCourseSeason season = null;
        for (LearningCourseSeason candidate : seasons) {
            if (candidate.getSeasonNumber() == seasonNumber) {
                season = candidate;
                break;
            }
        }
        if (season == null) {
            return;
        }
        Iterable<LearningCourseEpisode> seasonEpisodes = season.getEpisodes();
        // Presized to the module's lesson count, or to 10 when the size cannot be read.
        ArrayList<Episode> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seasonEpisodes, 10));
        for (LearningCourseEpisode episode : seasonEpisodes) {
            // Each lesson becomes an Episode carrying this course's id and the module number, so
            // launchFullPlayer can later match it by id.
            list.add(new Episode(episode.getId(), activity.seriesId, seasonNumber, episode.getEpisodeNumber(), episode.getTitle(),
                    episode.getDescription(), episode.getDurationSeconds(), episode.getThumbnailUrl(), 0, null));
        }
        activity.episodes = list;
        CatalogAdapter adapter = activity.episodeAdapter;
        // The adapter's own list is cleared and refilled in place, then fully refreshed. Its
        // contents then match episodes.
        List items = adapter.items;
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // The count is not pluralised, so one lesson reads "1 lecciones".
        activity.episodeCountLabel.setText(list.size() + " lecciones");
    }

    /**
     * Builds a MediaItem for the stream, then either continues the shared player or replaces it
     * with a new one. Afterwards it shows the video in place of the poster and moves focus to the
     * player container.
     */
    public static final void startInlinePlayback(CourseDetailActivity activity, LearningEpisodeStream stream) {
        final String url = stream.getUrl();
        final MediaItem mediaItem;
        // Subtitles become side-loaded WebVTT tracks carrying the stream's language and label,
        // with no selection flags set. Without subtitles, a plain item is built from the URL
        // alone.
        if (!stream.getSubtitles().isEmpty()) {
            final Iterable<LearningEpisodeSubtitle> subtitles = stream.getSubtitles();
            final ArrayList<MediaItem.SubtitleConfiguration> subtitleConfigs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles, 10));
            for (LearningEpisodeSubtitle subtitle : subtitles) {
                subtitleConfigs.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.getUrl()))
                        .setMimeType("text/vtt").setLanguage(subtitle.getLanguage()).setLabel(subtitle.getLabel())
                        .setSelectionFlags(0).build());
            }
            mediaItem = new MediaItem.Builder().setUri(url).setSubtitleConfigurations(subtitleConfigs).build();
        } else {
            mediaItem = MediaItem.fromUri(url);
        }
        final ExoPlayer existing = SharedPlayback.player;
        // Reuse the shared player when it is already playing this stream
        final boolean reuse = existing != null && Objects.equals(SharedPlayback.url, url);
        final ExoPlayer player;
        // On reuse the player is neither given the media item nor prepared again, so playback
        // carries on from its current position. SharedPlayback is left as it was.
        if (reuse) {
            player = existing;
            activity.inlinePlayer = existing;
            activity.inlinePlayerView.setPlayer(player);
            activity.inlinePlayerView.setVisibility(0);
            activity.seasonPoster.setVisibility(8);
            activity.posterGradient.setVisibility(8);
            activity.playButton.setVisibility(8);
            player.setPlayWhenReady(true);
        } else {
            // The old player is released before a new one is built, so at most one player is held
            // in SharedPlayback.player.
            if (existing != null) {
                // Released before replacement, so at most one player is held at a time.
                existing.release();
            }
            player = PlayerFactory.createPlayer(activity);
            activity.inlinePlayerView.setPlayer(player);
            activity.inlinePlayerView.setVisibility(0);
            activity.seasonPoster.setVisibility(8);
            activity.posterGradient.setVisibility(8);
            activity.playButton.setVisibility(8);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.setPlayWhenReady(true);
            activity.inlinePlayer = player;
            // SharedPlayback.player, SharedPlayback.url, SharedPlayback.streamId and SharedPlayback.streamType are always written together here and cleared
            // together in stopInlinePlayback and onDestroy. Keep the four in step.
            SharedPlayback.player = player;
            SharedPlayback.url = url;
            // The stream id is always stored as 0 for course playback.
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "course";
        }
        activity.inlinePlaybackActive = true;
        activity.playerContainer.setFocusable(true);
        activity.playerContainer.setFocusableInTouchMode(true);
        activity.playerContainer.requestFocus();
        // Installed only on this path. stopInlinePlayback and the reset branch of onResume remove
        // it again.
        activity.playerContainer.setOnFocusChangeListener(new FocusHighlightListener2(1, activity));
    }

    /**
     * Hands inline playback over to PlayerActivity, passing the stream, titles, episode list and
     * subtitles as extras. It does nothing unless a stream URL, stream and episode are all
     * recorded.
     */
    public final void launchFullPlayer() {
        String streamUrl = this.currentStreamUrl;
        if (streamUrl == null) {
            return;
        }
        LearningEpisodeStream stream = this.currentStream;
        if (stream == null) {
            return;
        }
        Episode episode = this.currentEpisode;
        if (episode == null) {
            return;
        }
        // Set before leaving, so onPause does not pause the handed-over player and onResume
        // reattaches whatever player is left in SharedPlayback.player.
        this.resumeFromPlayer = true;
        // Only this screen lets go of the player. It is not released, and it stays in
        // SharedPlayback for PlayerActivity, which the "use_shared_player" extra points to.
        this.inlinePlayerView.setPlayer(null);
        this.inlinePlayer = null;
        StringBuilder builder = new StringBuilder();
        LearningCourseDetail detail = this.courseDetail;
        String seriesName = "";
        String courseTitle;
        // The title is "course · lesson". When the lesson has no title, it falls back to its
        // number, as in "Python · Lección 3". A missing course title leaves " · Lección 3".
        if (detail == null || (courseTitle = detail.getTitle()) == null) {
            courseTitle = "";
        }
        builder.append(courseTitle).append(" \u00b7 ");
        String episodeTitle = episode.getTitle();
        String fullTitle = builder.append(episodeTitle == null ? "Lecci\u00f3n " + episode.getEpisodeNumber() : episodeTitle).toString();
        // Position of the current episode in the list, -1 when not found
        int index = -1;
        int position = 0;
        for (Episode candidate : this.episodes) {
            // Matched by id, so the index points into episodes as sent in "episodes_json". It
            // stays -1 when the current lesson is not in the shown module.
            if (candidate.getId() == episode.getId()) {
                index = position;
                break;
            }
            position++;
        }
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("url", streamUrl);
        intent.putExtra("title", fullTitle);
        intent.putExtra("content_type", "course");
        intent.putExtra("content_id", episode.getId());
        String token = ApiProvider.token;
        // The API token is read at launch time and passed as the "jwt" extra.
        intent.putExtra("jwt", ApiProvider.token);
        intent.putExtra("api_base_url", "https://media.example");
        intent.putExtra("use_shared_player", true);
        intent.putExtra("series_id", this.seriesId);
        LearningCourseDetail detail1 = this.courseDetail;
        if (detail1 != null) {
            String title = detail1.getTitle();
            if (title != null) {
                seriesName = title;
            }
        }
        intent.putExtra("series_name", seriesName);
        intent.putExtra("current_episode_index", index);
        // The episode list is added as JSON only when it is non-empty. Otherwise the key is absent
        // from the intent.
        if (!this.episodes.isEmpty()) {
            intent.putExtra("episodes_json", new Gson().toJson(this.episodes));
        }
        // The three subtitle arrays are built from the same list in the same order. Entry i of
        // labels, URLs and languages therefore describes the same track.
        if (!stream.getSubtitles().isEmpty()) {
            Iterable<LearningEpisodeSubtitle> subtitles = stream.getSubtitles();
            ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles, 10));
            for (LearningEpisodeSubtitle subtitle : subtitles) {
                labels.add(subtitle.getLabel());
            }
            intent.putExtra("external_subtitle_labels", labels.toArray(new String[0]));
            Iterable<LearningEpisodeSubtitle> subtitles1 = stream.getSubtitles();
            ArrayList<String> urls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles1, 10));
            for (LearningEpisodeSubtitle subtitle : subtitles1) {
                urls.add(subtitle.getUrl());
            }
            intent.putExtra("external_subtitle_urls", urls.toArray(new String[0]));
            Iterable<LearningEpisodeSubtitle> subtitles2 = stream.getSubtitles();
            ArrayList<String> languages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitles2, 10));
            for (LearningEpisodeSubtitle subtitle : subtitles2) {
                languages.add(subtitle.getLanguage());
            }
            intent.putExtra("external_subtitle_langs", languages.toArray(new String[0]));
        }
        // Request code 100. onActivityResult does not read the result, and the return is handled
        // in onResume through resumeFromPlayer.
        startActivityForResult(intent, 100);
    }

    /**
     * A no-op unless inline playback is active. Otherwise it releases the shared player, clears
     * SharedPlayback, and restores the poster and play button.
     */
    public final void stopInlinePlayback() {
        if (!this.inlinePlaybackActive) {
            return;
        }
        // The view is detached before the player is released.
        this.inlinePlayerView.setPlayer(null);
        Player sharedPlayer = SharedPlayback.player;
        if (sharedPlayer != null) {
            sharedPlayer.release();
        }
        SharedPlayback.player = null;
        SharedPlayback.url = null;
        SharedPlayback.streamId = 0;
        // The stream type is reset to an empty string, not null.
        SharedPlayback.streamType = "";
        this.inlinePlayer = null;
        this.inlinePlaybackActive = false;
        this.inlinePlayerView.setVisibility(8);
        this.seasonPoster.setVisibility(0);
        this.posterGradient.setVisibility(0);
        this.playButton.setText("\u25b6");
        this.playButton.setEnabled(true);
        this.playButton.setVisibility(0);
        this.playerContainer.setFocusable(false);
        this.playerContainer.setFocusableInTouchMode(false);
        this.playerContainer.setOnFocusChangeListener(null);
        // Focus goes back to the play button, since the player container is no longer focusable.
        this.playButton.requestFocus();
        this.currentStream = null;
        this.currentStreamUrl = null;
        this.currentEpisode = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flag 128 is FLAG_KEEP_SCREEN_ON.
        this.getWindow().addFlags(128);
        this.getWindow().getDecorView().setSystemUiVisibility(4102);
        this.setContentView(R.layout.activity_series_detail);
        // A missing extra reads as 0. A non-positive id shows a short toast and finishes before
        // any view is bound, which leaves the view fields null.
        this.seriesId = this.getIntent().getIntExtra("course_id", 0);
        if (this.seriesId <= 0) {
            Toast.makeText(this, "Curso no encontrado", 0).show();
            this.finish();
        }
        else {
            this.overviewMode = this.findViewById(R.id.overviewMode);
            this.seasonDetailMode = this.findViewById(R.id.seasonDetailMode);
            this.backdropImage = (ImageView) this.findViewById(R.id.detailBgBackdrop);
            this.seasonPoster = (ImageView) this.findViewById(R.id.seasonPoster);
            this.posterGradient = this.findViewById(R.id.posterGradient);
            this.playButton = (TextView) this.findViewById(R.id.btnPlay);
            this.playerContainer = this.findViewById(R.id.playerContainer);
            this.horizontalSplit = (LinearLayout) this.findViewById(R.id.horizontalSplit);
            this.inlinePlayerView = (PlayerView) this.findViewById(R.id.inlinePlayerView);
            this.detailTitle = (TextView) this.findViewById(R.id.detailTitle);
            this.detailSeasonLabel = (TextView) this.findViewById(R.id.detailSeasonLabel);
            this.detailRating = (TextView) this.findViewById(R.id.detailRating);
            this.detailDot = (TextView) this.findViewById(R.id.detailDot);
            this.detailGenre = (TextView) this.findViewById(R.id.detailGenre);
            this.detailPlot = (TextView) this.findViewById(R.id.detailPlot);
            this.seasonTabs = (RecyclerView) this.findViewById(R.id.detailSeasonTabs);
            this.episodeCountLabel = (TextView) this.findViewById(R.id.episodeCountLabel);
            this.episodeList = (RecyclerView) this.findViewById(R.id.episodeList);
            final ProgressBar episodeLoading = (ProgressBar) this.findViewById(R.id.episodeLoading);
            this.loadingSpinner = (ProgressBar) this.findViewById(R.id.loadingSpinner);
            this.dateTimeLabel = (TextView) this.findViewById(R.id.topDateTime);
            ((TextView) this.findViewById(R.id.btnFavNav)).setVisibility(8);
            this.updateClock.run();
            // The play button and the player container share one listener class, told apart by its
            // second argument.
            this.playButton.setOnClickListener(new CourseStartListener(this, 0));
            this.playerContainer.setOnClickListener(new CourseStartListener(this, 1));
            this.seasonTabAdapter = new CategoryAdapter("M\u00f3dulo", new CourseDetailCallback(this, 0));
            e_2.n(0, this.seasonTabs);
            this.seasonTabs.setAdapter(this.seasonTabAdapter);
            this.episodeAdapter = new CatalogAdapter(new CourseDetailCallback(this, 1), 7);
            e_2.n(1, this.episodeList);
            this.episodeList.setAdapter(this.episodeAdapter);
            // The spinner is shown before the loader starts. The loader runs in scope, so
            // onDestroy cancels it.
            this.loadingSpinner.setVisibility(0);
            VocabularyHelpers.startCoroutineIn(this.scope, new CourseDetailLoader(this, null));
        }
    }

    @Override
    public final void onDestroy() {
        // Stops further runs of updateClock.
        this.handler.removeCallbacks(this.updateClock);
        // This null check covers an early finish from onCreate, which never binds the view.
        if (this.inlinePlayerView != null) {
            this.inlinePlayerView.setPlayer(null);
        }
        // The shared player is released only while this screen holds it. After launchFullPlayer
        // with no onResume since, inlinePlayer is null, so the player is left in SharedPlayback.
        if (this.inlinePlayer != null) {
            Player sharedPlayer = SharedPlayback.player;
            if (sharedPlayer != null) {
                sharedPlayer.release();
            }
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
            this.inlinePlayer = null;
        }
        // The scope is cancelled after the player is released and before the framework's own
        // teardown.
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only on return from launchFullPlayer. It reattaches the player still in SharedPlayback.player, or
        // resets to the poster state if none is left.
        if (this.resumeFromPlayer) {
            this.resumeFromPlayer = false;
            ExoPlayer sharedPlayer = SharedPlayback.player;
            String sharedUrl = SharedPlayback.url;
            // A player without a URL counts as no player, so the screen takes the reset branch.
            if (sharedPlayer != null && sharedUrl != null) {
                this.currentStreamUrl = sharedUrl;
                this.inlinePlayer = sharedPlayer;
                this.inlinePlayerView.setPlayer(sharedPlayer);
                this.inlinePlayerView.setVisibility(0);
                this.seasonPoster.setVisibility(8);
                this.posterGradient.setVisibility(8);
                this.playButton.setVisibility(8);
                // Playback restarts whether or not it was paused in PlayerActivity. The focus
                // listener is not reinstalled on this path.
                sharedPlayer.setPlayWhenReady(true);
                this.inlinePlaybackActive = true;
                this.playerContainer.setFocusable(true);
                this.playerContainer.setFocusableInTouchMode(true);
                this.playerContainer.requestFocus();
            } else {
                this.inlinePlaybackActive = false;
                this.inlinePlayerView.setVisibility(8);
                this.seasonPoster.setVisibility(0);
                this.posterGradient.setVisibility(0);
                this.playButton.setText("\u25b6");
                this.playButton.setEnabled(true);
                this.playButton.setVisibility(0);
                this.playerContainer.setFocusable(false);
                this.playerContainer.setFocusableInTouchMode(false);
                this.playerContainer.setOnFocusChangeListener(null);
                this.playButton.requestFocus();
                this.currentEpisode = null;
                this.currentStream = null;
                this.currentStreamUrl = null;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the framework only. Nothing here reads the request or result
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the inline player first, otherwise leaves the screen
        if (keyCode == 4) {
            if (this.inlinePlaybackActive) {
                stopInlinePlayback();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        // Inline playback is paused, not released, when the screen leaves the foreground. It stays
        // paused after a normal resume, because onResume only acts on return from
        // launchFullPlayer.
        super.onPause();
        // While handing over to PlayerActivity, the player is left alone so the full-screen player
        // keeps it playing.
        if (!this.resumeFromPlayer) {
            Player player = this.inlinePlayer;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    // The names the loaders and callbacks call these by.
    public static final void bindDetail(CourseDetailActivity activity, LearningCourseDetail detail, int seasonNumber) {
        bindCourseDetail(activity, detail, seasonNumber);
    }

    /**
     * Instance form of bindDetail. It fills this screen's header with the given detail and module
     * number.
     */
    public final void bindDetail(LearningCourseDetail detail, int seasonNumber) {
        bindCourseDetail(this, detail, seasonNumber);
    }

    public static final void loadSeasonEpisodes(CourseDetailActivity activity, int seasonNumber) {
        showSeason(activity, seasonNumber);
    }

    /**
     * Instance form of loadSeasonEpisodes. It rebuilds this screen's lesson list for the given
     * module.
     */
    public final void loadSeasonEpisodes(int seasonNumber) {
        showSeason(this, seasonNumber);
    }

    /**
     * Alias of startInlinePlayback.
     */
    public static final void startStream(CourseDetailActivity activity, LearningEpisodeStream stream) {
        startInlinePlayback(activity, stream);
    }

    /**
     * Gives outside code the play button view.
     */
    public final TextView getBtnPlay() {
        return playButton;
    }

    /** Starts the first lesson inline a moment after the course has loaded, unless a lesson already plays. */
    public final void requestCoursePlaybackShortly() {
        // Checked 800 ms later rather than now. onDestroy removes only updateClock, so these
        // conditions are what stop a late run on a closed screen or while a lesson already plays.
        handler.postDelayed(() -> {
            if (!isFinishing() && !isDestroyed() && !inlinePlaybackActive && !episodes.isEmpty()) {
                // Runs the play button's click handler directly, as if the button were pressed.
                new CourseStartListener(this, 0).onClick(playButton);
            }
        }, 800L);
    }
}
