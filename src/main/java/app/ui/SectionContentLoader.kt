/*
 * Loads one named section of the phone home screen, stores it in the activity's rowCache under the
 * section key and displays it. The key selects the loader, and unknown keys yield two empty lists.
 * Cancellation is rethrown untouched, while other failures are logged and the content list is
 * replaced by an error message.
 */
package app.ui

import android.util.Log
import com.pellanor.app.PhoneMainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class SectionContentLoader(
    private val sectionKey: String,
    private val activity: PhoneMainActivity,
    completion: kotlin.coroutines.Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = fetchSection()
            val c1 = result.first as List<*>
            val d1 = result.second as List<*>
            // The entry is cached before showSection runs, so it stays stored even if showSection
            // throws.
            activity.rowCache[sectionKey] = Pair(c1, d1)
            activity.showSection(c1, d1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PhoneMain", "loadSectionContent failed", e)
            // For example, an IOException with no message shows "Error: IOException: sin mensaje".
            val str = "Error: ${e.javaClass.simpleName}: ${e.message ?: "sin mensaje"}"
            activity.loadingSpinner.visibility = 8
            activity.errorText.visibility = 0
            activity.errorText.text = str
            activity.contentList.visibility = 8
        }
    }

    private suspend fun fetchSection(): Pair<*, *> {
        return when (sectionKey) {
            "mizedflix" -> coroutineScope { HomeRowsLoader2()(this) } as Pair<*, *>
            "cinema" -> coroutineScope { HomeRowsLoader3(this) } as Pair<*, *>
            "inicio" -> withContext(Dispatchers.IO) { HomeBrowseLoader(activity) } as Pair<*, *>
            "serie" -> coroutineScope { homeBrowseBuilder(this).let { Pair(it.first, it.second) } }
            else -> {
                val c1 = emptyList<Any?>()
                Pair(c1, c1)
            }
        }
    }

}
