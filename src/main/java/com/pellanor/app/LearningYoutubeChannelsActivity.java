/*
 * Lists the YouTube channels available for learning in a grid. onCreate looks up the views, sizes
 * the grid's columns from the screen width, shows the spinner and starts a LearningChannelsLoader
 * coroutine with this activity on a main-thread scope. openChannel hands a chosen channel's name
 * on to LearningCategoryActivity, and onDestroy cancels the scope so an unfinished load stops.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.Channel2;
import app.ui.LearningChannelsLoader;

import vocabulary.VocabularyHelpers;

// Pantalla de listado de canales de YouTube disponibles para aprender
public final class LearningYoutubeChannelsActivity extends Activity {
    /**
     * Main-dispatcher scope shared by the loader and onDestroy, which cancels it.
     */
    public final CoroutineScope scope;
    public RecyclerView grid;
    public ProgressBar loadingSpinner;
    /**
     * Public, like the other view fields, so code handed this activity, such as the channel
     * loader, can reach them.
     */
    public TextView emptyText;
    public TextView headerCount;

    public LearningYoutubeChannelsActivity() {
        super();
        CoroutineDispatcher _dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    public static final int defaultCount = 0;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle it) {
        super.onCreate(it);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_learning_youtube_channels);
        View findViewById = findViewById(R.id.grid);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.grid = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) findViewById2;
        View findViewById3 = findViewById(R.id.emptyText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.emptyText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.headerCount);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.headerCount = (TextView) findViewById4;
        // Columnas según el ancho de pantalla, entre 3 y 5
        int spanCount = RangesKt.coerceIn(getResources().getConfiguration().screenWidthDp / 240, 3, 5);
        RecyclerView recyclerView = this.grid;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        // Each 240dp of width adds a column, clamped to 3..5: 600dp gives 2, raised to 3; 960dp
        // gives 4; 1920dp gives 8, capped at 5.
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // Spinner shown (0 is VISIBLE) before the loader starts, after the grid already has its
        // layout manager.
        progressBar.setVisibility(0);
        VocabularyHelpers.startCoroutineIn(this.scope, new LearningChannelsLoader(this, null));
    }

    @Override
    public final void onDestroy() {
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    /** Opens the videos of one channel in the category grid (the channel cards' click). */
    public final void openChannel(Object channel) {
        // The argument must be a Channel2 or the cast throws ClassCastException; category is fixed
        // to youtube and only the channel name varies in channel_filter.
        Intent intent = new Intent(this, LearningCategoryActivity.class);
        intent.putExtra("category", "youtube");
        intent.putExtra("channel_filter", ((Channel2) channel).name);
        startActivity(intent);
    }
}
