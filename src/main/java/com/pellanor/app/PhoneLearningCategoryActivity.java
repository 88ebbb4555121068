/*
 * Shows a grid for one learning category, chosen by the "category" intent extra, which defaults to
 * "movie" when absent. onCreate binds the views and sets the header title and column count from
 * the category. It then shows the spinner and starts a LearningCategoryLoader coroutine in a
 * main-thread scope, which onDestroy cancels. The loader reads the category, grid and item map
 * through the accessors at the bottom and calls toSeriesItem for each hub item, which stores the
 * item under a grid id. A later tap passes that grid id to openItem, which looks the item up again
 * and launches the screen for its type.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.models.LearningHubItem;
import com.pellanor.app.models.LearningHubMovie;
import com.pellanor.app.models.LearningHubSeries;
import com.pellanor.app.models.LearningHubYoutube;
import com.pellanor.app.models.SeriesItem;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.ActivityClickListener;
import app.ui.LearningCategoryLoader;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Grid de una categoría de aprendizaje: películas, series o YouTube.
 * Layout principal: activity_phone_learning_category.xml
 */
public final class PhoneLearningCategoryActivity extends Activity {
    public static final int defaultRequestCode = 0;
    /**
     * Built on the main dispatcher in the constructor, so coroutines started in it run on the UI
     * thread until onDestroy cancels the scope.
     */
    public final CoroutineScope scope;
    public RecyclerView gridView;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    public TextView headerTitle;
    public TextView headerCount;

    /**
     * onCreate overwrites this from the intent, and "movie" is also the fallback there, so a
     * missing extra gets the movie title and the movie column rule.
     */
    public String category = "movie";
    /**
     * Maps grid id to hub item. toSeriesItem fills it and openItem reads it. Insertion order is
     * kept, and a second put with the same grid id replaces the earlier item. Nothing in this
     * class clears it.
     */
    public final LinkedHashMap<Integer, LearningHubItem> itemsById = new LinkedHashMap<>();

    public PhoneLearningCategoryActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_phone_learning_category);

        // Any other unknown string is kept as it is, and it later gets the "Contenido" title and
        // the non-YouTube column rule.
        String extra = getIntent().getStringExtra("category");
        if (extra == null) {
            extra = "movie";
        }
        this.category = extra;
        View findViewById = findViewById(R.id.grid);
        // checkNotNullExpressionValue throws when the layout lacks the view, so a missing id fails
        // here and not at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.gridView = (RecyclerView)findViewById;
        View findViewById2 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.loadingSpinner = (ProgressBar)findViewById2;
        View findViewById3 = findViewById(R.id.emptyText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.emptyText = (TextView)findViewById3;
        View findViewById4 = findViewById(R.id.headerTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.headerTitle = (TextView)findViewById4;
        View findViewById5 = findViewById(R.id.headerCount);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.headerCount = (TextView)findViewById5;

        ((TextView) findViewById(R.id.btnBack)).setOnClickListener(new ActivityClickListener(3, this));

        TextView textView = this.headerTitle;
        // throwUninitializedPropertyAccessException itself throws, so the throw null after it is
        // never reached. The same pattern guards every view field below.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerTitle");
            throw null;
        }

        String category = this.category;
        // The hash picks a branch and equals then confirms it, so a colliding string still falls
        // to "Contenido". "movie" gives "Películas", "series" gives "Series", "youtube" gives
        // "YouTube", and anything else gives "Contenido".
        int iHashCode = category.hashCode();
        textView.setText(iHashCode != -991745245 ? iHashCode != -905838985 ? iHashCode != 104087344 ? "Contenido" : !category.equals("movie") ? "Contenido" : "Películas" : !category.equals("series") ? "Contenido" : "Series" : !category.equals("youtube") ? "Contenido" : "YouTube");
        // YouTube thumbnails are wider, so fewer columns fit.
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        // Integer division, then a clamp. At 411 dp a YouTube grid gets 411/290 = 1, raised to 2,
        // while other categories get 411/125 = 3. At 1000 dp they get 3 and 8, and the 8 is
        // lowered to 7.
        int columns = Intrinsics.areEqual(this.category, "youtube") ? RangesKt.coerceIn(screenWidthDp / 290, 2, 5) : RangesKt.coerceIn(screenWidthDp / 125, 3, 7);
        RecyclerView recyclerView = this.gridView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // Starts in the loading state: the spinner is visible (0) and the empty text is gone (8)
        // before the loader runs.
        progressBar.setVisibility(0);
        TextView textView2 = this.emptyText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }
        textView2.setVisibility(8);

        LearningCategoryLoader loader = new LearningCategoryLoader(this, null);
        // The loader is launched in this activity's scope, so the cancel in onDestroy also stops
        // it.
        VocabularyHelpers.startCoroutineIn(this.scope, loader);
    }

    @Override
    public final void onDestroy() {
        // Cancels any loader still running in the scope before the activity is torn down.
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    /**
     * Converts a hub item to a grid item and remembers it by grid id.
     * Series ids are negated and YouTube ids offset so all kinds share one key space.
     */
    public static final SeriesItem toSeriesItem(PhoneLearningCategoryActivity activity, LearningHubItem learningHubItem) {
        // An unknown type, or a known type whose payload object is null, returns null and stores
        // nothing in the map.
        String type = learningHubItem.getType();
        int iHashCode = type.hashCode();
        if (iHashCode != -991745245) {
            if (iHashCode != -905838985) {
                if (iHashCode != 104087344 || !type.equals("movie")) {
                    return null;
                }
                LearningHubMovie movie = learningHubItem.getMovie();
                if (movie == null) {
                    return null;
                }
                // Movie ids are used unchanged as grid ids, so movie 42 stays 42.
                activity.itemsById.put(movie.getId(), learningHubItem);
                return new SeriesItem(movie.getId(), movie.getName(), movie.getPosterUrl(), movie.getBackdropUrl(), null, null, movie.getYear(), null, null, null, "movie", null, 2048, null);
            }
            if (!type.equals("series")) {
                return null;
            }
            LearningHubSeries series = learningHubItem.getSeries();
            if (series == null) {
                return null;
            }
            // Series ids are negated, so series 42 becomes -42 and stays clear of positive movie
            // ids.
            int id = series.getId() * -1;
            activity.itemsById.put(id, learningHubItem);
            return new SeriesItem(id, series.getName(), series.getPosterUrl(), series.getBackdropUrl(), null, null, series.getYear(), null, null, null, "series", null, 2048, null);
        }
        if (!type.equals("youtube")) {
            return null;
        }
        LearningHubYoutube youtube = learningHubItem.getYoutube();
        if (youtube == null) {
            return null;
        }
        // YouTube ids are shifted by one billion, so video 42 becomes 1000000042 and stays apart
        // from movie ids below that offset.
        int id2 = youtube.getId() + 1000000000;
        activity.itemsById.put(id2, learningHubItem);
        // In the YouTube item, getNameEs fills the slot that movies and series fill with the year.
        return new SeriesItem(id2, youtube.getName(), youtube.getPosterUrl(), youtube.getBackdropUrl(), null, null, null, youtube.getNameEs(), null, null, "youtube", null, 2048, null);
    }

    /** Opens the detail or player screen for the item stored under the given grid id. */
    public static final void openItem(PhoneLearningCategoryActivity activity, int i) {
        Intent intent;
        String name;
        String posterUrl;
        String str;
        // A grid id that toSeriesItem never stored makes the tap a no-op.
        LearningHubItem learningHubItem = activity.itemsById.get(i);
        if (learningHubItem == null) {
            return;
        }
        String type = learningHubItem.getType();
        int iHashCode = type.hashCode();
        // As in toSeriesItem, each hash match is confirmed with equals. A mismatch or a missing
        // payload returns without starting anything.
        if (iHashCode == -991745245) {
            if (!type.equals("youtube")) return;
            intent = new Intent(activity, YoutubeLearningPlayerActivity.class);
            LearningHubYoutube youtube = learningHubItem.getYoutube();
            if (youtube == null) return;
            // Sends the video's own id from the stored item, not the offset grid id, so the player
            // never sees the one-billion shift.
            intent.putExtra("learning_video_id", youtube.getId());
        } else if (iHashCode == -905838985) {
            if (!type.equals("series")) return;
            intent = new Intent(activity, PhoneLearningSeriesDetailActivity.class);
            // The series screen gets getSeriesId from the hub item, not the id of the series
            // object. A null seriesId aborts the tap.
            Integer seriesId = learningHubItem.getSeriesId();
            if (seriesId == null) return;
            intent.putExtra("series_id", seriesId.intValue());
            LearningHubSeries series = learningHubItem.getSeries();
            // Name, poster and backdrop each fall back to "" when the series object or the field
            // is null, so none of these extras is sent as null.
            String string = series == null || (name = series.getName()) == null ? "" : name;
            intent.putExtra("series_name", string);
            LearningHubSeries series2 = learningHubItem.getSeries();
            String string2 = series2 == null || (posterUrl = series2.getPosterUrl()) == null ? "" : posterUrl;
            intent.putExtra("poster_url", string2);
            LearningHubSeries series3 = learningHubItem.getSeries();
            intent.putExtra("backdrop_url", (series3 == null || (str = series3.getBackdropUrl()) == null) ? "" : str);
        } else if (iHashCode == 104087344) {
            if (!type.equals("movie")) return;
            intent = new Intent(activity, PhoneLearningDetailActivity.class);
            // movie_id, movie_name and poster_url are the keys PhoneLearningDetailActivity reads.
            // A null movieId aborts the tap, and unlike the series branch no backdrop is sent.
            Integer movieId = learningHubItem.getMovieId();
            if (movieId == null) return;
            intent.putExtra("movie_id", movieId.intValue());
            LearningHubMovie movie = learningHubItem.getMovie();
            String string3 = movie == null || (name = movie.getName()) == null ? "" : name;
            intent.putExtra("movie_name", string3);
            LearningHubMovie movie2 = learningHubItem.getMovie();
            String string4 = movie2 == null || (posterUrl = movie2.getPosterUrl()) == null ? "" : posterUrl;
            intent.putExtra("poster_url", string4);
        } else {
            return;
        }
        // Reached only when a branch built a complete intent. Every early return above skips the
        // launch.
        activity.startActivity(intent);
    }

    // What the category loader reads and calls, under its names.
    public final String getCategoryType() { return category; }
    public final RecyclerView getGrid() { return gridView; }
    public final LinkedHashMap<Integer, LearningHubItem> getLoadedItems() { return itemsById; }
    /**
     * Instance form of the static converter, so the loader can call it on this activity for each
     * hub item.
     */
    public final SeriesItem toSeriesItem(LearningHubItem item) { return toSeriesItem(this, item); }
    /**
     * openItem and openDetail both pass the item's grid id to the static openItem. That id matches
     * the key toSeriesItem stored, including the negated and offset forms.
     */
    public final void openItem(SeriesItem item) { openItem(this, item.getId()); }
    public final void openDetail(SeriesItem item) { openItem(this, item.getId()); }
}
