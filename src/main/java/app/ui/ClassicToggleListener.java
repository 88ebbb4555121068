/*
 * Click handler on SeriesGridActivity that starts a grid screen with the clasico extra set to true
 * and then closes the current one. The kind chooses the target screen and which state of
 * showClassic lets the click act. When that condition is not met, the click does nothing.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.pellanor.app.CinemaGridActivity;
import com.pellanor.app.SeriesGridActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ClassicToggleListener implements View.OnClickListener {
    public final int kind;
    /**
     * Set to true by the only constructor and never reassigned.
     */
    public final boolean showClassic;
    public final SeriesGridActivity activity;

    public ClassicToggleListener(SeriesGridActivity seriesGridActivity, int i) {
        this.kind = i;
        this.showClassic = true;
        this.activity = seriesGridActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = SeriesGridActivity.NO_VALUE;
                SeriesGridActivity seriesGridActivity = this.activity;
                Intrinsics.checkNotNullParameter(seriesGridActivity, "this$0");
                // Kind 0 acts when showClassic is true. It opens CinemaGridActivity and then
                // finishes, so Back does not return to this series grid.
                if (this.showClassic) {
                    Intent intent = new Intent(seriesGridActivity, CinemaGridActivity.class);
                    intent.putExtra("clasico", true);
                    seriesGridActivity.startActivity(intent);
                    seriesGridActivity.finish();
                    return;
                }
                return;
            default:
                int i2 = SeriesGridActivity.NO_VALUE;
                SeriesGridActivity seriesGridActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(seriesGridActivity2, "this$0");
                // Other kinds act only when showClassic is false, opening a fresh
                // SeriesGridActivity with the same extra and finishing this one.
                if (!this.showClassic) {
                    Intent intent2 = new Intent(seriesGridActivity2, SeriesGridActivity.class);
                    intent2.putExtra("clasico", true);
                    seriesGridActivity2.startActivity(intent2);
                    seriesGridActivity2.finish();
                    return;
                }
                return;
        }
    }
}
