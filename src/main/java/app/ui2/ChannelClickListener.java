/*
 * Forwards a click on a bound event row, or on its favorite button, to one of two callbacks on
 * EventChannelAdapter, passing the channel captured when the listener was made.
 */
package app.ui2;

import android.view.View;

import com.pellanor.app.models.Channel;

public final class ChannelClickListener implements View.OnClickListener {
    public final int action;
    public final Channel channel;
    public final EventChannelAdapter owner;

    // Action 0 toggles the favorite, any other action opens the channel.
    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                this.owner.onFavoriteClick.invoke(this.channel);
                break;
            default:
                this.owner.onChannelClick.invoke(this.channel);
                break;
        }
    }

    /**
     * A new listener is made on each bind, so the captured channel matches the row's current
     * position.
     */
    public ChannelClickListener(EventChannelAdapter owner, Channel channel, int action) {
        this.action = action;
        this.owner = owner;
        this.channel = channel;
    }
}
