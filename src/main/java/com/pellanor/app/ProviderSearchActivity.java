/*
 * Runs a search screen driven by an on-screen keyboard built in code: 36 letter and digit keys
 * plus space, backspace and clear, laid out five per row below a two-button mode row and beside a
 * results grid. Intent extras choose the provider, category, series flag and recommendation
 * context, which set the title and the header shown for short queries. Searches and
 * recommendations run as coroutines in a main-dispatcher scope; startSearch launches a SearchTask
 * per page, and refreshResults pushes results into the grid's adapter. onKeyDown and
 * dispatchKeyEvent route D-pad focus between the key rows, the mode buttons and the grid.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import java.util.concurrent.CancellationException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.ActivityCallbacks;
import app.ui.ClassicoClickListener;
import app.ui.DispatchClickListener;
import app.ui.FocusStyleListener;
import app.ui.KeyItem;
import app.ui.PosterLoadCallback;
import app.ui.RecommendationsLoader;
import app.ui.ResultsFocusRunnable;
import app.ui.SearchTask;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui2.MediaAdapter;

/**
 * Búsqueda por proveedor con teclado virtual.
 */
public final class ProviderSearchActivity extends Activity {
    public static final int ZERO_VALUE = 0;

    public String provider;
    public String providerLabel;
    public boolean searchSeries;
    /**
     * Null when the category_id extra is absent or not positive.
     */
    public Integer categoryId;
    public String searchContext = null;  // "cinema" o "series" para recomendaciones
    /**
     * Set once in onCreate from the raw extras, not from the filtered searchContext.
     */
    public boolean freeSearch = false;  // true si es búsqueda libre (con contexto o sin provider/category)
    /**
     * Bound to the main dispatcher; onDestroy cancels it after cancelling searchJob.
     */
    public final CoroutineScope scope;

    // UI refs
    public TextView queryDisplay;
    public TextView resultCount;
    public RecyclerView resultsGrid;
    public ProgressBar spinner;
    public TextView emptyText;
    public LinearLayout keyboardContainer;
    public TextView sectionHeader;

    // Estado
    public final StringBuilder query                                                  = new StringBuilder();
    /**
     * Starts empty; refreshResults copies it into the grid adapter.
     */
    public List results = CollectionsKt.emptyList();
    public MediaAdapter posterAdapter;

    public int  page     = 1;
    public int  pageSize = 1;
    public boolean pending  = false;
    public Job searchJob;
    /**
     * Becomes true the first time refreshResults sees a non-empty list; refreshResults itself
     * never sets it back to false.
     */
    public boolean hasResults = false;

    // Teclado
    public final List keyboardKeys;
    /**
     * Filled in the same order as keyboardKeys, so indexOf on a focused view gives its key index,
     * which onKeyDown uses for row and column checks.
     */
    public final ArrayList keyViews = new ArrayList();

    // Referencias
    public TextView textModeKey, classicModeKey;

    public ProviderSearchActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);

        ListBuilder keys = new ListBuilder();
        // Steps through 'a' to 'z' inclusive, giving 26 letter keys at indices 0 to 25.
        for (char c = 'a'; c <= 'z'; c = Character.toChars(((Character) c) + 1)[0]) {
            keys.add(new KeyItem(String.valueOf(c), "letter"));
        }
        // Digits share the "letter" action, which also gives them the larger 18sp text below.
        for (int n = 0; n <= 9; n++) {
            keys.add(new KeyItem(String.valueOf(n), "letter"));
        }
        // The three control keys bring the total to 39, so the last row holds four keys and one
        // spacer.
        keys.add(new KeyItem("ESP", "space"));
        keys.add(new KeyItem("⌫", "backspace"));
        keys.add(new KeyItem("✕", "clear"));
        keyboardKeys = keys.build();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        setContentView(R.layout.activity_provider_search);

        provider = getIntent().getStringExtra("provider");
        String label = getIntent().getStringExtra("provider_label");
        providerLabel = label != null ? label : provider;
        searchSeries = getIntent().getBooleanExtra("search_series", false);
        int catId = getIntent().getIntExtra("category_id", 0);
        // e.g. a missing extra reads as 0 and becomes null, just like a negative id.
        categoryId = catId > 0 ? Integer.valueOf(catId) : null;

        String sCtx = getIntent().getStringExtra("search_context");
        // Only "cinema" and "series" are kept; any other value becomes null.
        searchContext = (sCtx != null && (Intrinsics.areEqual(sCtx, "cinema") || Intrinsics.areEqual(sCtx, "series"))) ? sCtx : null;
        // True whenever any search_context extra was sent, even one rejected above, or when no
        // provider, category or search_series extra was given.
        freeSearch = sCtx != null || (provider == null && categoryId == null && !getIntent().hasExtra("search_series"));

        queryDisplay = findViewById(R.id.searchQueryDisplay);
        resultCount = findViewById(R.id.searchResultCount);
        resultsGrid = findViewById(R.id.searchResultsGrid);
        spinner = findViewById(R.id.searchSpinner);
        emptyText = findViewById(R.id.searchEmptyText);
        keyboardContainer = findViewById(R.id.keyboardContainer);
        sectionHeader = findViewById(R.id.searchSectionHeader);

        // The label, which falls back to the provider extra, takes priority; the context names the
        // screen only when both are null, and a null title leaves the view empty.
        String title = providerLabel;
        if (title == null) {
            if (searchContext != null) {
                switch (searchContext) {
                    case "cinema":
                        title = "Películas";
                        break;
                    case "series":
                        title = "Series";
                        break;
                    case "anime":
                        title = "Anime";
                        break;
                    case "ninos":
                        title = "Niños";
                        break;
                    case "novelas":
                        title = "Novelas";
                        break;
                    default:
                        title = null;
                        break;
                }
            } else {
                title = null;
            }
        }
        ((TextView) findViewById(R.id.searchProviderTitle)).setText(title);

        // Botón modo clásico
        TextView btnClassic = findViewById(R.id.btnClassicMode);
        // The null check lets a layout without btnClassicMode still load.
        if (btnClassic != null) {
            btnClassic.setOnClickListener(new ClassicoClickListener(this, 0));
            btnClassic.setOnFocusChangeListener(new FocusStyleListener(12));
        }

        int dp4 = dp(4);

        // Teclado: fila de modo + teclas en grid de 5 columnas
        Context ctx = this;

        // Modo "Por texto" y "Clásico"
        LinearLayout modeRow = new LinearLayout(ctx);
        modeRow.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams modeLp = new LinearLayout.LayoutParams(-1, -2);
        modeLp.bottomMargin = dp(8);
        modeRow.setLayoutParams(modeLp);

        // Generated ids let the first key row name these buttons as its focus-up targets.
        int textModeId = View.generateViewId();
        int classicModeId = View.generateViewId();

        // Por texto (activo)
        TextView textBtn = new TextView(ctx);
        textBtn.setId(textModeId);
        textBtn.setText("Por texto");
        textBtn.setTextSize(13f);
        textBtn.setTypeface(textBtn.getTypeface(), Typeface.BOLD);
        textBtn.setPadding(0, dp(10), 0, dp(10));
        textBtn.setGravity(Gravity.CENTER);
        textBtn.setFocusable(true);
        textBtn.setBackgroundResource(R.drawable.bg_search_key);
        // Text mode starts highlighted as the active mode; the classic button uses the plain key
        // color.
        textBtn.setTextColor(0xFFE50914);
        // Zero width with weight 1 splits the row equally between the two mode buttons.
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(0, -2, 1);
        textBtn.setLayoutParams(btnLp);
        textBtn.setOnFocusChangeListener(new FocusStyleListener(13));
        modeRow.addView(textBtn);

        // Clásico
        TextView classicBtn = new TextView(ctx);
        classicBtn.setId(classicModeId);
        classicBtn.setText("Clásico");
        classicBtn.setTextSize(13f);
        classicBtn.setTypeface(classicBtn.getTypeface(), Typeface.BOLD);
        classicBtn.setPadding(0, dp(10), 0, dp(10));
        classicBtn.setGravity(Gravity.CENTER);
        classicBtn.setFocusable(true);
        classicBtn.setBackgroundResource(R.drawable.bg_search_key);
        classicBtn.setTextColor(0xFFDDDDDD);
        LinearLayout.LayoutParams btnLp2 = new LinearLayout.LayoutParams(0, -2, 1);
        btnLp2.setMarginStart(dp4);
        classicBtn.setLayoutParams(btnLp2);
        classicBtn.setOnFocusChangeListener(new FocusStyleListener(14));
        classicBtn.setOnClickListener(new ClassicoClickListener(this, 1));
        modeRow.addView(classicBtn);
        keyboardContainer.addView(modeRow);

        // Kept so dispatchKeyEvent can move focus up to these from the first key row.
        textModeKey = textBtn;
        classicModeKey = classicBtn;

        // Grid de 5 columnas
        List keys = keyboardKeys;
        LinearLayout row = null;
        int index = 0;
        ListIterator it = keys.listIterator(0);
        // A new row starts at every fifth key (col 0); row still holds the last row after the
        // loop, which is where the spacers go.
        while (it.hasNext()) {
            KeyItem key = (KeyItem) it.next();
            int idx = index++;
            int col = idx % 5;
            if (col == 0) {
                row = new LinearLayout(ctx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
                rowLp.topMargin = dp4;
                row.setLayoutParams(rowLp);
                keyboardContainer.addView(row);
            }

            TextView keyTv = new TextView(ctx);
            keyTv.setText(key.label);
            // Letter and digit keys get 18sp; space, backspace and clear get 14sp.
            keyTv.setTextSize(Intrinsics.areEqual(key.action, "letter") ? 18f : 14f);
            keyTv.setTypeface(keyTv.getTypeface(), Typeface.BOLD);
            int dp10 = dp(10);
            keyTv.setPadding(0, dp10, 0, dp10);
            keyTv.setGravity(Gravity.CENTER);
            keyTv.setFocusable(true);
            keyTv.setBackgroundResource(R.drawable.bg_search_key);
            keyTv.setTextColor(0xFFDDDDDD);

            // Primera fila: foco arriba a los botones de modo
            if (idx < 5) {
                keyTv.setNextFocusUpId(idx < 3 ? textModeId : classicModeId);
            }

            int colL = col;
            LinearLayout.LayoutParams kLp = new LinearLayout.LayoutParams(0, -2, 1);
            // Every column except the first gets a leading gap, so the first key sits flush with
            // the row's start.
            kLp.setMarginStart(colL == 0 ? 0 : dp4);
            keyTv.setLayoutParams(kLp);
            keyTv.setOnFocusChangeListener(new FocusStyleListener(15));
            keyTv.setOnClickListener(new DispatchClickListener(this, 17, key));
            if (row != null) row.addView(keyTv);
            // Added in key order, which keeps keyViews aligned with keyboardKeys.
            keyViews.add(keyTv);
        }

        // Celdas vacías para completar la última fila
        int rem = keys.size() % 5;
        if (rem != 0) {
            for (int i = 0; i < 5 - rem; i++) {
                View spacer = new View(ctx);
                LinearLayout.LayoutParams spLp = new LinearLayout.LayoutParams(0, 1, 1);
                spLp.setMarginStart(dp4);
                spacer.setLayoutParams(spLp);
                if (row != null) row.addView(spacer);
            }
        }

        posterAdapter = new MediaAdapter(new ActivityCallbacks(10, this), new PosterLoadCallback(5, this), 1);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Screen width in dp, minus 280 dp, divided by 150 dp per column and clamped to 3 to 6;
        // e.g. 1920 px at density 2 is 960 dp, (960 − 280) / 150 = 4.53, which truncates to 4.
        int columns = RangesKt.coerceIn((int) ((displayMetrics.widthPixels / displayMetrics.density - 280f) / 150), 3, 6);
        resultsGrid.setLayoutManager(new GridLayoutManager(this, columns));
        resultsGrid.setAdapter(posterAdapter);

        // Sets the initial header; with an empty query it depends only on provider and
        // searchContext.
        updateQueryDisplay();
        VocabularyHelpers.startCoroutineIn(scope, new RecommendationsLoader(this, null));

        // Posted, so the runnable runs on a later turn of the main message loop, after onCreate
        // returns.
        keyboardContainer.post(new ResultsFocusRunnable(this, 0));
    }

    // ─────────────────────────────────────────────────────────────────────
    // Búsqueda
    // ─────────────────────────────────────────────────────────────────────
    public static final void startSearch(final ProviderSearchActivity activity, final String q, final int pg) {
        // Only page 1 shows the spinner and hides the empty text; later pages load without that
        // reset. Each call launches a new SearchTask without touching earlier ones.
        if (pg == 1) {
            activity.spinner.setVisibility(View.VISIBLE);
            activity.emptyText.setVisibility(View.GONE);
        }
        VocabularyHelpers.startCoroutineIn(activity.scope, new SearchTask(pg, activity, q, null));
    }

    public final int dp(int n) {
        // Truncates toward zero; e.g. dp(4) at density 2.75 gives 11.
        return (int)(n * getResources().getDisplayMetrics().density);
    }

    // ─────────────────────────────────────────────────────────────────────
    // Resultados
    // ─────────────────────────────────────────────────────────────────────
    public final void refreshResults() {
        // An empty list clears the adapter and the count and shows the "Escribe para buscar"
        // prompt; otherwise the count reads like "12 títulos".
        if (this.results.isEmpty()) {
            posterAdapter.replaceItems(CollectionsKt.emptyList());
            resultCount.setText("");
            emptyText.setText("Escribe para buscar");
            emptyText.setVisibility(View.VISIBLE);
        } else {
            hasResults = true;
            List list = this.results;
            posterAdapter.replaceItems(list);
            emptyText.setVisibility(View.GONE);
            resultCount.setText(list.size() + " títulos");
        }
    }

    public final void updateQueryDisplay() {
        StringBuilder strBuf = query;
        String str = strBuf.toString();


        // A block character is appended as a cursor only when there is text, so an empty query
        // shows nothing.
        queryDisplay.setText(str.length() == 0 ? "" : str + "▌");

        // Queries of two or more characters get the results header; shorter ones fall back to the
        // provider, then the context, then a generic heading. e.g. "a" with a provider set shows
        // "Popular en" followed by the label.
        sectionHeader.setText(
            str.length() >= 2
                ? "Resultados para \"" + str + "\""
                : provider != null
                    ? "Popular en " + providerLabel
                    : Intrinsics.areEqual(searchContext, "cinema")
                        ? "Recomendaciones de películas"
                        : Intrinsics.areEqual(searchContext, "series")
                            ? "Recomendaciones de series"
                            : "Recomendaciones"
        );
    }

    // ─────────────────────────────────────────────────────────────────────
    // DPAD
    // ─────────────────────────────────────────────────────────────────────
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        View focused = getCurrentFocus();

        // Back always finishes, before any focus checks.
        if (keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true; }

        List keys = keyViews;

        // DPAD UP desde la primera fila de teclas
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && focused != null) {
            // Consumes UP on keys 0 to 4 so no default focus search runs for them.
            if (keys.contains(focused) && keys.indexOf(focused) < 5) {
                return true;
            }
        }

        // DPAD LEFT desde columna izquierda de resultados → teclado
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (resultsGrid.hasFocus()) {
                View focusedChild = resultsGrid.getFocusedChild();
                // With nothing focused inside the grid, the event goes to the default handling.
                if (focusedChild == null) return super.onKeyDown(keyCode, event);
                int pos = resultsGrid.getChildAdapterPosition(focusedChild);
                RecyclerView.LayoutManager layoutManager = resultsGrid.getLayoutManager();
                GridLayoutManager glm = layoutManager instanceof GridLayoutManager ? (GridLayoutManager) layoutManager : null;
                int spanCount = glm != null ? glm.getSpanCount() : 1;
                // Only posters in column 0 jump to the keyboard; e.g. with 4 columns that is
                // positions 0, 4 and 8.
                if (pos % spanCount == 0) {
                    // Index 15 is 'p', key row 3, column 0; the clamp keeps the index within the
                    // list's bounds.
                    TextView keyView = (TextView) keys.get(RangesKt.coerceIn(15, 0, keys.size() - 1));
                    keyView.requestFocus();
                    return true;
                }
            }
        }

        // DPAD RIGHT desde columna derecha → resultados o nada
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && focused != null) {
            if (keys.contains(focused)) {
                // Column 4 keys, e.g. 'e', 'j' and 'o' at indices 4, 9 and 14, hand focus to the
                // grid only when it has items.
                if (keys.indexOf(focused) % 5 == 4 && posterAdapter.getItemCount() > 0) {
                    resultsGrid.post(new ResultsFocusRunnable(this, 1));
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // Interceptar dispatchKeyEvent para DPAD UP desde teclado
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down, so the matching key-up passes through unchanged.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && focused != null) {
                ViewParent parent = focused.getParent();
                LinearLayout parentRow = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                ViewParent parent2 = parentRow != null ? parentRow.getParent() : null;
                LinearLayout grandparent = parent2 instanceof LinearLayout ? (LinearLayout) parent2 : null;
                // Matches only a view whose row is a direct child of keyboardContainer, which
                // holds the mode row and the key rows.
                if (grandparent == keyboardContainer && parentRow != null) {
                    int rowIndex = grandparent.indexOfChild(parentRow);
                    // Child index 1: the mode row is added before the key rows, so with no earlier
                    // children this is the first key row. Returning true here means onKeyDown
                    // never sees this UP.
                    if (rowIndex == 1) {
                        int colIndex = parentRow.indexOfChild(focused);
                        // Same split as the nextFocusUp ids: columns 0 to 2 go to text mode, 3 and
                        // 4 to classic.
                        View target = colIndex < 3 ? textModeKey : classicModeKey;
                        if (target != null) target.requestFocus();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onDestroy() {
        Job job = searchJob;
        // The tracked search job is cancelled explicitly before the whole scope is cancelled.
        if (job != null) job.cancel((CancellationException) null);
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }
}
