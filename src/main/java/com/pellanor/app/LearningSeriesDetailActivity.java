/*
 * Shows one series' detail screen from values in the launching Intent. It requires a positive
 * series_id, shows series_name as the title and loads artwork with Glide. It then starts a
 * LearningEpisodesLoader coroutine on a main-thread scope, with the spinner shown and the empty
 * message hidden. The loader is handed this activity, so every view field is assigned before it
 * starts, and onDestroy cancels that same scope.
 */
package com.pellanor.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.e_2;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.LearningEpisodesLoader;

import vocabulary.VocabularyHelpers;

// Pantalla de detalle de una serie: backdrop + info + lista de episodios
public final class LearningSeriesDetailActivity extends Activity {
    /**
     * Scope on the main dispatcher, so coroutines launched in it run on the UI thread; it is
     * cancelled in onDestroy.
     */
    public final CoroutineScope scope;
    public ImageView bgBackdrop;
    public ImageView posterImage;
    public TextView titleText;
    public TextView seriesMeta;
    public RecyclerView list;
    public ProgressBar loadingSpinner;
    public TextView emptyText;
    /**
     * Stays at its default 0 until onCreate reads series_id; a value of 0 or below closes the
     * screen.
     */
    public int seriesId;
    /**
     * Starts empty and is replaced by series_name only when that extra is non-null, so it is never
     * null.
     */
    public String seriesName;

    public LearningSeriesDetailActivity() {
        super();
        CoroutineDispatcher _dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        this.seriesName = "";
    }

    @Override
    public final void onCreate(Bundle it) {
        super.onCreate(it);
        // 128 is FLAG_KEEP_SCREEN_ON and 4102 combines immersive-sticky, fullscreen and
        // hide-navigation, so the screen stays on with system bars hidden.
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(4102);
        setContentView(R.layout.activity_learning_series_detail);
        // A missing extra reads as -1, which the check below treats like 0 or any negative id and
        // finishes before any view is looked up.
        this.seriesId = getIntent().getIntExtra("series_id", -1);
        if (this.seriesId <= 0) {
            finish();
            return;
        }
        String stringExtra = getIntent().getStringExtra("series_name");
        this.seriesName = stringExtra != null ? stringExtra : "";
        View findViewById = findViewById(R.id.bgBackdrop);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.bgBackdrop = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.posterImage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.posterImage = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.seriesTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.titleText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.seriesMeta);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.seriesMeta = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.episodeList);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.list = (RecyclerView) findViewById5;
        View findViewById6 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.loadingSpinner = (ProgressBar) findViewById6;
        View findViewById7 = findViewById(R.id.emptyText);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.emptyText = (TextView) findViewById7;
        TextView textView = this.titleText;
        // Cannot fire on this path because the field was just assigned; it only keeps the non-null
        // contract of the property.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleText");
            throw null;
        }
        textView.setText(this.seriesName);
        // El póster usa el backdrop y, si no hay, la URL del póster
        String posterUrl = getIntent().getStringExtra("backdrop_url");
        // Blank counts as missing: with backdrop_url "  " and poster_url "p.jpg" the poster loads
        // p.jpg; with both blank or absent Glide is never called for the poster.
        if (posterUrl == null || StringsKt.isBlank(posterUrl)) {
            posterUrl = getIntent().getStringExtra("poster_url");
            if (posterUrl == null || StringsKt.isBlank(posterUrl)) {
                posterUrl = null;
            }
        }
        if (posterUrl != null) {
            RequestBuilder request = (RequestBuilder) Glide.with(getApplicationContext()).load(posterUrl).centerCrop();
            ImageView imageView = this.posterImage;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("posterImage");
                throw null;
            }
            request.into(imageView);
        }
        // Read again on its own, so when backdrop_url is set the same image goes to both the
        // poster and the background, each center-cropped and loaded with the application context.
        String backdropUrl = getIntent().getStringExtra("backdrop_url");
        if (backdropUrl != null && !StringsKt.isBlank(backdropUrl)) {
            RequestBuilder request2 = (RequestBuilder) Glide.with(getApplicationContext()).load(backdropUrl).centerCrop();
            ImageView imageView2 = this.bgBackdrop;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bgBackdrop");
                throw null;
            }
            request2.into(imageView2);
        }
        RecyclerView recyclerView = this.list;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        e_2.n(1, recyclerView);
        ProgressBar progressBar = this.loadingSpinner;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingSpinner");
            throw null;
        }
        // 0 is VISIBLE and 8 is GONE, so the screen opens in its loading state before the loader
        // is started.
        progressBar.setVisibility(0);
        TextView textView2 = this.emptyText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyText");
            throw null;
        }
        textView2.setVisibility(8);
        // Started last because the loader receives this activity, whose fields are only usable
        // once set above; the null argument is passed through as given.
        VocabularyHelpers.startCoroutineIn(this.scope, new LearningEpisodesLoader(this, null));
    }

    @Override
    public final void onDestroy() {
        // Cancelling the scope before super.onDestroy stops a coroutine still running in it
        // instead of leaving it working on a finished screen.
        VocabularyHelpers.cancelScope(this.scope);
        super.onDestroy();
    }

    /** The meta line (seriesMeta) under the name the episodes loader reads. */
    public final TextView getMetaText() { return seriesMeta; }
}
