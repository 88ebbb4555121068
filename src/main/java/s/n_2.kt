package s

import android.view.View
import com.pellanor.app.YoutubeLearningPlayerActivity

/** The YouTube page's state report (placed by the minifier in this package), kind 3: 1 playing, 3 buffering. */
class n_2(private val state: Int, private val kind: Int, private val activity: YoutubeLearningPlayerActivity) : Runnable {
    override fun run() {
        activity.playing = state == 1
        activity.loadingSpinner.visibility = if (state == 3) View.VISIBLE else View.GONE
    }
}
