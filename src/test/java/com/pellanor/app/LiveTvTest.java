/*
 * Robolectric tests for the live TV screen at a fixed 960×540 landscape size, driving it as a
 * remote would through clicks, D-pad keys, dialogs and lifecycle steps, then checking its fields,
 * views, toasts, started activities and the requests and state recorded by the shared test server.
 * Each test signs a user in, opens the activity and waits for the first stream and refresh before
 * acting. After each input the helpers alternate real sleeps, which let background IO answer, with
 * main-looper idling, so results posted back to the UI land before the asserts. Tests that change
 * shared server data or preferences undo it in a finally block.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Live TV (J69–J80), reached as the browse screens' logo reaches it. */
@Config(qualifiers = "w960dp-h540dp-land")
public class LiveTvTest extends ScreenTest {
    /**
     * With SINGLE_TOP, a launch that finds this activity already on top is delivered as a new
     * intent rather than a second instance, which the go_to_lista test relies on.
     */
    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), LiveTvActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Returns only once a stream id and a refresh time are both positive, so every test starts
     * with the first channel already requested and the data loaded.
     */
    static LiveTvActivity open(String user) {
        signIn(user);
        LiveTvActivity a = launch(LiveTvActivity.class, intent());
        untilSlowly(() -> a.streamId > 0 && a.lastRefreshTime > 0);
        return a;
    }

    /** Waits until {@code done} holds (at most 6 s), the main looper's clock moving 10 ms each 20 ms. */
    static void untilSlowly(java.util.function.BooleanSupplier done) {
        // 300 rounds advance the looper clock by at most 3 s, while the 20 ms sleeps give
        // background threads real time to finish. Callers assert afterwards, so a timeout surfaces
        // as a failed assert, not here.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Lets the IO answers in (0.6 s of real time with the main looper's clock held), then 300 ms of the clock. */
    static void act() {
        // idle() runs only what is already due, without moving the clock, so answers posted from
        // IO threads during the sleeps are handled in order before the 300 ms of clock time.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        settle(300);
    }

    /** Focus as the D-pad leaves it (Robolectric's activity reports the focus it is told). */
    static void focus(LiveTvActivity a, View v) {
        v.requestFocus();
        shadowOf(a).setCurrentFocus(v);
    }

    static void key(LiveTvActivity a, int code) {
        // Sends both halves of a press so handlers acting on either key-down or key-up see it,
        // then act() lets any request it starts complete.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        act();
    }

    /** The list row showing {@code text}, clicked. */
    static void tap(RecyclerView rv, String text) {
        row(rv, text).performClick();
        act();
    }

    /**
     * A RecyclerView has child views only for rows laid out on screen, so a row not found is
     * searched once more after scrolling to the last item. The failure message lists the visible
     * texts.
     */
    static View row(RecyclerView rv, String text) {
        View v = find(rv, text);
        if (v == null) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            settle(300);
            v = find(rv, text);
        }
        if (v == null) throw new AssertionError(text + " not in " + texts(rv));
        return v;
    }

    /**
     * Matches by substring, so a row whose text holds the wanted name plus more, such as a
     * programme title, still counts. Returns the first match among the current children only.
     */
    static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            if (texts(c).stream().anyMatch(t -> t.contains(text))) return c;
        }
        return null;
    }

    static void click(LiveTvActivity a, int id) {
        a.findViewById(id).performClick();
        act();
    }

    /** The lista as the "En vivo" button opens it: first the live strip, then the list. */
    static void openLista(LiveTvActivity a) {
        click(a, R.id.btnLive);
        click(a, R.id.btnLive);
        // Both clicks are needed: after the first the strip shows the live channels and only the
        // second makes the list overlay visible.
        assertEquals(View.VISIBLE, a.listaOverlay.getVisibility());
    }

    @Test
    public void j69_miniPlayerPlaysFirstChannel() {
        LiveTvActivity a = open("ana");
        assertEquals("Canal 24 Noticias", a.currentChannel.getName());
        // The stream URL request uses mirror=1, and the player's media item must be the URL the
        // server returns for channel 1.
        assertTrue(server.requests.contains("GET api.example /api/channels/1/stream?mirror=1"));
        assertEquals("https://media.example/media/channel-1.wav", a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The server records the stream as active only after the player has fetched it, hence the
        // extra wait.
        untilSlowly(() -> server.activeStreams.contains("live:1"));
        assertTrue(server.activeStreams.contains("live:1"));
        assertEquals(View.GONE, a.miniPlayerPlayOverlay.getVisibility());
    }

    @Test
    public void j69_streamStoppedInTheBackgroundPlaysAgainOnReturn() {
        signIn("ana");
        ActivityController<LiveTvActivity> c = open(LiveTvActivity.class, intent());
        LiveTvActivity a = c.get();
        untilSlowly(() -> a.streamId > 0 && a.lastRefreshTime > 0);
        tap(a.channelStrip, "Canal 24 Noticias");
        // Stopping must release the stream, so streamId drops to 0. Restarting through restart,
        // start and resume must request it again and hide the play overlay.
        c.pause().stop();
        assertEquals(0, a.streamId);
        c.restart().start().resume();
        untilSlowly(() -> a.streamId > 0);
        assertEquals("https://media.example/media/channel-1.wav", a.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.GONE, a.miniPlayerPlayOverlay.getVisibility());
    }

    @Test
    public void j70_channelStripShowsFavouritesRecentsAndLive() {
        // Seeds channel 10 as a favourite in server state 3 before luis signs in, so the Favoritos
        // strip is expected to hold Ríe Más alone.
        server.state(3).favorites.add("channel:10");
        LiveTvActivity a = open("luis");
        click(a, R.id.btnFav);
        assertEquals("Favoritos", a.channelStripTitle.getText().toString());
        assertEquals(java.util.List.of("Ríe Más"), names(a.channelStrip));
        click(a, R.id.btnRecent);
        assertEquals("Canal 24 Noticias", names(a.channelStrip).get(0));
        click(a, R.id.btnLive);
        assertEquals("Canales en Vivo", a.channelStripTitle.getText().toString());
        assertTrue(names(a.channelStrip).size() > 3);
    }

    /**
     * Keeps every text that is not made only of digits, dropping the number labels so the lists
     * compare channel names.
     */
    static java.util.List<String> names(RecyclerView rv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String t : texts(rv)) if (!t.matches("\\d+")) out.add(t);
        return out;
    }

    @Test
    public void j71_fullscreenZapsAndShowsOsd() {
        LiveTvActivity a = open("ana");
        // Tapping the channel that is already playing switches to fullscreen. DOWN then zaps to
        // channel 2, RIGHT shows the OSD, and UP goes back to channel 1.
        tap(a.channelStrip, "Canal 24 Noticias");
        assertEquals(app.ui.ScreenMode.FULLSCREEN, a.viewMode);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Noticias del Sur", a.currentChannel.getName());
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, a.osdOverlay.getVisibility());
        assertEquals("Noticias del Sur", a.osdChannelName.getText().toString());
        assertEquals("Canal 2", a.osdChannelNumber.getText().toString());
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Canal 24 Noticias", a.currentChannel.getName());
        assertEquals("Canal 1", a.osdChannelNumber.getText().toString());
    }

    @Test
    public void j72_bannerShowsCurrentProgramme() {
        LiveTvActivity a = open("ana");
        assertEquals(View.VISIBLE, a.channelInfoOverlay.getVisibility());
        assertEquals("Canal 24 Noticias", a.infoChannelName.getText().toString());
        // Programme lookups take seconds, matching the server data's time base. The banner text is
        // the title followed by two spaces and more text.
        long now = System.currentTimeMillis() / 1000;
        String title = (String) server.data.programme(server.data.channels.get(0), now, 0).get("title");
        assertTrue(a.infoChannelEpg.getText().toString().startsWith(title + "  "));
        // 3500 ms of clock is enough for the banner to hide itself.
        settle(3500);
        assertEquals(View.GONE, a.channelInfoOverlay.getVisibility());
        openLista(a);
        String second = (String) server.data.programme(server.data.channels.get(1), now, 0).get("title");
        assertTrue(texts(row(a.listaChannelList, "Noticias del Sur")).stream().anyMatch(t -> t.startsWith(second + "  ")));
    }

    @Test
    public void j73_listaByCategoryWithSearch() {
        LiveTvActivity a = open("ana");
        openLista(a);
        // The lista opens with 27 channels. Picking Deportes must send a channel request with
        // last_channel_id=2 and narrow the list to four names in server order.
        assertEquals(27, a.listaChannelAdapter.getItemCount());
        tap(a.listaCategoryList, "Deportes");
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/api/channels?") && r.contains("last_channel_id=2")));
        assertEquals(java.util.List.of("Gol TV Sur", "Deportes 1", "Arena Deportiva", "Fútbol Total"), channelNames(a));
        a.listaSearch.setText("gol");
        // The clock moves 500 ms before act(), giving the search time to run on the new text
        // before its results are read.
        settle(500);
        act();
        assertEquals(java.util.List.of("Gol TV Sur"), channelNames(a));
    }

    static java.util.List<String> channelNames(LiveTvActivity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object c : a.listaChannelAdapter.channels) out.add(((com.pellanor.app.models.Channel) c).getName());
        return out;
    }

    @Test
    public void j73_listaLoadsNextPageOnScrollUntilTheLast() {
        // Adds 90 channels in the category of entry 8 so the list spans two pages: the asserts
        // expect 100 rows on the first page and 17 more after scrolling to the end.
        java.util.List<standin.Data.Channel> all = server.data.channels;
        for (int i = 0; i < 90; i++) {
            standin.Data.Channel c = new standin.Data.Channel();
            c.id = all.size() + 1;
            c.name = "Extra " + c.id;
            c.category = all.get(8).category;
            all.add(c);
        }
        try {
            LiveTvActivity a = open("ana");
            openLista(a);
            assertEquals(100, a.listaChannelAdapter.getItemCount());
            assertEquals(2, a.totalPages);
            a.listaChannelList.scrollBy(0, 100000);
            act();
            assertEquals(117, a.listaChannelAdapter.getItemCount());
            int before = server.requests.size();
            // A second scroll past the last page must not send another channel request, so only
            // requests made after this point are checked.
            a.listaChannelList.scrollBy(0, 100000);
            act();
            assertFalse(server.requests.subList(before, server.requests.size()).stream().anyMatch(r -> r.contains("/api/channels?")));
        } finally {
            // Trims the shared list back to its first 32 entries so the added channels do not
            // reach other tests.
            all.subList(32, all.size()).clear();
        }
    }

    @Test
    public void j74_adultCategoryAsksParentalPin() {
        LiveTvActivity a = open("ana");
        openLista(a);
        // The Adultos row carries the lock marker until the PIN is accepted.
        assertTrue(texts(row(a.listaCategoryList, "Adultos")).contains("\uD83D\uDD12"));
        tap(a.listaCategoryList, "Adultos");
        // PIN 1111 is rejected with a toast and leaves the category unselected. 4321 unlocks it,
        // requests category 7 with adult=1 and loads its four channels.
        pin("1111");
        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isAdultUnlocked);
        assertNotEquals(Integer.valueOf(7), a.lastChannelId);
        tap(a.listaCategoryList, "Adultos");
        pin("4321");
        assertTrue(a.isAdultUnlocked);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("last_channel_id=7") && r.contains("adult=1")));
        assertEquals(4, a.listaChannelAdapter.getItemCount());
        assertFalse(texts(row(a.listaCategoryList, "Adultos")).contains("\uD83D\uDD12"));
    }

    @Test
    public void adultUnlockedInProfileOpensAdultCategoryWithoutPin() {
        // With adult_unlocked stored in the pellanor preferences the categories load with adult=1,
        // and choosing Adultos shows no PIN dialog. The finally block clears the preferences for
        // the next test.
        RuntimeEnvironment.getApplication().getSharedPreferences("pellanor", 0).edit().putBoolean("adult_unlocked", true).commit();
        try {
            LiveTvActivity a = open("ana");
            assertTrue(server.requests.contains("GET api.example /api/channels/categories?adult=1"));
            openLista(a);
            tap(a.listaCategoryList, "Adultos");
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(java.util.List.of("Noche Privada", "Canal Medianoche", "Zona Reservada", "Luna Roja"), channelNames(a));
        } finally {
            RuntimeEnvironment.getApplication().getSharedPreferences("pellanor", 0).edit().clear().commit();
        }
    }

    /**
     * Expects the latest dialog to be the Control Parental one with an EditText as its view,
     * enters the PIN and confirms with the positive button.
     */
    static void pin(String pin) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Control Parental", shadowOf(d).getTitle().toString());
        ((EditText) shadowOf(d).getView()).setText(pin);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        act();
    }

    @Test
    public void j75_favouriteFromListaHeartKeyAndOsd() {
        LiveTvActivity a = open("marta");
        openLista(a);
        // The heart on a row toggles the favourite on the server: the first click adds channel 3
        // and the second removes it, each with its own toast.
        row(a.listaChannelList, "Informativo Andino").findViewById(R.id.channelFavIcon).performClick();
        act();
        assertTrue(server.state(5).favorites.contains("channel:3"));
        assertEquals("Agregado a Favoritos", ShadowToast.getTextOfLatestToast());
        assertEquals("\u2764", ((android.widget.TextView) row(a.listaChannelList, "Informativo Andino").findViewById(R.id.channelFavIcon)).getText().toString());
        row(a.listaChannelList, "Informativo Andino").findViewById(R.id.channelFavIcon).performClick();
        act();
        assertFalse(server.state(5).favorites.contains("channel:3"));
        assertEquals("Eliminado de Favoritos", ShadowToast.getTextOfLatestToast());
        row(a.listaChannelList, "Noticias del Sur").requestFocus();
        // RIGHT on a focused row opens a dialog whose first item adds that channel, here channel
        // 2, to favourites.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        act();
        assertTrue(server.state(5).favorites.contains("channel:2"));
        tap(a.listaChannelList, "Mundo Hoy");
        // Back from the lista after picking Mundo Hoy returns to fullscreen, where the OSD
        // favourite button shows and toggles channel 4.
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(app.ui.ScreenMode.FULLSCREEN, a.viewMode);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("\u2606 Favorito", a.osdFavorite.getText().toString());
        a.osdFavorite.performClick();
        act();
        assertTrue(server.state(5).favorites.contains("channel:4"));
        assertEquals("\u2605 Favorito", a.osdFavorite.getText().toString());
    }

    @Test
    public void j76_sidePanelInFullscreen() {
        server.state(3).favorites.add("channel:10");
        LiveTvActivity a = open("luis");
        click(a, R.id.btnFav);
        // The first tap switches to Ríe Más; the second, on the now playing channel, enters
        // fullscreen. CENTER then opens the side panel titled after the strip's source.
        tap(a.channelStrip, "Ríe Más");
        tap(a.channelStrip, "Ríe Más");
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, a.sidePanelOverlay.getVisibility());
        assertEquals("Favoritos", a.sidePanelTitle.getText().toString());
        assertTrue(texts(a.sidePanelChannelList).contains("Ríe Más"));
        // 5500 ms of clock is enough for the side panel to close itself without leaving
        // fullscreen.
        settle(5500);
        assertEquals(View.GONE, a.sidePanelOverlay.getVisibility());
        assertEquals(app.ui.ScreenMode.FULLSCREEN, a.viewMode);
    }

    @Test
    public void j77_sportsCategoryOpensEvents() {
        LiveTvActivity a = open("ana");
        openLista(a);
        // Drains earlier started intents so the next one read is the one the tap starts.
        while (nextStarted() != null) { }
        tap(a.listaCategoryList, "Eventos Deportivos");
        assertEquals(EventBrowseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j78_playedChannelBecomesRecent() {
        LiveTvActivity a = open("marta");
        tap(a.channelStrip, "Noticias del Sur");
        assertEquals(2, (int) server.state(5).recentChannels.getFirst());
    }

    @Test
    public void j79_searchProfileAndSectionTabs() {
        LiveTvActivity a = open("ana");
        while (nextStarted() != null) { }
        click(a, R.id.btnSearch);
        assertEquals(ProviderSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.btnProfile);
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Child 1 of the section tabs leads to the series screen, and this activity then finishes.
        a.sectionTabsContainer.getChildAt(1).performClick();
        settle(300);
        assertEquals(SeriesBrowseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void j80_backConfirmsExitAndGoToListaOpensList() {
        signIn("ana");
        ActivityController<LiveTvActivity> c = Robolectric.buildActivity(LiveTvActivity.class, intent()).setup();
        LiveTvActivity a = c.get();
        untilSlowly(() -> a.streamId > 0 && a.lastRefreshTime > 0);
        // Delivers go_to_lista to the running instance, which must switch to LISTA. Back then
        // steps LISTA to FULLSCREEN to HOME.
        c.newIntent(new Intent(intent()).putExtra("go_to_lista", true));
        act();
        assertEquals(app.ui.ScreenMode.LISTA, a.viewMode);
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(app.ui.ScreenMode.FULLSCREEN, a.viewMode);
        key(a, KeyEvent.KEYCODE_BACK);
        assertEquals(app.ui.ScreenMode.HOME, a.viewMode);
        // From HOME, with focus on the mini player, Back asks for confirmation and finishes only
        // once Yes is pressed.
        focus(a, a.miniPlayerArea);
        key(a, KeyEvent.KEYCODE_BACK);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Estás seguro que deseas salir?", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadShowsErrorAndPlayOverlay() {
        signIn("ana");
        // With the token set to "expired" the loads are expected to fail, so the test waits for
        // the loading view to hide, then checks for the error toast, no current channel and a
        // visible play overlay.
        network.ApiProvider.setToken("expired");
        LiveTvActivity a = launch(LiveTvActivity.class, intent());
        untilSlowly(() -> a.globalLoading.getVisibility() == View.GONE);
        assertEquals("Error cargando datos", ShadowToast.getTextOfLatestToast());
        assertNull(a.currentChannel);
        assertEquals(View.VISIBLE, a.miniPlayerPlayOverlay.getVisibility());
        assertEquals(View.GONE, a.globalLoading.getVisibility());
    }

    @Test
    public void emptyFavouritesLeaveStripAndSidePanelEmpty() {
        // With marta's favourites empty the strip has no names. CENTER on the mini player enters
        // fullscreen, and CENTER again shows the side panel's empty view in place of its list.
        server.state(5).favorites.clear();
        LiveTvActivity a = open("marta");
        click(a, R.id.btnFav);
        assertTrue(names(a.channelStrip).isEmpty());
        focus(a, a.miniPlayerArea);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(app.ui.ScreenMode.FULLSCREEN, a.viewMode);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Favoritos", a.sidePanelTitle.getText().toString());
        assertEquals(View.VISIBLE, a.sidePanelEmpty.getVisibility());
        assertEquals(View.GONE, a.sidePanelChannelList.getVisibility());
    }
}
