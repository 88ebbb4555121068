package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import network.ApiProvider

internal suspend fun PhoneMovieDetailActivity.loadPhoneMovieDetail() = ApiProvider.api().getMovieDetail(movieId)

/** The name the detail loader runs on IO. */
internal suspend fun PhoneMovieDetailLoader(activity: PhoneMovieDetailActivity) = activity.loadPhoneMovieDetail()
