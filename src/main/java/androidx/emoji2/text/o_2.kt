package androidx.emoji2.text

import app.ui.PreBufferManager

/** The app's runnable placed by the minifier in this package: kind 2 is the pre-buffer timeout, which drops the unused player. */
class o_2(private val kind: Int) : Runnable {
    override fun run() {
        PreBufferManager.cancel()
    }
}
