/*
 * Looks up the poster image and its card once, at creation, so HeroCarouselAdapter can load images
 * and restyle the card on each bind. The layout must define both ids, or construction throws.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class HeroPosterHolder extends RecyclerView.ViewHolder {

    public final ImageView posterImage;
    public final CardView posterCard;

    public HeroPosterHolder(View view) {
        super(view);
        View imageView = view.findViewById(R.id.heroPosterImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.posterImage = (ImageView) imageView;
        View cardView = view.findViewById(R.id.heroPosterCard);
        Intrinsics.checkNotNullExpressionValue(cardView, "findViewById(...)");
        this.posterCard = (CardView) cardView;
    }
}
