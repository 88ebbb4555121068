/*
 * Searches series with fixed arguments, returning an empty list when an Exception is thrown.
 */
package app.ui

import network.ApiProvider as ApiClient

class DoctorMilagroLoader {
    suspend fun load(): Any? = try { ApiClient.getApiService().getSeries(3, search = "Doctor Milagro").data } catch (e: Exception) { emptyList<Any>() }
}
