/*
 * Downloads a URL into a file, deleting any existing file first, and reports whole-percent
 * progress to the callback on the main thread. The body is copied in 8 KB chunks, then flushed and
 * synced before close. The function throws on a non-success status, a missing body, or a file that
 * ends up absent or empty.
 */
package app.ui

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

suspend fun FileDownloader(file: File, url: String, callback: (Int) -> Unit) {
    if (file.exists()) file.delete()
    val client = OkHttpClient()
    val request = Request.Builder().url(url).build()
    val call = RealCall(client, request, false)
    call.execute().use { response ->
        if (!response.isSuccessful) throw Exception("HTTP ${response.code}")
        val body = response.body ?: throw Exception("Empty response")
        val total = body.contentLength()
        var downloaded = 0L
        val input = body.byteStream()
        val output = FileOutputStream(file)
        try {
        val buffer = ByteArray(8192)
        var bytesRead = 0
        while (input.read(buffer).also { bytesRead = it } != -1) {
            output.write(buffer, 0, bytesRead)
            downloaded += bytesRead
            // contentLength is -1 when the length is unknown, so progress is skipped in that case.
            // For example, 4096 of 8192 bytes gives 50.
            if (total > 0) {
                val progress = (downloaded * 100 / total).toInt()
                // Progress is reported on the main thread
                withContext(Dispatchers.Main) { callback(progress) }
            }
        }
        output.flush()
        // Syncing forces the bytes onto storage before the final length check.
        output.fd.sync()
        } finally {
            output.close()
        }
        input.close()
    }
    if (!file.exists() || file.length() == 0L) throw Exception("Download file is empty or missing")
}
