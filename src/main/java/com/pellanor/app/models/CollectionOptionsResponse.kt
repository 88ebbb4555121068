/*
 * Response body that holds only a list of CollectionOption entries.
 */
package com.pellanor.app.models

data class CollectionOptionsResponse(
    val options: List<CollectionOption>
)
