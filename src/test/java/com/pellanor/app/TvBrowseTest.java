/*
 * Tests the TV browse screens on a 960x540dp landscape screen: which rows each section shows, what
 * their cards, hero header, tab bar and top bar open, and how Back and failed requests are
 * handled. Before each test Ana is signed in on profile 1 with no favourites or progress, and
 * tests seed the server through seen and favorites before opening a screen. open launches a screen
 * as the program would and lets it load. titles lays the main list out tall enough to read every
 * row; row, card and hero find views through it. started checks which screen was opened next and
 * returns its intent for its extras.
 */
package com.pellanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The TV home tabs (jobs J26–J37): BrowseHeroActivity's four sections and the Aprende hub. */
@Config(qualifiers = "w960dp-h540dp-land")
public class TvBrowseTest extends ScreenTest {

    /** Ana signed in on her profile as ProfileSelectorActivity leaves it; nothing seen, nothing in My List. */
    @Before
    public void ana() {
        signIn("ana");
        server.selectProfile("ana", 1);
        // The profile's favourites and progress are emptied so each test starts from nothing and
        // adds only what it asserts on.
        server.state(1).favorites.clear();
        server.state(1).progress.clear();
        // The same keys ProfileSelectorActivity leaves; the top bar shows emoji and name from
        // them, "🦊 Ana".
        prefs().edit().putInt("profile_id", 1).putString("profile_name", "Ana").putString("profile_avatar", "blue")
                .putString("profile_emoji", "🦊").apply();
        // The static profile id is set to match; emptyProfileHasNoContinueOrFavouriteRows switches
        // it to 2 and back.
        ApiProvider.profileId = 1;
    }

    static void seen(String type, int id) {
        // Progress is keyed "type:id", so seen("movie", 5) stores "movie:5" at position 300, not
        // completed, which puts the title in the continue-watching row; the HashMap copy makes the
        // entry mutable, which Map.of is not.
        server.state(1).progress.put(type + ":" + id, new HashMap<>(Map.of("type", type, "id", id, "position", 300, "completed", false)));
    }

    /** The screen as the program opens it: the home from ProfileSelectorActivity.openHome, the other tabs as their tab does. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (type == HomeBrowseActivity.class) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        T activity = launch(type, intent);
        // A second of settling lets the screen's requests answer and its rows fill before the test
        // reads them.
        settle(1000);
        return activity;
    }

    static void lay(View v, int w, int h) {
        // An exact measure and layout pass makes a RecyclerView bind and attach children for that
        // size.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /** Lays the whole list out and gives the title of each row ("HERO" for the header), in order. */
    static List<String> titles(Activity a) {
        RecyclerView list = a.findViewById(R.id.mainList);
        // A height of 20000 is meant to fit every row, so children follow row order; the hero has
        // no rowTitle and shows as "HERO".
        lay(list, 960, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.rowTitle);
            out.add(title == null ? "HERO" : title.getText().toString());
        }
        return out;
    }

    /** The first row of that title. */
    static View row(Activity a, String title) {
        // indexOf gives the first match; an unknown title gives -1, and getChildAt then returns
        // null.
        return ((RecyclerView) a.findViewById(R.id.mainList)).getChildAt(titles(a).indexOf(title));
    }

    /** The card at {@code pos} of a row, scrolled into view ({@code -1}: the last, the "Ver más" card). */
    static View card(Activity a, String row, int pos) {
        RecyclerView rv = row(a, row).findViewById(R.id.rowRecyclerView);
        // -1 becomes the last adapter position, e.g. 11 items gives 10; after scrolling, the
        // layout at the row's own size binds that holder so it can be found.
        if (pos < 0) pos = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(pos);
        lay(rv, rv.getWidth(), rv.getHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View hero(Activity a, int id) {
        return row(a, "HERO").findViewById(id);
    }

    static String heroTitle(Activity a) {
        return ((TextView) hero(a, R.id.heroHeaderTitle)).getText().toString();
    }

    /** A key pressed and released; Robolectric's getCurrentFocus is told the focused view first. */
    static void key(Activity a, int code) {
        // The shadow is told the focused view so the activity's key handling sees the same focus
        // as the view tree.
        shadowOf(a).setCurrentFocus(a.getWindow().getDecorView().findFocus());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    static Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void j26_heroOverRowsMovesOnAndKnowsMyList() {
        seen("movie", 5);
        server.state(1).favorites.add("movie:5");
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        List<String> rows = titles(a);
        assertEquals(List.of("HERO", "▶ Continuar viendo"), rows.subList(0, 2));
        assertEquals(View.GONE, a.findViewById(R.id.loadingSpinner).getVisibility());
        // The hero starts on the first title with a poster (the one being watched), which is in My List.
        String first = heroTitle(a);
        assertEquals(server.data.title("movie", 5).name, first);
        assertEquals("✓  En Mi Lista", ((TextView) hero(a, R.id.heroHeaderBtnMyList)).getText().toString());
        // After 8.1 seconds the hero has moved on to another title, one not in My List, so the
        // button reads "＋  Mi Lista".
        settle(8100);
        assertNotEquals(first, heroTitle(a));
        assertEquals("＋  Mi Lista", ((TextView) hero(a, R.id.heroHeaderBtnMyList)).getText().toString());
    }

    @Test
    public void j27_openTitleFromRowOrPlayFromHero() {
        seen("movie", 5);
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        card(a, "▶ Continuar viendo", 0).performClick();
        Intent detail = started(MovieDetailActivity.class);
        assertEquals(5, detail.getIntExtra("movie_id", 0));
        assertFalse(detail.hasExtra("autoplay"));
        // The card opens the detail without autoplay; the hero's play button opens the same title
        // with autoplay set.
        hero(a, R.id.heroHeaderBtnPlay).performClick();
        Intent play = started(MovieDetailActivity.class);
        assertEquals(5, play.getIntExtra("movie_id", 0));
        assertTrue(play.getBooleanExtra("autoplay", false));
        card(a, "Novelas turcas", 0).performClick();
        assertTrue(started(SeriesDetailActivity.class).getIntExtra("series_id", 0) > 0);
    }

    @Test
    public void j28_openWholeRowAsGrid() {
        seen("movie", 5);
        HomeBrowseActivity home = open(HomeBrowseActivity.class);
        // Every row but "continue watching" ends with a "Ver más" card.
        assertEquals(1, ((RecyclerView) row(home, "▶ Continuar viendo").findViewById(R.id.rowRecyclerView)).getAdapter().getItemCount());
        // Position -1 picks the "Ver más" card, which opens the whole row as a grid carrying its
        // type, name, section and the category id looked up by name.
        card(home, "Acción", -1).performClick();
        Intent grid = started(CinemaGridActivity.class);
        assertEquals("category", grid.getStringExtra("row_type"));
        assertEquals("Acción", grid.getStringExtra("row_name"));
        assertEquals("inicio", grid.getStringExtra("origin_section"));
        assertEquals(server.data.movieCategories.stream().filter(c -> c.name.equals("Acción")).findFirst().get().id,
                grid.getIntExtra("category_id", 0));
        SeriesBrowseActivity series = open(SeriesBrowseActivity.class);
        // An all-series row has no category, so its grid gets no category_id.
        card(series, "Series Todas", -1).performClick();
        grid = started(SeriesGridActivity.class);
        assertEquals("all_series", grid.getStringExtra("row_type"));
        assertEquals("serie", grid.getStringExtra("origin_section"));
        assertFalse(grid.hasExtra("category_id"));
    }

    @Test
    public void j29_tabBarSwitchesSection() {
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        View inicio = a.findViewById(R.id.sectionTabsContainer).findViewWithTag("inicio");
        assertTrue(inicio.hasFocus());
        // The D-pad goes up to the search button and back down onto the active tab.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(a.findViewById(R.id.btnSearch).isFocused());
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        settle(100);
        assertTrue(inicio.hasFocus());
        // Clicking the active tab starts nothing; another tab starts its screen and finishes this
        // one.
        inicio.performClick();
        assertNull(nextStarted());
        a.findViewById(R.id.sectionTabsContainer).findViewWithTag("serie").performClick();
        started(SeriesBrowseActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j30_topBarOpensLogoZSearchAndProfile() {
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        TextView profile = a.findViewById(R.id.btnProfile);
        assertEquals("🦊 Ana", profile.getText().toString());
        profile.performClick();
        started(ProfileSelectorActivity.class);
        a.findViewById(R.id.btnSearch).performClick();
        started(SearchActivity.class);
        a.findViewById(R.id.btnZLogo).performClick();
        started(EarlyStartActivity.class);
        a.findViewById(R.id.logoButton).performClick();
        // The logo returns to MainActivity2 with CLEAR_TOP and this screen finishes.
        assertTrue((started(MainActivity2.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j31_backGoesToTopThenConfirmsExit() {
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        RecyclerView list = a.findViewById(R.id.mainList);
        lay(list, 960, 540);
        // scrollToPosition only takes effect on the next layout, so each change is followed by
        // another pass before the position is read.
        list.scrollToPosition(6);
        lay(list, 960, 540);
        key(a, KeyEvent.KEYCODE_BACK);
        // The first Back scrolls the list to the top without a dialog; only a Back from the top
        // asks to exit.
        settle(2000);
        lay(list, 960, 540);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertNull(ShadowDialog.getLatestDialog());
        key(a, KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Salir de Pellanor?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void j32_homeRowsOfMovieAndSeriesCategories() {
        // Cleared so the category request checked below comes from this screen.
        server.requests.clear();
        List<String> rows = titles(open(HomeBrowseActivity.class));
        // No continue-watching and no favourites row here: a hero over one row per non-empty category, movies first.
        assertEquals("HERO", rows.get(0));
        assertEquals("Acción", rows.get(1));
        int movieRows = (int) server.data.movieCategories.stream().filter(c -> server.data.movies.stream().anyMatch(t -> t.category == c.id)).count();
        int seriesRows = (int) server.data.seriesCategories.stream().filter(c -> server.data.series.stream().anyMatch(t -> t.category == c.id)).count();
        // One hero plus one row per category holding any title, e.g. 3 movie and 2 series
        // categories give 6 rows; series rows follow all movie rows.
        assertEquals(1 + movieRows + seriesRows, rows.size());
        assertTrue(rows.indexOf("Novelas turcas") > movieRows);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/api/series?per_page=10&category_id=")));
    }

    @Test
    public void j33_seriesRowsNewTopRatedAllAndCategories() {
        seen("movie", 5);
        seen("series", 2);
        server.state(1).favorites.add("series:2");
        SeriesBrowseActivity a = open(SeriesBrowseActivity.class);
        List<String> rows = titles(a);
        assertEquals(List.of("HERO", "▶ Continuar viendo"), rows.subList(0, 2));
        assertEquals(List.of("Nuevos", "Mejor Valoradas", "Series Todas"), rows.subList(rows.size() - 3, rows.size()));
        assertTrue(rows.containsAll(List.of("Mis Series Favoritas", "Novelas turcas")));
        // Only series are continued here.
        assertEquals(1, ((RecyclerView) row(a, "▶ Continuar viendo").findViewById(R.id.rowRecyclerView)).getAdapter().getItemCount());
        // The top-rated row asks for ten series at rating 7.0 or above, highest first.
        assertTrue(server.requests.contains("GET api.example /api/series?per_page=10&sort=rating&order=desc&min_rating=7.0"));
    }

    @Test
    public void j34_cinemaRowsWithMovieFavourites() {
        seen("movie", 5);
        seen("series", 2);
        server.state(1).favorites.add("movie:3");
        server.state(1).favorites.add("series:2");
        CinemaBrowseActivity a = open(CinemaBrowseActivity.class);
        List<String> rows = titles(a);
        assertEquals(List.of("HERO", "▶ Continuar viendo", "Nuevos", "Mejor valoradas"), rows.subList(0, 4));
        assertEquals("Mis Peliculas Favoritas", rows.get(5));
        assertTrue(rows.contains("Acción"));
        // The favourites row sits at index 5 and starts with the favourite movie; the favourite
        // series does not lead it.
        assertEquals(server.data.title("movie", 3).name, ((TextView) card(a, "Mis Peliculas Favoritas", 0).findViewById(R.id.posterTitle)).getText().toString());
        assertEquals(1, ((RecyclerView) row(a, "▶ Continuar viendo").findViewById(R.id.rowRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void j35_myPellanorListsMyListAndAll() {
        server.state(1).favorites.add("movie:3");
        server.state(1).favorites.add("series:2");
        // Both favourites go to separate lists, followed by the full lists of movies and series.
        assertEquals(List.of("HERO", "Mi Lista: Películas", "Mi Lista: Series", "Películas Todas", "Series Todas"),
                titles(open(MyPellanorActivity.class)));
    }

    @Test
    public void j36_aprendeHubOpensLearningOrCourses() {
        // Launched directly; the first card holds focus as soon as the hub opens.
        AprendeHubActivity a = launch(AprendeHubActivity.class, new Intent(RuntimeEnvironment.getApplication(), AprendeHubActivity.class));
        View playingles = a.findViewById(R.id.cardPlayingles);
        assertTrue(playingles.hasFocus());
        playingles.performClick();
        started(LearningHubActivity.class);
        a.findViewById(R.id.cardCursos).performClick();
        started(CoursesListActivity.class);
    }

    @Test
    public void j37_aprendeBackGoesHome() {
        AprendeHubActivity a = launch(AprendeHubActivity.class, new Intent(RuntimeEnvironment.getApplication(), AprendeHubActivity.class));
        key(a, KeyEvent.KEYCODE_BACK);
        Intent home = started(HomeBrowseActivity.class);
        // Back opens the home with exactly CLEAR_TOP and SINGLE_TOP, no other flags, and the hub
        // finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void heroMyListTogglesOnTheServerAndRestoresOnFailure() {
        seen("movie", 5);
        HomeBrowseActivity a = open(HomeBrowseActivity.class);
        TextView myList = (TextView) hero(a, R.id.heroHeaderBtnMyList);
        assertEquals("＋  Mi Lista", myList.getText().toString());
        myList.performClick();
        settle(500);
        assertTrue(server.state(1).favorites.contains("movie:5"));
        assertEquals("✓  En Mi Lista", myList.getText().toString());
        // With a token that fails, the second toggle leaves the server's favourite in place, keeps
        // the button on "✓  En Mi Lista" and shows a toast.
        ApiProvider.setToken("caducado");
        myList.performClick();
        settle(500);
        assertTrue(server.state(1).favorites.contains("movie:5"));
        assertEquals("✓  En Mi Lista", myList.getText().toString());
        assertEquals("No se pudo actualizar Mi Lista", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyProfileHasNoContinueOrFavouriteRows() {
        seen("movie", 5);
        // seen wrote only profile 1's progress, so profile 2 has no continue or favourites rows;
        // the finally resets the shared static id.
        ApiProvider.profileId = 2;
        try {
            List<String> rows = titles(open(CinemaBrowseActivity.class));
            assertFalse(rows.contains("▶ Continuar viendo"));
            assertFalse(rows.contains("Mis Peliculas Favoritas"));
            assertEquals("Nuevos", rows.get(1));
        } finally {
            ApiProvider.profileId = 1;
        }
    }

    @Test
    public void failedLoadShowsErrorWithoutCrashing() {
        List<Throwable> crashes = new ArrayList<>();
        // Any exception that escapes on this thread while the screen loads with a failing token is
        // collected, and the list must stay empty.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ApiProvider.setToken("caducado");
        CinemaBrowseActivity a = open(CinemaBrowseActivity.class);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertEquals(List.of(), crashes);
        assertEquals("Error al cargar peliculas", ((TextView) a.findViewById(R.id.errorText)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorText).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loadingSpinner).getVisibility());
    }
}
