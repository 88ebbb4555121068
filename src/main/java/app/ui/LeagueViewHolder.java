/*
 * Holds the logo and name views of one league row, so a RecyclerView adapter can bind them without
 * searching the layout again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;
import kotlin.jvm.internal.Intrinsics;

public final class LeagueViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final ImageView logo;

    /**
     * The layout must contain leagueLogo and leagueName. If either lookup returns null, the check
     * throws while the holder is being built, and the casts also require the matching widget
     * types.
     */
    public LeagueViewHolder(View view) {
        super(view);
        View logoView = view.findViewById(R.id.leagueLogo);
        Intrinsics.checkNotNullExpressionValue(logoView, "findViewById(...)");
        this.logo = (ImageView) logoView;
        View nameView = view.findViewById(R.id.leagueName);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.name = (TextView) nameView;
    }
}
