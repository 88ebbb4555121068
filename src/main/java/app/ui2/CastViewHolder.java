/*
 * Holds the photo, name and character views of one cast item, looked up once when the holder is
 * built so binding code can reach them without searching again.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

public final class CastViewHolder extends RecyclerView.ViewHolder {
    public static final int CLASS_INIT = 0;

    public final ImageView castPhoto;

    public final TextView castName;

    public final TextView castCharacter;

    public CastViewHolder(View view) {
        super(view);
        // Each cast throws ClassCastException if the layout's view under that ID has another type.
        View viewFindViewById = view.findViewById(R.id.castPhoto);
        this.castPhoto = (ImageView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.castName);
        this.castName = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.castCharacter);
        this.castCharacter = (TextView) viewFindViewById3;
    }
}
