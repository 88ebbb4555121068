/*
 * Holds a series card's image, fallback text and title views, looked up once by id from the
 * inflated card layout. SeriesCardAdapter2 fills them on each bind and shows either the image or
 * the fallback text.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class SeriesCardViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;
    public final ImageView cardImage;
    public final TextView fallbackText;
    public final TextView titleText;

    static {
        VIEW_TYPE = 0;
    }

    public SeriesCardViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.cardImage);
        this.cardImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.cardFallback);
        this.fallbackText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.cardTitle);
        this.titleText = (TextView) findViewById3;
    }
}
