package com.pellanor.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ui.TokenReceiveCallback;
import app.ui.WebTokenHost;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The special sections (jobs J38–J51): Especial, Anime, Niños, Novelas, a section's grid and its detail. */
@Config(qualifiers = "w960dp-h540dp-land")
public class SpecialSectionsTest extends ScreenTest {
    String token;

    @Before
    public void signedIn() {
        token = signIn("ana");
        while (nextStarted() != null) { }
    }

    // ── how the program reaches these screens ──

    /** The web page's NativePlayer.openSection(type): the page's token comes back to TokenReceiveCallback. */
    static Activity fromWebShell(String type, String token) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebTokenHost host = (WebTokenHost) shadowOf(main.webView).getJavascriptInterface("NativePlayer");
        new TokenReceiveCallback(main, type, host).onReceiveValue("\"" + token + "\"");
        return open(nextStarted());
    }

    /** Back from a grid the section opened: CinemaGridActivity.returnToOrigin. */
    static Activity backFromGrid(String origin) {
        Intent grid = new Intent().setClassName("com.pellanor.app", CinemaGridActivity.class.getName())
                .putExtra("row_type", "documental").putExtra("row_name", "x").putExtra("origin_section", origin);
        Activity a = Robolectric.buildActivity(CinemaGridActivity.class, grid).setup().get();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        return open(nextStarted());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        assertNotNull("a screen was started", intent);
        try {
            T a = (T) launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            lay(a);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays the screen out as a 1920x1080 TV would show it. */
    static View lay(Activity a) {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1920, 1080);
            settle(100);
        }
        return root;
    }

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
        if (row != null) root = (View) find(root, row).getParent();
        View v = find(root, text);
        assertNotNull(text + " is shown", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle(100);
        return nextStarted();
    }

    static void scrollRow(Activity a, String row, int index) {
        ((androidx.recyclerview.widget.RecyclerView) ((View) find(lay(a), row).getParent()).findViewById(R.id.rowRecyclerView)).scrollToPosition(index);
    }

    static void assertOpens(Intent i, Class<?> type, Object... extras) {
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k].toString(), extras[k + 1], i.getExtras().get((String) extras[k]));
    }

    boolean asked(String part) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.contains(part));
        }
    }

    // ── Especial ──

    @Test
    public void j38_especialShowsProvidersDocumentariesAndCollections() {
        Activity a = fromWebShell("especial", token);
        assertTrue(a instanceof EspecialBrowseActivity);
        assertTrue(asked("/api/browse/especial"));
        java.util.List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Cine Andino", "24 títulos", "Onda TV", "Documentales", "Galápagos Vivo")));
        ((EspecialBrowseActivity) a).mainList.scrollToPosition(2);
        assertTrue(texts(lay(a)).contains("Colecciones"));
    }

    @Test
    public void j39_especialOpensProviderDocumentaryAndCollectionGrids() {
        EspecialBrowseActivity a = (EspecialBrowseActivity) fromWebShell("especial", token);
        Intent provider = click(a, null, "Estrella Plus");
        assertOpens(provider, CinemaGridActivity.class, "row_type", "provider", "provider", "Estrella Plus", "origin_section", "especial");
        server.requests.clear();
        Activity grid = open(provider);
        assertTrue(server.requests.toString(), asked("provider=Estrella"));
        assertTrue(texts(lay(grid)).size() > 10);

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
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, live.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        a.findViewById(R.id.btnSearch).performClick();
        assertOpens(nextStarted(), ProviderSearchActivity.class);
        a.findViewById(R.id.btnProfile).performClick();
        assertOpens(nextStarted(), ProfileActivity.class);
        a.mainList.scrollToPosition(2);
        lay(a);
        a.scrollTopButton.setVisibility(View.VISIBLE);
        a.scrollTopButton.performClick();
        lay(a);
        assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) a.mainList.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, a.scrollTopButton.getVisibility());
    }

    // ── Anime ──

    /** Focuses the hero's poster {@code index}; returns the item the hero then shows. */
    static com.pellanor.app.models.SeriesItem focusHero(Activity a, app.ui2.HeroBannerViewHolder hero, int index) {
        hero.posterRecycler.getChildAt(index).requestFocus();
        settle(800);
        lay(a);
        com.pellanor.app.models.SeriesItem item = (com.pellanor.app.models.SeriesItem) hero.items.get(index);
        assertEquals(item.getName(), hero.titleView.getText().toString());
        return item;
    }

    void assertBackdrop(Activity a, com.pellanor.app.models.SeriesItem item) {
        assertTrue(server.requests.toString(), asked("/t/p/w1280/" + item.getType() + "-" + item.getId() + "-fondo"));
        assertEquals(item.getBackdropUrl().replace("/w780/", "/w1280/"), a instanceof AnimeBrowseActivity ? ((AnimeBrowseActivity) a).sectionKey
                : a instanceof NinosBrowseActivity ? ((NinosBrowseActivity) a).sectionName : ((NovelasBrowseActivity) a).sectionName);
    }

    @Test
    public void j41_animeRowsWithFocusDrivenHero() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        assertTrue(asked("/api/browse/anime"));
        a.mainList.scrollToPosition(4);
        java.util.List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Japoneses", "Animación latina", "Animes Japoneses", "Animación Latinoamericana")));
        a.mainList.scrollToPosition(0);
        lay(a);
        server.requests.clear();
        assertBackdrop(a, focusHero(a, a.homeAdapter.heroHolder, 2));
    }

    @Test
    public void j42_animeOpensTitle() {
        AnimeBrowseActivity a = (AnimeBrowseActivity) backFromGrid("anime");
        com.pellanor.app.models.NinosSection japoneses = (com.pellanor.app.models.NinosSection) a.homeAdapter.sections.get(0);
        for (com.pellanor.app.models.NinosItem item : japoneses.getItems().subList(0, 2)) {
            boolean movie = item.getContentType().equals("movie");
            Intent i = click(a, "Japoneses", item.getName());
            assertOpens(i, movie ? MovieDetailActivity.class : SeriesDetailActivity.class, movie ? "movie_id" : "series_id", item.getId());
        }
        a.mainList.scrollToPosition(4);
        com.pellanor.app.models.SeriesItem latina = (com.pellanor.app.models.SeriesItem) a.homeAdapter.latinaItems.get(0);
        assertOpens(click(a, "Animación Latinoamericana", latina.getName()), MovieDetailActivity.class, "movie_id", latina.getId());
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
        assertTrue(server.requests.toString(), asked("category_id=8"));
    }

    // ── Niños ──

    @Test
    public void j44_ninosRowsWithFocusDrivenHero() {
        NinosBrowseActivity a = (NinosBrowseActivity) backFromGrid("ninos");
        assertTrue(asked("/api/browse/ninos"));
        a.mainList.scrollToPosition(4);
        java.util.List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("\uD83D\uDC3E Infantiles", "✨ Estudio Familiar", "Clásicos de Disney", "Infantiles")));
        a.mainList.scrollToPosition(0);
        lay(a);
        server.requests.clear();
        assertBackdrop(a, focusHero(a, a.homeAdapter.heroHolder, 1));
    }

    @Test
    public void j45_ninosOpensTitleOrRowGrid() {
        NinosBrowseActivity a = (NinosBrowseActivity) backFromGrid("ninos");
        com.pellanor.app.models.NinosSection kids = (com.pellanor.app.models.NinosSection) a.homeAdapter.sections.get(0);
        com.pellanor.app.models.NinosItem series = kids.getItems().stream().filter(i -> "series".equals(i.getContentType())).findFirst().get();
        a.homeAdapter.heroHolder.posterRecycler.getChildAt(0).performClick();
        com.pellanor.app.models.SeriesItem hero = (com.pellanor.app.models.SeriesItem) a.homeAdapter.heroItems.get(0);
        assertOpens(nextStarted(), MovieDetailActivity.class, "movie_id", hero.getId());
        a.mainList.scrollToPosition(1);
        scrollRow(a, "\uD83D\uDC3E Infantiles", kids.getItems().indexOf(series));
        assertOpens(click(a, "\uD83D\uDC3E Infantiles", series.getName()), SeriesDetailActivity.class, "series_id", series.getId());
        a.mainList.scrollToPosition(4);
        assertOpens(click(a, "Infantiles", "Ver más"), CinemaGridActivity.class, "row_type", "documental", "row_name", "Infantiles",
                "origin_section", "ninos", "doc_movie_category_id", 6, "doc_series_category_id", 27);
        Intent disney = click(a, "Clásicos de Disney", "Ver más");
        assertOpens(disney, CinemaGridActivity.class, "row_name", "Clásicos de Disney", "doc_movie_category_id", 7);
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
        lay(a);
        a.scrollTopButton.performClick();
        lay(a);
        assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) a.mainList.getLayoutManager()).findFirstVisibleItemPosition());
    }

    // ── Novelas ──

    @Test
    public void j47_novelasRowsWithFocusDrivenHero() {
        NovelasBrowseActivity a = (NovelasBrowseActivity) backFromGrid("novelas");
        assertTrue(asked("/api/browse/novelas"));
        a.mainList.scrollToPosition(2);
        java.util.List<String> shown = texts(lay(a));
        assertTrue(shown.toString(), shown.containsAll(java.util.List.of("Novelas latinas", "Novelas turcas", "Corazón de Barro")));
        a.mainList.scrollToPosition(0);
        lay(a);
        server.requests.clear();
        assertBackdrop(a, focusHero(a, a.homeAdapter.getHeroHolder(), 3));
    }

    @Test
    public void j48_novelasOpensSeries() {
        NovelasBrowseActivity a = (NovelasBrowseActivity) backFromGrid("novelas");
        a.homeAdapter.getHeroHolder().posterRecycler.getChildAt(1).performClick();
        assertOpens(nextStarted(), SeriesDetailActivity.class, "series_id", ((com.pellanor.app.models.SeriesItem) a.homeAdapter.getHeroHolder().items.get(1)).getId());
        a.mainList.scrollToPosition(2);
        Intent i = click(a, "Novelas turcas", "El Secreto del Bósforo");
        assertOpens(i, SeriesDetailActivity.class, "series_id", server.data.series.stream().filter(t -> t.name.equals("El Secreto del Bósforo")).findFirst().get().id);
        server.requests.clear();
        lay(open(i));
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
        assertTrue(server.requests.toString(), asked("/api/series?") && asked("category_id=25"));
        assertFalse(server.requests.toString(), asked("/api/movies?"));
    }
}
