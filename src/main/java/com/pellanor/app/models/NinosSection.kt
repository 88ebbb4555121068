/*
 * A named section with an optional icon and its NinosItem list.
 */
package com.pellanor.app.models

data class NinosSection(
    val name: String,
    val icon: String?,
    val items: List<NinosItem>
)
