package app.ui

/** The card-game session's profile, sent when a game is created. */
object GameRepository {
    var currentCuarentaProfileId = 0
}
