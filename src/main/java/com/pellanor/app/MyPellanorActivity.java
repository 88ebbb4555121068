/*
 * Configures the shared BrowseHeroActivity base for the favorites screen, with each override
 * returning one of the constant fields: default section, grid and detail activity classes, id
 * extra key movie_id, header text and content label. Items are fetched by running a
 * FavoriteRowsLoader through VocabularyHelpers.runUndispatched, which is handed the caller's
 * continuation.
 */
package com.pellanor.app;

import kotlin.coroutines.Continuation;

import com.pellanor.app.models.FavoriteItemsResponse;

import java.util.List;

import app.ui.BrowseHeroActivity;
import app.ui.FavoriteRowsLoader;

import vocabulary.VocabularyHelpers;

public final class MyPellanorActivity extends BrowseHeroActivity {
    /**
     * Constants read only through the overrides below, so changing one changes what the base
     * screen receives.
     */
    public final String favoritesType = "mizedflix";
    public final Class gridActivityClass = CinemaGridActivity.class;
    public final Class detailActivityClass = MovieDetailActivity.class;
    public final String itemIdKey = "movie_id";
    public final String favoritesStorageKey = "favorites_mizedflix";
    public final String favoritesTitle = "Mis Favoritos";
    public final int maxItems = 999;
    public final String contentLabel = "tu contenido";

    @Override
    public final String getDefaultSection() {
        return this.favoritesType;
    }

    @Override
    public final List parseFavorites(FavoriteItemsResponse data) {
        return null;
    }

    @Override
    public final Object fetchItems(Continuation continuation) {
        // Continuation-passing form of a suspend call: the loader gets null for its own
        // continuation and the caller's is passed alongside, so the value returned is either the
        // result or Kotlin's suspended marker.
        return VocabularyHelpers.runUndispatched(new FavoriteRowsLoader(null), continuation);
    }

    @Override
    public final Class getSectionActivityClass() {
        return this.gridActivityClass;
    }

    @Override
    public final Class getDetailActivityClass() {
        return this.detailActivityClass;
    }

    @Override
    public final String getIdExtraKey() {
        return this.itemIdKey;
    }

    @Override
    public final String getContentLabel() {
        return this.contentLabel;
    }

    @Override
    public final int getTabPosition() {
        return this.maxItems;
    }

    @Override
    public final String getEmptyMessage() {
        return this.favoritesStorageKey;
    }

    @Override
    public final String getHeaderText() {
        return this.favoritesTitle;
    }
}
