package androidx.emoji2.text

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.MainActivity
import org.json.JSONObject

/** The app's runnables placed by the minifier in this package; kind picks the work. */
class m_2(private val owner: Any, private val text: String, private val arg: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The page's player state/error callback: window.<text>(arg), when the page defines it.
            8 -> (owner as MainActivity).webView?.evaluateJavascript("window.$text && window.$text(${JSONObject.quote(arg as String?)})", null)
            // End of the backdrop fade-out (6 anime, 7 browse hero, 11 novelas): the new image loads and fades in.
            else -> {
                val view = arg as ImageView
                Glide.with(view.context).load(text).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(view)
                view.animate().alpha(1f).setDuration(300L).start()
            }
        }
    }
}
