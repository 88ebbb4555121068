/*
 * Builds a course detail screen entirely in code: a hero area that holds a backdrop image, an
 * inline video player and overlay buttons, then title, meta and description text, a row of module
 * tabs and a lesson list. The course data is fetched by a coroutine started in onCreate on a
 * main-thread scope. Module tabs and selectSeason decide which season's lessons fill the list.
 * playEpisode tears down any current playback, shows a loading indicator and starts a stream
 * loader coroutine. playStream then attaches a player that is shared through the static
 * SharedPlayback fields, reusing it when the URL is unchanged. Pausing stops playback, and
 * destroying the screen releases the shared player and cancels the scope.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.SharedPlayback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.models.LearningCourseDetail;
import com.pellanor.app.models.LearningCourseEpisode;
import com.pellanor.app.models.LearningCourseSeason;
import com.pellanor.app.models.LearningEpisodeStream;
import com.pellanor.app.models.LearningEpisodeSubtitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.CoroutineScope;

import app.ui.CatalogAdapter;
import app.ui.CourseDetailClickListener;
import app.ui.CourseDetailLoader2;
import app.ui.CourseEpisodeStreamLoader;
import app.ui.ActivityCallbacks;
import app.ui.DispatchClickListener;
import ui.PlayerFactory;

public final class PhoneCourseDetailActivity extends Activity {
    public static final int ZERO = 0;
    /**
     * Bound to the main dispatcher, so coroutines launched here may touch views directly. It is
     * cancelled in onDestroy, which stops any load still running when the screen closes.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    public ExoPlayer exoPlayer;
    public PlayerView playerView;
    /**
     * URL of the stream now attached to playerView. releasePlayer sets it back to null, and
     * onResume restores it from SharedPlayback.url.
     */
    public String currentUrl;
    public FrameLayout heroFrame;
    public ImageView heroImage;
    public TextView heroPlayHint;
    public TextView btnFullscreen;
    public ProgressBar playerLoading;
    public TextView titleText;
    public TextView metaText;
    public TextView descriptionText;
    public LinearLayout moduleTabs;
    public RecyclerView lessonList;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    public int courseId;
    /**
     * Starts as an empty string rather than null, so the isBlank check in onCreate can run without
     * a null guard.
     */
    public String courseTitle = "";
    public LearningCourseDetail courseDetail;
    /**
     * Season number whose lessons are listed. selectSeason stores it before checking whether the
     * course detail has loaded, so a choice made early is still recorded.
     */
    public int selectedSeason = 1;
    public LearningCourseEpisode currentEpisode;
    public LearningEpisodeStream currentStream;
    /**
     * When true, onPause leaves the player running, and the next onResume clears the flag and
     * reattaches the shared player.
     */
    public boolean resumePending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown, so the screen does not dim
        // or turn off during playback.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        courseId = getIntent().getIntExtra("course_id", 0);
        // getStringExtra is called twice. A missing extra becomes an empty string, which makes the
        // title view fall back to its loading text.
        courseTitle = getIntent().getStringExtra("course_title") == null ? "" : getIntent().getStringExtra("course_title");

        // A missing or non-positive course id closes the screen at once. The return is needed so
        // that no views are built and no loader starts for an invalid id.
        if (courseId <= 0) { finish(); return; }

        // Every size below is a dp value times this density, truncated to whole pixels. For
        // example, at density 2.0 the 40 dp buttons come out as 80 px.
        float d = getResources().getDisplayMetrics().density;

        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.parseColor("#0A0A0A"));
        scroll.setFillViewport(true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(root);

        heroFrame = new FrameLayout(this);
        heroImage = new ImageView(this);
        heroImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        heroImage.setLayoutParams(new FrameLayout.LayoutParams(-1, 1));
        heroImage.setBackgroundColor(Color.parseColor("#1A2332"));
        heroFrame.addView(heroImage);

        PlayerView pv = new PlayerView(this);
        pv.setUseController(true);
        pv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Stays hidden until a stream is attached, so the hero image shows through first.
        // releasePlayer hides it again later.
        pv.setVisibility(View.GONE);
        pv.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        this.playerView = pv;
        heroFrame.addView(pv);

        View gradient = new View(this);
        GradientDrawable grad = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{ Color.TRANSPARENT, Color.parseColor("#B0000000") }
        );
        gradient.setBackground(grad);
        // A 60 dp strip pinned to the bottom edge of the hero. It fades from transparent to dark
        // so the edge of the image blends into the page below.
        gradient.setLayoutParams(new FrameLayout.LayoutParams(-1, (int)(60*d), Gravity.BOTTOM));
        heroFrame.addView(gradient);

        TextView backBtn = new TextView(this);
        backBtn.setText("←");
        backBtn.setTextSize(22);
        backBtn.setTextColor(Color.WHITE);
        backBtn.setTypeface(Typeface.DEFAULT_BOLD);
        backBtn.setGravity(Gravity.CENTER);
        GradientDrawable backBg = new GradientDrawable();
        backBg.setShape(GradientDrawable.OVAL);
        backBg.setColor(Color.parseColor("#80000000"));
        backBtn.setBackground(backBg);
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams((int)(40*d), (int)(40*d), Gravity.TOP | Gravity.START);
        blp.setMargins((int)(12*d), (int)(12*d), 0, 0);
        backBtn.setLayoutParams(blp);
        // Closes the screen. The player cleanup in onDestroy then runs as part of the normal
        // teardown.
        backBtn.setOnClickListener(v -> finish());
        heroFrame.addView(backBtn);

        TextView fullscreenBtn = new TextView(this);
        fullscreenBtn.setText("⛶");
        fullscreenBtn.setTextSize(20);
        fullscreenBtn.setTextColor(Color.WHITE);
        fullscreenBtn.setGravity(Gravity.CENTER);
        GradientDrawable fsBg = new GradientDrawable();
        fsBg.setShape(GradientDrawable.OVAL);
        fsBg.setColor(Color.parseColor("#80000000"));
        fullscreenBtn.setBackground(fsBg);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int)(40*d), (int)(40*d), Gravity.TOP | Gravity.END);
        flp.setMargins(0, (int)(12*d), (int)(12*d), 0);
        fullscreenBtn.setLayoutParams(flp);
        // The fullscreen button is shown only while a player is attached: playStream and onResume
        // show it, and releasePlayer hides it.
        fullscreenBtn.setVisibility(View.GONE);
        fullscreenBtn.setOnClickListener(new CourseDetailClickListener(this, 1));
        this.btnFullscreen = fullscreenBtn;
        heroFrame.addView(fullscreenBtn);

        ProgressBar pb = new ProgressBar(this);
        pb.setLayoutParams(new FrameLayout.LayoutParams((int)(40*d), (int)(40*d), Gravity.CENTER));
        pb.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        pb.setVisibility(View.GONE);
        playerLoading = pb;
        heroFrame.addView(pb);

        TextView playHint = new TextView(this);
        playHint.setText("▶");
        playHint.setTextSize(32);
        playHint.setTextColor(Color.WHITE);
        playHint.setGravity(Gravity.CENTER);
        playHint.setLayoutParams(new FrameLayout.LayoutParams((int)(72*d), (int)(72*d), Gravity.CENTER));
        GradientDrawable playBg = new GradientDrawable();
        playBg.setShape(GradientDrawable.OVAL);
        playBg.setColor(Color.parseColor("#CCE50914"));
        playHint.setBackground(playBg);
        // Elevation is given as dp converted to pixels, which lifts the play button above the
        // other children of the hero frame.
        playHint.setElevation((int)(6*d));
        playHint.setOnClickListener(new CourseDetailClickListener(this, 2));
        this.heroPlayHint = playHint;
        heroFrame.addView(playHint);

        root.addView(heroFrame);

        TextView courseTitleView = new TextView(this);
        // Shows the title passed in the intent right away, or the loading text when that title is
        // missing or blank.
        courseTitleView.setText(!StringsKt.isBlank(courseTitle) ? courseTitle : "Cargando…");
        courseTitleView.setTextSize(18);
        courseTitleView.setTextColor(Color.WHITE);
        courseTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        courseTitleView.setMaxLines(2);
        courseTitleView.setEllipsize(TextUtils.TruncateAt.END);
        int px16 = (int)(16*d), px14 = (int)(14*d);
        courseTitleView.setPadding(px16, px14, px16, (int)(2*d));
        this.titleText = courseTitleView;
        root.addView(courseTitleView);

        TextView meta = new TextView(this);
        meta.setTextSize(12);
        meta.setTextColor(Color.parseColor("#FFC107"));
        // The meta line has no top padding, so it sits directly under the title's 2 dp bottom
        // padding.
        meta.setPadding(px16, (int)(0*d), px16, (int)(2*d));
        this.metaText = meta;
        root.addView(meta);

        TextView desc = new TextView(this);
        desc.setTextSize(13);
        desc.setTextColor(Color.parseColor("#BBBBBB"));
        desc.setPadding(px16, (int)(4*d), px16, (int)(10*d));
        this.descriptionText = desc;
        root.addView(desc);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setPadding((int)(12*d), (int)(6*d), (int)(12*d), (int)(6*d));
        this.moduleTabs = tabs;
        HorizontalScrollView tabsScroll = new HorizontalScrollView(this);
        tabsScroll.setHorizontalScrollBarEnabled(false);
        tabsScroll.addView(tabs);
        root.addView(tabsScroll);

        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off because the outer ScrollView does the scrolling. The list
        // is laid out at its full height inside it instead of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setPadding((int)(12*d), (int)(4*d), (int)(12*d), (int)(20*d));
        rv.setClipToPadding(false);
        this.lessonList = rv;
        root.addView(rv);

        ProgressBar spinner = new ProgressBar(this);
        LinearLayout.LayoutParams splp = new LinearLayout.LayoutParams((int)(40*d), (int)(40*d));
        splp.gravity = Gravity.CENTER;
        splp.topMargin = splp.bottomMargin = (int)(30*d);
        spinner.setLayoutParams(splp);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#E50914")));
        this.loadingSpinner = spinner;
        root.addView(spinner);

        TextView emptyTv = new TextView(this);
        emptyTv.setTextSize(14);
        emptyTv.setTextColor(Color.parseColor("#BBBBBB"));
        emptyTv.setGravity(Gravity.CENTER);
        emptyTv.setPadding((int)(24*d), (int)(24*d), (int)(24*d), (int)(24*d));
        emptyTv.setVisibility(View.GONE);
        this.emptyText = emptyTv;
        root.addView(emptyTv);

        // The content view is set only once the whole tree is built. The image load and the data
        // load below both run against views that are already attached.
        setContentView(scroll);

        // Prefer the backdrop image, fall back to the poster
        String bgUrl = getIntent().getStringExtra("backdrop_url");
        // A null or blank backdrop URL falls back to the poster extra. If both are missing, no
        // image is loaded and the plain background color stays.
        if (bgUrl == null || StringsKt.isBlank(bgUrl)) bgUrl = getIntent().getStringExtra("poster_url");
        if (bgUrl != null && !StringsKt.isBlank(bgUrl)) {
            // Glide is given the application context, so the request is not bound to this
            // activity's lifecycle. DiskCacheStrategy.ALL keeps both the original image and the
            // transformed one on disk.
            Glide.with(getApplicationContext()).load(bgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(heroImage);
        }

        heroImage.post(new androidx.activity.b_2(14, this));

        // The spinner is shown and the empty message hidden before the load starts, so the loading
        // state is visible while the coroutine runs.
        loadingSpinner.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);

        VocabularyHelpers.startCoroutineIn(scope, new CourseDetailLoader2(this, null));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing happens here unless resumePending is set. On an ordinary resume, a player paused
        // in onPause is not restarted automatically.
        if (resumePending) {
            resumePending = false;
            // The player and URL held in SharedPlayback.player and SharedPlayback.url are attached again only when both are
            // non-null; otherwise everything is torn down, so the hero image and play hint come
            // back.
            ExoPlayer cached = SharedPlayback.player;
            String cachedUrl = SharedPlayback.url;
            if (cached != null && cachedUrl != null) {
                exoPlayer = cached;
                currentUrl = cachedUrl;
                playerView.setPlayer(cached);
                playerView.setVisibility(View.VISIBLE);
                heroImage.setVisibility(View.GONE);
                heroPlayHint.setVisibility(View.GONE);
                btnFullscreen.setVisibility(View.VISIBLE);
                cached.setPlayWhenReady(true);
            } else {
                releasePlayer();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only pauses the player and does not release it. When resumePending is set, playback
        // keeps going through the pause.
        if (!resumePending && exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        if (playerView != null) {
            // The view is detached from the player first, so it stops rendering before the player
            // is released.
            playerView.setPlayer(null);
        }
        // The SharedPlayback fields are cleared only if this screen held a player. If playback never started
        // here, a player stored in SharedPlayback by other code is left alone.
        if (exoPlayer != null) {
            ExoPlayer cached = SharedPlayback.player;
            if (cached != null) cached.release();
            SharedPlayback.player = null;
            SharedPlayback.url = null;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "";
        }
        // Cleared even when the shared fields were left alone, so this screen drops its own
        // reference to any player either way.
        exoPlayer = null;
        // Cancels the loaders, so a detail or stream load that finishes after destruction does not
        // touch views that are gone.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    // Releases the shared player and shows the hero image again
    public final void releasePlayer() {
        // Returns early when there is no player and the player view is already hidden, so the play
        // hint and image are not re-shown for no reason. A visible view with a null player still
        // goes through the full reset.
        if (exoPlayer == null && playerView.getVisibility() != View.VISIBLE) return;
        playerView.setPlayer(null);
        ExoPlayer cached = SharedPlayback.player;
        // Whatever player is stored in SharedPlayback is the one released, which is not
        // necessarily the instance held in exoPlayer. The shared fields are then reset to their
        // empty values.
        if (cached != null) cached.release();
        SharedPlayback.player = null;
        SharedPlayback.url = null;
        SharedPlayback.streamId = 0;
        SharedPlayback.streamType = "";
        exoPlayer = null;
        currentUrl = null;
        currentStream = null;
        // The episode and stream are cleared along with the player, so playEpisode always starts
        // from an empty playback state.
        currentEpisode = null;
        playerView.setVisibility(View.GONE);
        btnFullscreen.setVisibility(View.GONE);
        heroImage.setVisibility(View.VISIBLE);
        heroPlayHint.setVisibility(View.VISIBLE);
    }

    public final void selectSeason(int seasonNum) {
        selectedSeason = seasonNum;
        // Returns early when the course detail has not loaded yet. Only selectedSeason changes in
        // that case, and the tabs and list are left as they are.
        if (courseDetail == null || courseDetail.getSeasons() == null) return;
        LearningCourseSeason season = null;
        for (LearningCourseSeason s : courseDetail.getSeasons()) {
            if (s.getSeasonNumber() == seasonNum) { season = s; break; }
        }
        // If no season has this number, for example a season number of 3 when the course only has
        // seasons 1 and 2, the tabs and the current list are left unchanged.
        if (season == null) return;

        for (int i = 0; i < moduleTabs.getChildCount(); i++) {
            View tab = moduleTabs.getChildAt(i);
            Object tag = tab.getTag();
            // Tabs are matched by the season number that populateSeasonTabs stores as their tag. A
            // tab whose tag is not an Integer is always drawn as inactive.
            boolean isActive = tag instanceof Integer && (Integer) tag == seasonNum;
            tab.setBackground(createTabBackground(isActive));
        }

        // A fresh adapter is built on every selection, which replaces the previous season's
        // lessons completely.
        lessonList.setAdapter(new CatalogAdapter(
            (List) season.getEpisodes(),
            new ActivityCallbacks(5, this),
            2
        ));
    }

    public final void playEpisode(LearningCourseEpisode episode) {
        // Any earlier playback is torn down first. After that, the loading indicator is the only
        // thing in the hero besides the backdrop image.
        releasePlayer();

        heroPlayHint.setVisibility(View.GONE);
        playerLoading.setVisibility(View.VISIBLE);

        // The stream for the episode is fetched in the activity's main scope, so it stops if the
        // screen is destroyed before the fetch completes.
        VocabularyHelpers.startCoroutineIn(scope, new CourseEpisodeStreamLoader(this, episode, null));
    }

    public static GradientDrawable createTabBackground(boolean active) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        // A corner radius of 100 px is larger than half the tab height at normal text sizes, so
        // the tabs are drawn as pills.
        bg.setCornerRadius(100f);
        bg.setColor(Color.parseColor(active ? "#E50914" : "#333333"));
        return bg;
    }

    public static final void playStream(PhoneCourseDetailActivity activity, LearningEpisodeStream stream) {
        String url = stream.getUrl();
        MediaItem mediaItem;
        // With no subtitles, the plain URI form of the media item is used. Otherwise each subtitle
        // becomes a side-loaded text track on the same item.
        if (!stream.getSubtitles().isEmpty()) {
            Iterable<LearningEpisodeSubtitle> subs = stream.getSubtitles();
            // collectionSizeOrDefault returns the size when subs is a Collection and 10 otherwise,
            // so the list is created with room for every subtitle.
            ArrayList<MediaItem.SubtitleConfiguration> configs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subs, 10));
            Iterator<LearningEpisodeSubtitle> it = subs.iterator();
            while (it.hasNext()) {
                LearningEpisodeSubtitle sub = it.next();
                // Each subtitle is declared as WebVTT with its language and label. A selection
                // flag of 0 sets neither default nor forced, so no track is switched on
                // automatically. For example, two subtitles produce two configurations.
                MediaItem.SubtitleConfiguration config = new MediaItem.SubtitleConfiguration.Builder(
                    Uri.parse(sub.getUrl()))
                    .setMimeType("text/vtt")
                    .setLanguage(sub.getLanguage())
                    .setLabel(sub.getLabel())
                    .setSelectionFlags(0)
                    .build();
                configs.add(config);
            }
            mediaItem = new MediaItem.Builder().setUri(url).setSubtitleConfigurations(configs).build();
        } else {
            mediaItem = MediaItem.fromUri(url);
        }

        // Reuse the shared player if it already plays this URL
        ExoPlayer cached = SharedPlayback.player;
        String cachedUrl = SharedPlayback.url;
        // The URL must match exactly for the existing player to be reused. On reuse, the SharedPlayback
        // fields are left unchanged and playback simply resumes.
        if (cached != null && url.equals(cachedUrl)) {
            activity.exoPlayer = cached;
            activity.playerView.setPlayer(cached);
            cached.setPlayWhenReady(true);
        } else {
            // The previous player is released before a new one is created, so at most one player
            // stays alive through SharedPlayback.player.
            if (cached != null) {
                cached.release();
            }
            // The new player is registered in SharedPlayback only after it has been prepared. The
            // stream id is written as 0 and the stream type as "course".
            ExoPlayer p = PlayerFactory.createPlayer(activity);
            activity.exoPlayer = p;
            activity.playerView.setPlayer(p);
            p.setMediaItem(mediaItem);
            p.prepare();
            p.setPlayWhenReady(true);
            SharedPlayback.player = p;
            SharedPlayback.url = url;
            SharedPlayback.streamId = 0;
            SharedPlayback.streamType = "course";
        }

        // The view switch runs on both branches, so the loading indicator, image and play hint are
        // hidden whether the player was reused or newly created.
        activity.playerLoading.setVisibility(View.GONE);
        activity.heroImage.setVisibility(View.GONE);
        activity.heroPlayHint.setVisibility(View.GONE);
        activity.playerView.setVisibility(View.VISIBLE);
        activity.btnFullscreen.setVisibility(View.VISIBLE);
    }

    public static final void populateSeasonTabs(PhoneCourseDetailActivity activity, List<? extends LearningCourseSeason> seasons) {
        // The old tabs are removed first, so calling this again replaces the row instead of adding
        // duplicate tabs.
        activity.moduleTabs.removeAllViews();
        float d = activity.getResources().getDisplayMetrics().density;

        Iterator<? extends LearningCourseSeason> it = seasons.iterator();
        while (it.hasNext()) {
            LearningCourseSeason season = it.next();
            TextView tab = new TextView(activity);
            // The label carries the season number, for example "Módulo 2" for season 2.
            tab.setText("Módulo " + season.getSeasonNumber());
            tab.setTextSize(13);
            tab.setTextColor(Color.WHITE);
            int px14 = (int)(14*d), px6 = (int)(8*d);
            tab.setPadding(px14, px6, px14, px6);
            // Every tab starts out inactive. The highlight is applied later by selectSeason, which
            // finds the active tab through the tag set below.
            tab.setBackground(createTabBackground(false));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            // The end margin reuses the same 8 dp value as the vertical padding, which gives the
            // gap between neighboring tabs.
            lp.setMarginEnd(px6);
            tab.setLayoutParams(lp);
            tab.setOnClickListener(new DispatchClickListener(activity, 7, season));
            tab.setTag(season.getSeasonNumber());
            activity.moduleTabs.addView(tab);
        }
    }

    /** Plays a loaded lesson stream inline (CourseEpisodeStreamLoader). */
    public final void playStream(LearningEpisodeStream stream) {
        // Delegates to the static overload, which does all of the player and view work.
        playStream(this, stream);
    }

    /** The description line under the name the detail loader reads. */
    public final TextView getDescText() {
        // Plain getter that returns the description view built in onCreate.
        return descriptionText;
    }
}
