/*
 * Asks the API for one word's learning entry in the given language.
 */
package app.ui

import network.ApiProvider

suspend fun learningWordFetch(word: String, language: String) =
        ApiProvider.api().getLearningWord(word = word, language = language)
