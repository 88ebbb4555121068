/*
 * Handles long presses in one of two ways chosen by mode. Mode 0 empties the shared debug log and
 * tells the user, while any other mode passes a channel to an adapter's favorite callback. The
 * target and payload fields are cast to different types in each mode, so a caller must pair them
 * with the matching mode.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pellanor.app.ProfileActivity;
import com.pellanor.app.models.Channel;

import java.util.ArrayList;

import app.ui2.ChannelAdapter;

public final class LongPressListener implements View.OnLongClickListener {
    public final int mode;

    public final Object target;
    public final Object payload;

    public LongPressListener(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View action) {
        switch (this.mode) {
            case 0:
                TextView textView = (TextView) this.target;
                ProfileActivity profileActivity = (ProfileActivity) this.payload;
                ArrayList<String> list = DebugLogger.logs;
                // The list is cleared while holding the list's own lock, which matches any other
                // code that synchronizes on it.
                synchronized (list) {
                    list.clear();
                }
                textView.setText("(log limpiado)");
                Toast.makeText(profileActivity, "Debug log limpiado", 0).show();
                return true;
            default:
                final ChannelAdapter channelAdapter = (ChannelAdapter) this.target;
                final Channel channel = (Channel) this.payload;
                h2.l_2 clickCallback = channelAdapter.onFavoriteClick;
                // When no callback is set, the press is still consumed and nothing else happens.
                if (clickCallback != null) {
                    clickCallback.invoke(channel);
                }
                return true;
        }
    }
}
