/*
 * Routes a search field's editor action to the screen that owns it, depending on kind. Kind 0
 * reloads the live TV channels, kind 1 applies the event filters, kind 2 restarts the grid's
 * paging from page 1, and any other kind hides the soft keyboard on the search screen. In every
 * branch only action id 3 is consumed and answered with true. Other actions return false, so the
 * system applies its default handling.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.PhoneEventActivity;
import com.pellanor.app.PhoneGridActivity;
import com.pellanor.app.PhoneSearchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maneja la acción de búsqueda (actionId 3) del teclado en varias pantallas.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Must match the runtime type of activity, because each branch casts it; a mismatch throws
     * ClassCastException on the first editor action.
     */
    public final int kind;
    public final Activity activity;

    public SearchEditorActionListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Starts as true and is cleared in each branch when the action is not 3, which is
        // EditorInfo.IME_ACTION_SEARCH.
        boolean handled = true;
        switch (this.kind) {
            case 0:
                LiveTvActivity liveTvActivity = (LiveTvActivity) this.activity;
                int defaultIndex = LiveTvActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(liveTvActivity, "this$0");
                if (actionId == 3) {
                    liveTvActivity.loadChannels(1);
                } else {
                    handled = false;
                }
                return handled;
            case 1:
                PhoneEventActivity phoneEventActivity = (PhoneEventActivity) this.activity;
                int initialState = PhoneEventActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(phoneEventActivity, "this$0");
                if (actionId == 3) {
                    phoneEventActivity.applyFilters();
                } else {
                    handled = false;
                }
                return handled;
            case 2:
                PhoneGridActivity phoneGridActivity = (PhoneGridActivity) this.activity;
                int gridState = PhoneGridActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(phoneGridActivity, "this$0");
                if (actionId == 3) {
                    // The page counter is reset and the items cleared before loadPage(1), so the
                    // page-1 request starts with counter 1 and an empty item list.
                    phoneGridActivity.currentPage = 1;
                    phoneGridActivity.items.clear();
                    phoneGridActivity.loadPage(1);
                } else {
                    handled = false;
                }
                return handled;
            default:
                PhoneSearchActivity phoneSearchActivity = (PhoneSearchActivity) this.activity;
                int searchState = PhoneSearchActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(phoneSearchActivity, "this$0");
                if (actionId == 3) {
                    // "input_method" is Context.INPUT_METHOD_SERVICE; if the service is missing or
                    // of another type, the keyboard stays open, yet the action is still reported
                    // as handled.
                    Object systemService = phoneSearchActivity.getSystemService("input_method");
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        View searchInput = phoneSearchActivity.searchInput;
                        if (searchInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                            throw null;
                        }
                        // This branch only hides the keyboard and starts no search itself.
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    }
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
