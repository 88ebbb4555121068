/*
 * Robolectric tests for the movie detail screen, each signed in as the same account and opened
 * with a movie_id intent. shown launches the screen and waits until its loading spinner is gone,
 * which happens on both success and failure. The tests cover the details and errors, director,
 * cast and similar titles, favourites stored in the server's profile state, inline playback
 * through the pre-buffered player, autoplay, resume from saved progress, and the fullscreen player
 * taking over and handing back the same ExoPlayer instance.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.PreBufferManager;
import java.util.List;
import java.util.Map;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.Data;

/** MovieDetailActivity (J63–J68), reached as the browse screens send it: movie_id (and autoplay). */
@Config(qualifiers = "w960dp-h540dp-land")
public class MovieDetailTest extends ScreenTest {
    /**
     * Kept from signIn so the jwt extra sent to the fullscreen player can be compared against it.
     */
    private String token;

    @Before
    public void signInAna() {
        token = signIn("ana");
    }

    static Intent movie(int id) {
        // An explicit intent carrying only movie_id, the same extra the browse screens send.
        return new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class).putExtra("movie_id", id);
    }

    /** The screen once its detail call has answered. */
    static MovieDetailActivity shown(Intent intent) {
        // The spinner also hides after a failed detail call, so shown returns for unknown ids too.
        MovieDetailActivity a = launch(MovieDetailActivity.class, intent);
        until(() -> a.loadingSpinner.getVisibility() == View.GONE);
        return a;
    }

    static String url(MovieDetailActivity a) {
        return a.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void j63_showsTheMovieDetails() {
        MovieDetailActivity a = shown(movie(1));
        List<String> shown = texts(a.getWindow().getDecorView());
        Data.Title t = server.data.title("movie", 1);
        // Checks the name, year, duration, rating, genre and plot of the server's data title, plus
        // the play label, all among the window's texts.
        assertTrue(shown.toString(), shown.containsAll(List.of(t.name, "2021", "1h 21m", "★ 8.1", t.genre, t.plot, "▶ Reproducir")));
        // The backdrop must be fetched at the w780 size.
        assertTrue(server.requests.contains("GET media.example /t/p/w780/movie-1-fondo.png"));
        assertEquals(View.GONE, a.loadingSpinner.getVisibility());
    }

    @Test
    public void j63_unknownOrMissingMovie() {
        MovieDetailActivity a = shown(movie(9999));
        // An unknown id shows the HTTP status in a toast and leaves the title empty.
        assertEquals("Error: HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("", a.titleText.getText().toString());
        assertEquals(View.GONE, a.loadingSpinner.getVisibility());
        // Uses launch and not shown, because with id 0 the screen finishes at once with its own
        // toast.
        MovieDetailActivity none = launch(MovieDetailActivity.class, movie(0));
        assertTrue(none.isFinishing());
        assertEquals("Pelicula no encontrada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j64_directorCastAndSimilarTitles() {
        MovieDetailActivity a = shown(movie(1));
        List<String> shown = texts(a.getWindow().getDecorView());
        // The director and cast are picked from the server's people list by index modulo its size,
        // so index 1 is the director and index 2 is in the cast whenever the list is longer than
        // two.
        assertTrue(shown.toString(), shown.contains("Director: " + server.data.people.get(1 % server.data.people.size())));
        assertTrue(shown.contains(server.data.people.get(2 % server.data.people.size())));
        RecyclerView similar = a.similarList;
        until(() -> similar.getChildCount() > 0);
        View card = similar.getChildAt(0);
        // Takes the card's text that matches a movie name, so the started intent can be checked
        // against that movie's id.
        String name = texts(card).stream().filter(s -> server.data.movies.stream().anyMatch(m -> m.name.equals(s))).findFirst().get();
        card.performClick();
        Intent next = nextStarted();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.data.movies.stream().filter(m -> m.name.equals(name)).findFirst().get().id, next.getIntExtra("movie_id", 0));
    }

    @Test
    public void j65_favouriteOnAndOff() {
        // The favourite is seeded in profile 1's server state under the key "type:id" before the
        // screen loads it.
        server.state(1).favorites.add("movie:2");
        MovieDetailActivity a = shown(movie(2));
        until(() -> a.favButton.getText().toString().equals("♥"));
        assertEquals("♥", a.favButton.getText().toString());
        // Each press changes the favourite on the server and flips the heart once the call has
        // answered.
        a.favButton.performClick();
        until(() -> a.favButton.getText().toString().equals("♡"));
        assertEquals("♡", a.favButton.getText().toString());
        assertFalse(server.state(1).favorites.contains("movie:2"));
        a.favButton.performClick();
        until(() -> a.favButton.getText().toString().equals("♥"));
        assertEquals("♥", a.favButton.getText().toString());
        assertTrue(server.state(1).favorites.contains("movie:2"));
    }

    @Test
    public void j66_playsInlineTheDecodedStreamWithHeartbeat() {
        // The request count is noted before launch, so only this screen's stream calls are counted
        // below.
        int mark = server.requests.size();
        MovieDetailActivity a = shown(movie(1));
        a.playButton.performClick();
        // The wait lasts until the player exists and the server lists the stream as active.
        until(() -> a.player != null && server.activeStreams.contains("movie:1"));
        assertEquals("https://media.example/media/movie-1.wav", url(a));
        assertEquals(View.VISIBLE, a.inlinePlayerView.getVisibility());
        assertTrue(server.activeStreams.contains("movie:1"));
        // The pre-buffered player was used: the stream was asked for once, while the screen loaded.
        assertEquals(1, server.requests.stream().skip(mark).filter(r -> r.startsWith("GET api.example /api/movies/1/stream")).count());
        // Back during inline playback only releases the player and restores the play button; the
        // screen stays open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(a.player);
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void j66_autoplayGoesStraightToFullscreen() {
        launch(MovieDetailActivity.class, movie(5).putExtra("autoplay", true));
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still read it
        // afterwards.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("https://media.example/media/movie-5.wav", sent.getStringExtra("url"));
    }

    @Test
    public void j66_aFailedStreamCallGivesPlayBack() {
        MovieDetailActivity a = shown(movie(6));
        // The pre-buffer is cancelled so the click must make its own stream call, which the bad
        // token turns into a 401.
        PreBufferManager.cancel();
        ApiProvider.setToken("caducado");
        a.playButton.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(a.player);
        assertTrue(a.playButton.isEnabled());
        // The label restored after the failure has two spaces after the arrow, unlike the single
        // space shown on load.
        assertEquals("▶  Reproducir", a.playButton.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("HTTP 401"));
    }

    @Test
    public void j67_resumesFromSavedProgress_butNotAFinishedMovie() {
        // Mutable maps, so that stored progress can change later; both sit at 90 s, but only movie
        // 4 is marked completed.
        server.state(1).progress.put("movie:3", new java.util.HashMap<>(Map.of("type", "movie", "id", 3, "position", 90, "completed", false)));
        server.state(1).progress.put("movie:4", new java.util.HashMap<>(Map.of("type", "movie", "id", 4, "position", 90, "completed", true)));
        MovieDetailActivity a = shown(movie(3));
        until(() -> a.playButton.getText().toString().contains("Continuar"));
        assertEquals("▶  Continuar", a.playButton.getText().toString());
        a.playButton.performClick();
        // The saved 90 s lie past the stand-in's half-second clip: the seek lands at its end at once.
        assertTrue(a.player.getCurrentPosition() > 400);
        MovieDetailActivity b = shown(movie(4));
        assertEquals("▶ Reproducir", b.playButton.getText().toString());
        // A completed movie offers a plain play and keeps a resume point of 0.
        assertEquals(0, b.resumeSeconds);
    }

    @Test
    public void j68_fullscreenTakesOverTheSamePlayer_andGivesItBack() {
        // open returns a controller, which openNext and back need to drive both activities'
        // lifecycles.
        ActivityController<MovieDetailActivity> detail = open(MovieDetailActivity.class, movie(1));
        MovieDetailActivity a = detail.get();
        until(() -> a.movieDetail != null);
        a.playButton.performClick();
        until(() -> a.playerActive);
        androidx.media3.exoplayer.ExoPlayer inline = a.player;
        // A second press during inline playback goes fullscreen for a result, with request code
        // 100.
        a.playButton.performClick();
        Intent sent = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals(100, shadowOf(a).peekNextStartedActivityForResult().requestCode);
        assertEquals("https://media.example/media/movie-1.wav", sent.getStringExtra("url"));
        assertEquals("El Último Viaje", sent.getStringExtra("title"));
        assertEquals(1, sent.getIntExtra("stream_id", 0));
        assertEquals("movie", sent.getStringExtra("stream_type"));
        assertEquals("movie", sent.getStringExtra("content_type"));
        assertEquals(1, sent.getIntExtra("content_id", 0));
        assertEquals(token, sent.getStringExtra("jwt"));
        assertEquals("https://api.example", sent.getStringExtra("api_base_url"));
        // use_shared_player is why the fullscreen player holds the very same ExoPlayer instance,
        // checked with assertSame.
        assertTrue(sent.getBooleanExtra("use_shared_player", false));
        ActivityController<PlayerActivity> player = openNext(detail, PlayerActivity.class);
        assertSame(inline, player.get().exoPlayer);
        // After coming back, the inline player is the same object and still active, and watching
        // has been saved to history.
        back(player, detail);
        assertSame(inline, a.player);
        assertTrue(a.playerActive);
        until(() -> server.activeStreams.contains("movie:1"));
        assertTrue(server.activeStreams.contains("movie:1"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST api.example /api/user/history {\"watchable_type\":\"movie\",\"watchable_id\":1,")));
    }
}
