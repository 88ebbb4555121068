/*
 * Browse data with sections, infantiles and disney NinosItem lists, and nullable category ids:
 * movie and series ids for infantil, but only a movie id for disney.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class NinosBrowseResponse(
    val sections: List<NinosSection>,
    val infantiles: List<NinosItem>,
    val disney: List<NinosItem>,
    @SerializedName("infantil_movie_category_id") val infantilMovieCategoryId: Int?,
    @SerializedName("infantil_series_category_id") val infantilSeriesCategoryId: Int?,
    @SerializedName("disney_movie_category_id") val disneyMovieCategoryId: Int?
)
