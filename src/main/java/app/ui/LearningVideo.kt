package app.ui

/** An item of the learning hub (LearningHubLoader): the API's LearningHubItem. */
typealias LearningVideo = com.pellanor.app.models.LearningHubItem
