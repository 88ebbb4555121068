/*
 * Shows a grid of course cards, reusing the provider-grid layout with its alphabet bar, type tabs
 * and search button hidden. onCreate sizes the grid from the screen width, shows the spinner and
 * launches a CoursesLoader on the activity's main-thread coroutine scope. That loader receives the
 * activity, through which it can reach the public grid, spinner and empty-text fields, openCourse
 * and calcColumnWidth. Back returns to AprendeHubActivity rather than simply closing, and
 * onDestroy hands the scope to VocabularyHelpers.cancelScope.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.CoursesLoader;
import com.pellanor.app.models.SeriesItem;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoursesListActivity extends Activity {

    /**
     * Built on Dispatchers.getMain(), so the non-suspending code of coroutines started here, such
     * as the loader from onCreate, runs on the UI thread and may touch views directly.
     */
    public final CoroutineScope scope;

    public RecyclerView posterGrid;
    public ProgressBar loadingSpinner;
    public TextView emptyText;

    public CoursesListActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_provider_grid);

        // The header and hidden controls are null-checked so a layout without them does not crash;
        // the three fields assigned below are used without checks and must exist in the layout.
        ImageView logo = (ImageView) findViewById(R.id.providerLogo);
        if (logo != null) logo.setImageResource(R.mipmap.ic_launcher_foreground);

        TextView title = (TextView) findViewById(R.id.providerTitle);
        if (title != null) {
            title.setText("Cursos");
            title.setTextColor(0xFFE50914);
        }

        HorizontalScrollView alphabetScroll = (HorizontalScrollView) findViewById(R.id.alphabetScroll);
        if (alphabetScroll != null) alphabetScroll.setVisibility(View.GONE);

        LinearLayout contentTypeTabs = (LinearLayout) findViewById(R.id.contentTypeTabs);
        if (contentTypeTabs != null) contentTypeTabs.setVisibility(View.GONE);

        TextView btnSearch = (TextView) findViewById(R.id.btnSearch);
        if (btnSearch != null) btnSearch.setVisibility(View.GONE);

        posterGrid = (RecyclerView) findViewById(R.id.posterGrid);
        loadingSpinner = (ProgressBar) findViewById(R.id.loadingSpinner);
        emptyText = (TextView) findViewById(R.id.emptyText);

        // Columnas segun el ancho de pantalla, entre 2 y 5
        int screenWidth = getResources().getConfiguration().screenWidthDp;
        // Integer division at 260 dp per column, then clamped: 960 dp gives 3 columns, 480 dp
        // gives 1 and is raised to 2, and 1600 dp gives 6 and is lowered to 5.
        int cols = RangesKt.coerceIn(screenWidth / 260, 2, 5);
        posterGrid.setLayoutManager(new GridLayoutManager(this, cols));

        loadingSpinner.setVisibility(View.VISIBLE);

        CoursesLoader loader = new CoursesLoader(this, null);
        VocabularyHelpers.startCoroutineIn(scope, loader);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, AprendeHubActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a hub instance already in the task and removes the
            // activities above it instead of stacking a new copy; returning true consumes the key
            // so the default back handling does not also run.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    /** Opens a course card (a SeriesItem of type "course") in the course screen. */
    public final void openCourse(Object item) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // The cast throws ClassCastException for anything that is not a SeriesItem; only its id is
        // passed on, under the key "course_id".
        intent.putExtra("course_id", ((SeriesItem) item).getId());
        startActivity(intent);
    }

    /** Width in pixels of one grid column, from the laid-out grid and its column count. */
    public final int calcColumnWidth() {
        // Divides the current pixel width by the span count, so 1200 px over 4 columns gives 300;
        // before the grid has been laid out its width is 0, and so is the result.
        return posterGrid.getWidth() / ((GridLayoutManager) posterGrid.getLayoutManager()).getSpanCount();
    }
}
