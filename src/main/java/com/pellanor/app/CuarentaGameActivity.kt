package com.pellanor.app

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.ui.CuarentaClickListener
import app.ui.DispatchClickListener
import app.ui.EventActionListener
import app.ui.GameStatusLoader2
import app.ui.delayedSave
import app.ui.loadGameStatus
import com.pellanor.app.models.CollectionOption
import com.pellanor.app.models.GameStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One card game, by the "code" extra: its status is polled every 1.5 s; on my turn I pick a hand
 * card, then the table cards it takes (the server's options), and play it; or declare a ronda,
 * abandon (forfeit) or leave (the match progress is saved).
 */
class CuarentaGameActivity : Activity() {
    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_ID = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0

        /** Binds the views and the buttons (CuarentaClickListener kinds). */
        @JvmStatic
        fun initGame(activity: CuarentaGameActivity) {
            activity.statusText = activity.findViewById<TextView>(R.id.statusText)!!
            activity.tableContainer = activity.findViewById<LinearLayout>(R.id.tableContainer)!!
            activity.handContainer = activity.findViewById<LinearLayout>(R.id.handContainer)!!
            activity.optionsContainer = activity.findViewById<LinearLayout>(R.id.optionsContainer)!!
            activity.collectionOverlay = activity.findViewById<View>(R.id.collectionOverlay)!!
            mapOf(R.id.btnAbandonar to 0, R.id.btnRonda to 1, R.id.btnSalir to 2, R.id.btnSoloTirar to 3, R.id.btnLlevar to 4, R.id.btnTirar to 5)
                .forEach { (id, kind) -> activity.findViewById<View>(id)!!.setOnClickListener(CuarentaClickListener(activity, kind)) }
        }

        /** Loads the status once; each load schedules the next poll. */
        @JvmStatic
        suspend fun runGame(activity: CuarentaGameActivity) = loadGameStatus(activity)
    }

    @JvmField val scope = CoroutineScope(Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())
    val pollRunnable = Runnable { scope.launch { runGame(this@CuarentaGameActivity) } }
    var code = ""
    var matchId = 0
    @JvmField var gameStatus: GameStatusResponse? = null
    var myPlayerNum = 0
    var lastMoveId: Int? = null
    /** True when it is not my turn or the game is not being played: taps on cards are ignored. */
    @JvmField var inputLocked = true
    /** True while a play is being sent. */
    var busy = false
    @JvmField var selectedCard: String? = null
    /** Table cards chosen to take with the selected card. */
    @JvmField var selectedCards: List<String> = emptyList()
    /** Table cards the server's only option takes. */
    var highlightedCards: List<String> = emptyList()
    lateinit var collectionOverlay: View
    lateinit var statusText: TextView
    lateinit var tableContainer: LinearLayout
    lateinit var handContainer: LinearLayout
    lateinit var optionsContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cuarenta_game)
        code = intent.getStringExtra("code") ?: ""
        initGame(this)
        scope.launch { runGame(this@CuarentaGameActivity) }
    }

    fun updateUi(status: GameStatusResponse) {
        matchId = status.matchId
        if (selectedCard != null && selectedCard !in status.myHand) selectedCard = null
        selectedCards = selectedCards.filter { it in status.tableCards }
        renderStatus(status)
    }

    fun renderGameStatus(status: GameStatusResponse) = renderStatus(status)

    fun renderStatus(status: GameStatusResponse) {
        inputLocked = status.status != "playing" || status.turn != myPlayerNum
        val scores = status.players.orEmpty().joinToString(" · ") { "${if (it.playerNum == myPlayerNum) "Tú" else it.name} ${it.score}" }
        statusText.text = when {
            status.status == "finished" -> if (status.winner == myPlayerNum) "¡Ganaste!" else "Partida terminada"
            status.status != "playing" -> "Esperando rival… Código: $code"
            inputLocked -> "Turno del rival"
            else -> "Tu turno"
        } + if (scores.isEmpty()) "" else "   $scores"
        tableContainer.removeAllViews()
        status.tableCards.forEachIndexed { i, card ->
            tableContainer.addView(cardView(card, card in selectedCards || card in highlightedCards, EventActionListener(this, i, 3)))
        }
        handContainer.removeAllViews()
        status.myHand.forEach { handContainer.addView(cardView(it, it == selectedCard, DispatchClickListener(this, 0, it))) }
    }

    private fun cardView(card: String, selected: Boolean, listener: View.OnClickListener) = Button(this).apply {
        text = card
        setBackgroundColor(if (selected) 0xFFEAB308.toInt() else Color.WHITE)
        setTextColor(0xFF1A1A1A.toInt())
        setOnClickListener(listener)
    }

    /** Several ways to take cards: one button each (DispatchClickListener kind 1). */
    fun showCollectionOptions(options: List<CollectionOption>) {
        optionsContainer.removeAllViews()
        for (opt in options) optionsContainer.addView(Button(this).apply {
            text = (opt.consecutiveAvailable.orEmpty() + opt.cards).joinToString(" ")
            setOnClickListener(DispatchClickListener(this@CuarentaGameActivity, 1, opt))
        })
        collectionOverlay.visibility = View.VISIBLE
    }

    fun collectCards(cards: List<String>) = confirmCapture(cards)

    /** Plays the selected hand card, taking these table cards (none: the card stays on the table). */
    fun confirmCapture(captures: List<String>) {
        val card = selectedCard
        if (card == null) {
            Toast.makeText(this, "Elige una carta de tu mano", Toast.LENGTH_SHORT).show()
            return
        }
        if (busy || inputLocked) return
        busy = true
        highlightedCards = emptyList()
        scope.launch { GameStatusLoader2(this@CuarentaGameActivity, card, captures)() }
    }

    override fun onResume() {
        super.onResume()
        if (gameStatus != null) handler.post(pollRunnable)
    }

    override fun onPause() {
        handler.removeCallbacks(pollRunnable)
        val id = matchId
        val moves = lastMoveId ?: 0
        if (id > 0) CoroutineScope(Dispatchers.IO).launch { delayedSave(id, moves) }
        super.onPause()
    }

    override fun onDestroy() {
        handler.removeCallbacks(pollRunnable)
        scope.cancel()
        super.onDestroy()
    }
}
