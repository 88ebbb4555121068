/*
 * Holds the views of one event row, found once by id in the item_event_channel layout, so
 * EventChannelAdapter can fill them on each bind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class EventChannelHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;
    /**
     * The adapter that created this holder; binding reads its favoriteIds and its click callbacks
     * through this reference.
     */
    public final EventChannelAdapter owner;
    public final TextView indexText;
    public final ImageView logoImage;
    public final TextView logoFallbackText;
    public final TextView descriptionText;
    public final TextView timeText;
    public final TextView categoryText;
    public final TextView favoriteButton;

    public EventChannelHolder(EventChannelAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        // Each cast assumes the layout's view with that id has the matching widget type; a
        // different type throws ClassCastException when the holder is created.
        View findViewById = itemView.findViewById(R.id.eventIndex);
        this.indexText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.eventLogo);
        this.logoImage = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.eventLogoFallback);
        this.logoFallbackText = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.eventDescription);
        this.descriptionText = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.eventTime);
        this.timeText = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.eventCategory);
        this.categoryText = (TextView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.eventFavorite);
        this.favoriteButton = (TextView) findViewById7;
    }
}
