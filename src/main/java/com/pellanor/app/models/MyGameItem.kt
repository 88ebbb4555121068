/*
 * A game listed only by its code string.
 */
package com.pellanor.app.models

data class MyGameItem(
    val code: String
)
