/*
 * Robolectric tests for the phone home screen, its grid screens, the movie screen and the search
 * screen, run against the fake server that `ScreenTest` provides. `homeIntent` takes a signed-in
 * user through the profile selector, captures the intent the selector starts and clears the
 * request log. `shown`, `laidOut` and `idle` then build a screen, give it a fixed size and wait
 * until no spinner is visible. `find` and `click` tap views by their exact text, and `api()` reads
 * the request log filtered to API calls. Because tests compare `api()` against exact request
 * strings, each one clears or reads the log at a known point.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import network.ApiProvider;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone UI: the home (PhoneMainActivity), its grids, the movie screen and the search, as luis's profile "Luis" (id 3). */
@Config(qualifiers = "w960dp-h540dp-land")
public class PhoneHomeTest extends ScreenTest {

    /** The intent ProfileSelectorActivity.openHome sends once a phone user picks a profile (luis: Luis). */
    static Intent homeIntent(String user, int profileId, String profileName) {
        signIn(user);
        // The preference is written before the selector is built, so the profile pick routes to
        // the phone home; the assertion below checks that it did.
        prefs().edit().putString("device_mode", "phone").apply();
        ProfileSelectorActivity selector = shown(ProfileSelectorActivity.class, new Intent());
        // `selectProfile` runs only once the selector's profile list has loaded.
        waitFor(() -> !selector.profiles.isEmpty());
        selector.selectProfile(profileId, profileName, null, null);
        // The selector starts the next activity asynchronously, so the test polls until one is
        // queued before taking it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(PhoneMainActivity.class.getName(), intent.getComponent().getClassName());
        // Clearing here means later `api()` checks see only the requests the home screen makes,
        // not those from sign-in or the profile list.
        server.requests.clear();
        return intent;
    }

    /**
     * The home screen for profile id 3, already settled and laid out.
     */
    static PhoneMainActivity home() {
        return shown(PhoneMainActivity.class, homeIntent("luis", 3, "Luis"));
    }

    /** Runs the main looper while the IO work finishes, until done holds (or about 10 s have passed). */
    static void waitFor(BooleanSupplier done) {
        // One 500 ms settle, then up to 500 polls of 100 ms each, with `done` checked before every
        // poll. A condition that already holds costs only the first settle. On timeout it returns
        // quietly and the caller's assertions report the failure.
        settle(500);
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) settle(100);
    }

    static boolean busy(View v) {
        // A view that is not visible hides its whole subtree, so a spinner inside a GONE container
        // does not count as busy.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof ProgressBar) return true;
        // Depth-first search that stops at the first visible `ProgressBar`.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (busy(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Lets a screen settle until no spinner shows, then lays it out. */
    static <T extends Activity> T idle(T a) {
        // Layout comes after the wait, because rows that arrive with the data must be bound before
        // tests search for their text.
        waitFor(() -> !busy(a.getWindow().getDecorView()));
        return laidOut(a);
    }

    /** Lays a screen out tall enough to bind every row; a grid at the window's height, so it scrolls. */
    static <T extends Activity> T laidOut(T a) {
        // A grid gets 540 so its `RecyclerView` binds only the rows on screen and `scrollBy` can
        // reach the end and trigger the next page. Other screens get 6000 so every row is bound
        // and `find` can reach it.
        int height = a instanceof PhoneGridActivity ? 540 : 6000;
        View root = a.getWindow().getDecorView();
        // EXACTLY specs force the 960-wide size whatever the content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, height);
        return a;
    }

    static <T extends Activity> T shown(Class<T> type, Intent intent) {
        // `setup()` drives create, start and resume. The first layout binds the initial views, and
        // `idle` then waits for loads and lays out again.
        return idle(laidOut(Robolectric.buildActivity(type, intent).setup().get()));
    }

    /** The first visible view showing text that a tap reaches (it, or the ancestor that listens for clicks). */
    static View find(View v, String text) {
        // Returning null for an invisible view skips its entire subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Climbs from the matching label to the first view with a click listener. If none
            // exists, the search goes on, because a `TextView` has no children to search and a
            // later match can still win.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c.hasOnClickListeners()) return c;
        }
        // Children are searched in order, so when two views show the same text, the one earlier in
        // the tree wins.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // The failure message names the text, so a missing or unbound row shows up clearly.
        assertNotNull("nothing to tap showing " + text, v);
        v.performClick();
        // The screen is settled after the tap, so any load the tap started has finished before the
        // next step.
        idle(a);
    }

    /** Taps "Ver más" on the home row with this title. */
    static void seeAll(PhoneMainActivity a, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // `findViewsWithText` matches text that contains the title, ignoring case. The first
        // match's parent is the row header that holds the row's "Ver más" button.
        laidOut(a).contentList.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).findViewById(R.id.rowMore).performClick();
    }

    static List<String> shown(Activity a) {
        // Every text on the screen, which tests check with `contains`/`containsAll`.
        return texts(a.getWindow().getDecorView());
    }

    /** The API calls made since the last clear, as "METHOD /path?query". */
    static List<String> api() {
        // Holds the list's lock while copying, so a request added at the same moment cannot break
        // the stream over it.
        synchronized (server.requests) {
            // Keeps only entries recorded for the API host and drops that host, so an entry "GET
            // <host> /api/search?q=x" becomes "GET /api/search?q=x".
            return server.requests.stream().filter(r -> r.contains(" api.example ")).map(r -> r.replace(" api.example ", " ")).collect(Collectors.toList());
        }
    }

    static Intent started(Class<?> type) {
        // Takes the next started intent, then checks that one was started and that it targets
        // `type`.
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ── PhoneMainActivity ──

    @Test
    public void j115_bottomBarOpensEventsAndProfileUnderTheProfileName() {
        PhoneMainActivity a = home();
        assertEquals("Luis", a.btPerfilLabel.getText().toString());
        // Events and the profile open separate activities, so the home's own section and tab state
        // must stay as they were.
        click(a, "Eventos");
        started(PhoneEventActivity.class);
        click(a, "Luis");
        started(ProfileActivity.class);
        assertEquals("home", a.currentSection);
        // The home label keeps its selected colour after the other two bottom-bar buttons have
        // been used.
        assertEquals(-1767148, a.btHomeLabel.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.sectionTabsScroll.getVisibility());
    }

    @Test
    public void j116_eachCategoryTabLoadsItsRows() {
        // Marta was watching a movie and keeps a series in her list.
        server.state(5).progress.put("movie:2", new java.util.HashMap<>(java.util.Map.of("type", "movie", "id", 2, "position", 600, "completed", false)));
        server.state(5).favorites.add("series:3");
        PhoneMainActivity a = shown(PhoneMainActivity.class, homeIntent("marta", 5, "Marta"));
        // The "inicio" category loads the movie browse endpoint and shows mixed rows.
        assertTrue(api().contains("GET /api/movies/browse"));
        assertTrue(shown(a).containsAll(List.of("▶ Continuar viendo", "Risas en la Oficina", "★ Para ti: Series", "Mi Lista: Series",
                "🎌 Anime", "🧒 Niños", "📺 Series 2026")));
        click(a, "Series");
        assertTrue(api().contains("GET /api/series/browse"));
        assertTrue(shown(a).containsAll(List.of("Popular", "Mi Lista: Series", "Novelas turcas", "Explorar todo el catálogo de series")));
        // The series tab has no continue-watching row, unlike the movie and personal tabs.
        assertFalse(shown(a).contains("▶ Continuar viendo"));
        click(a, "Películas");
        assertTrue(shown(a).containsAll(List.of("▶ Continuar viendo", "Mejor valoradas", "Terror", "Explorar todo el catálogo de películas")));
        click(a, "Mi Pellanor");
        assertTrue(shown(a).containsAll(List.of("▶ Continuar viendo", "Mi Lista: Series", "Detective Morales", "Películas Todas", "Series Todas")));
        // The personal tab offers no category picker.
        assertFalse(shown(a).contains("Categorías ▾"));
        // A category seen before shows from the cache; "inicio" loads again each time.
        server.requests.clear();
        click(a, "Series");
        assertFalse(api().contains("GET /api/series/browse"));
        // Back from a category returns to "inicio" and reloads it. A second back at "inicio"
        // finishes the activity.
        a.onBackPressed();
        idle(a);
        assertEquals("inicio", a.currentCategory);
        assertTrue(api().contains("GET /api/movies/browse"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void j117_categoryPickerOpensTheCategoryGrid() {
        PhoneMainActivity a = home();
        click(a, "Series");
        click(a, "Categorías ▾");
        // The picker dialog opens once the category list arrives, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list starts with an all-categories entry, followed by the categories in the server's
        // order.
        assertEquals(List.of("Todas las categorías", "Drama", "Comedia"), texts(dialog.getListView()).subList(0, 3));
        // Item 1 is "Drama", since item 0 is the all-categories entry.
        shadowOf(dialog).clickOnItem(1);
        Intent intent = started(PhoneGridActivity.class);
        assertEquals("Drama", intent.getStringExtra("title"));
        assertEquals("category", intent.getStringExtra("row_type"));
        assertEquals("series", intent.getStringExtra("content_type"));
        PhoneGridActivity grid = shown(PhoneGridActivity.class, intent);
        // The grid loads page 1 with 30 items per page, filtered by that category's id.
        assertTrue(api().contains("GET /api/series?per_page=30&page=1&category_id=21"));
        assertTrue(shown(grid).containsAll(List.of("Drama", "4 series", "Hermanos de Sangre", "Barrio Alto II")));
    }

    @Test
    public void j118_seeAllOpensTheRowInAGrid() {
        PhoneMainActivity a = home();
        // `seeAll` taps the "Ver más" of the row whose header contains this title.
        seeAll(a, "🎌 Anime");
        Intent intent = started(PhoneGridActivity.class);
        assertEquals("category", intent.getStringExtra("row_type"));
        PhoneGridActivity grid = shown(PhoneGridActivity.class, intent);
        assertTrue(shown(grid).containsAll(List.of("🎌 Anime", "6 peliculas", "Luna de Samurái 3")));
        // The "Series 2026" row asks for series, with the letters.
        seeAll(a, "📺 Series 2026");
        intent = started(PhoneGridActivity.class);
        assertEquals("series", intent.getStringExtra("content_type"));
        // The series row sets `force_letters` for the grid it opens.
        assertTrue(intent.getBooleanExtra("force_letters", false));
    }

    @Test
    public void j119_aCardOpensItsMovieOrSeries() {
        PhoneMainActivity a = home();
        // The featured card's play button opens the featured movie's screen (id 10) rather than
        // starting playback.
        click(a, "▶ Reproducir");
        assertEquals(10, started(PhoneMovieDetailActivity.class).getIntExtra("movie_id", 0));
        click(a, "El Último Viaje");
        assertEquals(1, started(PhoneMovieDetailActivity.class).getIntExtra("movie_id", 0));
        // Switches to the series tab so the series card is bound and can be tapped.
        click(a, "Series");
        click(a, "Detective Morales II");
        Intent intent = started(PhoneSeriesDetailActivity.class);
        assertEquals("Detective Morales II", intent.getStringExtra("series_name"));
        assertEquals(15, intent.getIntExtra("series_id", 0));
    }

    @Test
    public void j120_myListFromTheFeaturedCardTogglesOnTheServer() {
        // Starts with an empty list, so the first tap adds and the second removes.
        server.state(3).favorites.clear();
        PhoneMainActivity a = home();
        click(a, "Mi Lista");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(List.of("movie:10"), List.copyOf(server.state(3).favorites));
        // `seenKeys` mirrors the server's list on the screen.
        assertTrue(a.seenKeys.contains("movie:10"));
        assertEquals("Agregado a Mi Lista", ShadowToast.getTextOfLatestToast());
        // Resetting the toast lets the next wait see only the second toggle's message.
        ShadowToast.reset();
        click(a, "Mi Lista");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(server.state(3).favorites.isEmpty());
        assertEquals("Removido de Mi Lista", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j120_aFailedToggleIsUndone() {
        PhoneMainActivity a = home();
        // The server rejects the revoked token, so the toggle fails and the key must leave
        // `seenKeys` again.
        ApiProvider.setToken("revoked");
        click(a, "Mi Lista");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(a.seenKeys.contains("movie:10"));
        assertEquals("Error al actualizar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j121_searchLearningAndGamesOpenTheirScreens() {
        PhoneMainActivity a = home();
        click(a, "Buscar");
        started(PhoneSearchActivity.class);
        click(a, "Playingles");
        started(PhoneAprendeHubActivity.class);
        click(a, "Juegos");
        started(CuarentaLobbyActivity.class);
    }

    @Test
    public void j122_aFailedLoadIsRetriedOnResume() {
        // The intent is built while still signed in; only the home's own loads run with the
        // revoked token.
        Intent intent = homeIntent("luis", 3, "Luis");
        // The working token is kept so it can be restored before the retry.
        String token = ApiProvider.token;
        ApiProvider.setToken("revoked");
        ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class, intent).setup();
        PhoneMainActivity a = idle(controller.get());
        assertEquals(View.VISIBLE, a.errorText.getVisibility());
        assertTrue(a.errorText.getText().toString().startsWith("Error: HttpException"));
        ApiProvider.setToken(token);
        // Pause then resume is what makes the screen retry the failed load.
        controller.pause().resume();
        idle(a);
        assertEquals(View.GONE, a.errorText.getVisibility());
        // Laid out again because the rows arrive only after the retry.
        assertTrue(shown(laidOut(a)).contains("🎌 Anime"));
    }

    // ── PhoneGridActivity ──

    static PhoneGridActivity grid(Intent intent) {
        return shown(PhoneGridActivity.class, intent);
    }

    static void scrollToEnd(PhoneGridActivity g, int expected) {
        // One large scroll reaches the end of the grid and asks for the next page; the wait holds
        // until the item count reaches `expected`.
        g.getRecycler().scrollBy(0, 100000);
        waitFor(() -> g.items.size() >= expected);
        // A new layout binds the rows the new page added.
        laidOut(g);
    }

    @Test
    public void j157_catalogGridPagesByThirtyWithChipsAndSearch() {
        PhoneMainActivity a = home();
        click(a, "Películas");
        click(a, "Explorar todo el catálogo de películas");
        PhoneGridActivity g = grid(started(PhoneGridActivity.class));
        // The chips load separately from the first page, so the test waits until the "Terror" chip
        // is tappable.
        waitFor(() -> find(g.getWindow().getDecorView(), "Terror") != null);
        assertTrue(shown(g).containsAll(List.of("75 peliculas", "Todas", "Colecciones", "Terror")));
        // 75 titles at 30 per page: 30 after the first page, 60 after the second and 75 after a
        // third page of 15.
        assertEquals(30, g.items.size());
        scrollToEnd(g, 60);
        assertEquals(60, g.items.size());
        scrollToEnd(g, 75);
        assertEquals(75, g.items.size());
        server.requests.clear();
        // With all 75 loaded, a further scroll to the end must send no request.
        g.getRecycler().scrollBy(0, 100000);
        settle(1000);
        assertEquals(List.of(), api());
        click(g, "Drama");
        // A category chip replaces the list with that category's 9 titles.
        assertEquals(9, g.items.size());
        g.getSearchInput().setText("cartas");
        // Action id 3 is `EditorInfo.IME_ACTION_SEARCH`, the same action the keyboard's search key
        // sends.
        g.getSearchInput().onEditorAction(3);
        idle(g);
        // The search keeps the chosen category, so the request carries both filters.
        assertTrue(api().contains("GET /api/movies?per_page=30&page=1&category_id=3&search=cartas"));
        assertTrue(shown(g).containsAll(List.of("3 peliculas", "Cartas a Lucía 2")));
        g.getSearchInput().setText("zzz");
        g.getSearchInput().onEditorAction(3);
        idle(g);
        assertTrue(shown(g).contains("Sin resultados para \"zzz\""));
        // With the text emptied, "Todas" returns to the unfiltered first page of 30.
        g.getSearchInput().setText("");
        click(g, "Todas");
        assertEquals(30, g.items.size());
    }

    @Test
    public void j157_newTitlesGridFiltersByYear() {
        signIn("luis");
        PhoneGridActivity g = grid(new Intent().putExtra("title", "Nuevos").putExtra("row_type", "new"));
        // The "new" row type asks for the catalogue sorted by creation date, newest first.
        assertTrue(api().contains("GET /api/movies?per_page=30&page=1&sort=created_at&order=desc"));
        // A year chip narrows the list to that year's titles.
        click(g, "2025");
        assertTrue(shown(g).containsAll(List.of("7 peliculas", "Voces del Mar 3")));
    }

    @Test
    public void j157_wholeListGridsAndTheirEmptyAndErrorStates() {
        signIn("luis");
        server.state(3).favorites.clear();
        PhoneGridActivity g = grid(new Intent().putExtra("title", "Cine Andino").putExtra("row_type", "provider").putExtra("provider", "Cine Andino"));
        // A provider grid loads its whole list at once and counts titles rather than movies.
        assertTrue(shown(g).containsAll(List.of("18 títulos", "Órbita Cero 3")));
        g = grid(new Intent().putExtra("title", "Mi Lista: Películas").putExtra("row_type", "favorites"));
        // The list was cleared above, so the favourites grid shows the empty message.
        assertTrue(shown(g).contains("No hay contenido disponible"));
        ApiProvider.setToken("revoked");
        // With a revoked token, the favourites grid and the plain catalogue grid both end in the
        // error message.
        g = grid(new Intent().putExtra("title", "Mi Lista: Películas").putExtra("row_type", "favorites"));
        assertTrue(shown(g).contains("Error al cargar contenido"));
        g = grid(new Intent().putExtra("title", "Películas"));
        assertTrue(shown(g).contains("Error al cargar contenido"));
    }

    @Test
    public void j158_collectionsOpenAsAGridOfTheirTitles() {
        signIn("luis");
        PhoneGridActivity g = grid(new Intent().putExtra("title", "Películas").putExtra("content_type", "movie"));
        click(g, "Colecciones");
        // Collections come from one request for up to 200 entries.
        assertTrue(api().contains("GET /api/collections?per_page=200"));
        assertTrue(shown(g).containsAll(List.of("3 colecciones", "Trilogía Órbita Cero")));
        // A collection opens a new grid, and a title inside it opens that movie's screen.
        click(g, "Trilogía Órbita Cero");
        PhoneGridActivity collection = grid(started(PhoneGridActivity.class));
        assertTrue(shown(collection).containsAll(List.of("Trilogía Órbita Cero", "3 títulos", "Órbita Cero 2")));
        click(collection, "Órbita Cero 2");
        assertEquals(30, started(PhoneMovieDetailActivity.class).getIntExtra("movie_id", 0));
    }

    // ── PhoneMovieDetailActivity ──

    static PhoneMovieDetailActivity movie(int id) {
        // Cleared so that `screen` waits on this screen's favourites check, not an earlier one.
        server.requests.clear();
        return screen(Robolectric.buildActivity(PhoneMovieDetailActivity.class, new Intent().putExtra("movie_id", id)).setup());
    }

    /** A movie screen once its side loads (favourite check, similar titles) are back. */
    static PhoneMovieDetailActivity screen(ActivityController<PhoneMovieDetailActivity> controller) {
        PhoneMovieDetailActivity m = idle(laidOut(controller.get()));
        // Stops once the favourites check has been requested, or once `movieDetail` is null. The
        // null case lets a failed load end the wait early instead of running to the timeout. The
        // extra settle below lets the check's reply arrive.
        waitFor(() -> api().stream().anyMatch(r -> r.contains("/api/favorites/check")) || m.movieDetail == null);
        settle(500);
        return laidOut(m);
    }

    @Test
    public void j153_movieScreenShowsItsDetails() {
        signIn("luis");
        PhoneMovieDetailActivity m = movie(10);
        assertTrue(shown(m).containsAll(List.of("Galápagos Vivo", "2024  •  90 min  •  ★ 8.6  •  Documental", "Títulos similares", "Voces del Mar")));
        // A failed request ends in the screen's message, not in a crash.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects any exception that escapes on the test thread while the failing screen loads.
        // The old handler is restored before the assertions.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        ApiProvider.setToken("revoked");
        m = movie(10);
        Thread.currentThread().setUncaughtExceptionHandler(handler);
        assertNull(crash[0]);
        // The content area stays visible after the failure, and the reason appears as a toast.
        assertEquals(View.VISIBLE, m.mainContent.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: HTTP 401"));
    }

    @Test
    public void j154_playsInlineThenHandsThePlayerToFullscreen() {
        signIn("luis");
        ActivityController<PhoneMovieDetailActivity> controller = Robolectric.buildActivity(PhoneMovieDetailActivity.class,
                new Intent().putExtra("movie_id", 11)).setup();
        PhoneMovieDetailActivity m = screen(controller);
        // Waits for the pre-buffer player to exist before tapping play.
        waitFor(() -> app.ui.PreBufferManager.player != null);
        click(m, "▶");
        assertNotNull(m.player);
        assertEquals("https://media.example/media/movie-11.wav", m.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.VISIBLE, m.playerView.getVisibility());
        // The reference is kept to check that the same player instance goes to fullscreen and
        // comes back.
        androidx.media3.exoplayer.ExoPlayer player = m.player;
        click(m, "Pantalla completa");
        Intent intent = started(PlayerActivity.class);
        assertEquals("https://media.example/media/movie-11.wav", intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("use_shared_player", false));
        // The detail screen is paused before the fullscreen one is built, as happens when one
        // activity opens another.
        controller.pause();
        ActivityController<PlayerActivity> fullscreen = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        assertSame(player, fullscreen.get().exoPlayer);
        // The fullscreen screen is torn down completely before the detail screen resumes with the
        // same player, still shown inline.
        fullscreen.pause().stop().destroy();
        controller.resume();
        assertSame(player, m.player);
        assertEquals(View.VISIBLE, m.playerView.getVisibility());
    }

    @Test
    public void j154_aStreamNotFetchedOnOpenLoadsOnPlayAndGoesToVlcWhenAsked() {
        signIn("luis");
        String token = ApiProvider.token;
        // Marks this movie's stream as one the server wants played with LibVLC.
        server.vlcStreams.add("movie:12");
        // The stream is not fetched on open because of the revoked token. The token is restored
        // before the tap, so play fetches the stream then.
        ApiProvider.setToken("revoked");
        PhoneMovieDetailActivity m = movie(12);
        ApiProvider.setToken(token);
        click(m, "▶");
        Intent intent = started(PlayerActivity.class);
        assertTrue(intent.getBooleanExtra("use_vlc", false));
        assertEquals("https://media.example/media/movie-12.wav", intent.getStringExtra("url"));
        // The play button stays visible, since playback went to another screen.
        assertEquals(View.VISIBLE, m.btnPlay.getVisibility());
        // Once the VLC mark is removed, a second tap plays inline and starts no activity.
        server.vlcStreams.clear();
        click(m, "▶");
        assertEquals("https://media.example/media/movie-12.wav", m.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertNull(nextStarted());
    }

    @Test
    public void j155_favouriteButtonTogglesMiLista() {
        signIn("luis");
        // Ensures the movie starts outside the list.
        server.state(3).favorites.remove("movie:13");
        PhoneMovieDetailActivity m = movie(13);
        click(m, "+ Mi Lista");
        waitFor(() -> m.isFavorite);
        assertTrue(server.state(3).favorites.contains("movie:13"));
        assertEquals("✓ En Mi Lista", m.favoriteButton.getText().toString());
        // A freshly opened screen for the same movie shows the state read from the server's check.
        assertEquals("✓ En Mi Lista", movie(13).favoriteButton.getText().toString());
        click(m, "✓ En Mi Lista");
        waitFor(() -> !m.isFavorite);
        assertFalse(server.state(3).favorites.contains("movie:13"));
        // With the token revoked, adding fails, a toast appears and the button keeps its label.
        ApiProvider.setToken("revoked");
        ShadowToast.reset();
        click(m, "+ Mi Lista");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error al actualizar favorito", ShadowToast.getTextOfLatestToast());
        assertEquals("+ Mi Lista", m.favoriteButton.getText().toString());
    }

    @Test
    public void j156_aSimilarTitleOpensItsScreen() {
        signIn("luis");
        PhoneMovieDetailActivity m = movie(10);
        click(m, "Voces del Mar");
        assertEquals(20, started(PhoneMovieDetailActivity.class).getIntExtra("movie_id", 0));
    }

    // ── PhoneSearchActivity ──

    static void type(PhoneSearchActivity s, String text) {
        // Setting the text triggers the search from the text change; `idle` waits for its result.
        s.searchInput.setText(text);
        idle(s);
    }

    @Test
    public void j162_searchFindsChannelsMoviesAndSeriesAndOpensThem() {
        PhoneMainActivity a = home();
        click(a, "Buscar");
        PhoneSearchActivity s = shown(PhoneSearchActivity.class, started(PhoneSearchActivity.class));
        server.requests.clear();
        // A single letter sends no request, while the full word sends exactly one.
        type(s, "p");
        assertEquals(List.of(), api());
        type(s, "planeta");
        assertEquals(List.of("GET /api/search?q=planeta"), api());
        assertTrue(shown(s).containsAll(List.of("Series", "Planeta Andino II")));
        // `find` matches exact text, so "Planeta Andino" picks the series itself rather than
        // "Planeta Andino II".
        click(s, "Planeta Andino");
        assertEquals(8, started(PhoneSeriesDetailActivity.class).getIntExtra("series_id", 0));
        type(s, "orbita");
        click(s, "Órbita Cero");
        assertEquals(5, started(PhoneMovieDetailActivity.class).getIntExtra("movie_id", 0));
        type(s, "canal uno");
        assertTrue(shown(s).contains("Canales"));
        click(s, "Canal Uno");
        // A channel tap starts the player asynchronously, so the test polls for the started
        // intent.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(started(PlayerActivity.class).getStringExtra("url").startsWith("https://media.example/media/channel-"));
    }

    @Test
    public void j162_noResultsAndAFailedSearchSaySo() {
        signIn("luis");
        PhoneSearchActivity s = shown(PhoneSearchActivity.class, new Intent());
        type(s, "zzzz");
        assertTrue(shown(s).contains("Sin resultados para \"zzzz\""));
        // With a revoked token, the same kind of search shows the search error instead of results.
        ApiProvider.setToken("revoked");
        type(s, "planeta");
        assertTrue(shown(s).contains("Error al buscar"));
    }
}
