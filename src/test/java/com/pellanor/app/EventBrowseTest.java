/*
 * Opens the football events screen as a signed-in user and checks browsing by day, league and
 * country, the launch from a match to a channel, the one-minute refresh, and the empty and error
 * texts, mostly through the events requests that the test server records.
 */
package com.pellanor.app;

import static com.pellanor.app.LiveTvTest.act;
import static com.pellanor.app.LiveTvTest.tap;
import static com.pellanor.app.LiveTvTest.untilSlowly;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Football fixtures (J81–J84), opened as live TV's sports category opens it. */
@Config(qualifiers = "w960dp-h540dp-land")
public class EventBrowseTest extends ScreenTest {
    static EventBrowseActivity open() {
        signIn("ana");
        EventBrowseActivity a = launch(EventBrowseActivity.class, new Intent(RuntimeEnvironment.getApplication(), EventBrowseActivity.class));
        // Returns only after the first load has hidden the spinner.
        untilSlowly(() -> a.loadingSpinner.getVisibility() == View.GONE);
        return a;
    }

    static long eventCalls() {
        return server.requests.stream().filter(r -> r.contains("/api/football/events")).count();
    }

    static String lastEventsCall() {
        // Keeps the last matching request, or an empty string when there is none.
        return server.requests.stream().filter(r -> r.contains("/api/football/events")).reduce((x, y) -> y).orElse("");
    }

    @Test
    public void j81_fixturesByDayForFifteenDays() {
        EventBrowseActivity a = open();
        // There are fifteen day entries, one of them labelled Hoy, and the default day shows four
        // fixtures.
        assertEquals(15, a.contextList.getAdapter().getItemCount());
        assertTrue(texts(a.contextList).contains("Hoy"));
        assertEquals("4 partidos", a.fixtureCounter.getText().toString());
        assertTrue(texts(a.fixtureList).containsAll(java.util.List.of("Liga Pro Ecuador", "Barcelona SC", "1 - 0", "35'")));
        tap(a.contextList, "mañana");
        // LocalDate prints as yyyy-MM-dd, the form the date parameter is expected in.
        assertTrue(lastEventsCall().contains("date=" + LocalDate.now().plusDays(1)));
        assertEquals("2 partidos", a.fixtureCounter.getText().toString());
        assertTrue(texts(a.fixtureList).containsAll(java.util.List.of("Aucas", "Boca Juniors")));
    }

    @Test
    public void j82_fixturesByLeagueOrCountry() {
        EventBrowseActivity a = open();
        // League mode lists the leagues, with three fixtures already shown.
        tap(a.menuList, "Liga");
        assertTrue(texts(a.contextList).containsAll(java.util.List.of("Liga Pro Ecuador", "Copa Libertadores", "Liga Española")));
        assertEquals("3 partidos", a.fixtureCounter.getText().toString());
        tap(a.contextList, "Liga Española");
        // Picking a league sends its id, 140 here, rather than a date.
        assertTrue(lastEventsCall().contains("league_id=140"));
        assertTrue(texts(a.fixtureList).containsAll(java.util.List.of("Real Madrid", "Barcelona")));
        tap(a.menuList, "Ecuador");
        assertTrue(lastEventsCall().contains("country=Ecuador"));
        assertEquals("2 partidos", a.fixtureCounter.getText().toString());
        // The subscribed entry shows the empty message instead of fixtures.
        tap(a.menuList, "Suscrito");
        assertEquals("No hay suscripciones", a.emptyText.getText().toString());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
    }

    @Test
    public void j83_matchOpensItsChannelDirectlyOrByChoice() {
        EventBrowseActivity a = open();
        // Drains the intents started earlier, so the next one comes from the tap.
        while (nextStarted() != null) { }
        tap(a.fixtureList, "Real Madrid");
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://media.example/media/channel-7.wav", player.getStringExtra("url"));
        assertEquals("Real Madrid vs Sevilla", player.getStringExtra("title"));
        // This match opens a chooser rather than the player; picking item 1 plays channel 6.
        tap(a.fixtureList, "Barcelona SC");
        assertNull(nextStarted());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        act();
        assertEquals("https://media.example/media/channel-6.wav", nextStarted().getStringExtra("url"));
    }

    @Test
    public void j84_refreshesEveryMinute() {
        EventBrowseActivity a = open();
        long before = eventCalls();
        // Advancing the main looper 61 s passes the 60 s repost once, which adds exactly one
        // events call and keeps the same day's four fixtures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        act();
        assertEquals(before + 1, eventCalls());
        assertEquals("4 partidos", a.fixtureCounter.getText().toString());
    }

    @Test
    public void dayWithoutFixturesAndFailedLoadSayWhy() {
        EventBrowseActivity a = open();
        String day = LocalDate.now().plusDays(5).toString();
        // Other days are labelled dd-MM, cut from the ISO yyyy-MM-dd string.
        tap(a.contextList, day.substring(8) + "-" + day.substring(5, 7));
        assertEquals("No hay eventos", a.emptyText.getText().toString());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        // An expired token makes the next load fail, which shows the error text and hides the
        // spinner.
        network.ApiProvider.setToken("expired");
        tap(a.contextList, "Hoy");
        assertEquals("Error al cargar eventos", a.emptyText.getText().toString());
        assertEquals(View.GONE, a.loadingSpinner.getVisibility());
    }
}
