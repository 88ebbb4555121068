/*
 * Holds the views of one hero card and refreshes its my-list button from an external membership
 * check.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

public final class SeriesHeroHolder extends RecyclerView.ViewHolder {
    public final ImageView backdrop;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView playButton;
    public final TextView myListButton;

    public SeriesHeroHolder(View itemView) {
        super(itemView);
        backdrop = itemView.findViewById(R.id.heroBackdrop);
        titleText = itemView.findViewById(R.id.heroTitle);
        subtitleText = itemView.findViewById(R.id.heroSubtitle);
        playButton = itemView.findViewById(R.id.heroPlay);
        myListButton = itemView.findViewById(R.id.heroMyList);
    }

    // Shows a check icon when the item is already in the list, a plus icon otherwise.
    public static final void updateMyListButton(final h2.l_2 toggle, final SeriesItem item, final SeriesHeroHolder holder) {
        // A null toggle counts as not in the list; otherwise its result must be a Boolean or the
        // cast throws.
        boolean inList = toggle != null && ((Boolean) toggle.invoke(item)).booleanValue();
        holder.myListButton.setText("Mi Lista");
        // The label stays fixed and only the start icon changes; the zeros clear the other three
        // compound drawables.
        holder.myListButton.setCompoundDrawablesWithIntrinsicBounds(inList ? R.drawable.ic_check_white : R.drawable.ic_plus_white, 0, 0, 0);
    }
}
