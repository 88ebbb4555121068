/*
 * Runs one deferred UI action chosen by mode, using a payload and a target whose types depend on
 * that mode. a() hands off to runAction, which casts both objects to the types that mode expects,
 * so a mismatched pair fails with ClassCastException only when the action runs. The row-holder
 * modes forward the holder's current row to an adapter callback. Mode 1 appends text to the login
 * input. Mode 0 unlocks adult categories on the live TV screen and reloads its channels.
 */
package app.ui;

import com.pellanor.app.LiveTvActivity;
import com.pellanor.app.LoginActivity;
import com.pellanor.app.models.BrowseRow;
import com.pellanor.app.models.ChannelCategory;
import com.pellanor.app.models.NovelaRow;

import app.ui2.ChannelCategoryAdapter;
import app.ui2.DiscoverAdapter;
import app.ui2.HomeAdapter3;
import app.ui2.HomeAdapter4;
import app.ui2.NovelaRowViewHolder;
import app.ui2.RowData;
import app.ui2.RowHolder;
import app.ui2.RowViewHolder2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionRunner extends Lambda implements h2.a {
    /**
     * Picks the branch in runAction: 0, 1, 3 and 4 have their own cases, and every other value
     * takes the default row branch.
     */
    public final int mode;
    public final Object payload;
    public final Object target;

    public ActionRunner(Object payload, int mode, Object target) {
        super(0);
        this.payload = payload;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object a() {
        Unit unit = Unit.INSTANCE;
        // Both branches call runAction, so every mode runs its action and a() always returns
        // Unit.INSTANCE.
        switch (this.mode) {
            default: {
                runAction();
                break;
            }
            case 1:
            case 3:
            case 4: {
                this.runAction();
                break;
            }
        }
        return unit;
    }

    public final void runAction() {
        switch (this.mode) {
            default: {
                // In the default branch the payload is a RowViewHolder2 and the target a
                // HomeAdapter4; a holder with no bound row does nothing.
                BrowseRow row = ((RowViewHolder2)this.payload).row;
                if (row == null) return;
                ((HomeAdapter4)this.target).rowCallbacks.invoke(row);
                return;
            }
            case 4: {
                NovelaRow row = ((NovelaRowViewHolder)this.payload).row;
                if (row == null) return;
                ((HomeAdapter3)this.target).rowCallbacks.invoke(row);
                return;
            }
            case 3: {
                // isDocumentales takes onRetry even when isCollections is also set, isCollections
                // alone takes onRefresh, and a row with neither flag runs no callback.
                RowData row = ((RowHolder)this.payload).currentRow;
                if (row == null) {
                    return;
                }
                h2.a callback;
                if (row.isDocumentales) {
                    callback = ((DiscoverAdapter)this.target).onRetry;
                } else {
                    if (!row.isCollections) return;
                    callback = ((DiscoverAdapter)this.target).onRefresh;
                }
                callback.a();
                return;
            }
            case 1: {
                // The payload is the LoginActivity and the target the String to append.
                LoginActivity.appendToInput((LoginActivity)this.payload, (String)this.target);
                return;
            }
            case 0: {
                // Unlock adult categories and reload the channels of the chosen category.
                LiveTvActivity activity = (LiveTvActivity)this.payload;
                activity.isAdultUnlocked = true;
                ChannelCategoryAdapter adapter = activity.listaCategoryAdapter;
                // Stays null, so lastChannelId becomes null when no category was given.
                Integer categoryId = null;
                // An unset adapter raises Kotlin's uninitialized-property exception, so the throw
                // null after it is never reached.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listaCategoryAdapter");
                    throw null;
                }
                adapter.adultUnlocked = true;
                // Redraws all categories after the adapter's flag changes.
                adapter.notifyDataSetChanged();
                ChannelCategory category = (ChannelCategory)this.target;
                // For example, a category with id 7 stores 7; a null target stores null.
                activity.lastChannelId = category != null ? Integer.valueOf(category.getId()) : categoryId;
                // loadChannels always gets 1, whatever category was chosen.
                activity.loadChannels(1);
            }
        }
    }
}
