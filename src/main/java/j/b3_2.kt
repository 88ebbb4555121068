package j

import android.text.Editable
import android.text.TextWatcher
import com.pellanor.app.LiveTvActivity

/** Live TV's search box watcher (placed by the minifier in this package): kind 1 reloads the channel list 400 ms after typing stops. */
class b3_2(private val activity: LiveTvActivity, private val kind: Int) : TextWatcher, Runnable {
    override fun afterTextChanged(s: Editable?) {
        activity.uiHandler.removeCallbacks(this)
        activity.uiHandler.postDelayed(this, 400L)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun run() {
        activity.loadChannels(1)
    }
}
