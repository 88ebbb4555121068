/*
 * Builds a browse screen with a header (logo, search, profile badge), a bar of section tabs, and a
 * RecyclerView whose first item carries providerRow1 to providerRow3. onCreate wires the views,
 * styles the profile badge from saved preferences, attaches a DiscoverAdapter whose callbacks are
 * bound to this activity, shows the spinner and starts EspecialBrowseLoader in a main-thread
 * coroutine scope that onDestroy cancels. dispatchKeyEvent takes over D-pad up and down so focus
 * steps from header to tabs to provider rows to the list and back, keeping the column when it
 * moves between provider rows. The static helpers isDescendant, focusChild and indexOfFocusedChild
 * do the view-tree checks behind each step, and any key press not claimed falls through to the
 * normal handling.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import tasks.PlayUrlTask;

import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.CoroutineScope;

import runnables.ScrollRunnable;

import app.ui.EspecialBrowseLoader;
import app.ui.EspecialBrowseClickListener;
import app.ui.FocusHighlightListener2;
import app.ui.TabFocusListener;
import screens.ActivityIndexAction;
import screens.ActivityCallback;
import app.ui.ScrollVisibilityListener;
import app.ui.TabBarController;

import app.ui2.DiscoverAdapter;

public final class EspecialBrowseActivity extends Activity {

    public RecyclerView mainList;
    public ProgressBar loadingSpinner;
    public TextView errorText;
    public LinearLayout sectionTabsContainer;
    public TabBarController sectionTabs;
    public View searchButton;
    public View scrollTopButton;

    public DiscoverAdapter homeAdapter;

    public Integer lastIndex    = null;
    public Integer lastRowIndex = null;

    /**
     * Bound to the main dispatcher, so coroutines started in it, including the initial loader, run
     * on the UI thread and may touch views directly.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is shown; immersive sticky hides the system
        // bars, and a swipe brings them back only briefly.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        setContentView(R.layout.activity_series_home);

        mainList            = findViewById(R.id.mainList);
        loadingSpinner      = findViewById(R.id.loadingSpinner);
        errorText           = findViewById(R.id.errorText);

        sectionTabsContainer = findViewById(R.id.sectionTabsContainer);
        TabBarController tabs = new TabBarController(this, sectionTabsContainer, "especial", null, 24);
        tabs.buildTabs(scope);
        this.sectionTabs = tabs;
        // Registers this activity with the tab bar; onDestroy removes it, so the two calls must
        // stay paired.
        tabs.addFocusListener(this);

        // Logo
        findViewById(R.id.logoButton).setOnClickListener(new EspecialBrowseClickListener(this, 0));

        // Search icon
        searchButton = findViewById(R.id.btnSearch);
        // The header views are null-checked, so a layout without them still inflates; the D-pad up
        // handler falls back to the logo when searchButton is null.
        if (searchButton != null) {
            searchButton.setAlpha(0.7f);
            searchButton.setOnClickListener(new EspecialBrowseClickListener(this, 1));
            searchButton.setOnFocusChangeListener(new FocusHighlightListener2(2, this));
        }

        // Profile badge
        View profileBadge = findViewById(R.id.btnProfile);
        if (profileBadge != null) {
            // Each preference has a fallback: the name becomes "Perfil", the emoji is simply left
            // out, and the avatar colour key becomes "blue".
            SharedPreferences prefs = getSharedPreferences("pellanor_app", Context.MODE_PRIVATE);
            String profileName = prefs.getString("profile_name", null);
            if (profileName == null) profileName = "Perfil";
            String emoji    = prefs.getString("profile_emoji", null);
            String colorKey = prefs.getString("profile_avatar", "blue");
            // getString returns its default only when the key is absent, so this guard covers a
            // key stored with a null value.
            if (colorKey == null) colorKey = "blue";
            int c = ProfileSelectorActivity.avatarColor(colorKey);
            // btnProfile must be a TextView in the layout, or this cast throws ClassCastException.
            TextView pb = (TextView) profileBadge;
            // With an emoji stored and no name, the badge reads the emoji, a space, then "Perfil";
            // with no emoji it shows the name alone.
            pb.setText(emoji != null ? emoji + " " + profileName : profileName);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            // The eight values are x and y radii for the four corners, each 6dp in pixels; at
            // density 2.0 every corner gets a 12px radius.
            bg.setCornerRadii(new float[]{
                    6 * density, 6 * density,
                    6 * density, 6 * density,
                    6 * density, 6 * density,
                    6 * density, 6 * density
            });
            bg.setColor(c);
            pb.setBackground(bg);
            pb.setAlpha(1.0f);
            profileBadge.setOnClickListener(new EspecialBrowseClickListener(this, 2));
            // The focus listener receives the same avatar colour c that fills the badge
            // background.
            profileBadge.setOnFocusChangeListener(new TabFocusListener(c, 2));
        }

        // Adapter del RecyclerView
        homeAdapter = new DiscoverAdapter(
                new ActivityIndexAction(this, 0),
                new ActivityIndexAction(this, 1),
                new ActivityCallback(this, 0),
                new ActivityIndexAction(this, 2),
                new ActivityCallback(this, 1)
        );

        e_2.n(1, mainList);
        mainList.setAdapter(homeAdapter);

        // Scroll-top button
        scrollTopButton = findViewById(R.id.btnScrollTop);
        if (scrollTopButton != null) {
            scrollTopButton.setOnClickListener(new EspecialBrowseClickListener(this, 3));

            // The scroll listener is only attached when the scroll-top button exists, because it
            // is handed that button.
            mainList.addOnScrollListener(new ScrollVisibilityListener(scrollTopButton, 1));
        }

        // Load initial content
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        VocabularyHelpers.startCoroutineIn(scope, new EspecialBrowseLoader(this, null));
    }

    @Override
    public final void onDestroy() {
        // sectionTabs is only assigned once the tab bar is built, hence the null check before
        // undoing the listener registration.
        if (sectionTabs != null) sectionTabs.removeFocusListener(this);
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    /**
     * Jumps without animation to adapter position 0, queues a follow-up on the list's message
     * queue, and hides the scroll-top button; D-pad up calls it when focus sits in the first
     * visible item at position 2 or later.
     */
    public final void resetScroll() {
        mainList.scrollToPosition(0);
        mainList.post(new b_2(10, this));
        if (scrollTopButton != null) scrollTopButton.setVisibility(View.GONE);
    }

    /**
     * Brings adapter position 1 into view, the item after the one holding the provider rows, then
     * posts a ScrollRunnable; D-pad down calls it when focus leaves the last visible provider row.
     */
    public final void scrollToTop() {
        mainList.scrollToPosition(1);
        mainList.post(new ScrollRunnable(1, 1, this));
    }

    /**
     * Climbs the parent chain from view, counting the view itself as a match, and stops at the
     * first parent that is not a View, such as the window root. Returns false when either argument
     * is null.
     */
    public static boolean isDescendant(View view, View ancestor) {
        if (ancestor == null) return false;
        View v = view;
        while (v != null) {
            if (Intrinsics.areEqual(v, ancestor)) return true;
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    /**
     * Clamps index into the row, so index 5 in a three-child row focuses child 2. The row needs at
     * least one child, because with zero children Kotlin's coerceIn gets the empty range 0 to -1
     * and throws.
     */
    public static void focusChild(LinearLayout row, int index) {
        View child = row.getChildAt(RangesKt.coerceIn(index, 0, row.getChildCount() - 1));
        if (child != null) child.requestFocus();
    }

    /**
     * Returns the index of the child that contains focused, for example 2 when focus is inside the
     * third child. It returns 0 when none matches, so the move lands on the first column.
     */
    public static int indexOfFocusedChild(View focused, LinearLayout row) {
        int count = row.getChildCount();
        for (int i = 0; i < count; i++) {
            if (isDescendant(focused, row.getChildAt(i))) return i;
        }
        return 0;
    }

    // D-pad navigation between the header buttons, section tabs, provider rows and the list
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only key-down events (action 0) are handled, so each press acts once and up events take
        // the default path; held keys still repeat because repeats are also down events.
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        // With nothing focused there is no row to navigate from, so the event goes to the default
        // handling.
        View current = getCurrentFocus();
        if (current == null) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            // Back is consumed on key-down and closes this screen.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            case KeyEvent.KEYCODE_DPAD_UP: {
                RecyclerView recyclerView2 = this.mainList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                // The view holder for position 0 is null when that item is not laid out, for
                // example after scrolling away; then all three provider rows are null and only the
                // tab and list branches below can match.
                RecyclerView.ViewHolder ri2 = recyclerView2.findViewHolderForAdapterPosition(0);
                View firstItemView = ri2 != null ? ri2.itemView : null;
                LinearLayout pRow12 = firstItemView != null ? (LinearLayout) firstItemView.findViewById(R.id.providerRow1) : null;
                LinearLayout pRow22 = firstItemView != null ? (LinearLayout) firstItemView.findViewById(R.id.providerRow2) : null;
                LinearLayout pRow32 = firstItemView != null ? (LinearLayout) firstItemView.findViewById(R.id.providerRow3) : null;
                if (this.sectionTabsContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
                    throw null;
                }
                // Up from the tabs moves to the search button, or to the logo when there is no
                // search button, and the event is consumed either way.
                if (isDescendant(current, this.sectionTabsContainer)) {
                    View view = this.searchButton;
                    if (view == null) {
                        view = findViewById(R.id.logoButton);
                    }
                    if (view != null) {
                        view.requestFocus();
                    }
                    return true;
                }
                // Up from the first provider row returns focus to the tab bar; the key is consumed
                // even if the tab bar is null.
                if (pRow12 != null && isDescendant(current, pRow12)) {
                    TabBarController tbc2 = this.sectionTabs;
                    if (tbc2 != null) {
                        tbc2.restoreFocus();
                    }
                    return true;
                }
                // Up from a lower provider row keeps the column: focus on child 3 of row 2 goes to
                // child 3 of row 1, clamped to its last child when row 1 is shorter.
                if (pRow22 != null && isDescendant(current, pRow22) && pRow12 != null) {
                    focusChild(pRow12, indexOfFocusedChild(current, pRow22));
                    return true;
                }
                if (pRow32 != null && isDescendant(current, pRow32) && pRow22 != null) {
                    focusChild(pRow22, indexOfFocusedChild(current, pRow32));
                    return true;
                }
                // Only a LinearLayoutManager can report the first visible position; any other
                // manager skips this step.
                RecyclerView.LayoutManager layoutManager = this.mainList.getLayoutManager();
                LinearLayoutManager llm;
                if (layoutManager instanceof LinearLayoutManager) {
                    llm = (LinearLayoutManager) layoutManager;
                } else {
                    llm = null;
                }
                if (llm != null) {
                    int adapterFirstPos = llm.findFirstVisibleItemPosition();
                    // Positions 0 and 1 are left to the branch below, so resetScroll only fires
                    // from a first visible item at position 2 or later.
                    if (adapterFirstPos >= 2) {
                        RecyclerView.ViewHolder ril = this.mainList.findViewHolderForAdapterPosition(adapterFirstPos);
                        View prevItemView = ril != null ? ril.itemView : null;
                        if (prevItemView != null && isDescendant(current, prevItemView)) {
                            resetScroll();
                            return true;
                        }
                    }
                }
                // Up from adapter item 1 goes to the lowest provider row shown on screen.
                if (firstItemView != null) {
                    RecyclerView.ViewHolder ri3 = this.mainList.findViewHolderForAdapterPosition(1);
                    View secondAdapterItemView = ri3 != null ? ri3.itemView : null;
                    if (secondAdapterItemView != null && isDescendant(current, secondAdapterItemView)) {
                        View pRow33 = (LinearLayout) firstItemView.findViewById(R.id.providerRow3);
                        View pRow23 = (LinearLayout) firstItemView.findViewById(R.id.providerRow2);
                        View pRow13 = (LinearLayout) firstItemView.findViewById(R.id.providerRow1);
                        // Visibility 0 is View.VISIBLE; row 3 is chosen if visible, else row 2 if
                        // visible, else row 1 whatever its visibility. For example, with row 3
                        // gone and row 2 visible, row 2 is chosen.
                        if (pRow33 == null || pRow33.getVisibility() != 0) {
                            if (pRow23 == null || pRow23.getVisibility() != 0) {
                                pRow33 = pRow13;
                            } else {
                                pRow33 = pRow23;
                            }
                        }
                        if (pRow33 != null) {
                            // The list jumps to position 0 first, and the PlayUrlTask is posted so
                            // that it runs after that jump has been handled.
                            this.mainList.scrollToPosition(0);
                            this.mainList.post(new PlayUrlTask(this, 8, pRow33));
                            return true;
                        }
                    }
                }
                // Any other up press is left to the default focus search.
                return super.dispatchKeyEvent(event);
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                RecyclerView recyclerView = this.mainList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainList");
                    throw null;
                }
                RecyclerView.ViewHolder ri = recyclerView.findViewHolderForAdapterPosition(0);
                View firstAdapterItemView = ri != null ? ri.itemView : null;
                LinearLayout pRow1 = firstAdapterItemView != null ? (LinearLayout) firstAdapterItemView.findViewById(R.id.providerRow1) : null;
                LinearLayout pRow2 = firstAdapterItemView != null ? (LinearLayout) firstAdapterItemView.findViewById(R.id.providerRow2) : null;
                LinearLayout pRow3 = firstAdapterItemView != null ? (LinearLayout) firstAdapterItemView.findViewById(R.id.providerRow3) : null;
                // Down from any of the three header buttons goes to the tab bar.
                if (current.getId() == R.id.btnSearch || current.getId() == R.id.logoButton || current.getId() == R.id.btnProfile) {
                    TabBarController tbc = this.sectionTabs;
                    if (tbc != null) {
                        tbc.restoreFocus();
                    }
                    return true;
                }
                if (this.sectionTabsContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sectionTabsContainer");
                    throw null;
                }
                if (isDescendant(current, this.sectionTabsContainer)) {
                    // The child-count check keeps focusChild away from an empty row; otherwise the
                    // default handling picks the next view.
                    if (pRow1 != null && pRow1.getChildCount() > 0) {
                        focusChild(pRow1, 0);
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }
                // Down from a provider row moves to the same column in the next row when that row
                // is visible, and otherwise scrolls on to the list.
                if (pRow1 != null && isDescendant(current, pRow1)) {
                    if (pRow2 != null && pRow2.getVisibility() == 0) {
                        focusChild(pRow2, indexOfFocusedChild(current, pRow1));
                        return true;
                    }
                    scrollToTop();
                    return true;
                }
                if (pRow2 != null && isDescendant(current, pRow2)) {
                    if (pRow3 != null && pRow3.getVisibility() == 0) {
                        focusChild(pRow3, indexOfFocusedChild(current, pRow2));
                        return true;
                    }
                    scrollToTop();
                    return true;
                }
                // The third provider row has nothing below it, so down always scrolls on to the
                // list.
                if (pRow3 != null && isDescendant(current, pRow3)) {
                    scrollToTop();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
            default:
                return super.dispatchKeyEvent(event);
        }
    }
}
