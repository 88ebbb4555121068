package app.ui

import kotlinx.coroutines.coroutineScope

/** The kids browse for the phone home; null on any failure. */
internal suspend fun NinosBrowseLoader() = coroutineScope { NinosBrowseFetcher()(this) }
