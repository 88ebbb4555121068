/*
 * A card game's state as one player sees it: myPlayerNum, table cards, last move and hand, plus
 * turn, status, matchId, winner and GamePlayer seats. Every field after lastMove has a default,
 * and winner and players can be null.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class GameStatusResponse(
    @SerializedName("my_player_num") val myPlayerNum: Int,
    @SerializedName("table_cards") val tableCards: List<String>,
    @SerializedName("last_move") val lastMove: LastMoveInfo?,
    @SerializedName("my_hand") val myHand: List<String> = emptyList(),
    val turn: Int = 0,
    val status: String? = null,
    @SerializedName("match_id") val matchId: Int = 0,
    val winner: Int? = null,
    val players: List<GamePlayer>? = null,
)

/** One seat of a card game, as the status lists it. */
data class GamePlayer(@SerializedName("player_num") val playerNum: Int, val name: String?, val score: Int)
