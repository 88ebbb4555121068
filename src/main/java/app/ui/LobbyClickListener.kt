/*
 * All lobby buttons share this one listener, and its kind picks the action. Kinds 0 and 9, and any
 * kind not listed, swap between the main buttons and the create options. The other kinds check the
 * typed code, set the pending mode or type, or start a network task in the activity's scope.
 */
package app.ui

import android.view.View
import com.pellanor.app.CuarentaLobbyActivity
import kotlinx.coroutines.launch

/**
 * The lobby's buttons by kind: 0 create (shows the options), 1 join by code, 2 play the bot, 3 back,
 * 4/5 mode best of 3/single, 6/7 type 1v1/2v2, 8 confirm create, 9 back to the menu.
 */
class LobbyClickListener(private val activity: CuarentaLobbyActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> showCreateOptions(true)
            1 -> {
                val code = activity.inputCode.text.toString().trim()
                // The code is trimmed first, so a field holding only spaces counts as empty and
                // shows the error without calling joinGame.
                if (code.isEmpty()) activity.showError("Escribe el código de la partida") else CuarentaLobbyActivity.joinGame(activity, code)
            }
            2 -> {
                // The loading state goes up before the launch, so it is already showing while
                // CuarentaBotCreator runs.
                activity.showLoading()
                activity.scope.launch { CuarentaBotCreator(activity).run() }
            }
            3 -> activity.finish()
            4 -> activity.setMode("best_of_3")
            5 -> activity.setMode("single")
            6 -> activity.setType("1v1")
            7 -> activity.setType("2v2")
            8 -> {
                activity.showLoading()
                activity.scope.launch { createGameTask(activity) }
            }
            else -> showCreateOptions(false)
        }
    }

    /**
     * Exactly one of the two button groups is visible: true shows the create options and hides the
     * main buttons, and false does the reverse.
     */
    private fun showCreateOptions(show: Boolean) {
        activity.createOptions.visibility = if (show) View.VISIBLE else View.GONE
        activity.mainButtons.visibility = if (show) View.GONE else View.VISIBLE
    }
}
