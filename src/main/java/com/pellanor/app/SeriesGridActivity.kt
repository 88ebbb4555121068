/*
 * Shows a grid of series posters for one row type chosen by the launching intent (favorites, new
 * arrivals, a category, the classic sidebar browse, or a default list) and moves TV-remote focus
 * around it. onCreate reads the intent, sets the mode flags, inflates one of two layouts, builds
 * the letter or month tab bar, prepares the grid with setupGrid, and then starts a load on
 * coroutineScope. The helper listeners, callbacks and coroutines are all handed the activity
 * itself. applyFilters narrows seriesItems by search query or letter range and pushes the result
 * into posterAdapter. dispatchKeyEvent and onKeyDown move focus between the grid, tab bars, search
 * controls and sidebar, and returnToOrigin leaves the screen.
 */
package com.pellanor.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ClassicToggleListener
import app.ui.FilterClickListener
import app.ui.FilterFocusListener
import app.ui.FocusStyleListener
import app.ui.InitialSeriesLoadCoroutine
import app.ui.LetterGroup
import app.ui.MonthItem3
import app.ui.PosterLoadCallback
import app.ui.ScrollPostRunnable
import app.ui.SeriesCategoryLoader
import app.ui.SeriesGridCallback
import app.ui.SearchMenuClickListener as SeriesGridClickListener
import app.ui.SeriesLoadCoroutine
import app.ui.TextColorCallback
import app.ui.TextColorFocusListener
import app.ui2.CategoryAdapter
import app.ui2.MediaAdapter
import com.pellanor.app.models.Category
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SeriesGridActivity : Activity() {
    companion object {
        const val NO_VALUE = 0

        /** Returns the monthFilters index of the selected month, or 0 when none matches. */
        @JvmStatic
        fun indexOfSelectedMonth(activity: SeriesGridActivity): Int {
            var index = 0
            var match = -1
            for (m in activity.monthFilters) {
                if (m.number == activity.selectedMonth) {
                    match = index
                    break
                }
                index++
            }
            return if (match >= 0) match else NO_VALUE
        }
    }
    /**
     * posterGrid, loadingSpinner and emptyText are assigned in every onCreate branch right after
     * setContentView, so any method that touches them must run after that point.
     */
    lateinit var posterGrid: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    /**
     * Looked up in setupGrid; it stays null when the inflated layout has no btnScrollTop view,
     * which is why every use goes through ?.
     */
    var scrollTopButton: View? = null
    /**
     * Created in setupGrid. applyFilters replaces its items, and the key handlers read its
     * itemCount to decide whether focus may be sent into the grid.
     */
    var posterAdapter: MediaAdapter? = null
    @JvmField var allSeriesItems = emptyList<Category>()
    /**
     * Launched blocks start on the main thread, so loaders can touch views directly. The scope is
     * cancelled in onDestroy.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set from the "clasico" extra and forced to true for all_series and top_rated rows. It
     * selects the sidebar layout in onCreate and the classic branch of both key handlers.
     */
    var classicLayout = false
    var newArrivals = false
    var categoryMode = false
    var allSeries = false
    var favoritesMode = false
    var topRated = false


    // Data from intent
    var rowType: String = ""
    var rowName: String? = null
    /**
     * Null when the intent has no category_id or carries zero or less; categoryMode requires a
     * non-null value.
     */
    @JvmField var categoryId: Int? = null
    var provider: String? = null

    // Paging
    @JvmField var currentPage: Int = 1
    var currentSection: Int = 1
    var pendingFlag: Boolean = false

    // Letter filter
    @JvmField var letterFilter: String? = null
    @JvmField var letterRangeEnd: String? = null  // For ranges like J-K, V-Z
    /**
     * Unfiltered source list that applyFilters narrows; a new list shows only after applyFilters
     * runs again.
     */
    var seriesItems = emptyList<SeriesItem>()
    @JvmField var alphabetBar: LinearLayout? = null
    @JvmField var alphabetScroll: HorizontalScrollView? = null  // Scroll container of the letter bar
    @JvmField var allLetterTab: TextView? = null

    // Search
    @JvmField var searchQuery: String? = null
    var searchLabel: TextView? = null

    var categoryList: RecyclerView? = null
    var categoryAdapter: CategoryAdapter? = null

    // Year filter (newArrivals mode)
    var selectedYear: Int = 2026
    /**
     * selectYear resets this to null, and indexOfSelectedMonth maps null back to tab position 0.
     */
    var selectedMonth: Int? = null  // null = TODOS
    var year2026Tab: TextView? = null
    var year2025Tab: TextView? = null
    /**
     * Month tab currently drawn in the highlight colour. selectYear turns it grey and moves the
     * highlight to the first tab of alphabetBar.
     */
    var selectedMonthView: TextView? = null
    /**
     * Order matters: the month tabs are built in this order, so a list index equals a child index
     * in alphabetBar.
     */
    val monthFilters = listOf(
        MonthItem3("TODOS", null),
        MonthItem3("ENE", 1), MonthItem3("FEB", 2), MonthItem3("MAR", 3),
        MonthItem3("ABR", 4), MonthItem3("MAY", 5), MonthItem3("JUN", 6),
        MonthItem3("JUL", 7), MonthItem3("AGO", 8), MonthItem3("SEP", 9),
        MonthItem3("OCT", 10), MonthItem3("NOV", 11), MonthItem3("DIC", 12)
    )
    /**
     * Maps each month number from 1 to 12 to a full lowercase label; the keys match the numbers
     * used in monthFilters.
     */
    val monthNumbers = mapOf(
        1 to "enero", 2 to "febrero", 3 to "marzo", 4 to "abril",
        5 to "mayo", 6 to "junio", 7 to "julio", 8 to "agosto",
        9 to "septiembre", 10 to "octubre", 11 to "noviembre", 12 to "diciembre"
    )

    /**
     * Each group's from and to letters bound an inclusive first-character range for applyFilters.
     * TODAS has empty bounds and stands for no letter filter, and "#" is matched by its label
     * rather than as a range. buildLetterTabs adds tabs in this list's order, 23 in all.
     */
    val letterFilters = listOf(
        LetterGroup("TODAS", "", ""),
        LetterGroup("A", "A", "A"), LetterGroup("B", "B", "B"), LetterGroup("C", "C", "C"),
        LetterGroup("D", "D", "D"), LetterGroup("E", "E", "E"), LetterGroup("F", "F", "F"),
        LetterGroup("G", "G", "G"), LetterGroup("H", "H", "H"), LetterGroup("I", "I", "I"),
        LetterGroup("J-K", "J", "K"), LetterGroup("L", "L", "L"), LetterGroup("M", "M", "M"),
        LetterGroup("N", "N", "N"), LetterGroup("O", "O", "O"), LetterGroup("P", "P", "P"),
        LetterGroup("Q", "Q", "Q"), LetterGroup("R", "R", "R"), LetterGroup("S", "S", "S"),
        LetterGroup("T", "T", "T"), LetterGroup("U", "U", "U"), LetterGroup("V-Z", "V", "Z"),
    LetterGroup("#", "#", "#")
    )

    /**
     * Truncates toward zero: at density 1.5, 10 dp gives 15 px, and 3 dp gives 4 px (4.5 cut
     * down).
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Opens the provider search screen in series mode.
     */
    fun openSearch() {
        // category_id is added only when one was given, and the label falls back to "Series" when
        // the row has no name.
        val intent = Intent(this, ProviderSearchActivity::class.java)
        intent.putExtra("search_series", true)
        categoryId?.let { intent.putExtra("category_id", it) }
        intent.putExtra("provider_label", rowName ?: "Series")
        startActivity(intent)
    }

    /** Shows the spinner and loads the given page of series. */
    fun loadSeries(page: Int) {
        // The spinner is shown and the empty message hidden before the coroutine starts, so a
        // stale empty state is not left on screen while a page loads.
        loadingSpinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        coroutineScope.launch(block = SeriesLoadCoroutine(this, page, null))
    }

    /**
     * One filter wins, in this order: a non-null searchQuery (case-insensitive substring of the
     * name), then "#" (names whose first character is not a letter, with empty names dropped),
     * then a letter range, and otherwise the full list. The range compares the uppercased first
     * character against letterFilter..letterRangeEnd inclusive, so with V and Z a name starting
     * with "w" passes, while an empty name maps to a space and never matches.
     */
    fun applyFilters() {
        val letter = letterFilter
        val query = searchQuery
        val result = if (query != null) {
            seriesItems.filter { it.name.contains(query, ignoreCase = true) }
        } else if (letter == "#") {
            seriesItems.filter { val c = it.name.firstOrNull(); c != null && !c.isLetter() }
        } else if (letter != null && letter.isNotEmpty()) {
            val start = letter
            // A missing range end narrows the range to one letter: letterFilter "M" with a null
            // end keeps only names starting with M or m.
            val end = letterRangeEnd ?: start
            seriesItems.filter {
                val firstChar = it.name.firstOrNull()?.uppercaseChar() ?: ' '
                firstChar in start[0]..end[0]
            }
        } else {
            seriesItems
        }
        
        // After the items are replaced, the count label, empty state and scroll position are
        // refreshed so that they describe this result.
        posterAdapter?.replaceItems(result)

        // Update count
        val countText = findViewById<TextView>(R.id.providerCount)
        countText?.text = "${result.size} series"

        // Empty state
        emptyText.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        emptyText.text = "No hay series favoritas"

        // Returns to the top so that a new, shorter result is not shown from an old scroll offset.
        posterGrid.scrollToPosition(0)
    }

    /** Returns the letterFilters index matching the current letterFilter/letterRangeEnd. */
    fun findLetterIndex(): Int {
        // Null letterFilter matches TODAS, and "#" matches the # group. Any other value needs both
        // from and to to be equal, so "J" with letterRangeEnd "K" gives index 10, while "A" with a
        // null end matches nothing and falls back to 0. Callers use the result as a child index of
        // alphabetBar, which buildLetterTabs fills in this same order.
        for (i in letterFilters.indices) {
            val lf = letterFilters[i]
            val isMatch = if (letterFilter == null) lf.label == "TODAS"
                          else if (letterFilter == "#") lf.label == "#"
                          else lf.from == letterFilter && lf.to == letterRangeEnd
            if (isMatch) return i
        }
        return 0  // default to TODAS
    }

    /** Focus the child view whose on-screen Y center is closest to anchor's Y center. */
    fun focusNearestChild(anchor: View?) {
        // Returns without action when categoryList is null; only the classic branch of onCreate
        // assigns it. With no anchor, or no laid-out rows, focus goes to the list itself.
        val list = categoryList ?: return
        if (anchor == null || list.childCount == 0) {
            list.requestFocus()
            return
        }
        // Uses screen-space vertical centers, so the list's own scroll offset does not matter. An
        // anchor centered at y=500, with rows centered at 420 and 510, picks the 510 row (distance
        // 10).
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)
        val targetY = loc[1] + anchor.height / 2

        var best: View? = null
        var bestDist = Int.MAX_VALUE
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i) ?: continue
            val cl = IntArray(2)
            child.getLocationOnScreen(cl)
            val dist = kotlin.math.abs((cl[1] + child.height / 2) - targetY)
            // Strict comparison: on a tie, the earlier child keeps the focus target.
            if (dist < bestDist) {
                bestDist = dist
                best = child
            }
        }
        // If no child could be read, focus falls back to the list.
        best?.requestFocus() ?: list.requestFocus()
    }

    /** True when the grid's first visible position is past the start. */
    fun isGridScrolled(): Boolean {
        // A layout manager that is not a grid, or an empty grid (first visible position -1), both
        // count as not scrolled, so BACK then leaves the screen instead of scrolling.
        val lm = posterGrid.layoutManager as? GridLayoutManager
        return (lm?.findFirstVisibleItemPosition() ?: 0) > 0
    }

    /**
     * Runs before onKeyDown and acts only on DPAD_UP presses in the classic layout. Returning true
     * consumes the key, so the default focus search never runs for it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (classicLayout &&
            event.action == KeyEvent.ACTION_DOWN &&
            event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            val focused = currentFocus
            if (focused != null) {
                // Looked up by id on each press; in layouts without this tab the lookup gives
                // null, and the requests below use ?.
                val tabMovies = findViewById<TextView>(R.id.classicTabMovies)

                // UP from a letter moves focus to the content type tabs
                if (alphabetBar != null && focused.parent === alphabetBar) {
                    tabMovies?.requestFocus()
                    return true
                }

                // Walk up the view hierarchy to check if focused view is inside the grid
                var itemView: View? = focused
                // Stops at the item view that is a direct child of posterGrid. When focus is
                // outside the grid, the walk reaches the top of the hierarchy, whose parent is not
                // a View, and ends with null.
                while (itemView != null && itemView.parent !== posterGrid) {
                    itemView = itemView.parent as? View
                }

                if (itemView != null) {
                    val pos = posterGrid.getChildAdapterPosition(itemView)
                    val lm = posterGrid.layoutManager as? GridLayoutManager
                    // Falls back to 1 when the layout manager is not a grid, so then only position
                    // 0 counts. With 5 spans, positions 0 to 4 are redirected and position 5 moves
                    // normally.
                    val spanCount = lm?.spanCount ?: 1
                    // Only items whose getChildAdapterPosition value is below the span count are
                    // redirected. Focus goes to the first letter tab when the letter bar is shown,
                    // and to the movies tab otherwise.
                    if (pos in 0..<spanCount) {
                        // A null alphabetScroll also counts as hidden.
                        val letterVisible = alphabetScroll?.visibility == View.VISIBLE
                        if (letterVisible) {
                            alphabetBar?.getChildAt(0)?.requestFocus()
                        } else {
                            tabMovies?.requestFocus()
                        }
                        return true
                    }
                }
            }
        }
        // Every other key, and UP presses not handled above, take normal dispatch, which reaches
        // onKeyDown.
        return super.dispatchKeyEvent(event)
    }

        /** Scroll the grid to the top and hide the scroll-to-top button. */
        fun scrollToTop() {
            // The jump to position 0 happens now, and ScrollPostRunnable is queued on the grid's
            // message queue, so it runs after this call returns.
            posterGrid.scrollToPosition(0)
            posterGrid.post(ScrollPostRunnable(this, 2))
            scrollTopButton?.visibility = View.GONE
        }


        /**
         * Adds one focusable tab per letterFilters entry in list order, which keeps child index
         * equal to list index for findLetterIndex. TODAS starts highlighted and is kept in
         * allLetterTab, while the others start grey. The method does nothing when the layout has
         * no alphabetBar.
         */
        fun buildLetterTabs() {
            val bar = alphabetBar ?: return
            letterFilters.forEach { group ->
                val tab = TextView(this).apply {
                    text = group.label
                    textSize = 13f
                    setTypeface(typeface, android.graphics.Typeface.BOLD)
                    setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
                    isFocusable = true
                    if (group.label == "TODAS") {
                        setTextColor(0xFFE50914.toInt())
                        allLetterTab = this
                    } else {
                        setTextColor(Color.GRAY)
                    }
                }
                tab.onFocusChangeListener = FilterFocusListener(this, 3)
                tab.setOnClickListener(FilterClickListener(this, group, tab, 7))
                bar.addView(tab)
            }
        }

        /**
         * Must run after posterGrid is assigned. The span count is the usable width in dp divided
         * by a 148 dp card, clamped to 3..7. A 1920 px screen at density 2 is 960 dp: that gives 6
         * columns normally and (960-160)/148 = 5 with the 160 dp classic sidebar.
         */
        fun setupGrid() {
            posterAdapter = MediaAdapter(
                SeriesGridCallback(this, 1),
                PosterLoadCallback(7, this),
                1
            )

            val screenWidthDp = resources.displayMetrics.let { dm ->
                dm.widthPixels / dm.density
            }
            val navWidthDp = if (classicLayout) 160f else 0f
            val cardWidthDp = 148
            val spanCount = ((screenWidthDp - navWidthDp) / cardWidthDp).toInt().coerceIn(3, 7)

            posterGrid.layoutManager = GridLayoutManager(this, spanCount)
            posterGrid.adapter = posterAdapter

            // Scroll-to-top button starts hidden
            scrollTopButton = findViewById(R.id.btnScrollTop)
            scrollTopButton?.visibility = View.GONE
        }

        fun selectYear(year: Int) {
            if (selectedYear == year) return
            selectedYear = year
            year2026Tab?.setTextColor(if (year == 2026) 0xFFE50914.toInt() else Color.GRAY)
            year2025Tab?.setTextColor(if (year == 2025) 0xFFE50914.toInt() else Color.GRAY)
            selectedMonth = null
            currentPage = 1
            selectedMonthView?.setTextColor(Color.GRAY)
            selectedMonthView = alphabetBar?.getChildAt(0) as? TextView
            selectedMonthView?.setTextColor(0xFFE50914.toInt())
            loadSeries(page = 1)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Keeps the screen on, and hides the system bars in sticky immersive mode, for as long
            // as this window is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )

            // A category_id of 0 or less becomes null.
            classicLayout   = intent.getBooleanExtra("clasico", false)
            val rowTypeExtra = intent.getStringExtra("row_type") ?: ""
            rowType         = rowTypeExtra
            rowName         = intent.getStringExtra("row_name")
            categoryId      = intent.getIntExtra("category_id", 0)
                .takeIf { it > 0 }
            provider        = intent.getStringExtra("provider")

            // Mode flags are derived once, here. Favorites accepts two row types. categoryMode is
            // computed before the override below and excludes the classic extra, so a category row
            // opened with "clasico" takes the classic branch, and one without a positive id falls
            // to the default branch.
            newArrivals     = rowType == "new"
            favoritesMode   = rowType == "favorites_series" || rowType == "favorites"
            categoryMode    = rowType == "category" && !classicLayout && categoryId != null
            allSeries       = rowType == "all_series"
            topRated        = rowType == "top_rated"
            // all_series and top_rated always use the classic sidebar layout, whatever the extra
            // said.
            if (allSeries || topRated) classicLayout = true

            // The first true case wins: favorites beats new arrivals, which beats category, which
            // beats classic. Every branch assigns the lateinit views and calls setupGrid before
            // starting a load, so the grid has its adapter and layout manager before any results
            // arrive.
            when {
                favoritesMode -> {
                    setContentView(R.layout.activity_provider_grid)
                    posterGrid = findViewById(R.id.posterGrid)
                    loadingSpinner = findViewById(R.id.loadingSpinner)
                    emptyText = findViewById(R.id.emptyText)
                    alphabetBar = findViewById(R.id.alphabetBar)
                    alphabetScroll = findViewById(R.id.alphabetScroll)
                    findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Mis Series Favoritas"
                    val btnSearch = findViewById<TextView>(R.id.btnSearch)
                    btnSearch.setOnClickListener(SeriesGridClickListener(this, 2))
                    btnSearch.onFocusChangeListener = FocusStyleListener(16)
                    findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
                    // Unlike the category and default branches, this one leaves the letter bar
                    // visible. The favorites key handling relies on that to move between grid,
                    // letters and search.
                    buildLetterTabs()
                    setupGrid()
                    loadingSpinner.visibility = View.VISIBLE
                    // Favorites start through InitialSeriesLoadCoroutine rather than loadSeries,
                    // so the spinner is shown here by hand.
                    coroutineScope.launch(block = InitialSeriesLoadCoroutine(this, null))
                }
                newArrivals -> {
                    setContentView(R.layout.activity_provider_grid)
                    posterGrid = findViewById(R.id.posterGrid)
                    loadingSpinner = findViewById(R.id.loadingSpinner)
                    emptyText = findViewById(R.id.emptyText)
                    alphabetBar = findViewById(R.id.alphabetBar)
                    findViewById<TextView>(R.id.providerTitle).text = "Recién Llegadas"
                    // New arrivals has no search button. The two content-type tabs are reused as
                    // year tabs, and alphabetScroll is not assigned in this branch.
                    findViewById<TextView>(R.id.btnSearch).visibility = View.GONE
                    val contentTypeTabs = findViewById<LinearLayout>(R.id.contentTypeTabs)
                    year2026Tab = findViewById<TextView>(R.id.tabMovies)
                    year2025Tab = findViewById<TextView>(R.id.tabSeries)
                    year2026Tab?.text = "2026"
                    year2025Tab?.text = "2025"
                    selectedYear = 2026
                    year2026Tab?.setOnClickListener(SeriesGridClickListener(this, 0))
                    year2025Tab?.setOnClickListener(SeriesGridClickListener(this, 1))
                    year2026Tab?.onFocusChangeListener = FilterFocusListener(this, 0)
                    year2025Tab?.onFocusChangeListener = FilterFocusListener(this, 1)
                    year2026Tab?.isFocusable = true
                    year2025Tab?.isFocusable = true
                    alphabetBar?.let { bar ->
                        monthFilters.forEach { m ->
                            val tab = TextView(this).apply {
                                text = m.label
                                textSize = 13f
                                setTypeface(typeface, android.graphics.Typeface.BOLD)
                                setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5))
                                isFocusable = true
                                if (m.number == null) {
                                    setTextColor(0xFFE50914.toInt())
                                    selectedMonthView = this
                                } else {
                                    setTextColor(Color.GRAY)
                                }
                            }
                            tab.onFocusChangeListener = FilterFocusListener(this, 2)
                            tab.setOnClickListener(FilterClickListener(this, m, tab, 6))
                            bar.addView(tab)
                        }
                    }
                    setupGrid()
                    loadSeries(page = 1)
                }
                categoryMode -> {
                    setContentView(R.layout.activity_provider_grid)
                    posterGrid = findViewById(R.id.posterGrid)
                    loadingSpinner = findViewById(R.id.loadingSpinner)
                    emptyText = findViewById(R.id.emptyText)
                    alphabetBar = findViewById(R.id.alphabetBar)
                    alphabetScroll = findViewById(R.id.alphabetScroll)
                    findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Series"
                    val btnSearch = findViewById<TextView>(R.id.btnSearch)
                    btnSearch.setOnClickListener(SeriesGridClickListener(this, 5))
                    btnSearch.onFocusChangeListener = FocusStyleListener(19)
                    findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
                    // With the letter bar hidden, the category key handling sends UP and DOWN
                    // through the search button instead.
                    alphabetScroll?.visibility = View.GONE
                    buildLetterTabs()
                    setupGrid()
                    loadSeries(page = 1)
                }
                classicLayout -> {
                    setContentView(R.layout.activity_series_browse)
                    val sidebar = findViewById<View>(R.id.sidebar)
                    posterGrid = findViewById(R.id.posterGrid)
                    loadingSpinner = findViewById(R.id.loadingSpinner)
                    emptyText = findViewById(R.id.emptyText)
                    alphabetBar = findViewById(R.id.alphabetBar)
                    alphabetScroll = findViewById(R.id.alphabetScroll)

                    if (classicLayout) {
                        sidebar.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.sidebarTitle).text = if (topRated) "Mejor Valoradas" else "Series"
                        searchLabel = findViewById(R.id.searchLabel)
                        searchLabel?.visibility = View.VISIBLE
                        searchLabel?.setOnClickListener(SeriesGridClickListener(this, 3))
                        searchLabel?.onFocusChangeListener = FocusStyleListener(17)
                        categoryList = findViewById(R.id.categoryList)
                        // SeriesCategoryLoader fills the sidebar separately from the page-1 grid
                        // load started below; both are launched on the main-thread scope.
                        categoryAdapter = CategoryAdapter(SeriesGridCallback(this, 0))
                        categoryList?.layoutManager = LinearLayoutManager(this, 1, false)
                        categoryList?.adapter = categoryAdapter
                        buildLetterTabs()
                        coroutineScope.launch(block = SeriesCategoryLoader(this, null))
                        // The movies/series toggle appears only for plain classic rows, and only
                        // when the layout contains all three views. Series starts highlighted.
                        if (!allSeries && !topRated) {
                            val classicTabs = findViewById<LinearLayout?>(R.id.classicContentTypeTabs)
                            val classicTabMovies = findViewById<TextView?>(R.id.classicTabMovies)
                            val classicTabSeries = findViewById<TextView?>(R.id.classicTabSeries)
                            if (classicTabs != null && classicTabMovies != null && classicTabSeries != null) {
                                classicTabs.visibility = View.VISIBLE
                                classicTabMovies.setTextColor(Color.GRAY)
                                classicTabSeries.setTextColor(0xFFE50914.toInt())
                                classicTabMovies.setOnClickListener(ClassicToggleListener(this, 0))
                                classicTabSeries.setOnClickListener(ClassicToggleListener(this, 1))
                                val textColorCallback = TextColorCallback(1)
                                classicTabMovies.onFocusChangeListener = TextColorFocusListener(textColorCallback, true, 2)
                                classicTabSeries.onFocusChangeListener = TextColorFocusListener(textColorCallback, true, 3)
                            }
                        }
                    } else {
                        sidebar.visibility = View.GONE
                    }

                    setupGrid()
                    loadSeries(page = 1)
                }
                else -> {
                    setContentView(R.layout.activity_provider_grid)
                    posterGrid = findViewById(R.id.posterGrid)
                    loadingSpinner = findViewById(R.id.loadingSpinner)
                    emptyText = findViewById(R.id.emptyText)
                    alphabetBar = findViewById(R.id.alphabetBar)
                    alphabetScroll = findViewById(R.id.alphabetScroll)
                    findViewById<TextView>(R.id.providerTitle).text = rowName ?: "Series"
                    val btnSearch = findViewById<TextView>(R.id.btnSearch)
                    btnSearch.setOnClickListener(SeriesGridClickListener(this, 4))
                    btnSearch.onFocusChangeListener = FocusStyleListener(18)
                    findViewById<LinearLayout>(R.id.contentTypeTabs).visibility = View.GONE
                    alphabetScroll?.visibility = View.GONE
                    buildLetterTabs()
                    setupGrid()
                    loadSeries(page = 1)
                }
            }
            // Runs after whichever branch was taken, on the first child of the content root, which
            // is the root view of the layout just inflated.
            val rootView = findViewById<View>(android.R.id.content) as ViewGroup
            rootView.getChildAt(0)?.foreground = ColorDrawable(Color.parseColor("#18FF3300"))
        }

        /**
         * Three paths: favorites and category mode return from the first block, the classic and
         * default layouts from the second, and new arrivals from the last. In each, BACK scrolls
         * the grid to the top when it is scrolled and otherwise calls returnToOrigin, so a BACK
         * pressed deep in the list does not leave the screen.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
            if (favoritesMode || categoryMode) {
                val bar = alphabetBar
                val focused = currentFocus
                val letterVisible = alphabetScroll?.visibility == View.VISIBLE
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> if (isGridScrolled()) { scrollToTop(); true } else { returnToOrigin(); true }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // UP from the top grid row goes to the letter tab of the active filter
                        // when the bar is shown, and to the search button otherwise.
                        if (posterGrid.hasFocus()) {
                            val focusedItem = posterGrid.focusedChild
                            if (focusedItem != null) {
                                val itemPos = posterGrid.getChildAdapterPosition(focusedItem)
                                val lm = posterGrid.layoutManager as? GridLayoutManager
                                val spanCount = lm?.spanCount ?: 1
                                if (itemPos < spanCount) {
                                    if (letterVisible) {
                                        val letterIdx = findLetterIndex()
                                        bar?.getChildAt(letterIdx)?.requestFocus()
                                    } else {
                                        findViewById<View>(R.id.btnSearch)?.requestFocus()
                                    }
                                    return true
                                }
                            }
                        }
                        // UP from a letter tab goes to search. UP on search itself is consumed, so
                        // focus cannot leave the header.
                        if (letterVisible && bar != null && focused?.parent === bar) {
                            findViewById<View>(R.id.btnSearch)?.requestFocus()
                            return true
                        }
                        if (focused?.id == R.id.btnSearch) return true
                        super.onKeyDown(keyCode, null)
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // DOWN from search lands on the active letter tab. Without a letter bar,
                        // the grid is targeted through a posted ScrollPostRunnable, but only when
                        // it has items; with an empty grid the key is simply consumed.
                        if (focused?.id == R.id.btnSearch) {
                            if (letterVisible) {
                                val letterIdx = findLetterIndex()
                                bar?.getChildAt(letterIdx)?.requestFocus()
                            } else if (posterAdapter?.itemCount ?: 0 > 0) {
                                posterGrid.post(ScrollPostRunnable(this, 3))
                            }
                            return true
                        }
                        // DOWN from a letter tab is always consumed. The grid is targeted only
                        // when it has items, so on an empty result focus stays in the bar.
                        if (letterVisible && bar != null && focused?.parent === bar) {
                            if (posterAdapter?.itemCount ?: 0 > 0) {
                                posterGrid.post(ScrollPostRunnable(this, 4))
                            }
                            return true
                        }
                        super.onKeyDown(keyCode, null)
                    }
                    else -> super.onKeyDown(keyCode, null)
                }
            }
            // Reached by the classic and default layouts; the default layout handles only BACK.
            if (!newArrivals) {
                if (classicLayout) {
                    val focused = currentFocus
                    val bar = alphabetBar
                    val letterVisible = alphabetScroll?.visibility == View.VISIBLE
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            if (isGridScrolled()) scrollToTop() else returnToOrigin()
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // DOWN from a letter tab is consumed even when the grid is empty.
                            if (letterVisible && bar != null && focused?.parent === bar) {
                                if (posterAdapter?.itemCount ?: 0 > 0) posterGrid.post(ScrollPostRunnable(this, 1))
                                return true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // UP from the top grid row goes to the active letter tab. UP from a
                            // letter tab or from the search label is consumed, so focus stays
                            // where it is.
                            if (posterGrid.hasFocus() && letterVisible) {
                                val focusedItem = posterGrid.focusedChild
                                if (focusedItem != null) {
                                    val itemPos = posterGrid.getChildAdapterPosition(focusedItem)
                                    val spanCount = (posterGrid.layoutManager as? GridLayoutManager)?.spanCount ?: 1
                                    if (itemPos < spanCount) {
                                        val letterIdx = findLetterIndex()
                                        bar?.getChildAt(letterIdx)?.requestFocus()
                                        return true
                                    }
                                }
                            }
                            if (letterVisible && bar != null && focused?.parent === bar) return true
                            if (focused === searchLabel) return true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // RIGHT on the last letter tab is consumed so that focus does not
                            // leave the bar; with the 23 tabs from letterFilters, that is index
                            // 22.
                            if (letterVisible && bar != null && focused?.parent === bar) {
                                if (bar.indexOfChild(focused) >= bar.childCount - 1) return true
                                return super.onKeyDown(keyCode, null)
                            }
                            // RIGHT from the sidebar (search label or category list) is always
                            // consumed. With an empty grid it goes to the active letter tab when
                            // the bar is shown; otherwise a non-empty grid is targeted through a
                            // posted ScrollPostRunnable.
                            val inCategoryList = categoryList?.hasFocus() == true
                            if (focused === searchLabel || inCategoryList) {
                                if (letterVisible && (posterAdapter?.itemCount ?: 0) == 0) {
                                    val letterIndex = findLetterIndex()
                                    bar?.getChildAt(letterIndex)?.requestFocus()
                                    return true
                                }
                                if (posterAdapter?.itemCount ?: 0 > 0) {
                                    posterGrid.post(ScrollPostRunnable(this, 0))
                                    return true
                                }
                                return true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (posterGrid.hasFocus()) {
                                val focusedItem = posterGrid.focusedChild ?: return super.onKeyDown(keyCode, null)
                                // With 5 spans, positions 0, 5 and 10 sit in the first column (10
                                // % 5 = 0) and move left to the sidebar, while position 7 moves
                                // normally.
                                val posPos = posterGrid.getChildAdapterPosition(focusedItem)
                                val lm = posterGrid.layoutManager as? GridLayoutManager
                                // A getChildAdapterPosition value that is a multiple of the span count
                                // marks the first column. Left from there moves to the category
                                // row nearest on screen.
                                if (posPos % (lm?.spanCount ?: 1) == 0) {
                                    focusNearestChild(focusedItem)
                                    return true
                                }
                            }
                            // LEFT on the first letter tab also returns to the sidebar, picking
                            // the category row vertically nearest that tab.
                            if (letterVisible && bar != null && focused?.parent === bar) {
                                if (bar.indexOfChild(focused) <= 0) {
                                    focusNearestChild(focused)
                                    return true
                                }
                            }
                        }
                    }
                    // Keys not consumed above get default handling.
                    return super.onKeyDown(keyCode, null)
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isGridScrolled()) scrollToTop() else returnToOrigin()
                    return true
                }
                return super.onKeyDown(keyCode, event)
            }
            // New arrivals only: focus moves between the year tabs, the month tabs and the grid.
            val bar = alphabetBar
            val focused = currentFocus
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    if (isGridScrolled()) scrollToTop() else returnToOrigin()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (focused != null && posterGrid.hasFocus()) {
                        // Treats the focused view itself as the grid child. From the top row,
                        // focus goes to the selected month's tab, found through
                        // indexOfSelectedMonth.
                        val pos = posterGrid.getChildAdapterPosition(focused)
                        val lm = posterGrid.layoutManager as? GridLayoutManager
                        if (pos < (lm?.spanCount ?: 1)) {
                            bar?.getChildAt(indexOfSelectedMonth(this))?.requestFocus()
                            return true
                        }
                    }
                    // UP from a month tab goes to the tab of the selected year, and UP on a year
                    // tab is consumed.
                    if (bar != null && focused?.parent === bar) {
                        (if (selectedYear == 2025) year2025Tab else year2026Tab)?.requestFocus()
                        return true
                    }
                    if (focused === year2026Tab || focused === year2025Tab) return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // DOWN from a year tab returns to the selected month's tab rather than the
                    // first one.
                    if (focused === year2026Tab || focused === year2025Tab) {
                        bar?.getChildAt(indexOfSelectedMonth(this))?.requestFocus()
                        return true
                    }
                    // DOWN from a month tab is always consumed; the grid is targeted only when the
                    // adapter has items.
                    if (bar != null && focused?.parent === bar) {
                        val f = posterAdapter
                        if (f != null && f.itemCount > 0) {
                            posterGrid.post(ScrollPostRunnable(this, 5))
                        }
                        return true
                    }
                }
            }
            return super.onKeyDown(keyCode, null)
        }


        override fun onDestroy() {
            // Cancels every coroutine launched on coroutineScope before the activity is torn down.
            coroutineScope.cancel()
            super.onDestroy()
        }
    }

/** Navigate back to the section that opened this screen, or finish if none (the series and movie grids). */
fun android.app.Activity.returnToOrigin() {
    // Maps the origin_section extra to its browse screen. With CLEAR_TOP plus SINGLE_TOP, if that
    // screen is already in the task, the activities above it are cleared and it is reused instead
    // of a new one being stacked. The transition is set to none, so the switch has no animation.
    // finish() runs in every case, so a missing or unknown origin just closes this screen.
    val origin = intent.getStringExtra("origin_section")
    if (origin != null) {
        val cls = when (origin) {
            "especial" -> EspecialBrowseActivity::class.java
            "serie"    -> SeriesBrowseActivity::class.java
            "anime"    -> AnimeBrowseActivity::class.java
            "cinema"   -> CinemaBrowseActivity::class.java
            "novelas"  -> NovelasBrowseActivity::class.java
            "ninos"    -> NinosBrowseActivity::class.java
            else       -> null
        }
        if (cls != null) {
            startActivity(Intent(this, cls).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }
    finish()
}
