/*
 * Fetches the cuarenta game status for the activity's current code and returns the raw result
 * untyped.
 */
package app.ui

import com.pellanor.app.CuarentaGameActivity
import kotlinx.coroutines.CoroutineScope
import network.ApiProvider

internal class CuarentaStatusFetcher(private val activity: CuarentaGameActivity) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ApiProvider.getApi().cuarentaStatus(activity.code)
    }

}
