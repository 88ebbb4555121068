package app.ui

import com.pellanor.app.PhoneEventActivity
import com.pellanor.app.models.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun loadPhoneEvents(activity: PhoneEventActivity, channel: Channel) {
    // Fetch failures are not caught here and propagate to the caller.
    val events = withContext(Dispatchers.IO) { fetchChannelEvents(channel) }
    // selectedIds is replaced, not merged, and handed to the adapter before a full refresh.
    activity.selectedIds = events.toSet()
    activity.eventAdapter?.apply {
        favoriteIds = activity.selectedIds
        notifyDataSetChanged()
    }
}
