/*
 * Builds a row of five section tabs inside a LinearLayout and tracks focus for them. The
 * constructor stores the host activity, the container and the active section key. attach builds
 * the tabs in the scope given earlier and registers a window-wide focus listener. detach or
 * release removes that listener, and refresh clears the row and builds it again. The active tab is
 * remembered in focusedTab and is the first choice when a focus target is needed. setScope must
 * run before attach or refresh, because buildTabs rejects a null scope.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabBarController {
    public final int tabBackgroundColor;
    public Object onSectionSelected;
    public final Object tabs;
    public final View tabContainer;
    public final Object activeSection;
    public final KeyEvent.Callback hostActivity;
    public Object focusListener;
    public Object focusedTab;

    public TabBarController(Activity activity, LinearLayout container, String activeSection, kotlin.jvm.functions.Function0 handler, int mask) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(activeSection, "activeSection");
        // Bits of the mask pick the default color and drop the selection handler
        int color = (mask & 8) != 0 ? -1767148 : 0;
        kotlin.jvm.functions.Function0 selectionHandler = (mask & 16) != 0 ? null : handler;
        this.hostActivity = activity;
        this.tabContainer = container;
        this.activeSection = activeSection;
        this.tabBackgroundColor = color;
        this.onSectionSelected = selectionHandler;
        // Each tab pairs a key, which is compared with activeSection and stored as the view's tag,
        // with the label shown on screen. The order here is the order of the row.
        this.tabs = CollectionsKt.listOf(new SectionTab[]{
                new SectionTab("inicio", "Inicio"),
                new SectionTab("serie", "Series"),
                new SectionTab("cinema", "Películas"),
                new SectionTab("mizedflix", "Mi Pellanor"),
                new SectionTab("aprende", "Aprende"),
        });
    }

    /** Kotlin callers' form: the default red and no selection handler. */
    public TabBarController(Activity activity, LinearLayout container, String activeSection) {
        this(activity, container, activeSection, null, 24);
    }

    /** The scope attach() builds the tabs in. */
    public kotlinx.coroutines.CoroutineScope scope;

    public final void setScope(kotlinx.coroutines.CoroutineScope scope) {
        this.scope = scope;
    }

    /** Builds the tabs and starts keeping focus that enters the row on the active tab. */
    public final void attach(Activity activity) {
        buildTabs(this.scope);
        addFocusListener(activity);
    }

    public final void detach(Activity activity) {
        removeFocusListener(activity);
    }

    public final void focusTabs() {
        restoreFocus();
    }

    public final View getFocusTarget() {
        return findFocusTarget();
    }

    /** Builds the row again (it is cleared first). */
    public final void refresh() {
        ((LinearLayout) this.tabContainer).removeAllViews();
        buildTabs(this.scope);
    }

    public final int dpToPx(int dp) {
        // Multiplies by the screen density and truncates. For example, 18 dp at density 2.75 gives
        // 49.5, which becomes 49 px.
        return (int) (dp * ((Activity) this.hostActivity).getResources().getDisplayMetrics().density);
    }

    public final View findFocusTarget() {
        // The remembered tab wins while it can still take focus. Otherwise the row is searched by
        // tag for the active section, and null is returned when no child is focusable, including
        // for an empty row.
        View view = (View) this.focusedTab;
        if (view != null && !view.isFocusable()) {
            view = null;
        }
        if (view != null) {
            return view;
        }
        ViewGroup container = (LinearLayout) this.tabContainer;
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (Intrinsics.areEqual(child.getTag(), (String) this.activeSection) && child.isFocusable()) {
                return child;
            }
        }
        // No focusable tab for the active section: fall back to the first focusable tab
        for (int index = 0; index < container.getChildCount(); index++) {
            View child = container.getChildAt(index);
            if (child.isFocusable()) {
                return child;
            }
        }
        return null;
    }

    /**
     * The work is posted to the container's queue, so it runs after the current event has
     * finished, not inside this call.
     */
    public final void restoreFocus() {
        ((LinearLayout) this.tabContainer).post(new SectionTabsRunnable(this, 1));
    }

    public final void release() {
        // Clearing the handler and the remembered tab drops the references to the caller and to a
        // view. The listener is removed through the host activity stored at construction.
        this.onSectionSelected = null;
        removeFocusListener((Activity) this.hostActivity);
        this.focusedTab = null;
    }

    public final void buildTabs(kotlinx.coroutines.CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        // Views are appended without clearing the container first, which is why refresh removes
        // all views before calling this.
        for (SectionTab tab : (List<SectionTab>) this.tabs) {
            boolean isActive = Intrinsics.areEqual(tab.key, (String) this.activeSection);
            TextView view = new TextView((Activity) this.hostActivity);
            view.setText(tab.label);
            view.setTextSize(15.0f);
            view.setTypeface(view.getTypeface(), 1);
            int horizontalPadding = dpToPx(18);
            int verticalPadding = dpToPx(6);
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            view.setFocusable(true);
            view.setTag(tab.key);
            // Only inactive tabs get a click listener, so tapping the active section does nothing.
            // Every tab gets the focus change handler.
            if (isActive) {
                this.focusedTab = view;
                view.setTextColor(-1);
            } else {
                view.setTextColor(-5592406);
                view.setOnClickListener(new DispatchClickListener(this, 19, tab));
            }
            view.setOnFocusChangeListener(new FocusChangeHandler(tab, 0, this));
            ((LinearLayout) this.tabContainer).addView(view);
        }
    }

    public final void addFocusListener(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        FocusChangeListener focusChangeListener = new FocusChangeListener(this);
        // Registering on the decor view's tree reports focus changes anywhere in the window. The
        // listener is stored so that removeFocusListener can take it off again.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        this.focusListener = focusChangeListener;
    }

    public final void removeFocusListener(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        ViewTreeObserver.OnGlobalFocusChangeListener onGlobalFocusChangeListener = (ViewTreeObserver.OnGlobalFocusChangeListener) this.focusListener;
        // Errors during removal are swallowed, and the field is cleared either way. A second call
        // finds null and only clears the field.
        if (onGlobalFocusChangeListener != null) {
            try {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(onGlobalFocusChangeListener);
            } catch (Exception e) {
            }
        }
        this.focusListener = null;
    }
}
