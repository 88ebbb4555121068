/*
 * Configures BrowseHeroActivity for the home section by returning fixed values from its getters:
 * section "inicio", CinemaGridActivity for sections, MovieDetailActivity for details keyed by the
 * "movie_id" extra, and the header "Mis Favoritos". Loading items is handed to FetchItemsLoader
 * through fetchItems, while the static helpers build category rows and launch the two IO loaders,
 * each of which returns a Deferred result.
 */
package com.pellanor.app;

import kotlin.coroutines.Continuation;

import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.FavoriteItemsResponse;

import java.util.List;

import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CoroutineScope;

import app.ui.MovieItemsLoader;
import app.ui.CategorySeriesLoader;
import app.ui.BrowseHeroActivity;
import screens.FetchItemsLoader;

public final class HomeBrowseActivity extends BrowseHeroActivity {

    public final String homeSection = "inicio";
    public final Class gridActivityClass = CinemaGridActivity.class;
    public final Class detailActivityClass = MovieDetailActivity.class;
    public final String itemIdExtra = "movie_id";
    public final String favoritesSource = "favorites_home";
    public final String favoritesTitle = "Mis Favoritos";
    public final int maxItems = 999;
    public final String contentType = "contenido";

    @Override
    public final String getContentType() { return contentType; }

    @Override
    public final String getDefaultSection() { return homeSection; }

    @Override
    public final int getTabPosition() { return 999; }

    @Override
    public final String getHeaderText() { return favoritesTitle; }

    @Override
    public final String getEmptyMessage() { return favoritesSource; }

    @Override
    public final Class getSectionActivityClass() { return gridActivityClass; }

    @Override
    public final Class getDetailActivityClass() { return detailActivityClass; }

    @Override
    public final String getIdExtraKey() { return itemIdExtra; }

    @Override
    public final List parseFavorites(FavoriteItemsResponse favoriteItemsResponse) {
        return null;
    }

    @Override
    public final Object fetchItems(Continuation continuation) {
        // Passes the whole fetch to a FetchItemsLoader bound to this activity, handing the
        // caller's continuation straight through to VocabularyHelpers.runUndispatched.
        return VocabularyHelpers.runUndispatched(new FetchItemsLoader(this, null), continuation);
    }

    public static final void addRow(HomeBrowseActivity homeBrowseActivity, List list, String str, String str2, Integer num, List list2) {
        // An empty item list adds nothing, so the result never holds a category row with no items;
        // with three items, one BrowseRow of type "category" is appended.
        if (!list2.isEmpty()) {
            list.add(new BrowseRow(str, str2, "category", num, null, list2, 16, null));
        }
    }

    public static final Deferred loadFavorites(HomeBrowseActivity homeBrowseActivity, CoroutineScope coroutineScope, Integer num) {
        // Both loaders run on Dispatchers.getIO() in the given scope, and num is passed through
        // unchanged.
        return VocabularyHelpers.launchCoroutine(coroutineScope, Dispatchers.getIO(), new MovieItemsLoader(num, null), 2);
    }

    public static final Deferred loadFavoritesPage(HomeBrowseActivity homeBrowseActivity, CoroutineScope coroutineScope, Integer num) {
        // Launches in the same way as loadFavorites, but with a CategorySeriesLoader, and num is
        // passed through unchanged.
        return VocabularyHelpers.launchCoroutine(coroutineScope, Dispatchers.getIO(), new CategorySeriesLoader(num, null), 2);
    }
}
