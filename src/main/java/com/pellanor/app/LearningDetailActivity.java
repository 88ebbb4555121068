/*
 * Shows a detail screen for one movie picked through the intent extras "movie_id", "movie_name"
 * and "poster_url". onCreate closes at once when the id is missing or not positive; otherwise it
 * binds the views, sets the title, loads the poster with Glide when a URL is given, focuses Play,
 * and starts LearningDetailLoader2 in a main-thread scope. The loader reads the public view fields
 * and getters, and onDestroy cancels the scope.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.CoroutineScope;

import app.ui.ActivityClickListener;
import app.ui.LearningDetailLoader2;

public final class LearningDetailActivity extends Activity {
    public static final int DEFAULT_STATE = 0;
    public int movieId;
    public String movieName = "";
    public ImageView posterImage;
    public ImageView backdropImage;
    public TextView btnPlay;
    /** The same Play button, under the name the click listener reads. */
    public TextView playButton;
    public TextView titleText;
    public TextView ratingText;
    public TextView yearDot;
    public TextView yearText;
    public TextView durationDot;
    public TextView durationText;
    public TextView genreText;
    public TextView plotText;
    public ProgressBar loadingSpinner;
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
        setContentView(R.layout.activity_learning_detail);

        movieId = getIntent().getIntExtra("movie_id", -1);
        // A missing extra yields -1, so both absent and non-positive ids close the screen before
        // any view is bound or the loader started; the scope already exists from construction, so
        // onDestroy can still cancel it.
        if (movieId <= 0) { finish(); return; }

        String extra = getIntent().getStringExtra("movie_name");
        movieName = extra != null ? extra : "";
        String posterUrl = getIntent().getStringExtra("poster_url");

        backdropImage = findViewById(R.id.bgBackdrop);
        posterImage   = findViewById(R.id.posterImage);
        btnPlay       = findViewById(R.id.btnPlay);
        // Both fields point to the same view, so anything done through one shows through the
        // other.
        playButton    = btnPlay;
        titleText     = findViewById(R.id.movieTitle);
        ratingText    = findViewById(R.id.ratingText);
        yearDot       = findViewById(R.id.dotYear);
        yearText      = findViewById(R.id.yearText);
        durationDot   = findViewById(R.id.dotDuration);
        durationText  = findViewById(R.id.durationText);
        genreText     = findViewById(R.id.genreText);
        plotText      = findViewById(R.id.plotText);
        loadingSpinner = findViewById(R.id.loadingSpinner);

        titleText.setText(movieName);

        // A null or blank URL leaves the poster as the layout defines it. Glide is given the
        // application context, so this load is not tied to the activity's lifecycle.
        if (posterUrl != null && !StringsKt.isBlank(posterUrl)) {
            Glide.with(getApplicationContext()).load(posterUrl).centerCrop().into(posterImage);
        }

        // Play gets initial focus, so a select press right after opening triggers its listener.
        btnPlay.requestFocus();
        btnPlay.setOnClickListener(new ActivityClickListener(1, this));

        VocabularyHelpers.startCoroutineIn(scope, new LearningDetailLoader2(this, null));
    }

    @Override
    public final void onDestroy() {
        // Cancelling before super.onDestroy stops the detail loader from updating views of a
        // destroyed activity.
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    // The views under the layout's id names, as the detail loader reads them.
    public final ImageView getBgBackdrop() { return backdropImage; }
    public final TextView getDotYear() { return yearDot; }
    public final TextView getDotDuration() { return durationDot; }
}
