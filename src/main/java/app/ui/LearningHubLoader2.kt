package app.ui

import network.ApiProvider

/** Every learning hub item, for the phone hub's counts (LearningHubCountsTask). Errors reach the caller. */
suspend fun LearningHubLoader2() = ApiProvider.api().getLearningHub()
