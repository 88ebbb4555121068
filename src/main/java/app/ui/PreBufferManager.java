/*
 * Process-wide holder for one pre-buffered ExoPlayer, kept in static fields so one screen can warm
 * up playback and a later screen can take it over. prepareEpisode() or prepareMovie() first clears
 * earlier state through cancel(), records type and id, and stores the job returned by m1.i_2.A.
 * startPreBuffer() then builds and prepares a paused player for a URL and schedules timeoutTask to
 * run after 60 s. takePlayer() hands that player out only when both type and id match.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class PreBufferManager {
    public static ExoPlayer player;
    public static String url;
    public static kotlinx.coroutines.Job pendingJob;
    public static int streamIndex;
    public static String key = "";
    public static String type = "";
    public static int id = 0;
    /**
     * The Handler and scope both use the main looper, so postDelayed callbacks and work dispatched
     * on scope run on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final kotlinx.coroutines.CoroutineScope scope;
    public static final androidx.emoji2.text.o_2 timeoutTask;

    static {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        scope = CoroutineScopeKt.CoroutineScope(mainDispatcher);
        timeoutTask = new androidx.emoji2.text.o_2(2);
    }

    public static void startPreBuffer(Context context, String str, int i, String str2) {
        url = str;
        streamIndex = i;
        key = str2;
        // Using the application context keeps the player from holding a reference to the calling
        // activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ExoPlayer createPlayer = PlayerFactory.createPlayer(applicationContext);
        createPlayer.setMediaItem(MediaItem.fromUri(str));
        // The player is prepared but not playing, so buffering starts without playback.
        createPlayer.setPlayWhenReady(false);
        createPlayer.prepare();
        player = createPlayer;
        // Removing the task before posting it leaves only one pending timeoutTask and restarts the
        // 60000 ms window on each call.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 60000L);
        Log.d("PreBuffer", "Pre-buffering started: " + str);
    }

    public static void prepareEpisode(Activity activity, int i, int i2, int i3, int i4) {
        Intrinsics.checkNotNullParameter(activity, "context");
        cancel();
        type = "episode";
        id = i4;
        Log.d("PreBuffer", "Preparing episode s" + i2 + "e" + i3 + " of series " + i);
        pendingJob = m1.i_2.A(scope, new EpisodePreFetcher(activity, i, i2, i3, null));
    }

    public static void prepareMovie(Activity activity, int i) {
        Intrinsics.checkNotNullParameter(activity, "context");
        cancel();
        type = "movie";
        id = i;
        Log.d("PreBuffer", "Preparing movie " + i);
        pendingJob = m1.i_2.A(scope, new MoviePreFetcher(activity, i, null));
    }

    public static void cancel() {
        kotlinx.coroutines.Job job = pendingJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        pendingJob = null;
        handler.removeCallbacks(timeoutTask);
        ExoPlayer exoPlayer = player;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        player = null;
        url = null;
        streamIndex = 0;
        key = "";
        type = "";
        id = 0;
    }

    /**
     * Example: after prepareMovie(activity, 42) and startPreBuffer, takePlayer(42, "movie")
     * returns the player and clears the field, so a second call returns null. takePlayer(42,
     * "episode") returns null. The caller then owns the player, and cancel() will no longer
     * release it.
     */
    public static ExoPlayer takePlayer(int i, String str) {
        if (Intrinsics.areEqual(type, str) && id == i) {
            ExoPlayer exoPlayer = player;
            if (exoPlayer == null) {
                return null;
            }
            handler.removeCallbacks(timeoutTask);
            player = null;
            Log.d("PreBuffer", "Player taken for " + str + " " + i);
            return exoPlayer;
        }
        return null;
    }
}
