/*
 * Holds the views of one channel strip card, looked up once by id when the holder is created, for
 * the MediaAdapter passed in. updatePlayingBorder picks the border drawable from the playing and
 * focused flags. This lets callers such as a focus listener change the border without a full
 * rebind.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.R;

/**
 * Single channel strip card: logo, fallback text, index, name and a
 * playing/focus border drawn over the card.
 */
public final class ChannelStripViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultValue = 0;
    public static final int VIEW_TYPE;
    public final MediaAdapter owner;
    public final CardView card;
    public final ImageView logo;
    public final TextView fallbackText;
    public final TextView indexText;
    public final TextView nameText;
    public final View playingBorder;

    static {
        VIEW_TYPE = 0;
    }

    public ChannelStripViewHolder(MediaAdapter owner, View view) {
        super(view);
        this.owner = owner;

        // Each lookup expects the inflated layout to contain the id; a missing one leaves that
        // field null.
        View findViewById = view.findViewById(R.id.stripCard);
        this.card = (CardView) findViewById;
        View findViewById2 = view.findViewById(R.id.stripLogo);
        this.logo = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.stripFallback);
        this.fallbackText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.stripIndex);
        this.indexText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.stripName);
        this.nameText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.stripPlayingBorder);
        this.playingBorder = findViewById6;
    }

    /**
     * Updates the playing/focus border without rebinding the whole item:
     *  - playing and focused: playing-focused border
     *  - only playing: playing border
     *  - only focused: focus border
     *  - neither: border hidden
     */
    public final void updatePlayingBorder(boolean isPlaying, boolean focused) {
        // Visibility is set first because an earlier call with neither flag may have hidden the
        // border.
        View v = this.playingBorder;
        v.setVisibility(View.VISIBLE);
        int res;
        // Both flags together are checked before either flag alone, so a focused playing card gets
        // the combined drawable rather than only one of the two.
        if (isPlaying && focused) {
            res = R.drawable.bg_channel_strip_playing_focused;
        } else if (isPlaying) {
            res = R.drawable.bg_channel_strip_playing;
        } else if (focused) {
            res = R.drawable.bg_channel_strip_focused;
        } else {
            // With neither flag set, the drawable is left unchanged and the view is only hidden.
            v.setVisibility(View.GONE);
            return;
        }
        v.setBackgroundResource(res);
    }
}
