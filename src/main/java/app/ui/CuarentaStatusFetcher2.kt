/*
 * Requests cuarentaStatus from the API for the activity's current code.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CuarentaGameActivity

internal suspend fun CuarentaGameActivity.fetchCuarentaStatus() = ApiProvider.api().cuarentaStatus(code)
