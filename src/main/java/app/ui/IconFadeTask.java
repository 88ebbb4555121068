/*
 * Fades a text icon out and then hides it, with the two steps handled by two modes of the same
 * Runnable.
 */
package app.ui;

import android.widget.TextView;

import com.pellanor.app.PlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class IconFadeTask implements Runnable {
    public final int mode;
    public final TextView icon;

    public IconFadeTask(TextView textView, int i) {
        this.mode = i;
        this.icon = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TextView textView = this.icon;
        switch (this.mode) {
            case 0:
                int i = PlayerActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(textView, "$icon");
                // Fade out, then hide the view once the animation ends
                textView.animate().alpha(0.0f).setDuration(500L).withEndAction(new IconFadeTask(textView, 1)).start();
                return;
            default:
                int i2 = PlayerActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(textView, "$icon");
                // Visibility 8 is View.GONE. Alpha is left at 0, so code that shows the icon again
                // must also restore its alpha.
                textView.setVisibility(8);
                return;
        }
    }
}
