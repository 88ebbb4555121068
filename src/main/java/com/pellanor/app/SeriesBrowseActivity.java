/*
 * Supplies series-specific values to the overridden hooks of BrowseHeroActivity: content type,
 * section, detail and grid activity classes, id extra key, favorites key and title, and tab
 * position 2. Favorites come from the response's series list, and fetchItems loads the home items
 * by running a SeriesHomeLoader with the caller's continuation.
 */
package com.pellanor.app;

import kotlin.coroutines.Continuation;

import com.pellanor.app.models.FavoriteItemsResponse;

import java.util.List;

import vocabulary.VocabularyHelpers;

import app.ui.BrowseHeroActivity;
import app.ui.CategoryOrder;
import app.ui.SeriesHomeLoader;

/** Series — exploración y favoritos de series */
public final class SeriesBrowseActivity extends BrowseHeroActivity {

    @Override public final String getContentType()    { return "series"; }
    @Override public final String getDefaultSection(){ return "serie"; }
    @Override public final Class  getDetailActivityClass() { return SeriesDetailActivity.class; }
    @Override public final Class  getSectionActivityClass(){ return SeriesGridActivity.class; }
    @Override public final String getIdExtraKey()    { return "series_id"; }
    @Override public final String getFavoritesKey()  { return "favorites_series"; }
    @Override public final String getFavoritesTitle(){ return "Mis Series Favoritas"; }
    @Override public final int    getTabPosition()    { return 2; }

    @Override public final List parseFavorites(FavoriteItemsResponse favs) { return favs.getSeries(); }

    @Override
    public final Object fetchItems(Continuation continuation) {
        List categories = CategoryOrder.movieCategories;
        return VocabularyHelpers.runInScope(new SeriesHomeLoader(null), continuation);
    }
}
