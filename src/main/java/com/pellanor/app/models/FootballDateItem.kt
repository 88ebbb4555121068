/*
 * One date string paired with an integer count.
 */
package com.pellanor.app.models

data class FootballDateItem(
    val date: String,
    val count: Int
)
