/*
 * Shows a hub of three cards (movies, series, YouTube), each opening its own section when clicked,
 * with focus starting on the movies card. While the spinner is visible,
 * LearningHubCountsContinuation runs in a main-thread scope and fills the three count labels,
 * using formatCount for the wording. openSection sends "youtube" to LearningYoutubeHubActivity and
 * any other value to LearningCategoryActivity. Back always returns to HomeBrowseActivity.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LearningHubCountsContinuation;
import app.ui.HubClickListener;
import app.ui.FocusScaleListener;

public final class LearningHubActivity extends Activity {
    public static final int defaultInt = 0;
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        setContentView(R.layout.activity_learning_hub);

        LinearLayout cardMovies   = findViewById(R.id.cardMovies);
        LinearLayout cardSeries   = findViewById(R.id.cardSeries);
        LinearLayout cardYoutube  = findViewById(R.id.cardYoutube);
        TextView countMovies      = findViewById(R.id.countMovies);
        TextView countSeries      = findViewById(R.id.countSeries);
        TextView countYoutube     = findViewById(R.id.countYoutube);
        ProgressBar loadingSpinner = findViewById(R.id.loadingSpinner);

        // The index given to HubClickListener (0, 1, 2) tells it which of the three cards was
        // clicked.
        cardMovies.setOnClickListener(new HubClickListener(this, 0));
        cardSeries.setOnClickListener(new HubClickListener(this, 1));
        cardYoutube.setOnClickListener(new HubClickListener(this, 2));

        cardMovies.requestFocus();

        // Every card gets the same kind of focus listener, each given its own card to act on.
        for (LinearLayout card : (List<LinearLayout>) CollectionsKt.listOf(new LinearLayout[]{cardMovies, cardSeries, cardYoutube})) {
            card.setOnFocusChangeListener(new FocusScaleListener(card, 0));
        }

        loadingSpinner.setVisibility(View.VISIBLE);

        // The continuation receives the count views, the spinner and this activity, and runs on
        // the main dispatcher of scope.
        VocabularyHelpers.startCoroutineIn(scope, new LearningHubCountsContinuation(
                countMovies, this, countSeries, countYoutube, loadingSpinner, null));
    }

    /**
     * Only exactly 1 takes the singular: formatCount(1, "item", "items") gives "1 item", while 0
     * gives "0 items" and 3 gives "3 items".
     */
    public static final String formatCount(LearningHubActivity activity, int count, String singular, String plural) {
        return count == 1 ? "1 " + singular : count + " " + plural;
    }

    /** The count label as the loader (LearningHubCountsContinuation) asks for it. */
    public final String formatCount(int count, String singular, String plural) {
        return formatCount(this, count, singular, plural);
    }

    public final void openSection(String section) {
        Intent i;
        // areEqual accepts null, so a null section is not matched and goes to the category screen
        // with a null "category" extra.
        if (Intrinsics.areEqual(section, "youtube")) {
            i = new Intent(this, LearningYoutubeHubActivity.class);
        } else {
            i = new Intent(this, LearningCategoryActivity.class);
            i.putExtra("category", section);
        }
        startActivity(i);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not simply pop this screen: it opens HomeBrowseActivity, turns off the
            // transition animation with 0, 0, and then finishes this activity.
            startActivity(new Intent(this, HomeBrowseActivity.class));
            overridePendingTransition(0, 0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Cancelling the scope stops the count loader from writing to views after the activity is
        // gone.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }
}
