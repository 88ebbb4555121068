/*
 * Loads the ids in the user's list; any failure gives an empty list, which looks the same as a
 * truly empty one.
 */
package app.ui

import network.ApiProvider

class UserListFetcher {
    suspend operator fun invoke(): List<Int> {
        return try {
            val api = ApiProvider.getApi()
            api.getUserListaIds()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
