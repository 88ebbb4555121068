package tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.pellanor.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The top-bar clock of the TV detail screens (topDateTime, e.g. "21:30 · lun 16/12", the day always in Spanish),
 * refreshed every 30 s until the screen is gone. Kind 8 is CourseDetailActivity's, 11 MovieDetailActivity's and
 * 12 SeriesDetailActivity's; all kinds do the same. (lambdas.ActivityRunnable is this class.)
 */
public final class ActivityRunnable implements Runnable {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public final int kind;
    public final Activity activity;
    private final SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat day = new SimpleDateFormat("EEE dd/MM", new Locale("es"));

    public ActivityRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HANDLER.removeCallbacks(this);
        if (activity.isDestroyed()) {
            return;
        }
        TextView label = activity.findViewById(R.id.topDateTime);
        Date now = new Date();
        if (label != null) {
            label.setText(time.format(now) + " · " + day.format(now));
        }
        HANDLER.postDelayed(this, 30000L);
    }
}
