package com.pellanor.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import app.ui.CategoriesLoader
import app.ui.DispatchClickListener
import app.ui.GridItemClickHandler
import app.ui.GridLoadAction
import app.ui.PhoneGridLoader
import app.ui.PhoneGridLoader2
import app.ui.SearchEditorActionListener
import app.ui.collectionsLoader2
import app.ui2.SeriesCardAdapter2
import com.pellanor.app.models.Category
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Phone grid of movies or series, 30 a page (extras title, row_type, category_id, content_type,
 * provider, collection_id, doc_movie_category_id, doc_series_category_id). Rows that are whole lists
 * (continue watching, recommendations, "Mi Lista", a collection, a provider) load at once; the
 * catalog shows category chips and, for movies, the collections.
 */
class PhoneGridActivity : Activity() {
    companion object {
        const val DEFAULT_FLAG = 0
        const val DEFAULT_INDEX = 0
        const val DEFAULT_STATE = 0
        private val WHOLE_LISTS = setOf("continue", "recommendation", "favorites", "favorites_movies", "favorites_series", "collection", "provider")

        /** A year chip: titles of that year, newest first. */
        @JvmStatic
        fun loadYear(activity: PhoneGridActivity, year: Int) {
            activity.minYear = year
            activity.maxYear = year
            activity.currentPage = 1
            activity.loadPage(1)
        }
    }

    val scope = MainScope()
    @JvmField var adapter: SeriesCardAdapter2? = null
    @JvmField var items: MutableList<SeriesItem> = ArrayList()
    /** The collections, as cards. */
    var series: List<SeriesItem> = emptyList()
    /** Items without a type open as this. */
    @JvmField var defaultContentType = "movie"
    val contentType get() = defaultContentType
    val type get() = defaultContentType
    var rowType: String? = null
    var title = ""
    var collectionId = 0
    var provider: String? = null

    // Filters of the paged request (PhoneGridPageLoader).
    var recentMode = false
    var searchQuery: String? = null
    var minYear: Int? = null
    var maxYear: Int? = null
    var sortMode: String? = null
    var genreFilter: String? = null
    var countryFilter: String? = null
    var genreId: Int? = null
    var categoryId: Int? = null
    var categoryName: String? = null
    var seriesMode = false

    @JvmField var currentPage = 1
    @JvmField var totalPages = 1
    var lastPage by this::totalPages
    @JvmField var isLoading = false
    var loading by this::isLoading
    var total = 0
    var loaded = false
    var itemsLoaded = false
    var showingGrid = false
    var forcePrefetch = false
    var prefetchStarted = false
    var prefetchDone = false

    var progress: ProgressBar? = null
    val loadingView get() = progress
    var recycler: RecyclerView? = null
    val gridView get() = recycler
    val contentView get() = recycler
    var emptyText: TextView? = null
    val errorView get() = emptyText
    var countLabel: TextView? = null
    lateinit var searchInput: EditText
    lateinit var chips: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_grid)
        rowType = intent.getStringExtra("row_type")
        title = intent.getStringExtra("title") ?: ""
        defaultContentType = intent.getStringExtra("content_type") ?: "movie"
        val categoryKey = if (rowType != "mixed_category") "category_id" else if (contentType == "series") "doc_series_category_id" else "doc_movie_category_id"
        categoryId = intent.getIntExtra(categoryKey, 0).takeIf { it > 0 }
        collectionId = intent.getIntExtra("collection_id", 0)
        provider = intent.getStringExtra("provider")
        // The new and top-rated requests ask for movies only; series rows of those kinds list all series.
        recentMode = rowType == "new" && contentType != "series"
        if (rowType == "top_rated" && contentType != "series") sortMode = "top_rated"

        progress = findViewById(R.id.loadingSpinner)!!
        recycler = findViewById(R.id.gridList)!!
        emptyText = findViewById(R.id.emptyText)!!
        countLabel = findViewById(R.id.countLabel)!!
        searchInput = findViewById(R.id.searchInput)!!
        chips = findViewById(R.id.chipsRow)!!
        findViewById<TextView>(R.id.headerTitle)!!.text = title
        findViewById<View>(R.id.btnBack)!!.setOnClickListener { finish() }
        showTitles()
        recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !view.canScrollVertically(1)) GridLoadAction(this@PhoneGridActivity, 0).a()
            }
        })
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this, 2))

        when {
            rowType == "collections" -> showCollections()
            rowType in WHOLE_LISTS -> {
                searchInput.visibility = View.GONE
                scope.launch {
                    PhoneGridLoader(this@PhoneGridActivity)()
                    progress?.visibility = View.GONE
                    if (!itemsLoaded) showEmpty("Error al cargar contenido")
                }
            }
            else -> {
                buildChips()
                loadPage(1)
            }
        }
    }

    /** Asks for one page with the current filters and the text in the search box. */
    fun loadPage(page: Int) {
        searchQuery = searchInput.text.toString().trim().ifEmpty { null }
        isLoading = true
        if (page == 1) {
            progress?.visibility = View.VISIBLE
            emptyText?.visibility = View.GONE
        }
        scope.launch { PhoneGridLoader2(this@PhoneGridActivity, page) }
    }

    fun prefetchNext() {
        prefetchDone = true
        GridLoadAction(this, 0).a()
    }

    fun emptyMessage() = if (searchQuery != null) "Sin resultados para \"$searchQuery\"" else "No hay contenido disponible"

    /** A whole list arrived (PhoneGridLoader). */
    fun showItems(list: List<SeriesItem>) {
        adapter?.replaceItems(list)
        total = list.size
        updateHeader()
        progress?.visibility = View.GONE
        if (list.isEmpty()) showEmpty(emptyMessage()) else emptyText?.visibility = View.GONE
    }

    fun showEmpty(message: String) {
        emptyText?.text = message
        emptyText?.visibility = View.VISIBLE
    }

    fun updateHeader() {
        countLabel?.text = if (showingGrid) "${series.size} colecciones" else "$total títulos"
    }

    /** Puts the title cards back after the collections were shown. */
    fun showTitles() {
        showingGrid = false
        recycler?.layoutManager = GridLayoutManager(this, 3)
        adapter = SeriesCardAdapter2(GridItemClickHandler(this, 1), false)
        recycler?.adapter = adapter
    }

    /** The collections grid (collectionsLoader2 fills series and calls renderGrid). */
    fun showCollections() {
        searchInput.visibility = View.GONE
        totalPages = currentPage
        progress?.visibility = View.VISIBLE
        emptyText?.visibility = View.GONE
        scope.launch { collectionsLoader2(this@PhoneGridActivity) }
    }

    fun renderGrid() {
        recycler?.layoutManager = GridLayoutManager(this, 2)
        recycler?.adapter = SeriesCardAdapter2(GridItemClickHandler(this, 0), true).apply { replaceItems(series) }
        if (series.isEmpty()) showEmpty("No hay colecciones") else emptyText?.visibility = View.GONE
    }

    /** Chips of the catalog (all, each category, collections for movies) or of the new titles (years). */
    fun buildChips() {
        if (rowType != null && !recentMode) return
        findViewById<HorizontalScrollView>(R.id.chipsScroll)!!.visibility = View.VISIBLE
        if (recentMode) {
            addChip("2026").setOnClickListener(ActionClickListener(GridLoadAction(this, 1), 1))
            addChip("2025").setOnClickListener(ActionClickListener(GridLoadAction(this, 2), 1))
            return
        }
        val allChip = addChip("Todas")
        allChip.setOnClickListener(DispatchClickListener(this, 11, allChip))
        selectChip(allChip)
        if (contentType != "series") addChip("Colecciones").let { chip -> chip.setOnClickListener { selectChip(chip); showCollections() } }
        scope.launch {
            val categories = try { CategoriesLoader(contentType == "series") } catch (e: Exception) { emptyList() }
            for (category in categories) addChip(category.name).let { chip -> chip.setOnClickListener { selectCategory(category, chip) } }
        }
    }

    fun addChip(label: String) = TextView(this).apply {
        text = label
        setTextColor(-7829368)
        setPadding(28, 16, 28, 16)
        isClickable = true
        isFocusable = true
        chips.addView(this)
    }

    fun selectChip(chip: TextView) {
        for (i in 0 until chips.childCount) (chips.getChildAt(i) as TextView).setTextColor(if (chips.getChildAt(i) == chip) -1767148 else -7829368)
    }

    /** A category chip, or the "all" chip with a null category. */
    fun selectCategory(category: Category?, chip: TextView) {
        selectChip(chip)
        categoryId = category?.id
        if (showingGrid) {
            showTitles()
            searchInput.visibility = View.VISIBLE
        }
        currentPage = 1
        loadPage(1)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
