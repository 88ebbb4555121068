/*
 * Returns api.getLearningHub() directly; any exception propagates to the caller.
 */
package app.ui

import network.ApiProvider

internal suspend fun LearningHubLoader(): List<LearningVideo> {
    val api = ApiProvider.api()
    return api.getLearningHub()
}
