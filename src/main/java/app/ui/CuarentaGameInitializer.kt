/*
 * Sets up the game by handing the held activity to CuarentaGameActivity.initGame.
 */
package app.ui

import com.pellanor.app.CuarentaGameActivity

class CuarentaGameInitializer(private val activity: CuarentaGameActivity) {
    suspend fun initialize() {
        CuarentaGameActivity.initGame(activity)
    }
}
