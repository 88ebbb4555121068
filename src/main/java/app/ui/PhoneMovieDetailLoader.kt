package app.ui

import com.pellanor.app.PhoneMovieDetailActivity
import network.ApiProvider

internal suspend fun PhoneMovieDetailActivity.loadPhoneMovieDetail() = ApiProvider.api().getMovieDetail(movieId)
