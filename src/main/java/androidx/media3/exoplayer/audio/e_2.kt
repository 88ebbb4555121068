package androidx.media3.exoplayer.audio

import org.videolan.libvlc.MediaPlayer

/** The player screen's delayed runnable (placed by the minifier in this package): kind 2 seeks libVLC to the start position. */
class e_2(private val player: MediaPlayer, private val position: Long, private val kind: Int) : Runnable {
    override fun run() {
        player.setTime(position)
    }
}
