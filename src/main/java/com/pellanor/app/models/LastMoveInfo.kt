package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

// Individual move info
data class LastMoveInfo(
    val id: Int,
    @SerializedName("move_type") val moveType: String,
    @SerializedName("card_played") val cardPlayed: String?,
    @SerializedName("cards_collected") val cardsCollected: List<String>?,
    @SerializedName("points_earned") val pointsEarned: Int,
    @SerializedName("was_caida") val wasCaida: Boolean,
    @SerializedName("was_limpia") val wasLimpia: Boolean,
    @SerializedName("player_num") val playerNum: Int
)
