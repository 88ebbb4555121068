/*
 * Shows every item of one learning category in a large grid, with column counts chosen from the
 * screen width. onCreate reads the category and an optional channel filter from the intent, sizes
 * the grid and launches a loader coroutine. showItems receives the results as SeriesItem rows and
 * installs an adapter together with a span lookup. toSeriesItem converts hub items to grid rows
 * and records each one in itemsById under a key that keeps movies, series and YouTube items apart,
 * so a clicked row can be traced back to its source item.
 */
package com.pellanor.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.LearningCategoryAdapter
import app.ui.LearningCategoryLoader2
import app.ui.LearningItemClickHandler
import app.ui.PosterAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pellanor.app.models.LearningHubItem
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Muestra todo el contenido de una categoría en una grilla grande.
 * Columnas según el ancho de pantalla (screenWidthDp).
 */
class LearningCategoryActivity : Activity() {

    companion object {
        const val CHANNEL_ITEM_INDEX_INITIAL = 0
        const val INITIAL_INDEX = 0
    }

    lateinit var grid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    lateinit var heroBackdropFull: ImageView
    lateinit var headerCount: TextView
    var channelFilter: String? = null
    val scope = CoroutineScope(Dispatchers.Main)
    var category: String = "movie"
    @JvmField var spanCount: Int = 6

    /**
     * Filled only as a side effect of toSeriesItem; insertion order follows the conversion order.
     */
    @JvmField val itemsById = LinkedHashMap<Int, LearningHubItem>()

    // Series con id negativo y YouTube desplazado para que las claves de itemsById no choquen
    fun toSeriesItem(item: LearningHubItem): SeriesItem? {
        val id = itemsById
        return when (item.type) {
            "movie" -> item.movie?.let { m ->
                id[m.id] = item
                SeriesItem(m.id, m.name, m.posterUrl, m.backdropUrl, null, null, m.year, null, null, null, "movie")
            }
            "series" -> item.series?.let { s ->
                val sid = -s.id
                id[sid] = item
                // For example, an episodeCount of 12 gives the title "Name · 12 eps"; a null count
                // adds no suffix.
                val suffix = item.episodeCount?.let { " · $it eps" } ?: ""
                SeriesItem(sid, "${s.name}$suffix", s.posterUrl, s.backdropUrl, null, null, s.year, null, null, null, "series")
            }
            "youtube" -> item.youtube?.let { y ->
                val yid = 1_000_000_000 + y.id
                id[yid] = item
                SeriesItem(yid, y.name, y.posterUrl, y.backdropUrl, null, null, null, y.nameEs, null, null, "youtube")
            }
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        category = intent.getStringExtra("category") ?: "movie"
        // A blank extra is turned into null, so later code sees only "no filter" or a real value.
        channelFilter = intent.getStringExtra("channel_filter")?.takeIf { it.isNotBlank() }
        setContentView(R.layout.activity_learning_category)

        grid = findViewById(R.id.grid)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)
        heroBackdropFull = findViewById(R.id.heroBackdropFull)
        headerCount = findViewById(R.id.headerCount)

        // Columnas según el ancho de pantalla; las cards de YouTube son más anchas (menos columnas).
        val sw = getResources().getConfiguration().screenWidthDp
        // Examples: a 960 dp wide screen gives 6 columns, or 4 for YouTube. A 1280 dp screen
        // computes 8, which is capped to 7, or 5 for YouTube. A 320 dp screen is raised to the
        // minimum of 3.
        spanCount = if (category == "youtube") (sw / 240).coerceIn(3, 5) else (sw / 148).coerceIn(3, 7)
        grid.layoutManager = GridLayoutManager(this, spanCount)

        // YouTube has no hero carousel, so the backdrop is cleared instead of being filled later.
        if (category == "youtube") heroBackdropFull.setImageDrawable(null)

        loadingSpinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        scope.launch(block = LearningCategoryLoader2(this, null))
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun showItems(seriesList: List<SeriesItem>) {
        // Carrusel hero salvo en YouTube
        val isYoutube = category == "youtube"
        // The hero takes up to the first 9 items, and those items stay in the full grid list as
        // well.
        val heroItems = if (isYoutube) emptyList() else seriesList.take(9)
        if (heroItems.isNotEmpty()) {
            loadHeroBackdrop(heroItems[0])
        }
        val adapter = PosterAdapter(
            heroItems.toMutableList<Any?>(),
            seriesList.toMutableList<SeriesItem?>(),
            isYoutube,
            LearningItemClickHandler(this, 0),
            LearningItemClickHandler(this, 1),
        )
        (grid.layoutManager as GridLayoutManager).spanSizeLookup = LearningCategoryAdapter(this, heroItems)
        grid.adapter = adapter
    }

    fun loadHeroBackdrop(item: com.pellanor.app.models.SeriesItem) {
        // Uses the backdrop, falls back to the poster, and returns leaving the current image if
        // both are null or blank.
        val url = item.backdropUrl?.takeIf { it.isNotBlank() } ?: item.posterUrl?.takeIf { it.isNotBlank() } ?: return
        // Glide bound to applicationContext follows the application's lifecycle, not this
        // activity's. DiskCacheStrategy.ALL caches both the source and the center-cropped result.
        Glide.with(applicationContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(heroBackdropFull)
    }
}
