package ui

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.ui.ScreenMode
import app.ui.refreshLiveData
import app.ui.silentRefresh
import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

/** The adult lock changed (onResume): categories and favourites reload, and an open lista reloads its first page. */
class AdultUnlockRefresher(private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshLiveData()
        if (activity.viewMode == ScreenMode.LISTA) activity.loadChannels(1)
    }
}

/** After 30 minutes away: every channel and the lists' data reload without a spinner. */
class SilentRefreshLoader(private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.silentRefresh()
}

/** Records the played channel among the profile's recent channels. */
class PlayedChannelTask(private val channel: Channel, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try { ApiProvider.api().recordRecent(channel.id) } catch (_: Exception) { }
    }
}

/** The profile button takes the accent colour while focused and its own colour otherwise. */
class ProfileFocusStyler(private val button: TextView, private val focusedColor: Int, private val color: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        (button.background as? GradientDrawable)?.setColor(if (hasFocus) focusedColor else color)
    }
}
