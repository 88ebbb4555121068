/*
 * Runs the phone home screen: a bottom bar with three sections, a strip of category tabs, and one
 * vertical list of a featured set plus rows of items. onCreate binds the views, gives each tab and
 * button a MainNavClickListener told apart by a number, and then selects the home section.
 * selectSection and selectCategory recolour their labels and call loadSection. loadSection either
 * serves a category from rowCache or starts a SectionContentLoader coroutine on a main-thread
 * scope. showSection puts a featured list and rows on screen through a freshly built
 * HomeRowAdapter, and openDetail opens a series or movie screen for a tapped item.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.ui.MainItemClickHandler;
import app.ui.MainNavClickListener;
import app.ui.PosterLoadCallback;
import app.ui.SectionContentLoader;

import app.ui2.HomeRowAdapter;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhoneMainActivity extends Activity {

    /**
     * Main-dispatcher scope for the section loaders; onDestroy cancels it.
     */
    public final CoroutineScope scope;
    /**
     * Replaced on every showSection call. Before it is dropped, and again in onDestroy, its scroll
     * runnable is removed from its handler.
     */
    public HomeRowAdapter adapter;
    /**
     * The category tab strip; it is visible only while "home" is the current section.
     */
    public HorizontalScrollView sectionTabsScroll;
    public RecyclerView contentList;
    public ProgressBar loadingSpinner;
    public TextView errorText;

    public LinearLayout btHome;
    public LinearLayout btEventos;
    public LinearLayout btPerfil;

    public TextView btHomeLabel;
    public TextView btEventosLabel;

    public TextView btPerfilLabel;

    public TextView tabInicio;
    public TextView tabSerie;
    public TextView tabCinema;
    public TextView tabMizedflix;
    public TextView tabPlayingles;

    public TextView tabJuegos;
    /**
     * Compared against "home", "eventos" and "perfil". The last two hold only while their activity
     * is being started, after which selectSection sets this back to "home".
     */
    public String currentSection = "home";
    /**
     * Read by showSection, openDetail and updateCategoryDropdown, so selectCategory sets it before
     * it calls loadSection.
     */
    public String currentCategory = "inicio";
    /**
     * Maps a category id to a Pair. Its first value is the featured list and its second is
     * the list of rows.
     */
    public final LinkedHashMap rowCache = new LinkedHashMap();
    public final LinkedHashSet seenKeys = new LinkedHashSet();
    public static final int NO_VALUE = 0;

    public PhoneMainActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    /**
     * Example: loadSection("cinema") with a cached Pair shows it at once, with no spinner and no
     * coroutine. "inicio" and the other category in the live-based check never read the cache and
     * always reload. On a cache miss the spinner takes the place of both the list and the error
     * text while the loader runs.
     */
    public final void loadSection(String category) {
        boolean isLiveBasedSection = Intrinsics.areEqual(category, "inicio") || Intrinsics.areEqual(category, "mizedflix");
        if (!isLiveBasedSection) {
            Pair cachedRows = (Pair) rowCache.get(category);
            if (cachedRows != null) {
                List featured = (List) cachedRows.getFirst();
                List rows = (List) cachedRows.getSecond();
                showSection(featured, rows);
                return;
            }
        }
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        SectionContentLoader loader = new SectionContentLoader(category, this, null);
        VocabularyHelpers.startCoroutineIn(scope, loader);
    }

    /**
     * A missing type is inferred from the current tab: the item is a series on "serie" and a movie
     * on any other category. Only the exact type "series" opens the series screen, with id and
     * name. Every other type opens the movie screen with only the id.
     */
    public final void openDetail(SeriesItem item) {
        String contentType = item.getType();
        if (contentType == null) {
            if (Intrinsics.areEqual(currentCategory, "serie")) {
                contentType = "series";
            } else {
                contentType = "movie";
            }
        }
        
        Intent intent;
        if (Intrinsics.areEqual(contentType, "series")) {
            intent = new Intent(this, PhoneSeriesDetailActivity.class);
            intent.putExtra("series_id", item.getId());
            intent.putExtra("series_name", item.getName());
        } else {
            intent = new Intent(this, PhoneMovieDetailActivity.class);
            intent.putExtra("movie_id", item.getId());
        }
        
        startActivity(intent);
    }

    /**
     * The adapter is rebuilt on every call. The old adapter's pending scroll runnable is removed
     * first, so a scroll scheduled for the replaced adapter does not run later. Rows with no items
     * are dropped: rows of 5, 0 and 2 items become two rows. The poster callback and the catalog
     * label are set only for "cinema" and "serie". The list is scrolled back to the top at the
     * end.
     */
    public final void showSection(List featured, List rows) {
        loadingSpinner.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        contentList.setVisibility(View.VISIBLE);
        
        HomeRowAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            Runnable runnable = oldAdapter.scrollRunnable;
            if (runnable != null) {
                oldAdapter.handler.removeCallbacks(runnable);
            }
        }
        
        boolean isCatalogCategory = CollectionsKt.listOf(new String[]{"cinema", "serie"}).contains(currentCategory);
        PosterLoadCallback posterCallback = isCatalogCategory ? new PosterLoadCallback(2, this) : null;

        // The five click handlers share one class and are told apart by the numbers 0 to 4; the
        // poster slot is null outside the catalog categories.
        HomeRowAdapter newAdapter = new HomeRowAdapter(
            new MainItemClickHandler(this, 0),
            new MainItemClickHandler(this, 1),
            new MainItemClickHandler(this, 2),
            posterCallback,
            new MainItemClickHandler(this, 3),
            new MainItemClickHandler(this, 4)
        );
        adapter = newAdapter;
        contentList.setAdapter(newAdapter);
        
        HomeRowAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            ArrayList nonEmptyRows = new ArrayList();
            for (Object row : rows) {
                BrowseRow browseRow = (BrowseRow)row;
                if (!browseRow.getItems().isEmpty()) {
                    nonEmptyRows.add(row);
                }
            }
            // The featured list goes in as given, only the non-empty rows go in, and then the
            // whole adapter is refreshed.
            currentAdapter.heroItems = featured;
            currentAdapter.rows = nonEmptyRows;
            currentAdapter.notifyDataSetChanged();
        }
        
        if (isCatalogCategory) {
            // The label ends in "series" for "serie" and in "películas" for "cinema". The second
            // notifyDataSetChanged makes the new label show.
            String categoryLabel = Intrinsics.areEqual(currentCategory, "serie") ? "series" : "películas";
            HomeRowAdapter catalogAdapter = adapter;
            if (catalogAdapter != null) {
                String label = "Explorar todo el catálogo de " + categoryLabel;
                catalogAdapter.catalogLabel = label;
                catalogAdapter.notifyDataSetChanged();
            }
        }
        
        contentList.scrollToPosition(0);
    }

    /**
     * Colours and tab strip visibility are updated before the switch acts. "home" reloads the
     * current category. "eventos" and "perfil" start their activity and then restore the home
     * state, colours and strip, so returning lands on home. Any other id matches no case: it stays
     * current, no label gets the selected colour, and the strip stays hidden.
     */
    public final void selectSection(String sectionId) {
        currentSection = sectionId;
        updateSectionColors();
        HorizontalScrollView horizontalScrollView = sectionTabsScroll;
        // Throws with the field's name when the view field is still null; the same guard protects
        // each view field in this class.
        if (horizontalScrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionTabsScroll");
            throw null;
        }
        horizontalScrollView.setVisibility(Intrinsics.areEqual(sectionId, "home") ? View.VISIBLE : View.GONE);

        switch (sectionId) {
            case "home":
                loadSection(currentCategory);
                break;
            case "eventos":
                startActivity(new Intent(this, PhoneEventActivity.class));
                currentSection = "home";
                updateSectionColors();
                horizontalScrollView.setVisibility(View.VISIBLE);
                break;
            case "perfil":
                startActivity(new Intent(this, ProfileActivity.class));
                currentSection = "home";
                updateSectionColors();
                horizontalScrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The first colour value marks a match and the second is used for every other tab. Example:
     * selecting "cinema" gives only tabCinema the first value. Four tabs are recoloured here and
     * the other two keep their colour. The dropdown is updated before the load, so its visibility
     * already fits the new category.
     */
    public final void selectCategory(String categoryId) {
        currentCategory = categoryId;
        
        TextView inicioTab = tabInicio;
        if (inicioTab != null) {
            inicioTab.setTextColor(Intrinsics.areEqual(categoryId, "inicio") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabInicio");
            throw null;
        }
        
        TextView serieTab = tabSerie;
        if (serieTab != null) {
            serieTab.setTextColor(Intrinsics.areEqual(currentCategory, "serie") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabSerie");
            throw null;
        }
        
        TextView cinemaTab = tabCinema;
        if (cinemaTab != null) {
            cinemaTab.setTextColor(Intrinsics.areEqual(currentCategory, "cinema") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabCinema");
            throw null;
        }
        
        TextView mizedflixTab = tabMizedflix;
        if (mizedflixTab != null) {
            mizedflixTab.setTextColor(Intrinsics.areEqual(currentCategory, "mizedflix") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabMizedflix");
            throw null;
        }
        
        updateCategoryDropdown();
        loadSection(categoryId);
    }

    /**
     * The label whose id equals currentSection gets the first colour value and the other two get
     * the second.
     */
    public final void updateSectionColors() {
        TextView homeLabel = btHomeLabel;
        if (homeLabel != null) {
            homeLabel.setTextColor(Intrinsics.areEqual(currentSection, "home") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btHomeLabel");
            throw null;
        }
        
        TextView eventosLabel = btEventosLabel;
        if (eventosLabel != null) {
            eventosLabel.setTextColor(Intrinsics.areEqual(currentSection, "eventos") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btEventosLabel");
            throw null;
        }
        
        TextView perfilLabel = btPerfilLabel;
        if (perfilLabel != null) {
            perfilLabel.setTextColor(Intrinsics.areEqual(currentSection, "perfil") ? -1767148 : -7829368);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btPerfilLabel");
            throw null;
        }
    }

    /**
     * The view is looked up on each call, and the method returns quietly when the layout has none.
     * It is visible only for "cinema" and "serie", and a new listener with number 3 is set on
     * every call.
     */
    public final void updateCategoryDropdown() {
        TextView dropdown = (TextView)findViewById(R.id.categoryDropdown);
        if (dropdown == null) {
            return;
        }
        
        boolean isDropdownCategory = CollectionsKt.listOf(new String[]{"cinema", "serie"}).contains(currentCategory);
        dropdown.setVisibility(isDropdownCategory ? View.VISIBLE : View.GONE);
        
        dropdown.setOnClickListener(new MainNavClickListener(this, 3));
    }

    /**
     * Views are bound first, then listeners, then the profile label, and selectSection("home")
     * comes last. That call recolours labels and loads content, so every view field it reads is
     * already set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clears the system UI visibility flags; onResume clears them again each time the screen
        // comes back.
        getWindow().getDecorView().setSystemUiVisibility(0);
        setContentView(R.layout.activity_phone_main);

        View scrollView = findViewById(R.id.sectionTabsScroll);
        sectionTabsScroll = (HorizontalScrollView)scrollView;
        
        View recyclerView = findViewById(R.id.contentList);
        contentList = (RecyclerView)recyclerView;
        
        View progressBar = findViewById(R.id.loadingSpinner);
        loadingSpinner = (ProgressBar)progressBar;
        
        View textView = findViewById(R.id.errorText);
        errorText = (TextView)textView;
        
        View homeButton = findViewById(R.id.btHome);
        btHome = (LinearLayout)homeButton;
        
        View eventosButton = findViewById(R.id.btEventos);
        btEventos = (LinearLayout)eventosButton;
        
        View perfilButton = findViewById(R.id.btPerfil);
        btPerfil = (LinearLayout)perfilButton;
        
        View homeLabel = findViewById(R.id.btHomeLabel);
        btHomeLabel = (TextView)homeLabel;
        
        View eventosLabel = findViewById(R.id.btEventosLabel);
        btEventosLabel = (TextView)eventosLabel;
        
        View perfilLabel = findViewById(R.id.btPerfilLabel);
        btPerfilLabel = (TextView)perfilLabel;
        
        View inicioTab = findViewById(R.id.tabInicio);
        tabInicio = (TextView)inicioTab;
        
        View serieTab = findViewById(R.id.tabSerie);
        tabSerie = (TextView)serieTab;
        
        View cinemaTab = findViewById(R.id.tabCinema);
        tabCinema = (TextView)cinemaTab;
        
        View mizedflixTab = findViewById(R.id.tabMizedflix);
        tabMizedflix = (TextView)mizedflixTab;
        
        View playinglesTab = findViewById(R.id.tabPlayingles);
        tabPlayingles = (TextView)playinglesTab;
        
        View juegosTab = findViewById(R.id.tabJuegos);
        tabJuegos = (TextView)juegosTab;

        RecyclerView recycler = contentList;
        if (recycler != null) {
            // Vertical, non-reversed layout for the content list (1 is the vertical orientation).
            recycler.setLayoutManager(new LinearLayoutManager(this, 1, false));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("contentList");
            throw null;
        }

        // Listener numbers: 0 to 2 for the bottom bar, 3 for the dropdown, 4 to 9 for the six tabs
        // and 10 for the search bar.
        findViewById(R.id.searchBar).setOnClickListener(new MainNavClickListener(this, 10));

        LinearLayout home = btHome;
        if (home != null) {
            home.setOnClickListener(new MainNavClickListener(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btHome");
            throw null;
        }

        LinearLayout eventos = btEventos;
        if (eventos != null) {
            eventos.setOnClickListener(new MainNavClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btEventos");
            throw null;
        }

        LinearLayout perfil = btPerfil;
        if (perfil != null) {
            perfil.setOnClickListener(new MainNavClickListener(this, 2));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btPerfil");
            throw null;
        }

        TextView inicio = tabInicio;
        if (inicio != null) {
            inicio.setOnClickListener(new MainNavClickListener(this, 4));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabInicio");
            throw null;
        }

        TextView serie = tabSerie;
        if (serie != null) {
            serie.setOnClickListener(new MainNavClickListener(this, 5));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabSerie");
            throw null;
        }

        TextView cinema = tabCinema;
        if (cinema != null) {
            cinema.setOnClickListener(new MainNavClickListener(this, 6));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabCinema");
            throw null;
        }

        TextView mizedflix = tabMizedflix;
        if (mizedflix != null) {
            mizedflix.setOnClickListener(new MainNavClickListener(this, 7));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabMizedflix");
            throw null;
        }

        TextView playingles = tabPlayingles;
        if (playingles != null) {
            playingles.setOnClickListener(new MainNavClickListener(this, 8));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabPlayingles");
            throw null;
        }

        TextView juegos = tabJuegos;
        if (juegos != null) {
            juegos.setOnClickListener(new MainNavClickListener(this, 9));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabJuegos");
            throw null;
        }

        updateCategoryDropdown();
        
        // A saved profile name replaces the profile button's label; without one, the label from
        // the layout stays.
        SharedPreferences prefs = getSharedPreferences("pellanor_app", 0);
        String profileName = prefs.getString("profile_name", null);
        if (profileName != null) {
            TextView perfilLabelView = btPerfilLabel;
            if (perfilLabelView != null) {
                perfilLabelView.setText(profileName);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btPerfilLabel");
                throw null;
            }
        }
        
        selectSection("home");
    }

    @Override
    public final void onDestroy() {
        // Stops the adapter's pending scroll and cancels the scope, so neither a scheduled scroll
        // nor a running load touches the views after destruction.
        HomeRowAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            Runnable runnable = currentAdapter.scrollRunnable;
            if (runnable != null) {
                currentAdapter.handler.removeCallbacks(runnable);
            }
        }
        
        VocabularyHelpers.cancelScope((CoroutineScope)scope);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        String section = currentSection;
        // Back first returns to home from another section. It then switches to "inicio", and
        // only on that category does it leave the activity.
        if (!Intrinsics.areEqual(section, "home")) {
            selectSection("home");
            return;
        }
        
        String category = currentCategory;
        if (!Intrinsics.areEqual(category, "inicio")) {
            selectCategory("inicio");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(0);
        
        TextView error = errorText;
        if (error != null) {
            // A visible error on return counts as a failed load. The whole cache is cleared, not
            // only the current category's entry, and the current category is loaded again.
            if (error.getVisibility() == View.VISIBLE) {
                rowCache.clear();
                loadSection(currentCategory);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorText");
            throw null;
        }
    }

    /**
     * Joins the type and id with a colon and defaults a missing type to "movie". Example: a series
     * with id 42 gives "series:42", and an untyped item with id 7 gives "movie:7".
     */
    public static String seriesKey(SeriesItem item) {
        StringBuilder builder = new StringBuilder();
        String type = item.getType();
        if (type == null) {
            type = "movie";
        }
        return builder.append(type).append(':').append(item.getId()).toString();
    }
}
