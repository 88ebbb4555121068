package app.ui

/** A game of the lobby's "my games" list (CuarentaMyGamesLoader): the API's MyGameItem. */
typealias CuarentaGame = com.pellanor.app.models.MyGameItem
