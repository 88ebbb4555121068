/*
 * Robolectric tests for the phone events screen, using the list, tap and waiting helpers of
 * LiveTvTest. open signs in, launches the screen with an explicit intent and waits for the list
 * spinner to hide. One test adds a category and a channel to the server's shared data and removes
 * them again in a finally block, so later tests see the data unchanged. The others cover inline
 * play and the hand-off to fullscreen, the favourite heart, and the message shown when the load
 * fails.
 */
package com.pellanor.app;

import static com.pellanor.app.LiveTvTest.act;
import static com.pellanor.app.LiveTvTest.row;
import static com.pellanor.app.LiveTvTest.tap;
import static com.pellanor.app.LiveTvTest.untilSlowly;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Phone events (J159–J161), opened as the phone home's "eventos" section opens it. */
public class PhoneEventTest extends ScreenTest {
    static PhoneEventActivity open(String user) {
        signIn(user);
        PhoneEventActivity a = launch(PhoneEventActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneEventActivity.class));
        // untilSlowly is used here because the event list comes from a load that may take longer
        // than a single settle.
        untilSlowly(() -> a.listSpinner.getVisibility() == View.GONE);
        return a;
    }

    static RecyclerView list(PhoneEventActivity a) {
        return a.findViewById(R.id.eventList);
    }

    static void chip(PhoneEventActivity a, String label) {
        for (int i = 0; i < a.chipBar.getChildCount(); i++) {
            TextView chip = (TextView) a.chipBar.getChildAt(i);
            if (chip.getText().toString().startsWith(label)) { chip.performClick(); act(); return; }
        }
        // The error lists every chip label to show what was there when no chip matched.
        throw new AssertionError(label + " not in " + texts(a.chipBar));
    }

    @Test
    public void j159_eventChannelsByCategoryChipAndSearch() {
        // The server's live list, so adding to it changes what the screen loads, and it must be
        // undone afterwards.
        List<standin.Data.Category> cats = server.data.channelCategories;
        standin.Data.Category nba = new standin.Data.Category();
        nba.id = 9;
        nba.name = "EVENTOS NBA";
        nba.channels = List.of("21:00 Lakers vs Celtics");
        nba.programmes = List.of("Partido en vivo");
        standin.Data.Channel game = new standin.Data.Channel();
        // The new channel takes the id after the current channel count.
        game.id = server.data.channels.size() + 1;
        game.name = nba.channels.get(0);
        game.category = nba;
        cats.add(nba);
        server.data.channels.add(game);
        try {
            PhoneEventActivity a = open("ana");
            assertEquals(List.of("Todos (4)", "EVENTOS DEPORTIVOS (3)", "EVENTOS NBA (1)"), texts(a.chipBar));
            assertEquals(4, list(a).getAdapter().getItemCount());
            chip(a, "EVENTOS NBA");
            assertEquals("EVENTOS NBA", a.headerTitle.getText().toString());
            // The leading time is split off the channel name, so the row shows a number, the
            // title, the time, the category and an empty heart.
            assertEquals(List.of("1", "Lakers vs Celtics", "21:00", "EVENTOS NBA", "\u2661"), texts(row(list(a), "Lakers")));
            chip(a, "Todos");
            a.findViewById(R.id.btnSearch).performClick();
            a.searchInput.setText("madrid");
            a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            act();
            assertEquals(1, list(a).getAdapter().getItemCount());
            assertTrue(texts(list(a)).contains("Real Madrid vs Sevilla"));
            a.searchInput.setText("nada");
            a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            act();
            assertEquals(View.VISIBLE, a.emptyText.getVisibility());
            assertEquals("No hay eventos", a.emptyText.getText().toString());
        } finally {
            cats.remove(nba);
            server.data.channels.remove(game);
        }
    }

    @Test
    public void j160_playsInlineThenHandsOffToPlayer() {
        PhoneEventActivity a = open("ana");
        row(list(a), "Flamengo").performClick();
        untilSlowly(() -> a.player.isPlaying());
        assertEquals(View.VISIBLE, a.playerContainer.getVisibility());
        assertEquals("https://media.example/media/channel-30.wav", a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Drains the intents started so far, so the next one read is the fullscreen player.
        while (nextStarted() != null) { }
        a.findViewById(R.id.btnFullscreen).performClick();
        Intent player = nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("https://media.example/media/channel-30.wav", player.getStringExtra("url"));
        assertEquals("20:00 Flamengo vs River Plate", player.getStringExtra("title"));
        assertEquals(30, player.getIntExtra("stream_id", 0));
        // The player receives a different API base for channels than the movie screen sends.
        assertEquals("https://media-api.example", player.getStringExtra("api_base_url"));
    }

    @Test
    public void j161_heartTogglesFavourite() {
        PhoneEventActivity a = open("luis");
        // This is the state of profile 3, and a second press removes the favourite again.
        row(list(a), "Real Madrid").findViewById(R.id.eventFavorite).performClick();
        act();
        assertTrue(server.state(3).favorites.contains("channel:31"));
        assertEquals("\u2665", ((TextView) row(list(a), "Real Madrid").findViewById(R.id.eventFavorite)).getText().toString());
        row(list(a), "Real Madrid").findViewById(R.id.eventFavorite).performClick();
        act();
        assertFalse(server.state(3).favorites.contains("channel:31"));
    }

    @Test
    public void failedLoadSaysSo() {
        signIn("ana");
        // The rejected token makes the load fail, so the empty view shows the error text and the
        // spinner still hides.
        network.ApiProvider.setToken("expired");
        PhoneEventActivity a = launch(PhoneEventActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneEventActivity.class));
        untilSlowly(() -> a.listSpinner.getVisibility() == View.GONE);
        assertEquals("No se pudieron cargar los eventos", a.emptyText.getText().toString());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        assertEquals(View.GONE, a.listSpinner.getVisibility());
    }
}
