/*
 * Fetches the Cuarenta game status for the activity's code.
 */
package app.ui

import network.ApiProvider
import com.pellanor.app.CuarentaGameActivity

internal suspend fun CuarentaGameActivity.fetchStatus() = ApiProvider.api().cuarentaStatus(code)
