/*
 * Robolectric tests that start `PlayerActivity` with intents shaped like its callers'. They check
 * the URL that plays, the dialogs, and what the fake server records: active streams, watch history
 * and next-episode stream requests. A `@Before` step signs in and keeps the token that every
 * intent sends as `jwt`. `paused` brings a player to prepared-but-paused for inspecting its UI.
 * `leave` closes a player and waits for its stream to be released. Tests capture the request log's
 * size first and read only what came after through `since`.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PlayerActivity (J137–J142), started with the extras each of its callers sends. */
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerTest extends ScreenTest {
    /**
     * Prefix joined to file names to form every media URL in these tests.
     */
    static final String MEDIA = "https://media.example/media/";
    /**
     * Set before each test and sent as the `jwt` extra.
     */
    private String token;

    @Before
    public void signInAna() {
        token = signIn("ana");
    }

    /** The extras every caller sends. */
    Intent play(String url, String title, int streamId, String streamType, String apiBase) {
        // `api_base_url` picks the host that receives history and stream requests, as the history
        // test shows.
        return new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("stream_id", streamId).putExtra("stream_type", streamType).putExtra("jwt", token).putExtra("api_base_url", apiBase);
    }

    /** What the phone series screen adds for episode 1 of "Hermanos de Sangre" with the season's first three episodes. */
    Intent episodes() {
        // Builds a three-entry JSON array. For e=1 it appends
        // {"id":101101,"series_id":1,"season_number":1,"episode_number":1,"title":"Episodio 1"},
        // and later entries get a leading comma and ids 101102 and 101103.
        StringBuilder json = new StringBuilder("[");
        for (int e = 1; e <= 3; e++) json.append(e > 1 ? "," : "").append("{\"id\":10110").append(e).append(",\"series_id\":1,\"season_number\":1,\"episode_number\":")
                .append(e).append(",\"title\":\"Episodio ").append(e).append("\"}");
        // Index 0 in the list matches the episode-1 URL being played.
        return play(MEDIA + "series-1-s1e1.wav", "Hermanos de Sangre - T1E1", 101101, "series", "https://media-portal.example")
                .putExtra("content_type", "series").putExtra("content_id", 1).putExtra("series_id", 1).putExtra("series_name", "Hermanos de Sangre")
                .putExtra("current_episode_index", 0).putExtra("episodes_json", json.append("]").toString());
    }

    /** Started without letting the player run: it stays prepared and paused. */
    static PlayerActivity paused(Intent intent) {
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // `setup()` has already begun playback, so it is paused at once; the wait then holds until
        // tracks are known, that is, until the player is prepared.
        p.exoPlayer.pause();
        until(() -> !p.exoPlayer.getCurrentTracks().isEmpty());
        settle(1200);
        return p;
    }

    static String url(PlayerActivity p) {
        return p.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    static void leave(ActivityController<PlayerActivity> c) {
        // Finishes, then drives pause, stop and destroy, and waits until the server no longer
        // lists the stream under its "type:id" key.
        c.get().finish();
        c.pause().stop().destroy();
        until(() -> !server.activeStreams.contains(c.get().streamType + ":" + c.get().streamId));
    }

    List<String> since(int mark) {
        // The log only grows within these tests, so a size captured earlier marks where this
        // test's requests begin.
        return server.requests.stream().skip(mark).toList();
    }

    @Test
    public void j137_playsTheGivenUrlFullscreen_withHeartbeatUntilItCloses() {
        int mark = server.requests.size();
        ActivityController<PlayerActivity> c = open(PlayerActivity.class, play(MEDIA + "channel-5.wav", "Canal 5", 5, "live", "https://api.example"));
        PlayerActivity p = c.get();
        // The stream is registered by the player's heartbeat, so the test waits for it.
        until(() -> server.activeStreams.contains("live:5"));
        assertEquals(MEDIA + "channel-5.wav", url(p));
        assertEquals("Canal 5", p.titleView.getText().toString());
        assertTrue(server.activeStreams.contains("live:5"));
        leave(c);
        assertFalse(server.activeStreams.contains("live:5"));
        // A live channel has no content_type: no watch history.
        assertTrue(since(mark).stream().noneMatch(r -> r.contains("/api/user/history")));
    }

    @Test
    public void j137_libVlcWhenAsked_andNothingToPlayCloses() {
        PlayerActivity p = launch(PlayerActivity.class, play(MEDIA + "movie-8.wav", "Película", 8, "movie", "https://api.example").putExtra("use_vlc", true));
        // With `use_vlc` no ExoPlayer is created, and LibVLC gets the URL with a 3000 ms network
        // cache.
        assertNull(p.exoPlayer);
        assertEquals(MEDIA + "movie-8.wav", p.vlcPlayer.media.uri.toString());
        assertTrue(p.vlcPlayer.playing);
        assertTrue(p.vlc.options.contains("--network-caching=3000"));
        // An intent without a URL finishes at once with a toast.
        PlayerActivity none = launch(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class));
        assertTrue(none.isFinishing());
        assertEquals("No hay nada que reproducir", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j138_externalSubtitlesAndTheTrackMenu() {
        // The subtitle arrays are parallel, so index 0 is the English track and index 1 the
        // Spanish one.
        String en = MEDIA + "lesson-201101-en.vtt", es = MEDIA + "lesson-201101-es.vtt";
        PlayerActivity p = paused(play(MEDIA + "lesson-201101.m3u8", "Curso · Lección 1", 0, "course", "https://api.example")
                .putExtra("content_type", "course").putExtra("content_id", 201101).putExtra("use_shared_player", true)
                .putExtra("external_subtitle_labels", new String[] {"Inglés", "Español"}).putExtra("external_subtitle_urls", new String[] {en, es})
                .putExtra("external_subtitle_langs", new String[] {"en", "es"}));
        List<MediaItem.SubtitleConfiguration> subs = p.exoPlayer.getCurrentMediaItem().localConfiguration.subtitleConfigurations;
        assertEquals(en, subs.get(0).uri.toString());
        assertEquals("en", subs.get(0).language);
        assertEquals("Español", subs.get(1).label);
        // The menu key opens the track menu.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = List.of(shadowOf(menu).getItems());
        assertTrue(items.toString(), items.stream().anyMatch(i -> i.toString().startsWith("Subtítulos: Inglés")));
        // "Sin subtítulos" disables the text track type.
        shadowOf(menu).clickOnItem(items.indexOf("Sin subtítulos"));
        assertTrue(p.exoPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        p.showTrackMenu();
        // Reopening the menu and choosing item 1 re-enables text and sets an override whose format
        // is the English track.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(p.exoPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals("en", p.exoPlayer.getTrackSelectionParameters().overrides.keySet().iterator().next().getFormat(0).language);
    }

    @Test
    public void j139_upNextCardOffersTheNextEpisode() {
        int mark = server.requests.size();
        PlayerActivity p = paused(episodes());
        // The up-next card names episode 2 and offers to play it now.
        assertTrue(texts(p.pickerLayout).toString(), texts(p.pickerLayout).containsAll(List.of("Siguiente en 0", "E2 · Episodio 2", "▶  Reproducir ahora")));
        // Playing now fetches episode 2's stream from the caller's host and records episode 1 as
        // completed in history.
        p.pickerNextButton.performClick();
        until(() -> p.currentUrl.endsWith("s1e2.wav"));
        assertTrue(since(mark).toString(), since(mark).contains("GET media-portal.example /api/series/1/seasons/1/episodes/2/stream?mirror=1"));
        assertTrue(since(mark).stream().anyMatch(r -> r.startsWith("POST media-portal.example /api/user/history") && r.contains("\"completed\":true,\"episode_season\":1,\"episode_number\":1")));
        assertEquals(MEDIA + "series-1-s1e2.wav", p.currentUrl);
        assertEquals("Hermanos de Sangre - T1E2", p.titleView.getText().toString());
    }

    @Test
    public void j139_aCourseGoesOnToItsNextLessonWithItsSubtitles() {
        int mark = server.requests.size();
        PlayerActivity p = paused(play(MEDIA + "lesson-201101.wav", "Inglés básico · Hola y adiós", 0, "course", "https://media.example")
                .putExtra("content_type", "course").putExtra("content_id", 201101).putExtra("series_id", 1).putExtra("series_name", "Inglés básico")
                .putExtra("current_episode_index", 0).putExtra("episodes_json", "[{\"id\":201101,\"season_number\":1,\"episode_number\":1,\"title\":\"Hola y adiós\"},"
                        + "{\"id\":201102,\"season_number\":1,\"episode_number\":2,\"title\":\"Presentarse\"}]"));
        // A course advances through the learning endpoint, and the next lesson keeps its own
        // external subtitles.
        p.pickerNextButton.performClick();
        until(() -> p.currentUrl.endsWith("lesson-201102.m3u8"));
        assertTrue(since(mark).contains("GET media.example /api/learning/episodes/201102/stream"));
        assertEquals("Inglés básico · Presentarse", p.titleView.getText().toString());
        assertEquals(MEDIA + "lesson-201102-en.vtt", p.exoPlayer.getCurrentMediaItem().localConfiguration.subtitleConfigurations.get(0).uri.toString());
    }

    @Test
    public void j139_aDismissedCardEndsWithoutAdvancing() {
        int mark = server.requests.size();
        PlayerActivity p = paused(episodes());
        // Back dismisses the card but leaves the player open. Playing to the end then finishes
        // without asking for episode 2.
        p.onBackPressed();
        assertNull(p.pickerLayout);
        assertFalse(p.isFinishing());
        p.exoPlayer.play();
        until(p::isFinishing);
        assertTrue(p.isFinishing());
        assertTrue(since(mark).stream().noneMatch(r -> r.contains("/episodes/2/stream")));
    }

    @Test
    public void j139_autoAdvancesThroughTheEpisodesThenLeaves() {
        int mark = server.requests.size();
        // Left to play, the episodes advance to the third, after which the player finishes and the
        // saved progress is episode 3, completed.
        PlayerActivity p = launch(PlayerActivity.class, episodes());
        until(p::isFinishing);
        assertTrue(since(mark).toString(), since(mark).contains("GET media-portal.example /api/series/1/seasons/1/episodes/3/stream?mirror=1"));
        assertEquals("Hermanos de Sangre - T1E3", p.titleView.getText().toString());
        assertTrue(p.isFinishing());
        assertEquals(3, server.state(1).progress.get("series:1").get("episode_number"));
        assertEquals(true, server.state(1).progress.get("series:1").get("completed"));
    }

    @Test
    public void j140_historyGoesToTheCallersHost_andTheStreamIsReleased() {
        int mark = server.requests.size();
        // The history request goes to this intent's base host, not the default API host.
        ActivityController<PlayerActivity> c = open(PlayerActivity.class, play(MEDIA + "movie-7.wav", "Película", 7, "movie", "https://api.streaming.example")
                .putExtra("content_type", "movie").putExtra("content_id", 7));
        until(() -> server.activeStreams.contains("movie:7"));
        assertTrue(server.activeStreams.contains("movie:7"));
        leave(c);
        // History is posted while the player closes, so the test waits for it to reach the server.
        until(() -> server.state(1).progress.get("movie:7") != null);
        assertTrue(since(mark).toString(), since(mark).stream().anyMatch(r -> r.startsWith("POST api.streaming.example /api/user/history {\"watchable_type\":\"movie\",\"watchable_id\":7,")));
        assertNotNull(server.state(1).progress.get("movie:7"));
        assertFalse(server.activeStreams.contains("movie:7"));
    }

    @Test
    public void j141_learningModeDualSubtitlesAndSaveWord() {
        // Learning mode prefers English audio, turns off the built-in text track and shows the
        // line and its translation in its own views.
        PlayerActivity p = paused(play(MEDIA + "series-2-s1e1.wav", "Serie · E1", 0, "series", "https://streaming.example").putExtra("content_type", "series")
                .putExtra("content_id", 2).putExtra("learning_mode", true).putExtra("learning_episode_id", 102101).putExtra("use_shared_player", true));
        until(() -> p.learningSubtitleView.getText().length() > 0);
        assertEquals("en", p.exoPlayer.getTrackSelectionParameters().preferredAudioLanguages.get(0));
        assertTrue(p.exoPlayer.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals("Welcome to today's lesson.", p.learningSubtitleView.getText().toString());
        assertEquals("Bienvenidos a la lección de hoy.", p.learningTranslationView.getText().toString());
        p.exoPlayer.play();
        // Tapping the subtitle pauses playback and opens a card with the line's words.
        p.learningSubtitleView.performClick();
        assertFalse(p.exoPlayer.getPlayWhenReady());
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertTrue(texts(card.getWindow().getDecorView()).contains("Welcome"));
    }

    @Test
    public void j142_aFailedStreamOffersAnotherPlayer_orCloses() {
        PlayerActivity p = launch(PlayerActivity.class, play(MEDIA + "falta.mp4", "Roto", 9, "movie", "https://api.example"));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the player retries the missing file a few times first
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No se pudo reproducir", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        Intent other = nextStarted();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(MEDIA + "falta.mp4", other.getDataString());
        assertEquals("video/*", other.getType());
        assertTrue(p.isFinishing());
        PlayerActivity vlc = launch(PlayerActivity.class, play(MEDIA + "falta.mp4", "Roto", 9, "movie", "https://api.example").putExtra("use_vlc", true));
        // Delivers a LibVLC error event straight to the player's listener. The negative button of
        // the resulting dialog closes the player.
        vlc.vlcPlayer.listener.onEvent(new org.videolan.libvlc.MediaPlayer.Event(org.videolan.libvlc.MediaPlayer.Event.EncounteredError));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(100);
        assertTrue(vlc.isFinishing());
    }
}
