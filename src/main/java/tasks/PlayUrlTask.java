package tasks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;

import com.pellanor.app.EspecialBrowseActivity;
import com.pellanor.app.MainActivity;
import com.pellanor.app.PlayerActivity;

import app.ui.TabBarController;

/**
 * The screens' posted tasks; kind picks the work and what owner and arg are: 7 the browse hero's
 * first focus on its tab bar (arg the TabBarController), 8 focus into an Especial provider row
 * (arg the row), 9 the WebView shell plays a URL the page asked for (owner MainActivity, arg the
 * URL), 11 the next episode's stream failed (owner PlayerActivity, arg the exception), 14 a focused
 * poster row is scrolled to the top of its outer list (owner the row, arg the outer list).
 */
public class PlayUrlTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public PlayUrlTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ((TabBarController) arg).restoreFocus();
                return;
            case 8:
                EspecialBrowseActivity.focusChild((LinearLayout) arg, 0);
                return;
            case 9: {
                MainActivity activity = (MainActivity) owner;
                if (activity.player == null) return;
                activity.playerView.setVisibility(View.VISIBLE);
                activity.player.setMediaItem(MediaItem.fromUri((String) arg));
                activity.player.prepare();
                activity.player.play();
                return;
            }
            case 11: {
                PlayerActivity activity = (PlayerActivity) owner;
                activity.loadingNext = false;
                Toast.makeText(activity, "Error: " + ((Exception) arg).getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                View row = (View) owner;
                RecyclerView list = (RecyclerView) arg;
                list.smoothScrollBy(0, row.getTop() - list.getPaddingTop());
            }
        }
    }
}
