/*
 * Movie extras: an optional director, a cast list and similar titles.
 */
package com.pellanor.app.models

data class MovieExtras(
    val director: String?,
    val cast: List<CastMember>,
    val similar: List<SeriesItem>
)
