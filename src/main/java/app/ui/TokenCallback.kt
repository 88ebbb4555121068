package app.ui

import android.content.Context
import android.content.Intent
import android.webkit.ValueCallback
import com.pellanor.app.PlayerActivity
import network.ApiProvider

/** Gets the page's token for a native play: keeps it as the session, then plays the stream in PlayerActivity. */
class TokenCallback(
    private val host: WebTokenHost, private val url: String, private val title: String,
    private val streamId: Int, private val streamType: String, private val position: Long,
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        // The value comes JSON-quoted, or "null" when the page holds no token.
        val token = value?.trim()?.let { it.removeSurrounding("\"") }?.takeIf { it.isNotEmpty() && it != "null" }
        if (token != null) {
            ApiProvider.setToken(token)
            host.activity.getSharedPreferences("pellanor_app", Context.MODE_PRIVATE).edit().putString("jwt", token).apply()
        }
        host.activity.startActivity(Intent(host.activity, PlayerActivity::class.java)
            .putExtra("url", url).putExtra("title", title).putExtra("stream_id", streamId).putExtra("stream_type", streamType)
            .putExtra("start_position", position).putExtra("jwt", ApiProvider.jwt).putExtra("api_base_url", "https://streaming.example"))
    }
}
