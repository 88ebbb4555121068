/*
 * Browse data that Gson fills from JSON: NinosSection sections, two NinosItem lists (japoneses and
 * animacionLatina), and an optional movie and series category id for each list.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class AnimeBrowseResponse(
    val sections: List<NinosSection>,
    val japoneses: List<NinosItem>,
    @SerializedName("animacion_latina") val animacionLatina: List<NinosItem>,
    @SerializedName("japoneses_movie_category_id") val japonesesMovieCategoryId: Int?,
    @SerializedName("japoneses_series_category_id") val japonesesSeriesCategoryId: Int?,
    @SerializedName("animacion_latina_movie_category_id") val animacionLatinaMovieCategoryId: Int?,
    @SerializedName("animacion_latina_series_category_id") val animacionLatinaSeriesCategoryId: Int?
)
