/*
 * Drives the Especial, Anime, Niños and Novelas browse screens, plus the section grid and its
 * detail, at a landscape TV size. It checks what each screen shows, which requests reach the
 * server, and which Intent each click or key press starts. Every test signs in and drains the
 * started-screen queue first. It then reaches a screen the way the program does: through the web
 * page's token callback, or by pressing Back on a grid opened with an origin_section. Shared
 * helpers lay the decor view out 1920 wide, find visible texts, click their clickable ancestor and
 * compare the next Intent's class and extras.
 */
package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.TokenReceiveCallback;
import app.ui.WebTokenHost;
import app.ui2.HeroBannerViewHolder;
import com.pellanor.app.models.NinosItem;
import com.pellanor.app.models.NinosSection;
import com.pellanor.app.models.SeriesItem;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.Data.Title;

/** The special sections (jobs J38–J51): Especial, Anime, Niños, Novelas, a section's grid and its detail. */
@Config(qualifiers = "w960dp-h540dp-land")
public class SpecialSectionsTest extends ScreenTest {
    /**
     * Set by signIn("ana") before each test and handed to fromWebShell, so the section screen
     * receives the token the page would pass.
     */
    String token;

    @Before
    public void signedIn() {
        token = signIn("ana");
        // Drains every Intent that signing in started, so each later nextStarted call returns only
        // what the test's own action launched.
        while (nextStarted() != null) { }
    }

    // ── how the program reaches these screens ──

    /** The web page's NativePlayer.openSection(type): the page's token comes back to TokenReceiveCallback. */
    static Activity fromWebShell(String type, String token) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetches the object registered on the main screen's WebView under "NativePlayer", the
        // same one the page's script reaches.
        WebTokenHost host = (WebTokenHost) shadowOf(main.webView).getJavascriptInterface("NativePlayer");
        // The token arrives wrapped in double quotes, the form a script's string result takes:
        // token abc is passed as "abc" with the quotes included.
        new TokenReceiveCallback(main, type, host).onReceiveValue("\"" + token + "\"");
        // The callback is expected to start the section screen; open fails the test when nothing
        // was started.
        return open(nextStarted());
    }

    /** Back from a grid the section opened: the grids' returnToOrigin. */
    static Activity backFromGrid(String origin) {
        // origin_section names the section that Back should return to; row_type and row_name only
        // give the grid something to open with.
        Intent grid = new Intent().setClassName("com.pellanor.app", CinemaGridActivity.class.getName())
                .putExtra("row_type", "documental").putExtra("row_name", "x").putExtra("origin_section", origin);
        Activity a = Robolectric.buildActivity(CinemaGridActivity.class, grid).setup().get();
        // Only ACTION_DOWN is dispatched; the grid must finish on it and start the origin's browse
        // screen, which open then launches.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        return open(nextStarted());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        // A null Intent means the preceding action started no screen.
        assertNotNull("a screen was started", intent);
        try {
            // Resolves the class from the Intent's component, so one helper opens any screen; the
            // unchecked cast only fails where the caller uses the result as the wrong type.
            T a = (T) launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            lay(a);
            return a;
        } catch (ClassNotFoundException e) {
            // A component naming a class absent from the classpath fails the test instead of being
            // skipped.
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out as a 1920x1080 TV would show it. */
    static View lay(Activity a) {
        return lay(a, 1080);
    }

    /**
     * Measures and lays out twice with a settle in between, so views bound while settling are
     * measured too; a height of 540 leaves fewer rows on screen than 1080.
     */
    static View lay(Activity a, int height) {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, height);
            settle(100);
        }
        return root;
    }

    /**
     * Depth-first search for the first visible TextView whose text equals the given one exactly. A
     * hidden view is skipped together with all its children, and the method returns null when
     * nothing matches.
     */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the card or button showing {@code text} (inside the row titled {@code row} when given); returns the screen it started. */
    static Intent click(Activity a, String row, String text) {
        View root = lay(a);
        // With a row title, the search narrows to that title's parent, so identical labels such as
        // "Ver más" in different rows are told apart; a missing title throws NullPointerException.
        if (row != null) root = (View) find(root, row).getParent();
        View v = find(root, text);
        assertNotNull(text + " is shown", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle(100);
        // Returns the Intent the click started, or null if it started none.
        return nextStarted();
    }

    /**
     * Scrolls the rowRecyclerView under the row title's parent so a card past the visible ones is
     * bound and can then be found by its text.
     */
    static void scrollRow(Activity a, String row, int index) {
        ((RecyclerView) ((View) find(lay(a), row).getParent()).findViewById(R.id.rowRecyclerView)).scrollToPosition(index);
    }

    /**
     * Extras come as alternating key and value pairs: ("row_type", "provider") checks that
     * getExtras().get("row_type") equals "provider". Equality is between boxed values, so 10
     * matches an int extra but not a long one.
     */
    static void assertOpens(Intent i, Class<?> type, Object... extras) {
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k].toString(), extras[k + 1], i.getExtras().get((String) extras[k]));
    }

    /**
     * Matches a substring of each recorded request line, holding the log's lock while streaming so
     * a request recorded meanwhile cannot disturb the iteration.
     */
    boolean asked(String part) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.contains(part));
        }
    }

    // ── Especial ──

    @Test
    public void j38_especialShowsProvidersDocumentariesAndCollections() {
        EspecialBrowseActivity a = (EspecialBrowseActivity) fromWebShell("especial", token);
        assertTrue(asked("/api/browse/especial"));
        List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(List.of("Cine Andino", "24 títulos", "Onda TV", "Documentales", "Galápagos Vivo")));
        // Colecciones is the list's third entry and is only laid out once the list has scrolled to
        // it.
        a.mainList.scrollToPosition(2);
        assertTrue(texts(lay(a)).contains("Colecciones"));
    }

    @Test
    public void j39_especialOpensProviderDocumentaryAndCollectionGrids() {
        EspecialBrowseActivity a = (EspecialBrowseActivity) fromWebShell("especial", token);
        Intent provider = click(a, null, "Estrella Plus");
        assertOpens(provider, CinemaGridActivity.class, "row_type", "provider", "provider", "Estrella Plus", "origin_section", "especial");
        // Clears the log so the check below sees only the grid's own calls.
        server.requests.clear();
        Activity grid = open(provider);
        assertTrue(server.requests.toString(), asked("provider=Estrella"));
        assertTrue(texts(lay(grid)).size() > 10);

        // The expected id is looked up by name in the server's data rather than written out.
        assertOpens(click(a, "Documentales", "Galápagos Vivo"), MovieDetailActivity.class, "movie_id", server.data.movies.stream().filter(t -> t.name.equals("Galápagos Vivo")).findFirst().get().id);
        assertOpens(click(a, "Documentales", "Ver más"), CinemaGridActivity.class, "row_type", "documental", "doc_movie_category_id", 10, "doc_series_category_id", 28);
        a.mainList.scrollToPosition(2);
        assertOpens(click(a, "Colecciones", "Saga del Último Viaje"), CinemaGridActivity.class, "row_type", "collection", "collection_id", 1);
        assertOpens(click(a, "Colecciones", "Ver más"), CinemaGridActivity.class, "row_type", "collections");
    }

    @Test
    public void j40_especialHeaderButtons() {
        EspecialBrowseActivity a = (EspecialBrowseActivity) fromWebShell("especial", token);
        Intent live = click(a, null, "Pellanor");
        assertOpens(live, LiveTvActivity.class);
        // Masks the other flags away and requires both CLEAR_TOP and SINGLE_TOP, which reuse an
        // existing live TV screen instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, live.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        a.findViewById(R.id.btnSearch).performClick();
        assertOpens(nextStarted(), ProviderSearchActivity.class);
        a.findViewById(R.id.btnProfile).performClick();
        assertOpens(nextStarted(), ProfileActivity.class);
    }

    // ── Anime ──

    /** Focuses the hero's poster {@code index}; returns the item the hero then shows. */
    static SeriesItem focusHero(Activity a, HeroBannerViewHolder hero, int index) {
        // Focus alone, without a click, must drive the hero; after 800 of settling its title has
        // to match the focused poster's item.
        hero.posterRecycler.getChildAt(index).requestFocus();
        settle(800);
        lay(a);
        SeriesItem item = (SeriesItem) hero.items.get(index);
        assertEquals(item.getName(), hero.titleView.getText().toString());
        return item;
    }

    /** The full-screen backdrop faded out and back in with the item's large backdrop. */
    static void assertBackdrop(Activity a, SeriesItem item) {
        // The expected URL swaps the w780 segment for w1280, so .../w780/a.jpg becomes
        // .../w1280/a.jpg. It is compared with the field each screen type exposes: sectionKey on
        // Anime, sectionName on Niños and Novelas.
        assertEquals(item.getBackdropUrl().replace("/w780/", "/w1280/"), a instanceof AnimeBrowseActivity ? ((AnimeBrowseActivity) a).sectionKey
                : a instanceof NinosBrowseActivity ? ((NinosBrowseActivity) a).sectionName : ((NovelasBrowseActivity) a).sectionName);
        // Alpha exactly 1, with zero tolerance, means the fade back in has finished.
        assertEquals(1f, a.findViewById(R.id.heroBackdropFull).getAlpha(), 0f);
    }

    @Test
    public void j41_animeRowsWithFocusDrivenHero() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        assertTrue(asked("/api/browse/anime"));
        // The Japanese and Latin rows sit lower in the list; the list then returns to 0 so the
        // hero is laid out before a poster is focused.
        a.mainList.scrollToPosition(4);
        List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(List.of("Japoneses", "Animación latina", "Animes Japoneses", "Animación Latinoamericana")));
        a.mainList.scrollToPosition(0);
        lay(a);
        assertBackdrop(a, focusHero(a, a.homeAdapter.heroHolder, 2));
    }

    @Test
    public void j42_animeOpensTitle() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        NinosSection japoneses = (NinosSection) a.homeAdapter.sections.get(0);
        for (NinosItem item : japoneses.getItems().subList(0, 2)) {
            // Items typed "movie" must open MovieDetailActivity with movie_id; any other type must
            // open SeriesDetailActivity with series_id.
            boolean movie = item.getContentType().equals("movie");
            Intent i = click(a, "Japoneses", item.getName());
            assertOpens(i, movie ? MovieDetailActivity.class : SeriesDetailActivity.class, movie ? "movie_id" : "series_id", item.getId());
        }
        a.mainList.scrollToPosition(4);
        List<?> row = a.homeAdapter.japaneseItems;
        SeriesItem last = (SeriesItem) row.get(row.size() - 1);
        // The last card is not bound until its row scrolls to it, so click could not find it by
        // text before this.
        scrollRow(a, "Animes Japoneses", row.size() - 1);
        Intent i = click(a, "Animes Japoneses", last.getName());
        // Cards in this row open as movies whatever they hold.
        assertOpens(i, MovieDetailActivity.class, "movie_id", last.getId());
        assertTrue(texts(lay(open(i))).contains(last.getName()));
    }

    @Test
    public void j43_animeOpensJapaneseAndLatinGrids() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        a.mainList.scrollToPosition(4);
        Intent jp = click(a, "Animes Japoneses", "Ver más");
        assertOpens(jp, CinemaGridActivity.class, "row_type", "documental", "row_name", "Animes Japoneses", "origin_section", "anime",
                "doc_movie_category_id", 8, "doc_series_category_id", 26);
        assertOpens(click(a, "Animación Latinoamericana", "Ver más"), CinemaGridActivity.class, "row_name", "Animación Latinoamericana",
                "doc_movie_category_id", 9, "doc_series_category_id", 27);
        server.requests.clear();
        lay(open(jp));
        // Opening the grid must query with its movie category, the doc_movie_category_id of 8
        // asserted above.
        assertTrue(server.requests.toString(), asked("category_id=8"));
    }

    // ── Niños ──

    @Test
    public void j44_ninosRowsWithFocusDrivenHero() {
        NinosBrowseActivity a = (NinosBrowseActivity) backFromGrid("ninos");
        assertTrue(asked("/api/browse/ninos"));
        a.mainList.scrollToPosition(4);
        List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(List.of("\uD83D\uDC3E Infantiles", "✨ Estudio Familiar", "Clásicos de Disney", "Infantiles")));
        a.mainList.scrollToPosition(0);
        lay(a);
        assertBackdrop(a, focusHero(a, a.homeAdapter.heroHolder, 1));
    }

    @Test
    public void j45_ninosOpensTitleOrRowGrid() {
        NinosBrowseActivity a = (NinosBrowseActivity) backFromGrid("ninos");
        NinosSection kids = (NinosSection) a.homeAdapter.sections.get(0);
        // The first series in the first section, so the row click below takes the series branch.
        NinosItem series = kids.getItems().stream().filter(i -> "series".equals(i.getContentType())).findFirst().get();
        // A hero poster click opens heroItems' first entry as a movie.
        a.homeAdapter.heroHolder.posterRecycler.getChildAt(0).performClick();
        SeriesItem hero = (SeriesItem) a.homeAdapter.heroItems.get(0);
        assertOpens(nextStarted(), MovieDetailActivity.class, "movie_id", hero.getId());
        a.mainList.scrollToPosition(1);
        // Scrolls the row to the series' own index so its card is bound before click searches for
        // it.
        scrollRow(a, "\uD83D\uDC3E Infantiles", kids.getItems().indexOf(series));
        assertOpens(click(a, "\uD83D\uDC3E Infantiles", series.getName()), SeriesDetailActivity.class, "series_id", series.getId());
        a.mainList.scrollToPosition(4);
        assertOpens(click(a, "Infantiles", "Ver más"), CinemaGridActivity.class, "row_type", "documental", "row_name", "Infantiles",
                "origin_section", "ninos", "doc_movie_category_id", 6, "doc_series_category_id", 27);
        Intent disney = click(a, "Clásicos de Disney", "Ver más");
        assertOpens(disney, CinemaGridActivity.class, "row_name", "Clásicos de Disney", "doc_movie_category_id", 7);
        // This row carries only a movie category; the series key must be absent, not merely empty.
        assertFalse(disney.hasExtra("doc_series_category_id"));
    }

    @Test
    public void j46_ninosHeaderButtons() {
        NinosBrowseActivity a = (NinosBrowseActivity) backFromGrid("ninos");
        a.findViewById(R.id.logoButton).performClick();
        assertOpens(nextStarted(), LiveTvActivity.class);
        a.findViewById(R.id.btnSearch).performClick();
        assertOpens(nextStarted(), ProviderSearchActivity.class, "search_context", "ninos");
        a.findViewById(R.id.btnProfile).performClick();
        assertOpens(nextStarted(), ProfileActivity.class);
        a.mainList.scrollToPosition(4);
        // At 540 tall, with the list scrolled to 4, the scroll-to-top button must be showing;
        // pressing it must bring position 0 back to the top.
        lay(a, 540);
        assertEquals(View.VISIBLE, a.scrollTopButton.getVisibility());
        a.scrollTopButton.performClick();
        lay(a);
        assertEquals(0, ((LinearLayoutManager) a.mainList.getLayoutManager()).findFirstVisibleItemPosition());
    }

    // ── Novelas ──

    @Test
    public void j47_novelasRowsWithFocusDrivenHero() {
        NovelasBrowseActivity a = (NovelasBrowseActivity) backFromGrid("novelas");
        assertTrue(asked("/api/browse/novelas"));
        a.mainList.scrollToPosition(2);
        List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(List.of("Novelas latinas", "Novelas turcas", "Corazón de Barro")));
        a.mainList.scrollToPosition(0);
        lay(a);
        assertBackdrop(a, focusHero(a, a.homeAdapter.getHeroHolder(), 3));
    }

    @Test
    public void j48_novelasOpensSeries() {
        NovelasBrowseActivity a = (NovelasBrowseActivity) backFromGrid("novelas");
        // A hero poster in Novelas opens as a series, with the id of the hero item at the same
        // index.
        a.homeAdapter.getHeroHolder().posterRecycler.getChildAt(1).performClick();
        assertOpens(nextStarted(), SeriesDetailActivity.class, "series_id", ((SeriesItem) a.homeAdapter.getHeroHolder().items.get(1)).getId());
        a.mainList.scrollToPosition(2);
        Intent i = click(a, "Novelas turcas", "El Secreto del Bósforo");
        assertOpens(i, SeriesDetailActivity.class, "series_id", server.data.series.stream().filter(t -> t.name.equals("El Secreto del Bósforo")).findFirst().get().id);
        server.requests.clear();
        lay(open(i));
        // The default of 0 never applies here, because series_id was asserted present just above.
        assertTrue(server.requests.toString(), asked("/api/series/" + i.getIntExtra("series_id", 0)));
    }

    @Test
    public void j49_novelasOpensRowGrid() {
        NovelasBrowseActivity a = (NovelasBrowseActivity) backFromGrid("novelas");
        a.mainList.scrollToPosition(2);
        Intent grid = click(a, "Novelas turcas", "Ver más");
        assertOpens(grid, CinemaGridActivity.class, "row_type", "documental", "row_name", "Novelas turcas", "origin_section", "novelas",
                "doc_series_category_id", 25, "hide_movies_tab", true, "alphabet_threshold", 60);
        server.requests.clear();
        lay(open(grid));
        // With hide_movies_tab true, the grid must ask the series endpoint for category 25 and
        // must never ask for movies.
        assertTrue(server.requests.toString(), asked("/api/series?") && asked("category_id=25"));
        assertFalse(server.requests.toString(), asked("/api/movies?"));
    }

    // ── a section's grid (SectionBrowseActivity) and its summary (DetailActivity) ──

    /** Scrolls the grid to its end until no page loads; returns the pages asked for. */
    static List<String> pageThrough(SectionBrowseActivity a) {
        // Repeats until the item count stops changing. seen starts at -1, so the first pass always
        // runs, and each pass scrolls to the last item to load the next page. For example, counts
        // 30, 60, 75, 75 stop after the fourth pass.
        for (int seen = -1; seen != a.getPosterAdapter().getItemCount(); ) {
            seen = a.getPosterAdapter().getItemCount();
            a.getPosterGrid().scrollToPosition(seen - 1);
            lay(a);
            settle(300);
        }
        synchronized (server.requests) {
            // Keeps only the /api/content requests, in the order they were recorded.
            return server.requests.stream().filter(r -> r.contains("/api/content")).collect(Collectors.toList());
        }
    }

    @Test
    public void j50_sectionGridPageByPage() {
        server.requests.clear();
        SectionBrowseActivity a = (SectionBrowseActivity) fromWebShell("kids", token);
        assertEquals("kids", a.getSlug());
        List<String> pages = pageThrough(a);
        // Page count is the ceiling of movies over a page of 30: 75 movies give (75+29)/30 = 3.
        int movies = server.data.movies.size(), last = (movies + 29) / 30;
        // Needs at least three pages, so loading goes on past the second.
        assertTrue(last > 2);
        List<String> expected = new ArrayList<>();
        // Each page must be asked for exactly once and in order; the slug kids maps to
        // section=peliculas.
        for (int p = 1; p <= last; p++) expected.add("GET api.example /api/content?section=peliculas&page=" + p);
        assertEquals(expected, pages);
        assertEquals(movies, a.getPosterAdapter().getItemCount());
        assertEquals(View.GONE, a.getLoadingSpinner().getVisibility());
        assertEquals(View.GONE, a.getEmptyText().getVisibility());
    }

    @Test
    public void j51_sectionItemOpensDetail() {
        SectionBrowseActivity a = (SectionBrowseActivity) fromWebShell("kids", token);
        // Uses the grid's second card, and remembers its title before clicking it.
        View card = a.getPosterGrid().getChildAt(1);
        String name = ((TextView) card.findViewById(R.id.titleText)).getText().toString();
        card.performClick();
        Intent i = nextStarted();
        assertOpens(i, DetailActivity.class);
        Activity detail = open(i);
        assertFalse(detail.isFinishing());
        List<String> shown = texts(lay(detail));
        assertEquals(name, shown.get(0));
        // The detail screen's item is read from the static dataHolder, which the expected plot,
        // year and id come from.
        SeriesItem item = DetailActivity.dataHolder;
        // The second text must begin with the year, two spaces, a bullet, two spaces and a star.
        assertTrue(shown.toString(), shown.contains(item.getPlot()) && shown.get(1).startsWith(item.getYear() + "  •  ★ "));
        assertOpens(click(detail, null, "▶ Ver ahora"), MovieDetailActivity.class, "movie_id", item.getId());
    }

    // ── rules the jobs rest on ──

    /** Presses a key as the system would (a D-pad key the screen leaves alone moves focus); returns the texts then focused. */
    static List<String> key(Activity a, int code) {
        View focused = a.getWindow().getCurrentFocus();
        shadowOf(a).setCurrentFocus(focused); // Robolectric's Activity.getCurrentFocus reads only this
        // Every code other than up, down and left maps to FOCUS_RIGHT, BACK included; that
        // direction is used only when the screen leaves the key unhandled.
        int dir = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT;
        // When the screen does not handle ACTION_DOWN, this copies the system's default move to
        // the next focusable view in the key's direction. A key the screen consumes gets no such
        // move.
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code)) && focused != null && focused.focusSearch(dir) != null) {
            focused.focusSearch(dir).requestFocus(dir);
        }
        // ACTION_UP is also dispatched, so screens acting on key release see the whole press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        lay(a);
        // Returns the focused view's texts, or null when nothing holds focus.
        return a.getWindow().getCurrentFocus() == null ? null : texts(a.getWindow().getCurrentFocus());
    }

    @Test
    public void especialDpadMovesBetweenHeaderTabsProviderRowsAndList() {
        EspecialBrowseActivity a = (EspecialBrowseActivity) fromWebShell("especial", token);
        a.searchButton.requestFocus();
        // From the search button, down must reach the Inicio tab and then the first provider card,
        // whose texts are its name and title count.
        assertEquals(List.of("Inicio"), key(a, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(List.of("Cine Andino", "24 títulos"), key(a, KeyEvent.KEYCODE_DPAD_DOWN));
        ((View) find(a.mainList, "Pantalla Sur").getParent()).requestFocus();
        // Down from a card in the first provider row must land at the start of the next row, and
        // up must come back to that row's first card.
        assertEquals("Onda TV", key(a, KeyEvent.KEYCODE_DPAD_DOWN).get(0));
        assertEquals("Cine Andino", key(a, KeyEvent.KEYCODE_DPAD_UP).get(0));
        assertEquals("Onda TV", key(a, KeyEvent.KEYCODE_DPAD_DOWN).get(0));
        // Down from the provider rows must enter the Documentales row.
        List<String> docs = key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(String.valueOf(docs), docs.contains("Galápagos Vivo"));
        assertEquals("Onda TV", key(a, KeyEvent.KEYCODE_DPAD_UP).get(0));
        ((View) find(a.mainList, "Cine Andino").getParent()).requestFocus();
        // Up from the first provider card must reach the tab, and one more up must reach the
        // search button.
        assertEquals(List.of("Inicio"), key(a, KeyEvent.KEYCODE_DPAD_UP));
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertSame(a.searchButton, a.getWindow().getCurrentFocus());
        // BACK goes through key too; the screen must finish on it.
        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    @Test
    public void heroScreensDpadMovesBetweenHeaderTabsAndHero() {
        for (String origin : new String[] {"anime", "ninos", "novelas"}) {
            Activity a = backFromGrid(origin);
            HeroBannerViewHolder hero = a instanceof AnimeBrowseActivity ? ((AnimeBrowseActivity) a).homeAdapter.heroHolder
                    : a instanceof NinosBrowseActivity ? ((NinosBrowseActivity) a).homeAdapter.heroHolder : ((NovelasBrowseActivity) a).homeAdapter.getHeroHolder();
            a.findViewById(R.id.logoButton).requestFocus();
            // From the logo, down must reach the Inicio tab, and one more down must reach the
            // hero's first poster.
            assertEquals(origin, List.of("Inicio"), key(a, KeyEvent.KEYCODE_DPAD_DOWN));
            key(a, KeyEvent.KEYCODE_DPAD_DOWN);
            assertSame(origin, hero.posterRecycler.getChildAt(0), a.getWindow().getCurrentFocus());
            // Left at the first poster must keep focus where it is.
            key(a, KeyEvent.KEYCODE_DPAD_LEFT);
            assertSame(origin, hero.posterRecycler.getChildAt(0), a.getWindow().getCurrentFocus());
            // Right moves to the second poster, and after 800 of settling the hero must show that
            // poster's item.
            key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
            settle(800);
            assertEquals(origin, ((SeriesItem) hero.items.get(1)).getName(), hero.titleView.getText().toString());
            // Up from the hero must return to the tab, and one more up must reach the search
            // button.
            assertEquals(origin, List.of("Inicio"), key(a, KeyEvent.KEYCODE_DPAD_UP));
            key(a, KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(origin, R.id.btnSearch, a.getWindow().getCurrentFocus().getId());
            key(a, KeyEvent.KEYCODE_BACK);
            assertTrue(origin, a.isFinishing());
        }
    }

    @Test
    public void heroAdvancesByItselfOnlyWhileTheListIsAtItsTop() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        HeroBannerViewHolder hero = a.homeAdapter.heroHolder;
        int start = hero.currentIndex;
        // With the list at its top, 5000 of settling must advance the hero by exactly one item and
        // show that item's backdrop.
        settle(5000);
        assertEquals(start + 1, hero.currentIndex);
        assertBackdrop(a, (SeriesItem) hero.items.get(start + 1));
        // With the list scrolled down and the height cut to 540, a further 6000 must leave the
        // hero's index unchanged.
        a.mainList.scrollToPosition(3);
        lay(a, 540);
        settle(6000);
        assertEquals(start + 1, hero.currentIndex);
    }

    @Test
    public void browseScreensShowErrorWhenTheCallFails() {
        // A token the server is expected to reject, so each screen's first load fails.
        ApiProvider.setToken("tok-ended");
        for (Class<? extends Activity> type : List.of(EspecialBrowseActivity.class, AnimeBrowseActivity.class, NinosBrowseActivity.class, NovelasBrowseActivity.class)) {
            Activity a = launch(type, new Intent().setClassName("com.pellanor.app", type.getName()));
            assertEquals(type.getSimpleName(), View.VISIBLE, a.findViewById(R.id.errorText).getVisibility());
            assertEquals("Error al cargar contenido", ((TextView) a.findViewById(R.id.errorText)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.loadingSpinner).getVisibility());
            // Each failed load must also raise a toast starting with "Error: ".
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        }
    }

    @Test
    public void sectionQueryFollowsSlugAndShowsEmptyOrFailedPages() {
        SectionBrowseActivity kids = (SectionBrowseActivity) fromWebShell("ninos", token);
        // The slug ninos must query by genre_id=2 rather than by section.
        assertTrue(server.requests.toString(), asked("/api/content?genre_id=2&page=1"));
        assertTrue(kids.getPosterAdapter().getItemCount() > 0);

        // A section screen launched with no slug must report that the section was not found.
        launch(SectionBrowseActivity.class, new Intent().setClassName("com.pellanor.app", SectionBrowseActivity.class.getName()));
        assertEquals("Seccion no encontrada", ShadowToast.getTextOfLatestToast());

        List<Title> movies = new ArrayList<>(server.data.movies);
        // The movies are emptied for this case only and restored in finally, so later tests see
        // the full data even when an assertion fails.
        server.data.movies.clear();
        try {
            SectionBrowseActivity empty = (SectionBrowseActivity) fromWebShell("kids", token);
            assertEquals(0, empty.getPosterAdapter().getItemCount());
            assertEquals(View.VISIBLE, empty.getEmptyText().getVisibility());
        } finally {
            server.data.movies.addAll(movies);
        }

        ApiProvider.setToken("tok-ended");
        Intent failed = new Intent().setClassName("com.pellanor.app", SectionBrowseActivity.class.getName()).putExtra("slug", "kids");
        SectionBrowseActivity a = launch(SectionBrowseActivity.class, failed);
        // A failed load must leave no items, hide the spinner and clear the loading state.
        assertEquals(0, a.getPosterAdapter().getItemCount());
        assertEquals(View.GONE, a.getLoadingSpinner().getVisibility());
        assertFalse(a.isLoading());
    }
}
