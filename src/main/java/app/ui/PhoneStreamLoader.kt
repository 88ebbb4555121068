/*
 * Fetches the stream response for the phone detail screen's movie on the caller's context and
 * returns it as is; exceptions reach the caller uncaught.
 */
package app.ui

import com.pellanor.app.PhoneLearningDetailActivity
import network.ApiProvider
import com.pellanor.app.models.StreamResponse

class PhoneStreamLoader {
    suspend fun invoke(activity: PhoneLearningDetailActivity): StreamResponse {
        return ApiProvider.api().getMovieStream(activity.movieId, 1)
    }
}

/** The movie's stream for the phone learning detail (PhoneLearningStreamLoader). */
suspend fun loadPhoneStream(activity: PhoneLearningDetailActivity) = PhoneStreamLoader().invoke(activity)
