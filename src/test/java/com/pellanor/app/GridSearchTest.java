/*
 * Drives the series grid, the movie grid and the on-screen keyboard search under Robolectric in a
 * 960x540 landscape configuration. Each screen is started from the intent extras its callers send.
 * The tests then check the API requests the server logs, the cards the adapter holds and the
 * intents the screen starts. A test builds an intent with intent() and starts the screen through
 * open() or follow(), both of which wait in loaded() for the first load. It then acts through
 * click, press, type or answer, each of which settles the looper and waits for any reload before
 * the assertions run. The request log is cleared before each test and often before a step, so
 * api() sees only the requests that step caused.
 */
package com.pellanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui2.MediaAdapter;
import com.pellanor.app.models.SeriesItem;
import java.util.ArrayList;
import java.util.List;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Grids and search (issue 12): the series and movie grids, the on-screen keyboard search, started from the intents their callers send. */
@Config(qualifiers = "w960dp-h540dp-land")
public class GridSearchTest extends ScreenTest {
    /**
     * Key codes for press(). LEFT, RIGHT, UP and DOWN move focus as a remote's D-pad does, OK is
     * the D-pad centre that activates the focused view, and BACK is the system back key.
     */
    static final int LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, UP = KeyEvent.KEYCODE_DPAD_UP,
            DOWN = KeyEvent.KEYCODE_DPAD_DOWN, OK = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;

    /**
     * Every test starts signed in with an empty favourites set, so favourites() puts in exactly
     * the keys a test needs. The request log is also empty, so the first screen's requests are the
     * only ones seen.
     */
    @Before
    public void signedIn() {
        signIn("ana");
        server.state(1).favorites.clear();
        server.requests.clear();
    }

    // ── Series grid (J52–J57) ──

    @Test
    public void j52_seriesGridLoadsEachRowType60APage() {
        // Each row holds the row_type, the extra key that carries the row's parameter, its value,
        // the exact query the grid must send and the card count expected. The category id is an
        // Integer, so intent() stores it as an int extra, while provider and row names go in as
        // strings. The provider's space must reach the query encoded as %20.
        Object[][] rows = {
                {"category", "category_id", 21, "per_page=60&page=1&category_id=21", 4},
                {"provider", "provider", "Cine Andino", "per_page=60&page=1&provider=Cine%20Andino", 6},
                {"new", "row_name", "Nuevos", "per_page=60&page=1&sort=created_at&order=desc&year=2026", 9},
                {"top_rated", "row_name", "Mejor", "per_page=60&page=1&sort=rating&order=desc&min_rating=7.0", 14},
                {"all_series", "row_name", "Series Todas", "per_page=60&page=1", 24}};
        for (Object[] row : rows) {
            // Clearing before each open leaves api() with only this row's requests, so equality
            // with a one-element list proves the grid sends exactly one page request.
            server.requests.clear();
            // row[1] is cast to String because intent() casts every key position to String. row[2]
            // stays an Object, so its Integer or String type picks the putExtra overload.
            SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", row[0], (String) row[1], row[2], "origin_section", "serie");
            assertEquals(List.of("GET /api/series?" + row[3]), api("/api/series?"));
            // The row type is the failure message, so a wrong count names the row that failed.
            assertEquals((String) row[0], row[4], cards(grid).size());
        }
    }

    @Test
    public void j52_newArrivalsFilterByYearAndMonth() {
        SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", "new", "row_name", "Nuevos", "origin_section", "serie");
        // The tab click goes through click(), which waits for any reload before the count is read.
        click(grid.findViewById(R.id.tabSeries));
        assertEquals("2 series", text(grid, R.id.providerCount));
        // Letter index 3 on a "new" grid filters by month. The request carries year=2025&month=3
        // instead of the row's year=2026, and with nothing found the empty text names that month.
        click(letter(grid, 3));
        assertTrue(api("/api/series?").contains("GET /api/series?per_page=60&page=1&sort=created_at&order=desc&year=2025&month=3"));
        assertTrue(cards(grid).isEmpty());
        assertEquals("No hay series en marzo", text(grid, R.id.emptyText));
    }

    @Test
    public void j53_favouriteSeriesFilteredByLetterOrText() {
        // Keys are "type:id" strings; these three series favourites are the only cards the grid
        // may show.
        favourites("series:1", "series:2", "series:5");
        // The home screen's "Mi Lista: Series" row sends row_type "favorites".
        SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", "favorites", "row_name", "Mi Lista: Series", "origin_section", "inicio");
        assertEquals(List.of("Hermanos de Sangre", "La Oficina de Quito", "El Secreto del Bósforo"), names(cards(grid)));
        // Letter index 8 keeps one title. The text search below replaces the letter filter rather
        // than narrowing it, since "quito" finds a title that does not start with that letter.
        click(letter(grid, 8));
        assertEquals(List.of("Hermanos de Sangre"), names(cards(grid)));
        click(grid.findViewById(R.id.btnSearch));
        // The match ignores case: the lower-case "quito" finds a title containing "Quito".
        answer(AlertDialog.BUTTON_POSITIVE, "quito");
        assertEquals(List.of("La Oficina de Quito"), names(cards(grid)));
        click(grid.findViewById(R.id.btnSearch));
        // The neutral button clears the filter with no text typed, so all three favourites come
        // back.
        answer(AlertDialog.BUTTON_NEUTRAL, null);
        assertEquals("3 series", text(grid, R.id.providerCount));
        // Letter and text filtering run on the list already loaded: only the single favourites
        // request is ever sent.
        assertEquals(List.of("GET /api/favorites"), api("/api/favorites"));
    }

    @Test
    public void j54_classicLayoutTogglesMoviesAndSeries() {
        // In the classic layout, switching tabs finishes the current grid and starts the other
        // one, so follow() must start each next screen from the intent it sent.
        SeriesGridActivity series = open(SeriesGridActivity.class, "clasico", true);
        click(series.findViewById(R.id.classicTabMovies));
        assertTrue(series.isFinishing());
        CinemaGridActivity movies = follow(CinemaGridActivity.class);
        assertEquals("Películas", text(movies, R.id.sidebarTitle));
        assertEquals(60, cards(movies).size());
        click(movies.findViewById(R.id.classicTabSeries));
        assertTrue(movies.isFinishing());
        series = follow(SeriesGridActivity.class);
        assertEquals("Series", text(series, R.id.sidebarTitle));
        assertEquals(24, cards(series).size());
    }

    @Test
    public void j55_openSeries() {
        SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", "category", "row_name", "Drama", "category_id", 21, "origin_section", "serie");
        // The expected id is read back from the adapter's list at the same position, so the test
        // does not depend on a fixed series id.
        click(card(grid, 1));
        assertEquals(cards(grid).get(1).getId(), started(SeriesDetailActivity.class).getIntExtra("series_id", 0));
    }

    @Test
    public void j56_searchOpensProviderSearchInSeries() {
        SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", "category", "row_name", "Drama", "category_id", 21, "origin_section", "serie");
        // In a category grid, search starts ProviderSearchActivity instead of a dialog. That
        // screen keeps the category: its title is the row name and its query adds search=ba to the
        // grid's category_id filter.
        click(grid.findViewById(R.id.btnSearch));
        ProviderSearchActivity search = follow(ProviderSearchActivity.class);
        assertEquals("Drama", text(search, R.id.searchProviderTitle));
        // Cleared so that only the typed search is seen, not the search screen's own first load.
        server.requests.clear();
        type(search, "ba");
        assertEquals(List.of("GET /api/series?per_page=60&page=1&category_id=21&search=ba"), api("/api/series?"));
        assertEquals("2 series", text(search, R.id.searchResultCount));
    }

    @Test
    public void j57_backReturnsToTheOriginSection() {
        SeriesGridActivity grid = open(SeriesGridActivity.class, "row_type", "provider", "row_name", "Onda TV", "provider", "Onda TV", "origin_section", "serie");
        // With an origin_section, Back starts that section's browse screen with CLEAR_TOP and
        // SINGLE_TOP, which reuse an existing instance instead of stacking a new one, and the grid
        // finishes.
        press(grid, BACK);
        Intent back = started(SeriesBrowseActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        assertTrue(grid.isFinishing());
        // Opened from the profile (no origin), Back only closes the grid.
        grid = open(SeriesGridActivity.class, "row_type", "favorites_series", "row_name", "Series Favoritas");
        press(grid, BACK);
        // nextStarted() returning null proves that Back started nothing.
        assertNull(nextStarted());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void dpadMovesBetweenCategoriesLettersGridAndTabs() {
        SeriesGridActivity grid = open(SeriesGridActivity.class, "clasico", true);
        // From the second category row, RIGHT lands on grid position 0. The first UP reaches the
        // "TODAS" letter, the next UP reaches the movies tab, and OK on that tab switches to the
        // movie grid.
        focus(((ViewGroup) grid.findViewById(R.id.categoryList)).getChildAt(1));
        press(grid, RIGHT);
        // getChildAdapterPosition maps the focused card view back to its adapter position, so 0
        // means the first card holds focus.
        assertEquals(0, grid.posterGrid.getChildAdapterPosition(focused(grid)));
        press(grid, UP);
        assertEquals("TODAS", ((TextView) focused(grid)).getText().toString());
        press(grid, UP);
        assertEquals(R.id.classicTabMovies, focused(grid).getId());
        press(grid, OK);
        assertTrue(grid.isFinishing());
        started(CinemaGridActivity.class);
    }

    // ── Provider search (J58–J62) and SearchActivity ──

    @Test
    public void j58_keyboardSearchesFromTwoCharactersAfterAPause() {
        ProviderSearchActivity search = open(ProviderSearchActivity.class);
        // Focus starts on the "a" key, and every move below is counted from there.
        assertEquals("a", ((TextView) focused(search)).getText().toString());
        // Two DOWNs and four RIGHTs land on "o". OK types it, and the display shows the cursor
        // mark after the text.
        press(search, DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, OK);
        assertEquals("o▌", text(search, R.id.searchQueryDisplay));
        // DOWN, LEFT, LEFT then types "r". The header already echoes "or", but no /api/search
        // request exists until settle(350) lets the pause pass, so a single search fires after
        // typing stops.
        press(search, DOWN, LEFT, LEFT, OK);
        assertEquals("Resultados para \"or\"", text(search, R.id.searchSectionHeader));
        assertTrue(api("/api/search").isEmpty());
        settle(350);
        loaded(search);
        assertEquals(List.of("GET /api/search?q=or"), api("/api/search"));
        assertEquals("16 títulos", text(search, R.id.searchResultCount));
    }

    @Test
    public void j58_backspaceAndClearReturnToRecommendations() {
        ProviderSearchActivity search = open(ProviderSearchActivity.class);
        type(search, "or");
        // Backspace leaves one character, under the two-character minimum. The screen goes back to
        // the 12 recommendations without a new search, and clear only empties the display; the log
        // still holds just the "or" search.
        click(key(search, "⌫"));
        assertEquals("Recomendaciones", text(search, R.id.searchSectionHeader));
        assertEquals(12, cards(search).size());
        click(key(search, "✕"));
        assertEquals("", text(search, R.id.searchQueryDisplay));
        assertEquals(12, cards(search).size());
        assertEquals(List.of("GET /api/search?q=or"), api("/api/search"));
    }

    @Test
    public void j59_freeSearchFromTheBrowseButton() {
        // The browse screens' search button starts SearchActivity, which hands on to the free search.
        Activity trampoline = Robolectric.buildActivity(SearchActivity.class, intent(SearchActivity.class)).setup().get();
        assertTrue(trampoline.isFinishing());
        ProviderSearchActivity search = follow(ProviderSearchActivity.class);
        type(search, "el");
        assertEquals(List.of("GET /api/search?q=el"), api("/api/search"));
        // The free search mixes kinds. The count uses the total found, the first card is a series
        // and the last is a movie, so series are expected ahead of movies.
        List<SeriesItem> found = cards(search);
        assertEquals(found.size() + " títulos", text(search, R.id.searchResultCount));
        assertEquals("series", found.get(0).getType());
        assertEquals("movie", found.get(found.size() - 1).getType());
    }

    @Test
    public void j59_filteredSearchByProvider() {
        // With a provider and search_series false, typing queries the provider-filtered movie list
        // instead of /api/search.
        ProviderSearchActivity search = open(ProviderSearchActivity.class, "provider", "Cine Andino", "provider_label", "Cine Andino", "search_series", false);
        type(search, "sin");
        assertEquals(List.of("GET /api/movies?per_page=60&page=1&search=sin&provider=Cine%20Andino"), api("/api/movies"));
        assertEquals(List.of("Noche sin Fin 3", "Noche sin Fin 2", "Noche sin Fin"), names(cards(search)));
        assertEquals("3 películas", text(search, R.id.searchResultCount));
    }

    @Test
    public void j60_recommendationsBeforeTyping() {
        ProviderSearchActivity search = open(ProviderSearchActivity.class, "provider", "Onda TV", "provider_label", "Onda TV", "search_series", false);
        // Before any typing, the provider search fetches recommendations once and titles the
        // section with the provider label.
        assertEquals(List.of("GET /api/recommendations"), api("/api/recommendations"));
        assertEquals("Popular en Onda TV", text(search, R.id.searchSectionHeader));
        assertEquals("12 títulos", text(search, R.id.searchResultCount));
        assertEquals(12, cards(search).size());
    }

    @Test
    public void j61_openAResultByItsType() {
        // With category_id and search_series true, the typed results open as series, but each
        // recommendation opens by its own type.
        ProviderSearchActivity search = open(ProviderSearchActivity.class, "category_id", 21, "provider_label", "Drama", "search_series", true);
        // A recommendation that is a movie opens as a movie even in a series search.
        int movie = indexOfType(cards(search), "movie");
        click(card(search, movie));
        assertEquals(cards(search).get(movie).getId(), started(MovieDetailActivity.class).getIntExtra("movie_id", 0));
        type(search, "ba");
        // Right from the keyboard's right column goes to the first result.
        focus(key(search, "e"));
        press(search, RIGHT, OK);
        // The typed results here are series, so the first one opens SeriesDetailActivity with its
        // id.
        assertEquals(cards(search).get(0).getId(), started(SeriesDetailActivity.class).getIntExtra("series_id", 0));
    }

    @Test
    public void j62_classicOpensTheMovieGrid() {
        ProviderSearchActivity search = open(ProviderSearchActivity.class);
        // From the start focus on "a", UP then RIGHT reaches the classic-mode control, and OK
        // starts the movie grid with clasico true. The second half gets the same intent by
        // clicking btnClassicMode directly.
        press(search, UP, RIGHT, OK);
        assertTrue(search.isFinishing());
        assertTrue(started(CinemaGridActivity.class).getBooleanExtra("clasico", false));
        search = open(ProviderSearchActivity.class);
        click(search.findViewById(R.id.btnClassicMode));
        assertTrue(started(CinemaGridActivity.class).getBooleanExtra("clasico", false));
    }

    // ── Movie grid (J147–J150) ──

    @Test
    public void j147_movieGridInEachModeItsCallersRequest() {
        // The documental rows differ in what they send. With a movie category id, the movie list
        // for category 8 is requested. With only a series id plus hide_movies_tab, the series list
        // for category 24 is requested. The popular row fills a whole page of 60.
        Object[][] modes = {
                // extras the caller sends, the list it asks for, cards, alphabet bar shown
                {new Object[] {"row_type", "provider", "row_name", "Cine Andino", "provider", "Cine Andino"}, "/api/movies?per_page=60&page=1&provider=Cine%20Andino", 18, true},
                {new Object[] {"row_type", "documental", "row_name", "Animes Japoneses", "doc_movie_category_id", 8, "doc_series_category_id", 26}, "/api/movies?per_page=60&page=1&category_id=8", 6, false},
                {new Object[] {"row_type", "documental", "row_name", "Novelas latinas", "doc_series_category_id", 24, "hide_movies_tab", true, "alphabet_threshold", 60}, "/api/series?per_page=60&page=1&category_id=24", 4, false},
                {new Object[] {"row_type", "collection", "row_name", "Saga", "collection_id", 1}, "/api/movies?per_page=60&page=1&collection=1", 3, false},
                {new Object[] {"row_type", "new", "row_name", "Nuevos"}, "/api/movies?per_page=60&page=1&sort=created_at&order=desc&year=2026", 21, true},
                {new Object[] {"row_type", "top_rated", "row_name", "Mejor valoradas"}, "/api/movies?per_page=60&page=1&sort=rating&order=desc&min_rating=7.0", 32, true},
                {new Object[] {"row_type", "category", "row_name", "Acción", "category_id", 1}, "/api/movies?per_page=60&page=1&category_id=1&sort=rating&order=desc", 9, false},
                {new Object[] {"row_type", "popular", "row_name", "Popular"}, "/api/movies?per_page=60&page=1&sort=tmdb_popularity&order=desc&min_votes=5", 60, false},
                {new Object[] {"row_type", "favorites", "row_name", "Peliculas Favoritas"}, "/api/favorites", 1, true},
                {new Object[] {"clasico", true}, "/api/movies?per_page=60&page=1&sort=created_at&order=desc", 60, true}};
        // Set once for all modes; only the favorites mode reads it, which yields its single card.
        favourites("movie:4");
        for (Object[] mode : modes) {
            server.requests.clear();
            CinemaGridActivity grid = open(CinemaGridActivity.class, (Object[]) mode[0]);
            // contains() is used rather than equality because a mode may send other requests as
            // well; on failure the message lists every request seen.
            assertTrue(mode[1] + " " + api("/api/"), api("/api/").contains("GET " + mode[1]));
            assertEquals((String) mode[1], mode[2], cards(grid).size());
            // The alphabet bar's visibility is compared as a boolean with the fourth column.
            assertEquals((String) mode[1], mode[3], grid.alphabetScroll.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void j147_pagesOf60UntilTheLastOfThe75() {
        // My Pellanor's "Películas Todas" row.
        CinemaGridActivity grid = open(CinemaGridActivity.class, "row_type", "all_movies", "row_name", "Películas Todas", "origin_section", "inicio");
        // The first page holds 60 of the 75 titles, and scrolling to the end loads page 2 with the
        // last 15. The second scroll adds no request, because 60 + 15 is the whole list, as the
        // two-entry log shows.
        assertEquals(60, cards(grid).size());
        scrollToEnd(grid);
        assertEquals(75, cards(grid).size());
        scrollToEnd(grid);
        assertEquals(List.of("GET /api/movies?per_page=60&page=1&sort=created_at&order=desc",
                "GET /api/movies?per_page=60&page=2&sort=created_at&order=desc"), api("/api/movies?"));
    }

    @Test
    public void j147_lettersAndCategoriesReloadFromPageOne() {
        CinemaGridActivity grid = open(CinemaGridActivity.class, "clasico", true);
        // Letter index 1 sends letter=A&letter_end=A sorted by name ascending, restarting from
        // page 1.
        click(letter(grid, 1));
        assertEquals(List.of("Aventuras en la Selva", "Aventuras en la Selva 2", "Aventuras en la Selva 3"), names(cards(grid)));
        // Picking the category at list position 2 drops the letter filter and reloads page 1 with
        // category_id=2 and the newest-first sort.
        click(((ViewGroup) grid.findViewById(R.id.categoryList)).getChildAt(2));
        assertEquals(List.of("GET /api/movies?per_page=60&page=1&sort=created_at&order=desc",
                "GET /api/movies?per_page=60&page=1&letter=A&letter_end=A&sort=name&order=asc",
                "GET /api/movies?per_page=60&page=1&category_id=2&sort=created_at&order=desc"), api("/api/movies?"));
        assertEquals(9, cards(grid).size());
    }

    @Test
    public void j148_collectionsOpenOne() {
        // The collections row loads up to 200 collections in one request and shows each as a card.
        // Clicking one opens another CinemaGridActivity for that collection, and Back from it
        // still reaches the especial section.
        CinemaGridActivity list = open(CinemaGridActivity.class, "row_type", "collections", "row_name", "Colecciones", "origin_section", "especial");
        assertEquals(List.of("GET /api/collections?per_page=200"), api("/api/collections"));
        assertEquals(List.of("Saga del Último Viaje", "Trilogía Órbita Cero", "Clásicos de Espada del Alba"), names(cards(list)));
        click(card(list, 1));
        CinemaGridActivity collection = follow(CinemaGridActivity.class);
        assertEquals("Trilogía Órbita Cero", text(collection, R.id.providerTitle));
        assertEquals(List.of("Órbita Cero 3", "Órbita Cero 2", "Órbita Cero"), names(cards(collection)));
        press(collection, BACK);
        started(EspecialBrowseActivity.class);
    }

    @Test
    public void j149_searchDialogsAndSearchScreen() {
        CinemaGridActivity list = open(CinemaGridActivity.class, "row_type", "collections", "row_name", "Colecciones", "origin_section", "especial");
        // In the collections list, search opens a text dialog that filters the loaded names; the
        // neutral button restores all three.
        click(list.findViewById(R.id.btnSearch));
        answer(AlertDialog.BUTTON_POSITIVE, "Órbita");
        assertEquals(List.of("Trilogía Órbita Cero"), names(cards(list)));
        click(list.findViewById(R.id.btnSearch));
        answer(AlertDialog.BUTTON_NEUTRAL, null);
        assertEquals(3, cards(list).size());

        favourites("movie:1", "movie:2", "movie:5");
        CinemaGridActivity favs = open(CinemaGridActivity.class, "row_type", "favorites_movies", "row_name", "Mi Lista: Películas", "origin_section", "inicio");
        // Letter index 5 narrows the favourites to one title, and the text search then replaces
        // the letter filter, as in the series grid.
        click(letter(favs, 5));
        assertEquals(List.of("El Último Viaje"), names(cards(favs)));
        click(favs.findViewById(R.id.btnSearch));
        answer(AlertDialog.BUTTON_POSITIVE, "risas");
        assertEquals(List.of("Risas en la Oficina"), names(cards(favs)));

        CinemaGridActivity provider = open(CinemaGridActivity.class, "row_type", "provider", "row_name", "Cine Andino", "provider", "Cine Andino", "origin_section", "especial");
        // With the series tab selected, search starts ProviderSearchActivity with the provider and
        // search_series true, so the selected tab decides which kind is searched.
        click(provider.findViewById(R.id.tabSeries));
        click(provider.findViewById(R.id.btnSearch));
        Intent sent = started(ProviderSearchActivity.class);
        assertEquals("Cine Andino", sent.getStringExtra("provider"));
        assertTrue(sent.getBooleanExtra("search_series", false));
    }

    @Test
    public void j150_openATitleAndBackToTheOrigin() {
        CinemaGridActivity grid = open(CinemaGridActivity.class, "row_type", "provider", "row_name", "Cine Andino", "provider", "Cine Andino", "origin_section", "especial");
        // Each detail intent carries the tapped card's id: movies open from the movie tab and
        // series from the series tab.
        click(card(grid, 0));
        assertEquals(cards(grid).get(0).getId(), started(MovieDetailActivity.class).getIntExtra("movie_id", 0));
        click(grid.findViewById(R.id.tabSeries));
        assertEquals("6 series", text(grid, R.id.providerCount));
        click(card(grid, 0));
        assertEquals(cards(grid).get(0).getId(), started(SeriesDetailActivity.class).getIntExtra("series_id", 0));
        press(grid, BACK);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, started(EspecialBrowseActivity.class).getFlags());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void backFromDeepInAGridFirstReturnsToTheTop() {
        // Back takes two steps when the grid is scrolled down. The first scrolls back to position
        // 0 and keeps the screen; the second leaves for the cinema section.
        CinemaGridActivity grid = open(CinemaGridActivity.class, "row_type", "top_rated", "row_name", "Mejor valoradas", "origin_section", "cinema");
        scrollToEnd(grid);
        press(grid, BACK);
        assertEquals(0, ((GridLayoutManager) grid.posterGrid.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse(grid.isFinishing());
        press(grid, BACK);
        started(CinemaBrowseActivity.class);
    }

    // ── Rules and error paths ──

    @Test
    public void emptyResultsSaySo() {
        // Favourites were cleared in the setup, so both favourites grids are empty and each shows
        // its own empty text.
        assertEquals("No hay series favoritas", text(open(SeriesGridActivity.class, "row_type", "favorites_series"), R.id.emptyText));
        assertEquals("No hay películas favoritas", text(open(CinemaGridActivity.class, "row_type", "favorites"), R.id.emptyText));
        ProviderSearchActivity search = open(ProviderSearchActivity.class);
        // A query with no matches puts the query into the empty text and leaves no cards.
        type(search, "zq");
        assertEquals("Sin resultados para \"zq\"", text(search, R.id.searchEmptyText));
        assertTrue(cards(search).isEmpty());
    }

    @Test
    public void failedCallsShowAnError() {
        // After the token is reset, each screen is expected to show a load error naming what it
        // was loading. The search screen still shows its typing prompt before any typing, and its
        // error text includes the exception's simple class name.
        ApiProvider.setToken("");
        assertEquals("Error al cargar series", text(open(SeriesGridActivity.class, "row_type", "category", "category_id", 21), R.id.emptyText));
        assertEquals("Error al cargar películas", text(open(CinemaGridActivity.class, "row_type", "provider", "provider", "Onda TV"), R.id.emptyText));
        assertEquals("Error al cargar favoritos", text(open(CinemaGridActivity.class, "row_type", "favorites"), R.id.emptyText));
        assertEquals("Error al cargar colecciones", text(open(CinemaGridActivity.class, "row_type", "collections"), R.id.emptyText));
        ProviderSearchActivity search = open(ProviderSearchActivity.class);
        assertEquals("Escribe para buscar", text(search, R.id.searchEmptyText));
        type(search, "or");
        assertEquals("Error de búsqueda: HttpException", text(search, R.id.searchEmptyText));
    }

    // ── helpers ──

    static Intent intent(Class<?> type, Object... extras) {
        // Extras come as key and value pairs. An Integer or Boolean value is unboxed so the int or
        // boolean putExtra overload is used, which getIntExtra and getBooleanExtra read back; any
        // other value is cast to String. An odd count throws when the missing last value is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) v);
            else if (v instanceof Boolean) intent.putExtra((String) extras[i], (boolean) (Boolean) v);
            else intent.putExtra((String) extras[i], (String) v);
        }
        return intent;
    }

    /** Starts a screen from the intent its caller sends and waits for its first load. */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        return start(type, intent(type, extras));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The window is then given
        // focus so that D-pad keys dispatched through the view root reach a focused view, and
        // loaded() waits for the first load.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        activity.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        settle(100);
        loaded(activity);
        return activity;
    }

    /** Waits (up to 5 s) until the screen's load is over: no spinner, and cards or a message shown (and the categories, in the classic grids). */
    static void loaded(Activity activity) {
        // The search screen uses its own spinner and message ids, and the grids share
        // loadingSpinner and emptyText. A screen with no such spinner returns at once.
        View spinner = activity.findViewById(activity instanceof ProviderSearchActivity ? R.id.searchSpinner : R.id.loadingSpinner);
        View message = activity.findViewById(activity instanceof ProviderSearchActivity ? R.id.searchEmptyText : R.id.emptyText);
        RecyclerView categories = activity.findViewById(R.id.categoryList);
        for (int t = 0; t < 5000; t += 50) {
            // Loading is over when the spinner is hidden and either cards or the message show. If
            // a category list is on screen it must also hold more than one item, so a list with a
            // single entry still counts as loading. After 100 steps of 50 ms the method returns
            // without failing, and the assertions then catch a load that never ended.
            if (spinner == null || spinner.getVisibility() != View.VISIBLE && (!cards(activity).isEmpty() || message.getVisibility() == View.VISIBLE)
                    && (categories == null || !categories.isShown() || categories.getAdapter().getItemCount() > 1)) return;
            settle(50);
        }
    }

    /** Starts the screen the app just asked for, from the intent it sent. */
    static <T extends Activity> T follow(Class<T> type) {
        return start(type, started(type));
    }

    static Intent started(Class<?> type) {
        // Takes the next started intent off the queue, so each call consumes one. Checking the
        // component's class name catches a wrong target screen.
        Intent intent = nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Requests to the API whose path starts with the prefix, as "METHOD /path?query". */
    static List<String> api(String prefix) {
        List<String> out = new ArrayList<>();
        // Locked on the list itself while it is copied out. Each entry splits on spaces into
        // method, host and path; paths keep spaces percent-encoded, so index 2 holds the whole
        // path and query.
        synchronized (server.requests) {
            for (String r : server.requests) {
                String[] p = r.split(" ");
                if (p[1].equals("api.example") && p[2].startsWith(prefix)) out.add(p[0] + " " + p[2]);
            }
        }
        return out;
    }

    static void favourites(String... keys) {
        // Adds to the set emptied before each test, with keys such as "series:1" or "movie:4".
        server.state(1).favorites.addAll(List.of(keys));
    }

    static void click(View view) {
        // performClick runs the listener directly, with no focus or key events. The settle lets
        // posted work run, and loaded() then waits for any reload; a view whose context is not an
        // Activity gets no wait.
        view.performClick();
        settle(100);
        if (view.getContext() instanceof Activity) loaded((Activity) view.getContext());
    }

    /** D-pad keys through the window, as a remote sends them (focus moves and the screen's key rules run). */
    static void press(Activity activity, int... keys) {
        for (int key : keys) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                // The shadow's current focus is set to the window's focused view before each down
                // and up event, so the activity's key handling sees the view that really has
                // focus.
                shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
                // Dispatching through the view root runs focus search and the screen's key rules
                // as a real key would. Idling the main looper delivers the event before the next
                // one is sent.
                activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, key));
                shadowOf(Looper.getMainLooper()).idle();
            }
            settle(100);
        }
    }

    static View focused(Activity activity) {
        return activity.getWindow().getDecorView().findFocus();
    }

    static void focus(View view) {
        view.requestFocus();
        settle(50);
    }

    /** Types on the on-screen keyboard and waits out the search's pause. */
    static void type(ProviderSearchActivity search, String text) {
        // Each character is clicked on an on-screen key rather than typed into a field, so it must
        // match a key label, or key() throws. A single 350 ms settle after the last key lets one
        // search fire for the whole text.
        for (char c : text.toCharArray()) key(search, String.valueOf(c)).performClick();
        settle(350);
        loaded(search);
    }

    static View key(ProviderSearchActivity search, String label) {
        // The key views are scanned as plain Objects and cast to TextView; a label must match
        // exactly, including symbols such as ⌫ and ✕.
        for (Object key : search.keyViews) if (((TextView) key).getText().toString().equals(label)) return (View) key;
        throw new AssertionError("no key " + label);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.posterGrid);
        // The grids use posterGrid, and the search screen uses searchResultsGrid.
        return grid != null ? grid : activity.findViewById(R.id.searchResultsGrid);
    }

    /** The items the grid holds, in order (on screen or not). */
    @SuppressWarnings("unchecked")
    static List<SeriesItem> cards(Activity activity) {
        try {
            // The adapter's private items list is read by reflection, so the cards include
            // positions never laid out. The copy keeps later adapter changes out of a list a test
            // is holding, and a missing field fails as an AssertionError.
            java.lang.reflect.Field items = MediaAdapter.class.getDeclaredField("items");
            items.setAccessible(true);
            return new ArrayList<>((List<SeriesItem>) items.get(grid(activity).getAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The card view at an adapter position, scrolled into view. */
    static View card(Activity activity, int position) {
        RecyclerView grid = grid(activity);
        // Scrolling and then settling lets layout bind the card. findViewByPosition returns null
        // if it is still not laid out, and click() would then throw.
        grid.scrollToPosition(position);
        settle(100);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    static List<String> names(List<SeriesItem> items) {
        List<String> out = new ArrayList<>();
        for (SeriesItem item : items) out.add(item.getName());
        return out;
    }

    static int indexOfType(List<SeriesItem> items, String type) {
        // Returns the first index of that type, or fails the test if there is none.
        for (int i = 0; i < items.size(); i++) if (type.equals(items.get(i).getType())) return i;
        throw new AssertionError("no " + type);
    }

    static View letter(Activity activity, int index) {
        // Indexes the alphabet bar's children directly, so index 0 is its first child.
        return ((ViewGroup) activity.findViewById(R.id.alphabetBar)).getChildAt(index);
    }

    static void scrollToEnd(CinemaGridActivity grid) {
        // Scrolling to the last item makes the grid ask for the next page. The loop then waits up
        // to 5000 ms while getPendingLoad() holds, and ends at once when no load is pending.
        grid.posterGrid.scrollToPosition(grid.posterGrid.getAdapter().getItemCount() - 1);
        settle(100);
        for (int t = 0; t < 5000 && grid.getPendingLoad(); t += 50) settle(50);
    }

    /** Answers the dialog on screen: types the text (if any) and presses the button. */
    static void answer(int button, String text) {
        // The latest dialog shown is used. The first EditText in its view tree gets the text
        // before the button is clicked, and 300 ms of settling lets the filter apply.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) find(dialog.getWindow().getDecorView())).setText(text);
        dialog.getButton(button).performClick();
        settle(300);
    }

    static View find(View view) {
        // Depth-first search in child order; returns the first EditText found, or null if there is
        // none.
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
