package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.pellanor.app.models.SeriesItem

/**
 * A section item's summary (SectionBrowseActivity): backdrop, title, year · rating · genre and plot
 * from the static holders its caller fills, and "Ver ahora", which opens the series or movie detail.
 */
class DetailActivity : Activity() {
    companion object {
        @JvmField var idHolder: Int? = null
        @JvmField var dataHolder: SeriesItem? = null
        @JvmField var itemTypeHolder: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val item = dataHolder
        val id = idHolder
        // Started without an item (e.g. after the process was restarted) there is nothing to show.
        if (item == null || id == null) {
            finish()
            return
        }
        setContentView(R.layout.activity_detail)
        (item.backdropUrl ?: item.posterUrl)?.let { findViewById<NativeGifView>(R.id.detailBackdrop).loadImage(it, "detailBackdrop") }
        findViewById<TextView>(R.id.detailTitle).text = item.name
        findViewById<TextView>(R.id.detailMeta).text =
            listOfNotNull(item.year?.toString(), item.rating?.takeIf { it > 0 }?.let { "★ %.1f".format(it) }, item.genre).joinToString("  •  ")
        findViewById<TextView>(R.id.detailPlot).text = item.plot ?: ""
        val series = itemTypeHolder == "series"
        findViewById<View>(R.id.btnPlay).apply {
            setOnClickListener {
                startActivity(Intent(this@DetailActivity, if (series) SeriesDetailActivity::class.java else MovieDetailActivity::class.java)
                    .putExtra(if (series) "series_id" else "movie_id", id))
            }
            requestFocus()
        }
    }
}
