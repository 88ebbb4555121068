package app.ui

import com.pellanor.app.ProviderSearchActivity
import com.pellanor.app.models.NinosItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

/**
 * Before typing, the search screen shows recommendations as its results (started as
 * `RecommendationsLoader(activity, null)`); they stay its results while the query is shorter than 2.
 */
class RecommendationsLoader(private val activity: ProviderSearchActivity, completion: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.results = load().map { (it as NinosItem).toSeriesItem() }
        if (activity.query.length < 2) activity.refreshResults()
    }

    suspend fun load(): List<*> {
        // Any exception gives an empty list, so a failure looks the same as having no
        // recommendations.
        return try { ApiProvider.getApi().getRecommendations(null) } catch (e: Exception) { emptyList<Any>() }
    }
}
