/*
 * Plays one episode full screen. onCreate needs a positive episode_id, sets the title overlay,
 * shows the spinner and starts a LessonStreamLoader coroutine given the spinner, this activity and
 * the id. The player field starts null and is only used behind null checks: it is paused in
 * onPause and released in onDestroy before the scope is cancelled.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LessonStreamLoader;

import vocabulary.VocabularyHelpers;

// Player a pantalla completa que reproduce un episodio con ExoPlayer
public final class LessonPlayerActivity extends Activity {
    public final CoroutineScope scope;
    /**
     * Null until something assigns it; every use here checks for null first, so pausing or leaving
     * before playback exists does nothing to it.
     */
    public ExoPlayer player;

    public LessonPlayerActivity() {
        super();
        CoroutineDispatcher _dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle it) {
        super.onCreate(it);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_lesson_player);

        // A missing extra reads as 0, which the check below rejects.
        int intExtra = getIntent().getIntExtra("episode_id", 0);
        String stringExtra = getIntent().getStringExtra("episode_title");
        if (stringExtra == null) {
            stringExtra = "";
        }
        String stringExtra2 = getIntent().getStringExtra("course_title");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        // Titles default to empty strings, so course "Basics" and episode "Ep 1" give the overlay
        // "Basics · Ep 1", and with neither it shows only " · "; ids of 0 or below finish before
        // any view is touched.
        if (intExtra <= 0) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.titleOverlay)).setText(stringExtra2 + " · " + stringExtra);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.loadingSpinner);
        progressBar.setVisibility(0);

        VocabularyHelpers.startCoroutineIn(this.scope, new LessonStreamLoader(progressBar, this, intExtra, null));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public final void onDestroy() {
        ExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        // Cleared after release so a later onPause or onDestroy cannot reach the released player.
        this.player = null;
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }
}
