/*
 * Shows cast members as cards with a name, a character and a round profile photo. Callers fill the
 * public members list directly and must notify the adapter themselves. onCreateViewHolder inflates
 * item_cast_member into a CastViewHolder, and onBindViewHolder fills it from the CastMember at
 * that position.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.pellanor.app.R;
import com.pellanor.app.models.CastMember;

import java.util.ArrayList;

import app.ui.FocusHighlightListener2;
import kotlin.jvm.internal.Intrinsics;

public final class CastAdapter extends RecyclerView.Adapter {

    /**
     * Must hold CastMember objects only, because binding casts each element and any other type
     * throws ClassCastException.
     */
    public final ArrayList members = new ArrayList();

    @Override
    public final int getItemCount() {
        return members.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastViewHolder castViewHolder = (CastViewHolder) holder;
        Intrinsics.checkNotNullParameter(castViewHolder, "holder");
        CastMember castMember = (CastMember) members.get(position);
        Intrinsics.checkNotNullParameter(castMember, "member");
        castViewHolder.castName.setText(castMember.getName());
        String character = castMember.getCharacter();
        // A null character becomes an empty string, so a recycled row never keeps the previous
        // member's text.
        if (character == null) {
            character = "";
        }
        castViewHolder.castCharacter.setText(character);
        String profileUrl = castMember.getProfileUrl();
        ImageView photo = castViewHolder.castPhoto;
        // A null or empty URL shows a plain gray fill and starts no request. Otherwise Glide loads
        // the photo, caches every version on disk and crops it to a circle.
        if (profileUrl == null || profileUrl.length() == 0) {
            photo.setImageResource(android.R.color.darker_gray);
        } else {
            RequestBuilder<Drawable> request = Glide.with(photo.getContext())
                    .load(castMember.getProfileUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleCrop());
            request.into(photo);
        }
        castViewHolder.itemView.setOnFocusChangeListener(new FocusHighlightListener2(12, castViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout parameters resolve.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cast_member, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new CastViewHolder(inflate);
    }
}
