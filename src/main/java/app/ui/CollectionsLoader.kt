package app.ui

import network.ApiProvider

/**
 * The request is not wrapped here, so its exceptions reach the caller.
 */
suspend fun loadCollections() = ApiProvider.api().getCollections(200)

/** The block form the collections grid runs on IO. */
class CollectionsLoader(completion: kotlin.coroutines.Continuation<*>? = null) : suspend (kotlinx.coroutines.CoroutineScope) -> List<com.pellanor.app.models.CollectionRow> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadCollections()
}
