/*
 * Shows a paginated poster grid for the section named by the "slug" intent extra, fetching pages
 * through the shared API on a main-thread coroutine scope. onCreate binds the views, builds the
 * adapter and grid, then calls loadPage(1). Later pages come from the adapter's selection
 * callback, which checks isLoading and compares page with lastPage, so only one fetch runs at a
 * time and fetching stops at the server's last page. Tapping an item hands it to DetailActivity
 * through that class's companion holders and then starts it.
 */
package com.pellanor.app

import app.ui2.MediaAdapter
import com.pellanor.app.models.SeriesItem
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider.api as AnimeApi

class SectionBrowseActivity : Activity() {

    lateinit var posterGrid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    lateinit var posterAdapter: MediaAdapter
    val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Set before each request and cleared in the finally block, so the selection callback cannot
     * start a second fetch while one is pending.
     */
    var isLoading = false

    var slug = ""
    var page = 1
    /**
     * page and lastPage come from the response meta, not from the requested number, so the next
     * request continues from what the server reported.
     */
    var lastPage = 1

    fun loadPage(pageNum: Int) {
        isLoading = true
        loadingSpinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        scope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // "ninos" asks for genre 2 with no section; every other slug, including
                    // "anime", asks for section "peliculas" with no genre.
                    val (genre, section) = if (slug == "ninos") {
                        2 to null
                    } else {
                        null to "peliculas"
                    }
                    AnimeApi.getContentPaginated(genreId = genre, section = section, page = pageNum)
                }
                page = result.meta.page
                lastPage = result.meta.lastPage
                // Page 1, or a reported 0, replaces the grid contents so a fresh load never
                // appends to stale items; higher pages append.
                if (page <= 1) {
                    posterAdapter.replaceItems(result.items)
                } else {
                    posterAdapter.addItems(result.items)
                }
                // This checks the whole grid, so an empty later page keeps the items already shown.
                if (posterAdapter.itemCount == 0) emptyText.visibility = View.VISIBLE
            } catch (_: Exception) {
                // On failure page and lastPage keep their old values, so the next selection
                // retries the same following page.
                if (posterAdapter.itemCount == 0) emptyText.visibility = View.VISIBLE
            } finally {
                // Runs after success and after a failure alike, so the spinner is always
                // hidden at the end.
                loadingSpinner.visibility = View.GONE
                isLoading = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        setContentView(R.layout.activity_series_browse)

        slug = intent.getStringExtra("slug") ?: ""
        // Returning here skips view binding and the first load.
        if (slug.isEmpty()) {
            Toast.makeText(this, "Seccion no encontrada", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val gradColor: String? = when (slug) {
            "ninos" -> "#180055AA"
            "anime" -> "#18FF0066"
            else -> null
        }
        // Only "ninos" and "anime" get a colour drawn as a foreground over the first child of the
        // content frame.
        if (gradColor != null) {
            val root = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            root?.foreground = ColorDrawable(Color.parseColor(gradColor))
        }

        findViewById<View>(R.id.sidebar).visibility = View.GONE
        findViewById<TextView>(R.id.sidebarTitle)

        posterGrid = findViewById(R.id.posterGrid)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)

        // Id, item and type go into DetailActivity's companion holders instead of intent extras;
        // the backdrop URL, or the poster URL when the backdrop is null, is passed to
        // NativeGifView under "detailBackdrop" first, and blank URLs skip that step.
        posterAdapter = MediaAdapter(
            callbacks = { any -> val item = any as SeriesItem
                DetailActivity.idHolder = item.id
                DetailActivity.dataHolder = item
                DetailActivity.itemTypeHolder = item.type
                val imageUrl = item.backdropUrl ?: item.posterUrl
                if (!imageUrl.isNullOrBlank()) {
                    NativeGifView(this).loadImage(imageUrl, "detailBackdrop")
                }
                startActivity(Intent(this, DetailActivity::class.java))
            },
            selection = { if (!isLoading && page < lastPage) loadPage(page + 1) },
            mode = MediaAdapter.MODE_POSTERS
        )

        val metrics = resources.displayMetrics
        val screenW = metrics.widthPixels.toFloat() / metrics.density
        val cardDp = 148
        // Width in dp divided by a 148 dp card, clamped to 3..7: 1920 px at density 2 is 960 dp,
        // and 960/148 = 6.48 gives 6 columns; a 411 dp phone gives 2, raised to 3.
        val cols = (screenW / cardDp).toInt().coerceIn(3, 7)
        posterGrid.layoutManager = GridLayoutManager(this, cols)
        posterGrid.adapter = posterAdapter

        loadPage(1)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { finish(); return true }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
