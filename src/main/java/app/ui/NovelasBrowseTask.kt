/*
 * Singleton task returning the API's novelas browse result untyped; errors reach the caller.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

internal object NovelasBrowseTask : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().getNovelasBrowse()
    }
}
