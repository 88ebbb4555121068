/*
 * Contact details: an optional phone and email, and a name that defaults to null.
 */
package com.pellanor.app.models

data class ResellerContact(
    val phone: String?,
    val email: String?,
    val name: String? = null
)
