/*
 * Requests cuarenta options for a collection by sending the activity's code and a
 * CollectionOptionsRequest wrapping the id. CuarentaOptionsLoader stores both for a later call,
 * and errors propagate.
 */
package app.ui

import com.pellanor.app.CuarentaGameActivity
import network.ApiProvider
import com.pellanor.app.models.CollectionOptionsRequest

suspend fun loadCuarentaOptions(activity: CuarentaGameActivity, collectionId: String) = ApiProvider.api.cuarentaOptions(activity.code, CollectionOptionsRequest(collectionId))

class CuarentaOptionsLoader(private val activity: CuarentaGameActivity, private val collectionId: String) {
    suspend operator fun invoke() = loadCuarentaOptions(activity, collectionId)
}
