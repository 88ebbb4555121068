/*
 * Click handler shared by two screens, which holds a mode and a position captured at construction.
 * Modes 0 and 1 pass the position to EventBrowseActivity.selectContext, and mode 2 passes it to
 * selectMenu. Any other mode launches a CuarentaPickLoader for that position in
 * CuarentaGameActivity's coroutine scope.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.pellanor.app.CuarentaGameActivity;
import com.pellanor.app.EventBrowseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EventActionListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as Activity and cast for each mode; if the mode does not match the real activity type,
     * the click throws ClassCastException.
     */
    public final Activity activity;
    /**
     * Captured at construction, so a click uses the index from that moment even if the list
     * changes later.
     */
    public final int position;

    public EventActionListener(Activity activity, int position, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Activity activity = this.activity;
        switch (this.mode) {
            // The default case sits first in the switch, but it still runs only for modes other
            // than 0, 1 and 2.
            default:
                CuarentaGameActivity cuarentaGameActivity = (CuarentaGameActivity)activity;
                int i = CuarentaGameActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cuarentaGameActivity, "this$0");
                CuarentaPickLoader cuarentaPickLoader = new CuarentaPickLoader(cuarentaGameActivity, position, null);
                m1.i_2.A(cuarentaGameActivity.scope, cuarentaPickLoader);
                break;
            case 0:
                EventBrowseActivity eventBrowseActivity = (EventBrowseActivity)activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity, "this$0");
                eventBrowseActivity.selectContext(position);
                break;
            case 1:
                EventBrowseActivity eventBrowseActivity2 = (EventBrowseActivity)activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity2, "this$0");
                eventBrowseActivity2.selectContext(position);
                break;
            case 2:
                EventBrowseActivity eventBrowseActivity3 = (EventBrowseActivity)activity;
                Intrinsics.checkNotNullParameter(eventBrowseActivity3, "this$0");
                int i4 = EventBrowseActivity.ITEM_INDEX_INITIAL;
                eventBrowseActivity3.selectMenu(position);
                break;
        }
    }
}
