package app.ui

/**
 * Only delegates to fetchItems; startup does no other work here.
 */
internal suspend fun BrowseHeroActivity.startup() = fetchItems()

/** HomeRowsLoader's first load: the screen's own hero items and rows. */
internal class StartupContinuation(private val owner: BrowseHeroActivity) {
    suspend operator fun invoke() = owner.startup()
}
