/*
 * Shows the learning hub: three cards for movies, series and YouTube, each with a count label,
 * plus a back button. onCreate binds the views and gives the back button and each card a
 * PhoneHubClickListener told apart by an index from 0 to 3. It then shows the spinner and starts a
 * LearningHubCountsTask coroutine in a main-thread scope. onDestroy cancels that scope, which
 * stops the task if it is still running.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LearningHubCountsTask;
import app.ui.PhoneHubClickListener;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Hub Learning — tres cards: películas, series y YouTube.
 * Layout principal: activity_phone_learning_hub.xml
 */
public final class PhoneLearningHubActivity extends Activity {
    /**
     * Built on the main dispatcher in the constructor, so the counts task runs on the UI thread
     * until onDestroy cancels the scope.
     */
    public final CoroutineScope scope;
    public ProgressBar loadingSpinner;
    public LinearLayout cardMovies;
    public LinearLayout cardSeries;
    public LinearLayout cardYoutube;
    /**
     * One count label per card. This class binds them but writes nothing to them itself.
     */
    public TextView countMovies;
    public TextView countSeries;
    public TextView countYoutube;

    public PhoneLearningHubActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_phone_learning_hub);

        View findViewById = findViewById(R.id.loadingSpinner);
        // Each lookup is checked for null, so a layout that lacks one of these ids fails in
        // onCreate and not later.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.loadingSpinner = (ProgressBar)findViewById;
        View findViewById2 = findViewById(R.id.cardMovies);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.cardMovies = (LinearLayout)findViewById2;
        View findViewById3 = findViewById(R.id.cardSeries);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.cardSeries = (LinearLayout)findViewById3;
        View findViewById4 = findViewById(R.id.cardYoutube);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.cardYoutube = (LinearLayout)findViewById4;
        View findViewById5 = findViewById(R.id.countMovies);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.countMovies = (TextView)findViewById5;
        View findViewById6 = findViewById(R.id.countSeries);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.countSeries = (TextView)findViewById6;
        View findViewById7 = findViewById(R.id.countYoutube);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.countYoutube = (TextView)findViewById7;

        ((TextView) findViewById(R.id.btnBack)).setOnClickListener(new PhoneHubClickListener(this, 0));

        LinearLayout linearLayout = this.cardMovies;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardMovies");
            throw null;
        }
        // The back button gets index 0 and the movie, series and YouTube cards get 1, 2 and 3, so
        // one listener class serves all four views.
        linearLayout.setOnClickListener(new PhoneHubClickListener(this, 1));
        LinearLayout linearLayout2 = this.cardSeries;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardSeries");
            throw null;
        }
        linearLayout2.setOnClickListener(new PhoneHubClickListener(this, 2));
        LinearLayout linearLayout3 = this.cardYoutube;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardYoutube");
            throw null;
        }
        linearLayout3.setOnClickListener(new PhoneHubClickListener(this, 3));

        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // The spinner is made visible (0) before the task starts, so the hub opens in the loading
        // state.
        progressBar.setVisibility(0);
        LearningHubCountsTask learningHubCountsTask = new LearningHubCountsTask(this, null);
        // Launched in the activity's scope, so the cancel in onDestroy also stops it.
        VocabularyHelpers.startCoroutineIn(this.scope, learningHubCountsTask);
    }

    @Override
    public final void onDestroy() {
        // Cancels any counts task still running in the scope before the activity is torn down.
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }
}
