/*
 * Request body that sends one collection id under the JSON key collection_id.
 */
package com.pellanor.app.models

import com.google.gson.annotations.SerializedName

data class CollectionOptionsRequest(
    @SerializedName("collection_id") val collectionId: String
)
