/*
 * Exercises the TV and phone learning screens under Robolectric: the hubs and their counts, the
 * category and channel lists, movie and series details, courses with modules and lessons, and the
 * lesson player. Each test checks the intent a click sends or the player state a play leaves.
 * Screens are started with launch, and open() holds each one until a test-specific predicate
 * holds, because loads land after launch; await() runs the looper in up to 100 steps of 100 ms.
 * List children are clicked only after layout() has measured the RecyclerView, since an unlaid
 * list has no child views. next() and forResult() consume started intents in order.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The learning hubs, categories, details, series, courses and lessons (TV and phone). */
@Config(qualifiers = "w960dp-h540dp-land")
public class LearningTest extends ScreenTest {

    /**
     * Every test starts signed in; the failure test replaces the token afterwards.
     */
    @Before
    public void account() {
        signIn("ana");
    }

    /** Runs the looper until the screen shows what its load brings (the first call of a run is slow). */
    static void await(BooleanSupplier done) {
        // Stops as soon as done holds, or after 100 steps. It never fails itself, so a load that
        // did not finish is reported by the assertion that follows.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle(100);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent, Predicate<T> ready) {
        T a = launch(type, intent);
        // The predicate is each test's sign that the load has landed, such as an adapter being set
        // or the spinner hiding.
        await(() -> ready.test(a));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView layout(RecyclerView rv) {
        // Measures the list at exactly 1920x1080 and lays it out there. This makes the
        // RecyclerView create and bind the child views that getChildAt returns, in order of the
        // laid-out rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1920, 1080);
        return rv;
    }

    private static Intent next(Class<?> expected) {
        // If nothing was started, getComponent() is called on null and the test fails with a
        // NullPointerException, not an assertion message.
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent forResult(Activity a, int requestCode) {
        // Checks both the request code and that the target is PlayerActivity. Below, 100 is used
        // for courses, 200 for phone movie details and 210 for phone series.
        IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, sent.requestCode);
        assertEquals(PlayerActivity.class.getName(), sent.intent.getComponent().getClassName());
        return sent.intent;
    }

    @Test
    public void j85_j86_tvHubFromAprendeCountsAndOpensCategory() {
        // The cardPlayingles click on the TV Aprende hub starts LearningHubActivity, and that
        // intent is launched so the hub sees the caller's extras.
        launch(AprendeHubActivity.class, new Intent()).findViewById(R.id.cardPlayingles).performClick();
        LearningHubActivity hub = open(LearningHubActivity.class, next(LearningHubActivity.class), h -> !text(h, R.id.countMovies).isEmpty());
        assertEquals("3 películas", text(hub, R.id.countMovies));
        assertEquals("2 series", text(hub, R.id.countSeries));
        assertEquals("3 videos", text(hub, R.id.countYoutube));
        hub.findViewById(R.id.cardSeries).performClick();
        assertEquals("series", next(LearningCategoryActivity.class).getStringExtra("category"));
        hub.findViewById(R.id.cardYoutube).performClick();
        next(LearningYoutubeHubActivity.class);
        // onKeyDown is called directly with BACK, skipping key dispatch. The hub starts
        // HomeBrowseActivity and finishes.
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(HomeBrowseActivity.class);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void j110_phoneAprendeBackReturnsWhereItCameFrom() {
        PhoneAprendeHubActivity aprende = launch(PhoneAprendeHubActivity.class, new Intent());
        // Started with no caller extras, the phone Aprende hub's back button only finishes and
        // starts nothing.
        aprende.findViewById(R.id.btnBack).performClick();
        assertTrue(aprende.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void j87_phoneHubFromAprendeCountsAndOpensCategory() {
        launch(PhoneAprendeHubActivity.class, new Intent()).findViewById(R.id.cardPlayingles).performClick();
        // The counts fill in after the load, so the hub is held until countMovies has text.
        PhoneLearningHubActivity hub = open(PhoneLearningHubActivity.class, next(PhoneLearningHubActivity.class), h -> !h.countMovies.getText().toString().isEmpty());
        assertEquals("3 películas", hub.countMovies.getText().toString());
        assertEquals("3 videos", hub.countYoutube.getText().toString());
        hub.cardMovies.performClick();
        assertEquals("movie", next(PhoneLearningCategoryActivity.class).getStringExtra("category"));
    }

    @Test
    public void hubsFailedCallLeaveNoCounts() {
        ApiProvider.setToken("caducado"); // every call answers 401
        // With every call failing, the phone hub writes "Sin conexión" into the movie count only
        // and leaves the video count empty. The TV hub leaves its count empty, and the channel
        // list shows its error text. Each screen is awaited on its spinner hiding or its message
        // showing, because no counts arrive.
        PhoneLearningHubActivity phone = open(PhoneLearningHubActivity.class, new Intent(), h -> h.loadingSpinner.getVisibility() == View.GONE);
        assertEquals("Sin conexión", phone.countMovies.getText().toString());
        assertEquals("", phone.countYoutube.getText().toString());
        LearningHubActivity tv = open(LearningHubActivity.class, new Intent(), h -> h.findViewById(R.id.loadingSpinner).getVisibility() == View.GONE);
        assertEquals("", text(tv, R.id.countMovies));
        LearningYoutubeChannelsActivity channels = open(LearningYoutubeChannelsActivity.class, new Intent(), c -> c.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No se pudieron cargar los canales.", channels.emptyText.getText().toString());
    }

    @Test
    public void j88_youtubeHubCountsVideosAndChannels() {
        LearningYoutubeHubActivity hub = open(LearningYoutubeHubActivity.class, new Intent(), h -> !text(h, R.id.countVideos).isEmpty());
        assertEquals("3 videos", text(hub, R.id.countVideos));
        assertEquals("2 canales", text(hub, R.id.countChannels));
        hub.findViewById(R.id.cardChannels).performClick();
        next(LearningYoutubeChannelsActivity.class);
        hub.findViewById(R.id.cardVideos).performClick();
        assertEquals("youtube", next(LearningCategoryActivity.class).getStringExtra("category"));
    }

    @Test
    public void j89_channelsGroupedFromVideosOpenOne() {
        LearningYoutubeChannelsActivity a = open(LearningYoutubeChannelsActivity.class, new Intent(), c -> c.grid.getAdapter() != null);
        assertEquals("2 canales", a.headerCount.getText().toString());
        View first = layout(a.grid).getChildAt(0);
        // The card's texts are also the failure message, so a mismatch shows what the card held.
        assertTrue(texts(first).toString(), texts(first).contains("English Daily"));
        first.performClick();
        Intent next = next(LearningCategoryActivity.class);
        assertEquals("youtube", next.getStringExtra("category"));
        // The clicked channel's name travels as channel_filter to the youtube category screen.
        assertEquals("English Daily", next.getStringExtra("channel_filter"));
    }

    @Test
    public void j90_tvCategoryListsItemsAndHeroBackdropFollows() {
        LearningCategoryActivity a = open(LearningCategoryActivity.class, new Intent().putExtra("category", "movie"), c -> c.grid.getAdapter() != null);
        assertEquals("3 películas", a.headerCount.getText().toString());
        RecyclerView grid = layout(a.grid);
        assertEquals(4, grid.getAdapter().getItemCount()); // hero + 3 posters
        // View type 0 at position 0 marks the hero row ahead of the posters.
        assertEquals(0, grid.getAdapter().getItemViewType(0));
        await(() -> a.heroBackdropFull.getDrawable() != null);
        // The first backdrop object is kept so the later wait can detect a change of drawable.
        android.graphics.drawable.Drawable first = a.heroBackdropFull.getDrawable();
        settle(5000); // the hero carousel moves on to the second title and the backdrop follows it
        await(() -> a.heroBackdropFull.getDrawable() != first);
        // assertNotSame compares identity, not pixels: any new drawable object counts as the
        // backdrop having followed the carousel.
        assertNotSame(first, a.heroBackdropFull.getDrawable());
    }

    @Test
    public void j90_youtubeByChannelAndEmptyChannel() {
        LearningCategoryActivity a = open(LearningCategoryActivity.class,
                new Intent().putExtra("category", "youtube").putExtra("channel_filter", "Travel Talk"), c -> c.grid.getAdapter() != null);
        // A known channel gives one video and the singular "video" label; an unknown channel below
        // gives an empty list and the empty message.
        assertEquals("1 video", a.headerCount.getText().toString());
        a = open(LearningCategoryActivity.class, new Intent().putExtra("category", "youtube").putExtra("channel_filter", "Nadie"),
                c -> c.emptyText.getVisibility() == View.VISIBLE);
        assertEquals("Aún no hay videos de YouTube disponibles.", a.emptyText.getText().toString());
    }

    @Test
    public void j91_tvCategoryOpensSeriesDetailAndVideoPlayer() {
        LearningCategoryActivity a = open(LearningCategoryActivity.class, new Intent().putExtra("category", "series"), c -> c.grid.getAdapter() != null);
        // Child 1 of the laid-out series grid sends series_id 2, and child 0 of the youtube grid
        // below sends learning_video_id 1.
        layout(a.grid).getChildAt(1).performClick();
        assertEquals(2, next(LearningSeriesDetailActivity.class).getIntExtra("series_id", 0));
        a = open(LearningCategoryActivity.class, new Intent().putExtra("category", "youtube"), c -> c.grid.getAdapter() != null);
        layout(a.grid).getChildAt(0).performClick();
        assertEquals(1, next(YoutubeLearningPlayerActivity.class).getIntExtra("learning_video_id", 0));
    }

    @Test
    public void j92_phoneCategoryOpensPhoneDetail() {
        PhoneLearningCategoryActivity a = open(PhoneLearningCategoryActivity.class, new Intent().putExtra("category", "movie"), c -> c.gridView.getAdapter() != null);
        assertEquals("3 películas", a.headerCount.getText().toString());
        layout(a.gridView).getChildAt(0).performClick();
        // Child 0 of the phone movie grid opens the phone detail for movie 3.
        assertEquals(3, next(PhoneLearningDetailActivity.class).getIntExtra("movie_id", 0));
    }

    @Test
    public void j93_j94_tvDetailShowsMovieAndPlaysInPlayer() {
        LearningDetailActivity a = open(LearningDetailActivity.class, new Intent().putExtra("movie_id", 3).putExtra("movie_name", "x"),
                d -> d.plotText.getVisibility() == View.VISIBLE);
        // The title shown comes from the load, not from the movie_name extra.
        assertNotEquals("x", a.titleText.getText().toString());
        a.btnPlay.performClick();
        // The intent is read only after btnPlay is enabled again. It must carry learning mode, the
        // movie id and an https url.
        await(() -> a.btnPlay.isEnabled());
        Intent next = next(PlayerActivity.class);
        assertTrue(next.getBooleanExtra("learning_mode", false));
        assertEquals(3, next.getIntExtra("learning_movie_id", 0));
        assertTrue(next.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void j95_phoneDetailPlaysInlineInEnglishWithoutSubtitles() {
        PhoneLearningDetailActivity a = launch(PhoneLearningDetailActivity.class, new Intent().putExtra("movie_id", 7));
        a.btnPlay.performClick();
        await(() -> a.player != null);
        // The phone detail plays inside the screen: the player view and fullscreen button show and
        // the hero image hides.
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        assertEquals(View.VISIBLE, a.btnFullscreen.getVisibility());
        assertEquals(View.GONE, a.heroImage.getVisibility());
        // Track selection prefers English audio and disables text tracks, so no subtitles show.
        assertEquals("en", a.player.getTrackSelectionParameters().preferredAudioLanguages.get(0));
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_TEXT));
    }

    @Test
    public void j96_phoneDetailFullscreenHandsPlayerOverAndTakesItBack() {
        ActivityController<PhoneLearningDetailActivity> c =
                Robolectric.buildActivity(PhoneLearningDetailActivity.class, new Intent().putExtra("movie_id", 7)).setup();
        PhoneLearningDetailActivity a = c.get();
        a.btnPlay.performClick();
        await(() -> a.player != null);
        androidx.media3.exoplayer.ExoPlayer shared = a.player;
        a.btnFullscreen.performClick();
        Intent sent = forResult(a, 200);
        assertTrue(sent.getBooleanExtra("use_shared_player", false));
        assertEquals(a.currentUrl, sent.getStringExtra("url"));
        // pause, stop, restart, start and resume imitate leaving for the player and coming back.
        // The same ExoPlayer instance must still belong to the screen and to its view.
        c.pause().stop().restart().start().resume();
        assertSame(shared, a.player);
        assertSame(shared, a.playerView.getPlayer());
    }

    @Test
    public void j97_j98_tvSeriesListsEpisodesAndPlaysOne() {
        LearningSeriesDetailActivity a = open(LearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 2).putExtra("series_name", "Serie"),
                s -> s.list.getAdapter() != null);
        // The series meta text must mention a season; it doubles as the failure message.
        assertTrue(a.seriesMeta.getText().toString(), a.seriesMeta.getText().toString().contains("Temporada"));
        // Child 1 of the episode list opens episode id 102102. The test waits for the spinner to
        // hide before reading the player intent, whose title starts with the series_name extra, a
        // middle dot and S01E02.
        layout(a.list).getChildAt(1).performClick();
        await(() -> a.loadingSpinner.getVisibility() == View.GONE);
        Intent next = next(PlayerActivity.class);
        assertTrue(next.getBooleanExtra("learning_mode", false));
        assertEquals(102102, next.getIntExtra("learning_episode_id", 0));
        assertTrue(next.getStringExtra("title"), next.getStringExtra("title").startsWith("Serie · S01E02"));
    }

    @Test
    public void j97_unknownSeriesShowsError() {
        LearningSeriesDetailActivity a = open(LearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 999),
                s -> s.emptyText.getVisibility() == View.VISIBLE);
        // An unknown series id leaves an empty list with the episodes error text.
        assertEquals("No se pudieron cargar los episodios.", a.emptyText.getText().toString());
    }

    @Test
    public void j99_j100_phoneSeriesPlaysInlineThenFullscreen() {
        PhoneLearningSeriesDetailActivity a = open(PhoneLearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 2).putExtra("series_name", "Serie"),
                s -> s.episodeList.getAdapter() != null);
        // Tapping the first episode plays inline. Fullscreen then starts the player for request
        // 210 with that episode's id and use_shared_player.
        layout(a.episodeList).getChildAt(0).performClick();
        await(() -> a.player != null);
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        a.btnFullscreen.performClick();
        Intent sent = forResult(a, 210);
        assertEquals(102101, sent.getIntExtra("learning_episode_id", 0));
        assertTrue(sent.getBooleanExtra("use_shared_player", false));
    }

    @Test
    public void j100_percentInTheSeriesNameReachesTheFullscreenTitle() {
        PhoneLearningSeriesDetailActivity a = open(PhoneLearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 2).putExtra("series_name", "Inglés 100%"),
                s -> s.episodeList.getAdapter() != null);
        layout(a.episodeList).getChildAt(0).performClick();
        await(() -> a.player != null);
        a.btnFullscreen.performClick();
        // A "%" in series_name must reach the fullscreen title unchanged, followed by the episode
        // code.
        assertTrue(forResult(a, 210).getStringExtra("title").startsWith("Inglés 100% · S01E01"));
    }

    @Test
    public void j94_j99_phoneDetailsWithoutAnIdCloseWithoutCrashing() {
        // With no id, each phone detail finishes during setup. Pause, stop and destroy are then
        // driven to check that teardown goes through without a player.
        ActivityController<PhoneLearningDetailActivity> movie = Robolectric.buildActivity(PhoneLearningDetailActivity.class, new Intent()).setup();
        assertTrue(movie.get().isFinishing());
        movie.pause().stop().destroy();
        ActivityController<PhoneLearningSeriesDetailActivity> series = Robolectric.buildActivity(PhoneLearningSeriesDetailActivity.class, new Intent()).setup();
        assertTrue(series.get().isFinishing());
        series.pause().stop().destroy();
    }

    @Test
    public void j104_tvCoursesFromAprendeOpenCourseAndBack() {
        // The cardCursos click on the TV Aprende hub opens the course list with two courses. The
        // second card opens course 2, and Back returns to AprendeHubActivity.
        launch(AprendeHubActivity.class, new Intent()).findViewById(R.id.cardCursos).performClick();
        CoursesListActivity a = open(CoursesListActivity.class, next(CoursesListActivity.class), c -> c.posterGrid.getAdapter() != null);
        assertEquals("2 cursos", text(a, R.id.providerCount));
        View second = layout(a.posterGrid).getChildAt(1);
        assertTrue(texts(second).toString(), texts(second).contains("Inglés para viajar"));
        second.performClick();
        assertEquals(2, next(CourseDetailActivity.class).getIntExtra("course_id", 0));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        next(AprendeHubActivity.class);
    }

    @Test
    public void j163_phoneCoursesFromAprendeOpenCourse() {
        launch(PhoneAprendeHubActivity.class, new Intent()).findViewById(R.id.cardCursos).performClick();
        // The phone list is found by R.id.grid and awaited for its adapter. Child 0 sends course 1
        // together with its title.
        PhoneCoursesListActivity a = launch(PhoneCoursesListActivity.class, next(PhoneCoursesListActivity.class));
        RecyclerView list = a.findViewById(R.id.grid);
        await(() -> list.getAdapter() != null);
        layout(list).getChildAt(0).performClick();
        Intent next = next(PhoneCourseDetailActivity.class);
        assertEquals(1, next.getIntExtra("course_id", 0));
        assertEquals("Inglés básico", next.getStringExtra("course_title"));
    }

    @Test
    public void j105_j106_courseModulesLessonsAndInlinePlayWithSubtitles() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("course_id", 1), c -> c.courseDetail != null);
        assertEquals("Inglés básico", a.detailTitle.getText().toString());
        // Course 1 opens on module 1 with 3 lessons, and tab child 1 switches the label to module
        // 2.
        assertEquals("Módulo 1: Saludos", a.detailSeasonLabel.getText().toString());
        assertEquals("3 lecciones", a.episodeCountLabel.getText().toString());
        layout(a.seasonTabs).getChildAt(1).performClick();
        assertEquals("Módulo 2: En la ciudad", a.detailSeasonLabel.getText().toString());
        View lesson = layout(a.episodeList).getChildAt(1);
        assertTrue(texts(lesson).toString(), texts(lesson).contains("El transporte"));
        // Clicking lesson child 1 plays it inline with two subtitle tracks. The test then waits
        // for READY and then ENDED with no player error, so the whole stream plays through.
        lesson.performClick();
        await(() -> a.currentEpisode != null && a.currentEpisode.getId() == 201202);
        assertTrue(a.inlinePlaybackActive);
        assertEquals(View.VISIBLE, a.inlinePlayerView.getVisibility());
        assertEquals(2, a.inlinePlayer.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size());
        await(() -> a.inlinePlayer.getPlaybackState() == Player.STATE_READY || a.inlinePlayer.getPlayerError() != null);
        assertEquals(Player.STATE_READY, a.inlinePlayer.getPlaybackState()); // the lesson's HLS stream plays
        await(() -> a.inlinePlayer.getPlaybackState() == Player.STATE_ENDED || a.inlinePlayer.getPlayerError() != null);
        assertEquals(Player.STATE_ENDED, a.inlinePlayer.getPlaybackState());
        assertNull(a.inlinePlayer.getPlayerError());
        // Back first stops inline playback and leaves the screen open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // Back closes the player first
        assertFalse(a.inlinePlaybackActive);
        assertFalse(a.isFinishing());
    }

    @Test
    public void j105_unknownCourseClosesWithError() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("course_id", 99), Activity::isFinishing);
        assertTrue(a.isFinishing());
        // The screen finishes, and the latest toast, used as the failure message, starts with
        // "Error".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    @Test
    public void j107_courseFullscreenHandsLessonListAndSubtitlesToPlayer() {
        CourseDetailActivity a = open(CourseDetailActivity.class, new Intent().putExtra("course_id", 2), c -> c.inlinePlaybackActive);
        assertEquals(202101, a.currentEpisode.getId()); // the first lesson starts by itself once the course is shown
        // Tapping playerContainer starts PlayerActivity for request 100. The intent carries the
        // title as course and lesson joined by a middle dot, the "course" content type, the lesson
        // index, the lesson list as JSON and both subtitle urls. Afterwards the screen's
        // inlinePlayer is null.
        a.playerContainer.performClick();
        Intent i = forResult(a, 100);
        assertEquals("Inglés para viajar · Registro", i.getStringExtra("title"));
        assertEquals("course", i.getStringExtra("content_type"));
        assertTrue(i.getBooleanExtra("use_shared_player", false));
        assertEquals(0, i.getIntExtra("current_episode_index", -1));
        assertTrue(i.getStringExtra("episodes_json").contains("Control de seguridad"));
        assertEquals(2, i.getStringArrayExtra("external_subtitle_urls").length);
        assertNull(a.inlinePlayer);
    }

    @Test
    public void j108_phoneCourseModulesFirstLessonInlineAndFullscreen() {
        PhoneCourseDetailActivity a = open(PhoneCourseDetailActivity.class, new Intent().putExtra("course_id", 1).putExtra("course_title", "Inglés básico"),
                c -> c.lessonList.getAdapter() != null);
        // metaText ends with the course's lesson total; it doubles as the failure message.
        assertTrue(a.metaText.getText().toString(), a.metaText.getText().toString().endsWith("6 lecciones"));
        a.moduleTabs.getChildAt(1).performClick();
        // Module tab child 1 sets selectedSeason to 2.
        assertEquals(2, a.selectedSeason);
        assertTrue(texts(layout(a.lessonList)).contains("Pedir direcciones"));
        // The hero hint then plays that module's first lesson, 201201. The fullscreen title pairs
        // the course_title extra with that lesson's name.
        a.heroPlayHint.performClick(); // the module's first lesson
        await(() -> a.exoPlayer != null);
        assertEquals(201201, a.currentEpisode.getId());
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        a.btnFullscreen.performClick();
        assertEquals("Inglés básico · Pedir direcciones", forResult(a, 100).getStringExtra("title"));
    }

    @Test
    public void j109_lessonPlayerPlaysHlsWithVttSubtitles() {
        LessonPlayerActivity a = open(LessonPlayerActivity.class, new Intent().putExtra("episode_id", 201102)
                .putExtra("episode_title", "Presentarse").putExtra("course_title", "Inglés básico"), l -> l.player != null);
        // The overlay joins course_title and episode_title with a middle dot. The media item is an
        // m3u8 stream with a text/vtt subtitle.
        assertEquals("Inglés básico · Presentarse", text(a, R.id.titleOverlay));
        androidx.media3.common.MediaItem item = a.player.getCurrentMediaItem();
        assertTrue(item.localConfiguration.uri.toString().endsWith("lesson-201102.m3u8"));
        assertEquals("text/vtt", item.localConfiguration.subtitleConfigurations.get(0).mimeType);
    }

    @Test
    public void j109_lessonPlayerUnknownLessonCloses() {
        // An unknown lesson id finishes the screen before any player is created.
        LessonPlayerActivity a = open(LessonPlayerActivity.class, new Intent().putExtra("episode_id", 209999), Activity::isFinishing);
        assertTrue(a.isFinishing());
        assertNull(a.player);
    }
}
