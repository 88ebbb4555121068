/*
 * Fetches the live-TV channel categories from the API and asks for the adult classification only
 * when the activity has it unlocked. The loader class runs that fetch as a suspend function of a
 * coroutine scope.
 */
package app.ui

import com.pellanor.app.LiveTvActivity
import com.pellanor.app.models.ChannelCategory
import network.ApiProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * clasificacion is 1 when adultUnlocked is set and 0 otherwise. Any exception turns into an empty
 * list, so a failed request looks the same as having no categories.
 */
private suspend fun loadChannelCategories(activity: LiveTvActivity): List<ChannelCategory> = try {
    ApiProvider.get().getChannelCategories(clasificacion = if (activity.adultUnlocked) 1 else 0)
} catch (_: Exception) {
    emptyList()
}

class ChannelCategoriesLoader(private val activity: LiveTvActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> List<ChannelCategory> {
    override suspend fun invoke(scope: CoroutineScope) = loadChannelCategories(activity)
}
