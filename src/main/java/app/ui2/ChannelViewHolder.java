/*
 * Looks up the views of a channel row once per holder: logo, name, epg text, favourite icon and a
 * playing indicator. ChannelAdapter, kept as owner, fills them in when binding.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;

    public static final int STABILITY = 0;

    public final ChannelAdapter owner;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView epgView;
    /**
     * The favourite icon is a TextView, not an image view, so it is set as text.
     */
    public final TextView favIconView;
    /**
     * Kept as a plain View, so any widget type in the layout works here.
     */
    public final View playingIndicator;

    public ChannelViewHolder(ChannelAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Every lookup is checked, so the constructor throws a NullPointerException when the
        // layout lacks one of these ids.
        View channelLogo = itemView.findViewById(R.id.channelLogo);
        Intrinsics.checkNotNullExpressionValue(channelLogo, "findViewById(...)");
        this.logoView = (ImageView) channelLogo;
        View channelName = itemView.findViewById(R.id.channelName);
        Intrinsics.checkNotNullExpressionValue(channelName, "findViewById(...)");
        this.nameView = (TextView) channelName;
        View channelEpg = itemView.findViewById(R.id.channelEpg);
        Intrinsics.checkNotNullExpressionValue(channelEpg, "findViewById(...)");
        this.epgView = (TextView) channelEpg;
        View channelFavIcon = itemView.findViewById(R.id.channelFavIcon);
        Intrinsics.checkNotNullExpressionValue(channelFavIcon, "findViewById(...)");
        this.favIconView = (TextView) channelFavIcon;
        // This view is looked up and checked but not kept, so the layout must still contain
        // channelListaIcon or creating the holder throws.
        View channelListaIcon = itemView.findViewById(R.id.channelListaIcon);
        Intrinsics.checkNotNullExpressionValue(channelListaIcon, "findViewById(...)");
        TextView listaIcon = (TextView) channelListaIcon;
        View playingIndicator = itemView.findViewById(R.id.playingIndicator);
        Intrinsics.checkNotNullExpressionValue(playingIndicator, "findViewById(...)");
        this.playingIndicator = playingIndicator;
    }
}
