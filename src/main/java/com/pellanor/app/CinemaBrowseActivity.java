/*
 * Configures the shared BrowseHeroActivity screen for movies. Each getter returns a constant set
 * in the constructor: the grid and detail screens, the intent extra key, the favorites key and
 * title, the number 3 and the content type. fetchItems hands loading to a FavoritesPageSource
 * through the given continuation. parseFavorites takes the movie list out of a favorites response.
 */
package com.pellanor.app;

import kotlin.coroutines.Continuation;

import com.pellanor.app.models.FavoriteItemsResponse;

import java.util.List;

import vocabulary.VocabularyHelpers;

import app.ui.BrowseHeroActivity;
import app.ui.CategoryOrder;
import app.ui.FavoritesPageSource;

public final class CinemaBrowseActivity extends BrowseHeroActivity {
   public final String sectionName2 = "cinema";
   public final Class gridActivityClass;
   public final Class detailActivityClass;
   public final String idExtraKey;
   public final String favoritesKey;
   public final String favoritesTitle;
   public final int columnCount;
   public final String contentType;

   @Override
   public final String getDefaultSection() {
      return this.sectionName2;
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
      return this.idExtraKey;
   }

   /**
    * Returns the "favorites_movies" key, not a display message.
    */
   @Override
   public final String getEmptyMessage() {
      return this.favoritesKey;
   }

   @Override
   public final String getHeaderText() {
      return this.favoritesTitle;
   }

   @Override
   public final int getTabPosition() {
      // Returns columnCount, which is 3.
      return this.columnCount;
   }

   @Override
   public final String getContentType() {
      return this.contentType;
   }

   @Override
   public final Object fetchItems(Continuation completion) {
      List categories = CategoryOrder.movieCategories;
      return VocabularyHelpers.runUndispatched(new FavoritesPageSource(null), completion);
   }

   @Override
   public final List parseFavorites(FavoriteItemsResponse data) {
      // Only the movies list is taken from the response; a null response throws.
      return data.getMovies();
   }

   public CinemaBrowseActivity() {
      this.gridActivityClass = CinemaGridActivity.class;
      this.detailActivityClass = MovieDetailActivity.class;
      this.idExtraKey = "movie_id";
      this.favoritesKey = "favorites_movies";
      this.favoritesTitle = "Mis Peliculas Favoritas";
      this.columnCount = 3;
      this.contentType = "peliculas";
   }
}
