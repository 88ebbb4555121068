/*
 * Builds a TV-style browse screen for the "ninos" section and controls how the remote moves focus
 * across it. onCreate wires the views, the section tab bar, the top-bar buttons and a HomeAdapter2
 * on mainList, then starts NinosBrowseContinuation in the activity's coroutine scope to fill the
 * list. dispatchKeyEvent takes over key-down D-pad moves between the top-bar buttons, the section
 * tabs, the first list item and the horizontal rows nested inside mainList, and finishes the
 * activity on back. onDestroy stops the hero banner's auto-scroll, unregisters the tab focus
 * listener and cancels the scope. Most fields are assigned only in onCreate, so the key handling
 * and teardown expect it to have run first.
 */
package com.pellanor.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.activity.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.m_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import vocabulary.VocabularyHelpers;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.CoroutineScope;

import app.ui.FocusHighlightListener2;
import app.ui.NinosBrowseClickListener;
import app.ui.NinosBrowseContinuation;
import app.ui.NinosBrowseItemListener;
import app.ui.NinosBrowseRowListener;
import app.ui.ScrollVisibilityListener;
import app.ui.TabBarController;
import app.ui.TabFocusListener;

import kotlinx.coroutines.CoroutineDispatcher;

import app.ui2.HeroBannerViewHolder;
import app.ui2.HomeAdapter2;

public final class NinosBrowseActivity extends Activity {
    public static final int STABLE = 0;

    public ProgressBar loadingSpinner;
    public TextView errorText;
    public RecyclerView mainList;
    public LinearLayout sectionTabsContainer;

    public TabBarController tabsController;
    /**
     * Bound to the main dispatcher in the constructor, so coroutines launched here resume on the
     * UI thread; it is cancelled in onDestroy.
     */
    public final CoroutineScope scope;
    public String sectionName;
    public HomeAdapter2 homeAdapter;
    public View scrollTopButton;
    public boolean firstLoad = true;
    public View searchButton;
    public ImageView heroBackdrop;
    public Integer pendingFocusId;
    public Integer pendingRowIndex;
    public Integer pendingItemIndex;

    public NinosBrowseActivity() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Only the main dispatcher is used to build the scope.
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(128);
        getWindow().getDecorView().setSystemUiVisibility(0x1006);
        setContentView(R.layout.activity_browse_hero);

        heroBackdrop = (ImageView) findViewById(R.id.heroBackdropFull);

        // The not-null checks make mainList, loadingSpinner, errorText and sectionTabsContainer
        // required in the layout. The hero backdrop and the search, profile and scroll-top buttons
        // may be absent and are null-checked instead.
        View findViewById = findViewById(R.id.mainList);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        mainList = (RecyclerView) findViewById;

        View findViewById2 = findViewById(R.id.loadingSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        loadingSpinner = (ProgressBar) findViewById2;

        View findViewById3 = findViewById(R.id.errorText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        errorText = (TextView) findViewById3;

        View findViewById4 = findViewById(R.id.sectionTabsContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        sectionTabsContainer = (LinearLayout) findViewById4;

        // The tab bar receives the activity's scope, and this activity is added as its focus
        // listener, which onDestroy removes again.
        TabBarController tabBarController = new TabBarController(this, sectionTabsContainer, "ninos", null, 24);
        tabBarController.buildTabs(scope);
        tabsController = tabBarController;
        tabBarController.addFocusListener(this);

        findViewById(R.id.logoButton).setOnClickListener(new NinosBrowseClickListener(NinosBrowseActivity.this, 0));

        View searchBtn = findViewById(R.id.btnSearch);
        if (searchBtn != null) {
            searchBtn.setAlpha(0.7f);
            searchBtn.setOnClickListener(new NinosBrowseClickListener(NinosBrowseActivity.this, 1));
            searchBtn.setOnFocusChangeListener(new FocusHighlightListener2(7, NinosBrowseActivity.this));
        }
        // Stored even when null; the D-pad-up handler then falls back to logoButton.
        searchButton = searchBtn;

        View profileBtn = findViewById(R.id.btnProfile);
        if (profileBtn != null) {
            // The name falls back to "Perfil" and the avatar id to "blue"; the second null check
            // also covers a stored null.
            SharedPreferences prefs = getSharedPreferences("pellanor_app", 0);
            String name = prefs.getString("profile_name", null);
            if (name == null) name = "Perfil";
            String emoji = prefs.getString("profile_emoji", null);
            String avatarId = prefs.getString("profile_avatar", "blue");
            if (avatarId == null) avatarId = "blue";

            TextView profileText = (TextView) profileBtn;
            // With emoji "★" and name "Perfil" the label reads "★ Perfil"; without an emoji it is
            // the name alone.
            profileText.setText(emoji != null ? emoji + " " + name : name);

            Map colors = ProfileSelectorActivity.avatarColors;
            int color = ProfileSelectorActivity.avatarColor(avatarId);
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            // GradientDrawable takes eight radii, an x and y value for each of four corners. All
            // are 6dp converted to pixels, so a density of 2.0 gives 12px on every corner.
            float[] alpha = new float[8];
            for (int i = 0; i < 8; i++) {
                alpha[i] = 6 * density;
            }
            gradientDrawable.setCornerRadii(alpha);
            gradientDrawable.setColor(color);
            profileText.setBackground(gradientDrawable);
            profileText.setAlpha(1.0f);

            profileBtn.setOnClickListener(new NinosBrowseClickListener(NinosBrowseActivity.this, 2));
            // The focus listener gets the same avatar color used for the background.
            profileBtn.setOnFocusChangeListener(new TabFocusListener(color, 3));
        }

        homeAdapter = new HomeAdapter2(new NinosBrowseItemListener(NinosBrowseActivity.this, 0),
                new NinosBrowseRowListener(NinosBrowseActivity.this, 0),
                new NinosBrowseRowListener(NinosBrowseActivity.this, 1),
                new NinosBrowseItemListener(NinosBrowseActivity.this, 1));

        // Runs before the adapter and scroll listeners are attached to mainList.
        e_2.n(1, mainList);
        mainList.setAdapter(homeAdapter);

        mainList.addOnScrollListener(new m_2(4, NinosBrowseActivity.this));

        View scrollTopBtn = findViewById(R.id.btnScrollTop);
        if (scrollTopBtn != null) {
            scrollTopBtn.setOnClickListener(new NinosBrowseClickListener(NinosBrowseActivity.this, 3));
            // The visibility listener is added only when the scroll-top button exists, since it
            // needs that view.
            mainList.addOnScrollListener(new ScrollVisibilityListener(scrollTopBtn, 2));
        }
        scrollTopButton = scrollTopBtn;

        loadingSpinner.setVisibility(0);
        errorText.setVisibility(8);

        // The spinner is shown and the error text set just before the loading coroutine starts.
        // The coroutine then runs on the activity scope and ends when onDestroy cancels it.
        VocabularyHelpers.startCoroutineIn(scope, new NinosBrowseContinuation(NinosBrowseActivity.this, null));
    }

    /**
     * Jumps straight to adapter position 0 without a smooth scroll. It then posts a follow-up
     * runnable to mainList so it runs on a later pass of the UI thread, and hides the scroll-top
     * button because the list is now at its top.
     */
    public final void scrollToTop() {
        mainList.scrollToPosition(0);
        mainList.post(new b_2(12, NinosBrowseActivity.this));
        View scrollBtn = scrollTopButton;
        if (scrollBtn != null) {
            scrollBtn.setVisibility(8);
        }
    }

    /**
     * Walks up from the view itself through its parents and returns the nearest RecyclerView that
     * is not mainList. Because rows sit inside mainList, this is the row list holding the focused
     * card. It returns null when focus is not inside such a row.
     */
    public final RecyclerView findNestedRecyclerView(View view) {
        View currentView = view;
        while (currentView != null) {
            if ((currentView instanceof RecyclerView) && !Intrinsics.areEqual(currentView, mainList)) {
                return (RecyclerView) currentView;
            }
            ViewParent parent = currentView.getParent();
            currentView = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * Also true when the view is the tab container itself, because isDescendantOf compares the
     * starting view first.
     */
    public final boolean isInSectionTabs(View view) {
        return isDescendantOf(view, sectionTabsContainer);
    }

    /**
     * Only key-down events with a focused view are handled here; everything else goes to the
     * default dispatch. Returning true consumes the key, so the platform's own focus search does
     * not run for it.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        // Any key other than back goes through the D-pad handling
        if (keyCode != 4) {
            switch (keyCode) {
                // D-pad up
                case 19:
                    // Up from the section tabs goes to the search button, or to the logo button
                    // when there is no search button.
                    if (isInSectionTabs(currentFocus)) {
                        View searchBtn = searchButton;
                        if (searchBtn == null) searchBtn = findViewById(R.id.logoButton);
                        if (searchBtn != null) searchBtn.requestFocus();
                        return true;
                    }
                    // Up from deep in the list jumps back to the top instead of moving one row.
                    // For example, if the first visible item is at position 3 and focus is inside
                    // it, scrollToTop runs. Positions 0 and 1 skip this check and fall through to
                    // the next one.
                    RecyclerView recyclerView = mainList;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                            ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition >= 2) {
                            RecyclerView recyclerView2 = mainList;
                            if (recyclerView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mainList");
                                throw null;
                            }
                            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView2.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                            View view = findViewHolderForAdapterPosition != null ? findViewHolderForAdapterPosition.itemView : null;
                            if (view != null && isDescendantOf(currentFocus, view)) {
                                scrollToTop();
                                return true;
                            }
                        }
                    }
                    RecyclerView recyclerView3 = mainList;
                    if (recyclerView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mainList");
                        throw null;
                    }
                    // Up from inside item 0, whether a hero banner or a first row, returns focus
                    // to the tab bar. Other up moves use the default handling.
                    RecyclerView.ViewHolder findViewHolderForAdapterPosition2 = recyclerView3.findViewHolderForAdapterPosition(0);
                    View view2 = findViewHolderForAdapterPosition2 != null ? findViewHolderForAdapterPosition2.itemView : null;
                    if (view2 != null && isDescendantOf(currentFocus, view2)) {
                        TabBarController tabBarController = tabsController;
                        if (tabBarController != null) tabBarController.restoreFocus();
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                // D-pad down
                case 20:
                    // Down from any of the three top-bar buttons goes to the tab bar rather than
                    // into the list.
                    if (currentFocus.getId() == R.id.btnSearch || currentFocus.getId() == R.id.logoButton || currentFocus.getId() == R.id.btnProfile) {
                        TabBarController tabBarController = tabsController;
                        if (tabBarController != null) tabBarController.restoreFocus();
                        return true;
                    }
                    if (isInSectionTabs(currentFocus)) {
                        RecyclerView recyclerView4 = mainList;
                        if (recyclerView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mainList");
                            throw null;
                        }
                        // Down from the tabs targets list item 0. A hero banner handles the focus
                        // itself through scrollToCurrent. Any other holder focuses the first child
                        // of its row list, or the holder's own view when it has no row or the row
                        // is empty. If item 0 is not bound, the default handling applies.
                        RecyclerView.ViewHolder findViewHolderForAdapterPosition3 = recyclerView4.findViewHolderForAdapterPosition(0);
                        if (findViewHolderForAdapterPosition3 instanceof HeroBannerViewHolder) {
                            ((HeroBannerViewHolder) findViewHolderForAdapterPosition3).scrollToCurrent();
                            return true;
                        } else if (findViewHolderForAdapterPosition3 != null) {
                            RecyclerView recyclerView5 = findViewHolderForAdapterPosition3.itemView.findViewById(R.id.rowRecyclerView);
                            View childAt = recyclerView5 != null ? recyclerView5.getChildAt(0) : null;
                            if (childAt == null) {
                                childAt = findViewHolderForAdapterPosition3.itemView;
                            }
                            childAt.requestFocus();
                            return true;
                        }
                    }
                    return super.dispatchKeyEvent(event);
                // D-pad left: stop at the first item of a row
                case 21:
                    if (isInSectionTabs(currentFocus)) {
                        return super.dispatchKeyEvent(event);
                    }
                    // Left inside a row is consumed at the first card so focus cannot leave the
                    // row sideways. The loop climbs from the focused view to the row's direct
                    // child. Position 0, a missing child or an unknown position of -1 stops the
                    // move; position 3 lets the default handling move focus to card 2.
                    RecyclerView findNestedRecyclerView = findNestedRecyclerView(currentFocus);
                    if (findNestedRecyclerView != null) {
                        View view3 = currentFocus;
                        while (view3 != null) {
                            ViewParent viewParent = view3.getParent();
                            View parent = viewParent instanceof View ? (View) viewParent : null;
                            if (parent != null && Intrinsics.areEqual(parent, findNestedRecyclerView)) {
                                break;
                            }
                            ViewParent parent2 = view3.getParent();
                            view3 = parent2 instanceof View ? (View) parent2 : null;
                        }
                        if (view3 == null || findNestedRecyclerView.getChildAdapterPosition(view3) <= 0) {
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    }
                    return super.dispatchKeyEvent(event);
                // D-pad right: stop at the last item of a row
                case 22:
                    if (isInSectionTabs(currentFocus)) {
                        return super.dispatchKeyEvent(event);
                    }
                    // Right works the same way at the row's last card. With 10 cards, position 9
                    // is consumed and position 4 moves on. A row without an adapter is left to the
                    // default handling. An empty row gives -1 >= -1, so that move is consumed too.
                    RecyclerView findNestedRecyclerView2 = findNestedRecyclerView(currentFocus);
                    if (findNestedRecyclerView2 != null) {
                        RecyclerView.Adapter<?> cardAdapter = findNestedRecyclerView2.getAdapter();
                        if (cardAdapter == null) {
                            return super.dispatchKeyEvent(event);
                        }
                        View view4 = currentFocus;
                        while (view4 != null) {
                            ViewParent viewParent2 = view4.getParent();
                            View parent3 = viewParent2 instanceof View ? (View) viewParent2 : null;
                            if (parent3 != null && Intrinsics.areEqual(parent3, findNestedRecyclerView2)) {
                                break;
                            }
                            ViewParent parent4 = view4.getParent();
                            view4 = parent4 instanceof View ? (View) parent4 : null;
                        }
                        if ((view4 != null ? findNestedRecyclerView2.getChildAdapterPosition(view4) : -1) >= cardAdapter.getItemCount() - 1) {
                            return true;
                        }
                        return super.dispatchKeyEvent(event);
                    }
                    return super.dispatchKeyEvent(event);
                default:
                    return super.dispatchKeyEvent(event);
            }
        }
        // Reached only for the back key; the activity finishes and the event is consumed instead
        // of going to the default dispatch.
        finish();
        return true;
    }

    @Override
    public final void onDestroy() {
        // Throws if onCreate never assigned the adapter. The hero banner's auto-scroll is switched
        // off and its pending runnable removed from the handler, so it cannot fire after the views
        // are torn down. This happens before the scope is cancelled and the superclass is called.
        HomeAdapter2 homeAdapter2 = homeAdapter;
        if (homeAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
            throw null;
        }
        HeroBannerViewHolder heroBannerViewHolder = homeAdapter2.heroHolder;
        if (heroBannerViewHolder != null) {
            heroBannerViewHolder.autoScrollEnabled = false;
            heroBannerViewHolder.handler.removeCallbacks(heroBannerViewHolder.autoScrollRunnable);
        }
        TabBarController tabBarController = tabsController;
        if (tabBarController != null) {
            tabBarController.removeFocusListener(this);
        }
        VocabularyHelpers.cancelScope(scope);
        super.onDestroy();
    }

    /**
     * Walks up the parent chain, starting with the view itself, until it finds view2 or runs out
     * of View parents. A view therefore counts as its own descendant, and a null view returns
     * false.
     */
    public static boolean isDescendantOf(View view, View view2) {
        View currentView = view;
        while (currentView != null) {
            if (Intrinsics.areEqual(currentView, view2)) {
                return true;
            }
            ViewParent parent = currentView.getParent();
            currentView = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
