package app.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * A cell of the new-profile dialog's emoji grid (kind 2): the clicked emoji becomes the chosen one
 * and only its cell stays highlighted.
 */
public final class AvatarClickListener implements View.OnClickListener {
    public final Ref.ObjectRef selectedEmoji;
    public final String emoji;
    public final List emojiViews;
    public final View emojiView;
    public final int kind;

    public AvatarClickListener(Ref.ObjectRef selectedEmoji, String emoji, List emojiViews, View emojiView, int kind) {
        this.selectedEmoji = selectedEmoji;
        this.emoji = emoji;
        this.emojiViews = emojiViews;
        this.emojiView = emojiView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        selectedEmoji.element = emoji;
        for (Object cell : emojiViews) {
            ((GradientDrawable) ((View) cell).getBackground()).setColor(Color.parseColor(cell == emojiView ? "#E50914" : "#1A1A1A"));
        }
    }
}
