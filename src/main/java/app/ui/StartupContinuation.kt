package app.ui

/**
 * Only delegates to fetchItems; startup does no other work here.
 */
internal suspend fun BrowseHeroActivity.startup() = fetchItems()
