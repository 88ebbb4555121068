/*
 * Tests the TV and phone series detail screens against the test server, with one account signed in
 * before each test. Intent builders give the TV screen a series id and the phone screen the id
 * plus its name from the server data. The helpers wait for a screen's data to load, click list
 * items after forcing a layout, and seed watch progress in the server state. Tests check the texts
 * shown, the requests and active streams the server records, favourites and saved progress. They
 * also cover handing the inline player to PlayerActivity through openNext, then taking it back
 * with back in lifecycle order.
 */
package com.pellanor.app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.Data;

/** SeriesDetailActivity (TV, J143–J146) and PhoneSeriesDetailActivity (J123–J128), with the extras their callers send. */
@Config(qualifiers = "w960dp-h540dp-land")
public class SeriesDetailTest extends ScreenTest {
    /**
     * The prefix of every stream URL the tests expect, followed by a file name built from series,
     * season and episode.
     */
    static final String MEDIA = "https://media.example/media/";

    @Before
    public void signInAna() {
        // Signing in before every test gives each screen a token; the tests seed server state 1
        // for this account.
        signIn("ana");
    }

    static Intent tv(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity.class).putExtra("series_id", id);
    }

    /**
     * The phone screen also gets the series name from the server data; the unknown-series test
     * sends the id alone.
     */
    static Intent phone(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), PhoneSeriesDetailActivity.class).putExtra("series_id", id)
                .putExtra("series_name", server.data.title("series", id).name);
    }

    /**
     * Reads the URI of the player's current media item, so it is meant only for a player that has
     * one loaded.
     */
    static String url(androidx.media3.common.Player p) {
        return p.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** A list's item after a layout pass, clicked. */
    static void click(RecyclerView list, int position) {
        // Waits until the adapter holds the item, since the list fills only after its data
        // arrives.
        until(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        // A fixed 1200-pixel measure and layout give the list a size, so it binds view holders and
        // findViewHolderForAdapterPosition can return the clicked row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The second of settling lets the click's loading or playback work run before the test
        // looks again.
        settle(1000);
    }

    static SeriesDetailActivity tvScreen(ActivityController<SeriesDetailActivity> c) {
        // Text in the episode count label is the sign that the series and its first season have
        // loaded.
        until(() -> c.get().episodeCountLabel.getText().length() > 0);
        return c.get();
    }

    static PhoneSeriesDetailActivity playing(PhoneSeriesDetailActivity a) {
        // exoPlayer is null until playback starts, so the wait stands between a play click and any
        // look at the player.
        until(() -> a.exoPlayer != null);
        return a;
    }

    static void progress(int seriesId, int position, int season, int episode) {
        // Map.of gives an immutable map, so it is copied into a HashMap before the season and
        // episode keys are added; for example, progress(3, 120, 2, 3) saves position 120 at season
        // 2, episode 3 under series:3.
        Map<String, Object> p = new HashMap<>(Map.of("type", "series", "id", seriesId, "position", position, "completed", false));
        p.put("season_number", season);
        p.put("episode_number", episode);
        server.state(1).progress.put("series:" + seriesId, p);
    }

    // ── TV ──

    @Test
    public void j143_showsDetailsAndSeasons_andPicksASeason() {
        SeriesDetailActivity a = tvScreen(open(SeriesDetailActivity.class, tv(1)));
        Data.Title t = server.data.title("series", 1);
        List<String> shown = texts(a.getWindow().getDecorView());
        // Passing the shown list as the message prints every text on the screen if one is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of(t.name, "★ 8.3", "Drama · 2022", t.plot, "Temporada 1 · 2 temporadas", "Temporada 2", "6 episodios")));
        // Tab position 1 is the second season, which has four episodes.
        click(a.findViewById(R.id.detailSeasonTabs), 1);
        assertEquals("4 episodios", a.episodeCountLabel.getText().toString());
        assertEquals("Temporada 2", a.detailSeasonLabel.getText().toString());
        // Picking a season fetches its episodes with the season number in the query.
        assertTrue(server.requests.contains("GET api.example /api/series/1/episodes?season=2"));
    }

    @Test
    public void unknownSeriesClosesBothScreens() {
        // An unknown id makes the TV screen show the HTTP error as a toast and finish.
        assertTrue(launch(SeriesDetailActivity.class, tv(9999)).isFinishing());
        assertEquals("Error: HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertTrue(launch(PhoneSeriesDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneSeriesDetailActivity.class)
                .putExtra("series_id", 9999)).isFinishing());
    }

    @Test
    public void j144_playsAnEpisodeInline_thenFullscreenAndBack() {
        ActivityController<SeriesDetailActivity> detail = open(SeriesDetailActivity.class, tv(13));
        SeriesDetailActivity a = tvScreen(detail);
        // Position 2 in the list is the third episode of season 1, hence s1e3 in the URL.
        click(a.findViewById(R.id.episodeList), 2);
        until(() -> a.inlinePlaybackActive);
        androidx.media3.common.Player inline = a.inlinePlayerView.getPlayer();
        assertEquals(MEDIA + "series-13-s1e3.wav", url(inline));
        until(() -> server.activeStreams.contains("series:113103"));
        assertTrue(server.activeStreams.contains("series:113103"));
        a.playerContainer.performClick();
        // peek leaves the intent recorded, so openNext can still take it through nextStarted.
        Intent sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MEDIA + "series-13-s1e3.wav", sent.getStringExtra("url"));
        assertEquals(server.data.title("series", 13).name + " - T1E3", sent.getStringExtra("title"));
        // The index sent is the list position clicked.
        assertEquals(2, sent.getIntExtra("current_episode_index", -1));
        assertEquals("series", sent.getStringExtra("content_type"));
        assertEquals(13, sent.getIntExtra("series_id", 0));
        assertTrue(sent.getStringExtra("episodes_json").contains("\"id\":113106"));
        // The fullscreen screen is told to reuse the inline player, and the assertSame checks
        // below confirm that the same ExoPlayer object moves both ways.
        assertTrue(sent.getBooleanExtra("use_shared_player", false));
        ActivityController<PlayerActivity> player = openNext(detail, PlayerActivity.class);
        assertSame(inline, player.get().exoPlayer);
        back(player, detail);
        assertSame(inline, a.inlinePlayerView.getPlayer());
        // After back the inline player is active again, and the stream is still registered with
        // the server.
        assertTrue(a.inlinePlaybackActive);
        until(() -> server.activeStreams.contains("series:113103"));
        assertTrue(server.activeStreams.contains("series:113103"));
    }

    @Test
    public void j145_favouriteCheckAndToggle() {
        // The series is a favourite before the screen opens, so the screen must fetch that state
        // and show the filled heart.
        server.state(1).favorites.add("series:2");
        SeriesDetailActivity a = tvScreen(open(SeriesDetailActivity.class, tv(2)));
        until(() -> a.isFavorite);
        assertEquals("♥ Mi lista", a.favButton.getText().toString());
        a.favButton.performClick();
        until(() -> !a.isFavorite);
        assertEquals("♡ Mi lista", a.favButton.getText().toString());
        // Each toggle is checked against the server list, not only against the button text.
        assertFalse(server.state(1).favorites.contains("series:2"));
        a.favButton.performClick();
        until(() -> a.isFavorite);
        assertTrue(server.state(1).favorites.contains("series:2"));
    }

    @Test
    public void j146_resumesTheSavedEpisode() {
        // Saved progress for series 3 at season 2, episode 3 makes the play button resume there.
        progress(3, 120, 2, 3);
        SeriesDetailActivity a = tvScreen(open(SeriesDetailActivity.class, tv(3)));
        until(() -> a.btnPlay.getText().toString().contains("Continuar"));
        assertEquals("▶ Continuar T2E3", a.btnPlay.getText().toString());
        // The resumed season is selected before any playback starts.
        assertEquals("Temporada 2", a.detailSeasonLabel.getText().toString());
        a.btnPlay.performClick();
        until(() -> a.currentStreamUrl != null);
        assertEquals(MEDIA + "series-3-s2e3.wav", a.currentStreamUrl);
        // pendingProgress is expected to be null once the play click has started the resumed
        // episode.
        assertNull(a.pendingProgress);
    }

    // ── phone ──

    @Test
    public void j123_showsSeriesDetailsAndSeasons() {
        PhoneSeriesDetailActivity a = launch(PhoneSeriesDetailActivity.class, phone(1));
        until(() -> a.btnFavorite.getText().toString().contains("Mi Lista"));
        Data.Title t = server.data.title("series", 1);
        List<String> shown = texts(a.getWindow().getDecorView());
        // The unfavourited series shows the add form of the Mi Lista button.
        assertTrue(shown.toString(), shown.containsAll(List.of(t.name, "2022", "★ 8.3", "Drama", t.plot, "2 temporadas", "Temporada 2", "4 episodios", "+ Mi Lista")));
    }

    @Test
    public void j124_pickASeason_thenAnotherFromItsTab() {
        PhoneSeriesDetailActivity a = launch(PhoneSeriesDetailActivity.class, phone(5));
        // The phone screen starts on its season grid, and grid position 1 opens season 2 with six
        // episodes.
        click(a.seasonGrid, 1);
        assertEquals("Temporada 2", a.plSeasonLabel.getText().toString());
        assertEquals("6 episodios", a.plEpisodeHeader.getText().toString());
        assertEquals(6, a.episodeList.getAdapter().getItemCount());
        // The season tabs let the user switch seasons without going back to the grid.
        a.plSeasonTabs.getChildAt(0).performClick();
        settle(1000);
        assertEquals("Temporada 1", a.plSeasonLabel.getText().toString());
        assertEquals("8 episodios", a.plEpisodeHeader.getText().toString());
        assertEquals(8, a.episodeList.getAdapter().getItemCount());
        // -1 is the colour int for opaque white.
        assertEquals(-1, ((TextView) a.plSeasonTabs.getChildAt(0)).getCurrentTextColor()); // the picked tab is lit
    }

    @Test
    public void j125_playsTheFirstEpisode_thenAPickedOne() {
        PhoneSeriesDetailActivity a = launch(PhoneSeriesDetailActivity.class, phone(7));
        // Opening the first season is needed before the play button has episodes to play.
        click(a.seasonGrid, 0);
        a.btnPlay.performClick();
        assertEquals(MEDIA + "series-7-s1e1.wav", url(playing(a).exoPlayer));
        until(() -> server.activeStreams.contains("series:107101"));
        assertTrue(server.activeStreams.contains("series:107101"));
        click(a.episodeList, 2);
        assertEquals(MEDIA + "series-7-s1e3.wav", url(playing(a).exoPlayer));
        // Playing another episode must end the first episode's stream on the server and register
        // the new one.
        until(() -> !server.activeStreams.contains("series:107101") && server.activeStreams.contains("series:107103"));
        assertTrue(server.activeStreams.contains("series:107103"));
        assertFalse(server.activeStreams.contains("series:107101"));
    }

    @Test
    public void j126_fullscreenThenGoesOnWithTheNextEpisode() {
        ActivityController<PhoneSeriesDetailActivity> detail = open(PhoneSeriesDetailActivity.class, phone(15));
        PhoneSeriesDetailActivity a = detail.get();
        click(a.seasonGrid, 0);
        a.btnPlay.performClick();
        androidx.media3.exoplayer.ExoPlayer inline = playing(a).exoPlayer;
        // Ended inline, so the player screen offers the next episode rather than moving on by itself.
        until(() -> inline.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED);
        a.btnFullscreen.performClick();
        Intent sent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("https://media-portal.example", sent.getStringExtra("api_base_url"));
        // Index 0 is the first episode, the one play started.
        assertEquals(0, sent.getIntExtra("current_episode_index", -1));
        assertEquals(server.data.title("series", 15).name, sent.getStringExtra("series_name"));
        ActivityController<PlayerActivity> player = openNext(detail, PlayerActivity.class);
        PlayerActivity p = player.get();
        assertSame(inline, p.exoPlayer);
        // The next-episode button exists only once the player screen has offered it.
        until(() -> p.pickerNextButton != null);
        p.pickerNextButton.performClick();
        // Tapping it moves the shared player on to episode 2.
        until(() -> p.currentUrl.endsWith("s1e2.wav"));
        back(player, detail);
        assertSame(inline, a.exoPlayer);
        // Back on the detail screen, the URL follows the episode the player screen moved to, and
        // the server switches the active stream with it.
        assertEquals(MEDIA + "series-15-s1e2.wav", a.currentUrl);
        until(() -> server.activeStreams.contains("series:115102"));
        assertTrue(server.activeStreams.contains("series:115102"));
        assertFalse(server.activeStreams.contains("series:115101"));
    }

    @Test
    public void j127_miListaOnAndOff() {
        server.state(1).favorites.add("series:4");
        PhoneSeriesDetailActivity a = launch(PhoneSeriesDetailActivity.class, phone(4));
        until(() -> a.btnFavorite.getText().toString().contains("Mi Lista"));
        assertEquals("✓ Mi Lista", a.btnFavorite.getText().toString());
        a.btnFavorite.performClick();
        until(() -> a.btnFavorite.getText().toString().equals("+ Mi Lista"));
        assertEquals("+ Mi Lista", a.btnFavorite.getText().toString());
        assertFalse(server.state(1).favorites.contains("series:4"));
        a.btnFavorite.performClick();
        until(() -> a.btnFavorite.getText().toString().equals("✓ Mi Lista"));
        assertEquals("✓ Mi Lista", a.btnFavorite.getText().toString());
        assertTrue(server.state(1).favorites.contains("series:4"));
    }

    @Test
    public void j128_savesWatchProgressWhenPlaybackStops() {
        PhoneSeriesDetailActivity a = launch(PhoneSeriesDetailActivity.class, phone(10));
        // Grid position 1 opens season 2, so play starts its first episode.
        click(a.seasonGrid, 1);
        a.btnPlay.performClick();
        until(() -> a.exoPlayer != null && a.exoPlayer.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED);
        // Back in the playing state stops playback and returns to the overview; stopping is what
        // saves progress and ends the stream.
        a.onBackPressed();
        until(() -> server.state(1).progress.get("series:10") != null && !server.activeStreams.contains("series:110201"));
        assertEquals(View.VISIBLE, a.overviewMode.getVisibility());
        Map<String, Object> saved = server.state(1).progress.get("series:10");
        assertEquals(2, saved.get("season_number"));
        assertEquals(1, saved.get("episode_number"));
        // Playback ran to its end, so the saved entry is marked completed at season 2, episode 1.
        assertEquals(true, saved.get("completed"));
        assertFalse(server.activeStreams.contains("series:110201"));
    }
}
