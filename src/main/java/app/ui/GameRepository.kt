package app.ui

/** The card-game session's profile, sent when a game is created: the profile picked on the picker. */
object GameRepository {
    val currentCuarentaProfileId get() = network.ApiProvider.profileId
}
