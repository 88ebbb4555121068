/*
 * Writes text into a HeroBannerViewHolder and fades the target view to full opacity over 200 ms.
 * The target is the title when action is 0, otherwise the year.
 */
package app.ui2;

import android.widget.TextView;

public final class TextUpdateTask implements Runnable {

    // 0 = show the title, otherwise show the year
    public final int action;

    public final HeroBannerViewHolder holder;

    public final String text;

    public TextUpdateTask(HeroBannerViewHolder heroViewHolder, String str, int action) {
        this.action = action;
        this.holder = heroViewHolder;
        this.text = str;
    }

    @Override
    public final void run() {
        int action = this.action;
        String str = this.text;
        HeroBannerViewHolder heroViewHolder = this.holder;
        switch (action) {
            case 0:
                TextView textView = heroViewHolder.titleView;
                textView.setText(str);
                textView.animate().alpha(1.0f).setDuration(200L).start();
                break;
            default:
                // A null year is shown as empty text and the view is set GONE (8). Any non-null
                // string, even an empty one, makes it VISIBLE (0).
                String value = str != null ? str : "";
                TextView textView2 = heroViewHolder.yearView;
                textView2.setText(value);
                textView2.setVisibility(str != null ? 0 : 8);
                textView2.animate().alpha(1.0f).setDuration(200L).start();
                break;
        }
    }
}
