package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class GameStatusResponse(
    @SerializedName("my_player_num") val myPlayerNum: Int,
    @SerializedName("table_cards") val tableCards: List<String>,
    @SerializedName("last_move") val lastMove: LastMoveInfo?
)
