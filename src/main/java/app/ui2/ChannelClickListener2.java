/*
 * Handles both click roles of a channel row in one class, chosen by mode. Mode 0 passes the
 * channel to the adapter's optional onSecondaryClick; any other mode passes it to onItemClick. The
 * adapter and channel are fixed at construction, so a row bound to another channel needs a new
 * listener.
 */
package app.ui2;

import android.view.View;

import com.pellanor.app.models.Channel;

import functions.ClickCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelClickListener2 implements android.view.View.OnClickListener {

    public final int mode;
    public final ChannelAdapter owner;
    public final Channel channel;

    public ChannelClickListener2(ChannelAdapter channelAdapter, Channel channel, int i) {
        this.mode = i;
        this.owner = channelAdapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        ChannelAdapter channelAdapter = owner;
        Channel channel = this.channel;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                ClickCallback callback = channelAdapter.onSecondaryClick;
                // When no secondary callback is set, the click does nothing.
                if (callback != null) {
                    callback.invoke(channel);
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                // onItemClick is called with no null check, so every mode other than 0 needs the
                // adapter to have set it.
                channelAdapter.onItemClick.invoke(channel);
                return;
            }
        }
    }
}
