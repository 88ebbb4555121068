/*
 * Opens the YouTube section hub with two cards, one for videos and one for channels, each given a
 * LearningHubClickListener with its own index, 0 or 1. The first card takes focus so D-pad
 * navigation starts there, and both cards get a FocusScaleListener. The counts are filled by a
 * LearningStatsLoader coroutine on a main-thread scope, which receives the two count views and the
 * spinner directly rather than the activity; onDestroy cancels that scope.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.FocusScaleListener;
import app.ui.LearningHubClickListener;
import app.ui.LearningStatsLoader;

import vocabulary.VocabularyHelpers;

// Pantalla principal de la sección YouTube: muestra dos tarjetas (Videos / Canales)
public final class LearningYoutubeHubActivity extends Activity {
    public final CoroutineScope CoroutineScope;

    public LearningYoutubeHubActivity() {
        super();
        CoroutineDispatcher _dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.CoroutineScope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_learning_youtube_hub);

        // No null checks on these lookups: the layout must hold all five ids, or the first call on
        // a missing view throws NullPointerException.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cardVideos);
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.cardChannels);
        TextView textView = (TextView) findViewById(R.id.countVideos);
        TextView textView2 = (TextView) findViewById(R.id.countChannels);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingSpinner);

        linearLayout.setOnClickListener(new LearningHubClickListener(this, 0));
        linearLayout2.setOnClickListener(new LearningHubClickListener(this, 1));

        // Focus is requested before the focus listeners are attached, so this first focus change
        // is not passed to a FocusScaleListener.
        linearLayout.requestFocus();

        for (LinearLayout linearLayout3 : (List<LinearLayout>) CollectionsKt.listOf(new LinearLayout[]{linearLayout, linearLayout2})) {
            linearLayout3.setOnFocusChangeListener(new FocusScaleListener(linearLayout3, 1));
        }

        // Spinner made visible (0 is VISIBLE) before the loader that is handed it starts.
        progressBar.setVisibility(0);

        LearningStatsLoader learningStatsLoader = new LearningStatsLoader(textView, textView2, progressBar, null);
        VocabularyHelpers.startCoroutineIn(this.CoroutineScope, learningStatsLoader);
    }

    @Override
    public final void onDestroy() {
        VocabularyHelpers.cancelScope(this.CoroutineScope);
        super.onDestroy();
    }
}
