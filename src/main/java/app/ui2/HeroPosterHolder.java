package app.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/**
 * Holder for one hero carousel poster. Views are looked up once, at creation, and the casts fail
 * here if those ids hold other view types.
 */
public final class HeroPosterHolder extends RecyclerView.ViewHolder {

    public final ImageView posterImage;
    public final CardView posterCard;

    public HeroPosterHolder(View view) {
        super(view);
        View imageView = view.findViewById(R.id.heroPosterImage);
        k1.l_2.q("findViewById(...)", imageView);
        this.posterImage = (ImageView) imageView;
        View cardView = view.findViewById(R.id.heroPosterCard);
        k1.l_2.q("findViewById(...)", cardView);
        this.posterCard = (CardView) cardView;
    }
}
