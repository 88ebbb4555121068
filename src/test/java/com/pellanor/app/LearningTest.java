package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The learning hubs, categories, details, series and courses (TV and phone). */
@Config(qualifiers = "w960dp-h540dp-land")
public class LearningTest extends ScreenTest {

    @Before
    public void account() {
        signIn("ana");
    }

    /** Runs the looper until the screen shows what its load brings (the first call of a run is slow). */
    static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle(100);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j85_tvHubCountsAndOpensCategory() {
        LearningHubActivity hub = launch(LearningHubActivity.class, new Intent());
        assertEquals("3 películas", text(hub, R.id.countMovies));
        assertEquals("2 series", text(hub, R.id.countSeries));
        assertEquals("3 videos", text(hub, R.id.countYoutube));
        hub.findViewById(R.id.cardSeries).performClick();
        Intent next = nextStarted();
        assertEquals(LearningCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("series", next.getStringExtra("category"));
        hub.findViewById(R.id.cardYoutube).performClick();
        assertEquals(LearningYoutubeHubActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j87_phoneHubCountsAndOpensCategory() {
        PhoneLearningHubActivity hub = launch(PhoneLearningHubActivity.class, new Intent());
        assertEquals("3 películas", text(hub, R.id.countMovies));
        assertEquals("3 videos", text(hub, R.id.countYoutube));
        hub.findViewById(R.id.cardMovies).performClick();
        Intent next = nextStarted();
        assertEquals(PhoneLearningCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("movie", next.getStringExtra("category"));
    }

    @Test
    public void j88_youtubeHubCountsVideosAndChannels() {
        LearningYoutubeHubActivity hub = launch(LearningYoutubeHubActivity.class, new Intent());
        assertEquals("3 videos", text(hub, R.id.countVideos));
        assertEquals("2 canales", text(hub, R.id.countChannels));
        hub.findViewById(R.id.cardChannels).performClick();
        assertEquals(LearningYoutubeChannelsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j89_channelsGroupedFromVideosOpenOne() {
        LearningYoutubeChannelsActivity a = launch(LearningYoutubeChannelsActivity.class, new Intent());
        assertEquals("2 canales", a.headerCount.getText().toString());
        View first = layout(a.grid).getChildAt(0);
        assertTrue(texts(first).toString(), texts(first).contains("English Daily"));
        first.performClick();
        Intent next = nextStarted();
        assertEquals("youtube", next.getStringExtra("category"));
        assertEquals("English Daily", next.getStringExtra("channel_filter"));
    }

    @Test
    public void j90_tvCategoryListsItemsWithHero() {
        LearningCategoryActivity a = launch(LearningCategoryActivity.class, new Intent().putExtra("category", "movie"));
        assertEquals("3 películas", a.headerCount.getText().toString());
        RecyclerView grid = layout(a.grid);
        assertEquals(4, grid.getAdapter().getItemCount()); // hero + 3 posters
        assertEquals(0, grid.getAdapter().getItemViewType(0));
        server.requests.clear();
        settle(5500); // the hero carousel moves on to the second title and the backdrop follows it
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/movie-7-fondo.png")));
    }

    @Test
    public void j90_youtubeByChannelAndEmptyChannel() {
        LearningCategoryActivity a = launch(LearningCategoryActivity.class,
                new Intent().putExtra("category", "youtube").putExtra("channel_filter", "Travel Talk"));
        assertEquals("1 video", a.headerCount.getText().toString());
        a = launch(LearningCategoryActivity.class, new Intent().putExtra("category", "youtube").putExtra("channel_filter", "Nadie"));
        assertEquals("Aún no hay videos de YouTube disponibles.", a.emptyText.getText().toString());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
    }

    @Test
    public void j91_tvCategoryOpensDetailSeriesAndVideo() {
        LearningCategoryActivity a = launch(LearningCategoryActivity.class, new Intent().putExtra("category", "series"));
        layout(a.grid).getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(LearningSeriesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("series_id", 0));
        a = launch(LearningCategoryActivity.class, new Intent().putExtra("category", "youtube"));
        layout(a.grid).getChildAt(0).performClick();
        next = nextStarted();
        assertEquals(YoutubeLearningPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("learning_video_id", 0));
    }

    @Test
    public void j92_phoneCategoryOpensPhoneDetail() {
        PhoneLearningCategoryActivity a = launch(PhoneLearningCategoryActivity.class, new Intent().putExtra("category", "movie"));
        assertEquals("3 películas", a.headerCount.getText().toString());
        layout(a.gridView).getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(PhoneLearningDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("movie_id", 0));
    }

    @Test
    public void j93_j94_tvDetailShowsMovieAndPlaysInPlayer() {
        LearningDetailActivity a = launch(LearningDetailActivity.class, new Intent().putExtra("movie_id", 3).putExtra("movie_name", "x"));
        assertNotEquals("x", a.titleText.getText().toString());
        assertEquals(View.VISIBLE, a.plotText.getVisibility());
        a.btnPlay.performClick();
        settle(1500);
        Intent next = nextStarted();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("learning_mode", false));
        assertEquals(3, next.getIntExtra("learning_movie_id", 0));
        assertTrue(next.getStringExtra("url").startsWith("https://"));
        assertTrue(a.btnPlay.isEnabled());
    }

    @Test
    public void j95_phoneDetailPlaysInlineInEnglishWithoutSubtitles() {
        PhoneLearningDetailActivity a = launch(PhoneLearningDetailActivity.class, new Intent().putExtra("movie_id", 7));
        assertFalse(a.titleText.getText().toString().isEmpty());
        a.btnPlay.performClick();
        settle(1500);
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        assertEquals(View.VISIBLE, a.btnFullscreen.getVisibility());
        assertEquals(View.GONE, a.heroImage.getVisibility());
        assertEquals("en", a.player.getTrackSelectionParameters().preferredAudioLanguages.get(0));
        assertTrue(a.player.getTrackSelectionParameters().disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_TEXT));
    }

    @Test
    public void j96_phoneDetailFullscreenHandsPlayerOverAndTakesItBack() {
        org.robolectric.android.controller.ActivityController<PhoneLearningDetailActivity> c =
                org.robolectric.Robolectric.buildActivity(PhoneLearningDetailActivity.class, new Intent().putExtra("movie_id", 7)).setup();
        PhoneLearningDetailActivity a = c.get();
        settle(1500);
        a.btnPlay.performClick();
        settle(1500);
        androidx.media3.exoplayer.ExoPlayer shared = a.player;
        a.btnFullscreen.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(200, sent.requestCode);
        assertEquals(PlayerActivity.class.getName(), sent.intent.getComponent().getClassName());
        assertTrue(sent.intent.getBooleanExtra("use_shared_player", false));
        assertEquals(a.currentUrl, sent.intent.getStringExtra("url"));
        c.pause().stop().restart().start().resume();
        assertSame(shared, a.player);
        assertSame(shared, a.playerView.getPlayer());
    }

    @Test
    public void j97_j98_tvSeriesListsEpisodesAndPlaysOne() {
        LearningSeriesDetailActivity a = launch(LearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 2).putExtra("series_name", "Serie"));
        await(() -> a.list.getAdapter() != null);
        assertTrue(a.seriesMeta.getText().toString(), a.seriesMeta.getText().toString().contains("Temporada"));
        View second = layout(a.list).getChildAt(1);
        second.performClick();
        settle(1500);
        Intent next = nextStarted();
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("learning_mode", false));
        assertEquals(102102, next.getIntExtra("learning_episode_id", 0));
        assertTrue(next.getStringExtra("title"), next.getStringExtra("title").startsWith("Serie · S01E02"));
    }

    @Test
    public void j99_j100_phoneSeriesPlaysInlineThenFullscreen() {
        PhoneLearningSeriesDetailActivity a = launch(PhoneLearningSeriesDetailActivity.class, new Intent().putExtra("series_id", 2).putExtra("series_name", "Serie"));
        layout(a.episodeList).getChildAt(0).performClick();
        settle(1500);
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        assertNotNull(a.player);
        a.btnFullscreen.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(210, sent.requestCode);
        assertEquals(102101, sent.intent.getIntExtra("learning_episode_id", 0));
        assertTrue(sent.intent.getBooleanExtra("use_shared_player", false));
    }

    @Test
    public void j104_tvCoursesListOpensCourse() {
        CoursesListActivity a = launch(CoursesListActivity.class, new Intent());
        await(() -> a.posterGrid.getAdapter() != null);
        assertEquals("2 cursos", text(a, R.id.providerCount));
        View second = layout(a.posterGrid).getChildAt(1);
        assertTrue(texts(second).toString(), texts(second).contains("Inglés para viajar"));
        second.performClick();
        Intent next = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("course_id", 0));
    }

    @Test
    public void j163_phoneCoursesListOpensCourse() {
        PhoneCoursesListActivity a = launch(PhoneCoursesListActivity.class, new Intent());
        RecyclerView list = a.findViewById(R.id.grid);
        await(() -> list.getAdapter() != null);
        layout(list).getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(PhoneCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("course_id", 0));
        assertEquals("Inglés básico", next.getStringExtra("course_title"));
    }

    @Test
    public void j105_j106_courseModulesLessonsAndInlinePlayWithSubtitles() {
        CourseDetailActivity a = launch(CourseDetailActivity.class, new Intent().putExtra("course_id", 1));
        await(() -> a.courseDetail != null);
        assertEquals("Inglés básico", a.detailTitle.getText().toString());
        assertEquals("Módulo 1: Saludos", a.detailSeasonLabel.getText().toString());
        assertEquals("3 lecciones", a.episodeCountLabel.getText().toString());
        layout(a.seasonTabs).getChildAt(1).performClick();
        assertEquals("Módulo 2: En la ciudad", a.detailSeasonLabel.getText().toString());
        View lesson = layout(a.episodeList).getChildAt(1);
        assertTrue(texts(lesson).toString(), texts(lesson).contains("El transporte"));
        lesson.performClick();
        settle(1500);
        assertTrue(a.inlinePlaybackActive);
        assertEquals(201202, a.currentEpisode.getId());
        assertEquals(View.VISIBLE, a.inlinePlayerView.getVisibility());
        assertEquals(2, a.inlinePlayer.getCurrentMediaItem().localConfiguration.subtitleConfigurations.size());
    }

    @Test
    public void j107_courseFullscreenHandsLessonListAndSubtitlesToPlayer() {
        CourseDetailActivity a = launch(CourseDetailActivity.class, new Intent().putExtra("course_id", 2));
        await(() -> a.inlinePlaybackActive); // the first lesson starts by itself once the course is shown
        assertEquals(202101, a.currentEpisode.getId());
        a.playerContainer.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, sent.requestCode);
        Intent i = sent.intent;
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
        PhoneCourseDetailActivity a = launch(PhoneCourseDetailActivity.class, new Intent().putExtra("course_id", 1).putExtra("course_title", "Inglés básico"));
        await(() -> a.lessonList.getAdapter() != null);
        assertTrue(a.metaText.getText().toString(), a.metaText.getText().toString().endsWith("6 lecciones"));
        a.moduleTabs.getChildAt(1).performClick();
        assertEquals(2, a.selectedSeason);
        assertTrue(texts(layout(a.lessonList)).contains("Pedir direcciones"));
        a.heroPlayHint.performClick(); // the module's first lesson
        await(() -> a.exoPlayer != null);
        assertEquals(201201, a.currentEpisode.getId());
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        a.btnFullscreen.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, sent.requestCode);
        assertEquals("Inglés básico · Pedir direcciones", sent.intent.getStringExtra("title"));
    }

    @Test
    public void j109_lessonPlayerPlaysHlsWithVttSubtitles() {
        LessonPlayerActivity a = launch(LessonPlayerActivity.class, new Intent().putExtra("episode_id", 201102)
                .putExtra("episode_title", "Presentarse").putExtra("course_title", "Inglés básico"));
        await(() -> a.player != null);
        assertEquals("Inglés básico · Presentarse", text(a, R.id.titleOverlay));
        androidx.media3.common.MediaItem item = a.player.getCurrentMediaItem();
        assertTrue(item.localConfiguration.uri.toString().endsWith("lesson-201102.m3u8"));
        assertEquals("text/vtt", item.localConfiguration.subtitleConfigurations.get(0).mimeType);
    }

    @Test
    public void j109_lessonPlayerUnknownLessonCloses() {
        LessonPlayerActivity a = launch(LessonPlayerActivity.class, new Intent().putExtra("episode_id", 209999));
        await(a::isFinishing);
        assertTrue(a.isFinishing());
        assertNull(a.player);
    }

    static androidx.recyclerview.widget.RecyclerView layout(androidx.recyclerview.widget.RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1920, 1080);
        return rv;
    }
}
