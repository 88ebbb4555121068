package app.ui

import android.widget.ProgressBar
import android.widget.TextView

/** FileDownloader's progress callback: shows the percentage as text and on the bar. */
class DownloadProgressListener(private val percentText: TextView, private val bar: ProgressBar, private val kind: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        percentText.text = "$progress%"
        bar.progress = progress
    }
}
