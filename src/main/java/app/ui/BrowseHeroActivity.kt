/*
 * Base activity for a full-screen browse screen driven by a remote's D-pad. onCreate inflates the
 * layout and hides the hero panel and its buttons. It then builds the section tab bar, wires the
 * top navigation buttons and the list adapter, and launches HomeRowsLoader in the activity's
 * coroutine scope. Subclasses supply the content type, the detail activity and its id extra, the
 * item fetch and the favourites parsing. dispatchKeyEvent moves D-pad focus among the top buttons,
 * the tab row and the hero buttons, using the tab controller to put focus back on a tab.
 */
package app.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.HomeAdapter4
import com.pellanor.app.MovieDetailActivity
import com.pellanor.app.ProfileSelectorActivity
import com.pellanor.app.R
import com.pellanor.app.SeriesDetailActivity
import com.pellanor.app.models.BrowseRow
import com.pellanor.app.models.FavoriteItemsResponse
import com.pellanor.app.models.SeriesItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tasks.PlayUrlTask

abstract class BrowseHeroActivity : Activity() {
    /**
     * Assigned in onCreate; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainList: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var errorText: TextView
    protected lateinit var sectionTabsContainer: LinearLayout
    /** Controlador de la fila de pestañas de sección. */
    protected var heroController: TabBarController? = null
    /**
     * Null when the layout has no btnSearch; UP from the tab row then falls back to logoButton.
     */
    private var searchButton: View? = null
    /**
     * Target of RIGHT from the last tab; if it is null, that key press is still consumed and focus
     * stays where it is.
     */
    private var zLogoButton: View? = null
    protected var scrollTopButton: View? = null
    private var topNavBar: View? = null
    @JvmField var heroBackdrop: ImageView? = null
    @JvmField var sectionName: String? = null
    protected var heroInfoPanel: View? = null
    /**
     * Starts hidden and not focusable; DOWN from the tab row only moves here once it is made
     * focusable.
     */
    private var heroPlayButton: TextView? = null
    private var heroInfoButton: TextView? = null
    lateinit var homeAdapter: HomeAdapter4

    /**
     * Runs on the main thread; everything queued on it is dropped in onDestroy.
     */
    protected val handler = Handler(Looper.getMainLooper())

    /**
     * LinkedHashSet keeps insertion order and ignores duplicates.
     */
    @JvmField val pendingTasks = LinkedHashSet<Any>()

    /** Scope de la activity. Cancelado en onDestroy. */
    @JvmField val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @JvmField var active = true

    /** Abstract methods for child classes */
    open fun getScreenTitle(): String = getSectionTitle()
    /**
     * Both resolve to "" through the favourites getters unless a subclass overrides one of them.
     */
    open fun getHeaderText(): String = getFavoritesTitle()
    open fun getEmptyMessage(): String = getFavoritesKey()
    abstract fun getTabPosition(): Int
    /**
     * Suspending; returns the flat item list and the browse rows together as one pair.
     */
    abstract suspend fun fetchItems(): Pair<List<SeriesItem>, List<BrowseRow>>
    abstract fun parseFavorites(response: FavoriteItemsResponse): List<SeriesItem>?

    /** Sección inicial de la barra de pestañas. */
    abstract fun getDefaultSection(): String

    /**
     * Queued callbacks and coroutines are stopped before super.onDestroy, so none of them resumes
     * against a destroyed activity; homeAdapter must have been assigned in onCreate, or the first
     * line throws.
     */
    override fun onDestroy() {
        homeAdapter.heroHolder?.handler?.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        heroController?.removeFocusListener(this)
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Used by openDetail only for item types other than "movie" and "series".
     */
    abstract fun getDetailActivityClass(): Class<*>
    abstract fun getIdExtraKey(): String

    /**
     * Only ACTION_DOWN events are rerouted. Each handled case returns true, so the default focus
     * search does not also move focus; every other event goes to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val focused = currentFocus
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Desde la fila de pestañas, UP salta a la lupa (o al logo si no existe).
                    if (focused != null && isInSectionTabs(focused)) {
                        (searchButton ?: findViewById(R.id.logoButton))?.requestFocus()
                        return true
                    }
                    // Desde los botones del hero → restaurar el foco del controlador de pestañas
                    if (focused != null && (focused.id == R.id.heroBtnPlay || focused.id == R.id.heroBtnInfo)) {
                        heroController?.restoreFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // Desde botones del row superior → restaurar el foco del controlador de pestañas
                    if (focused != null && (focused.id == R.id.btnSearch ||
                               focused.id == R.id.logoButton || focused.id == R.id.btnProfile ||
                                focused.id == R.id.btnZLogo)) {
                        heroController?.restoreFocus()
                        return true
                    }
                    // Desde la fila de pestañas → bajar al primer botón del hero
                    if (focused != null && isInSectionTabs(focused)) {
                        // With no play button, or while it is still unfocusable as set in
                        // onCreate, DOWN falls through to default handling.
                        val target = heroPlayButton ?: return super.dispatchKeyEvent(event)
                        if (!target.isFocusable) return super.dispatchKeyEvent(event)
                        target.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // LEFT from the Z button returns to the tab row, the reverse of RIGHT from the
                    // last tab.
                    if (focused != null && focused.id == R.id.btnZLogo) {
                        heroController?.restoreFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Última pestaña → saltar al botón Z
                    if (focused != null && isInSectionTabs(focused)) {
                        // indexOfChild returns -1 unless focused is a direct child, so only a
                        // focused tab view itself can match; with 5 tabs, childCount is 5 and only
                        // index 4 jumps to the Z button.
                        val idx = sectionTabsContainer.indexOfChild(focused)
                        if (idx == sectionTabsContainer.childCount - 1) {
                            zLogoButton?.requestFocus()
                            return true
                        }
                    }
                    // RIGHT from the search button returns to the tab row instead of going to the
                    // default neighbour.
                    if (focused != null && focused.id == R.id.btnSearch) {
                        heroController?.restoreFocus()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Walks up the parent chain, starting with the view itself; the loop ends once a parent is not
     * a View, such as the window root.
     */
    private fun isInSectionTabs(view: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current == sectionTabsContainer) return true
            current = current.parent as? View
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the screen on while this window is visible.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // With immersive sticky, the system bars reappear briefly after a swipe and then hide
        // again.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_browse_hero)
        // Tinte rojo sobre el contenido de la activity
        (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
            ?.foreground = ColorDrawable(
            Color.parseColor("#18FF3300")
        )

        // Hero refs
        heroBackdrop = findViewById(R.id.heroBackdropFull)
        topNavBar = findViewById(R.id.topNavBar)
        heroInfoPanel = findViewById(R.id.heroInfoPanel)
        val heroTitle = findViewById<TextView>(R.id.heroTitle)
        val heroMeta = findViewById<TextView>(R.id.heroMeta)
        val heroPlot = findViewById<TextView>(R.id.heroPlot)
        heroPlayButton = findViewById(R.id.heroBtnPlay)
        heroInfoButton = findViewById(R.id.heroBtnInfo)
        // Panel hero y backdrop ocultos; botones del hero ocultos y sin foco.
        heroInfoPanel?.visibility = View.GONE
        heroBackdrop?.visibility = View.GONE
        heroPlayButton?.isFocusable = false
        heroInfoButton?.isFocusable = false
        heroPlayButton?.visibility = View.GONE
        heroInfoButton?.visibility = View.GONE

        // Main list & UI
        mainList = findViewById(R.id.mainList)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        errorText = findViewById(R.id.errorText)
        sectionTabsContainer = findViewById(R.id.sectionTabsContainer)

        // Fila de pestañas de sección
        val tabController = TabBarController(this, sectionTabsContainer, getDefaultSection()).also {
            it.buildTabs(scope)
        }
        heroController = tabController
        // This registration is undone in onDestroy.
        tabController.addFocusListener(this)
        // post queues the task on the main thread, so it runs after onCreate returns and once the
        // container is attached.
        sectionTabsContainer.post(PlayUrlTask(this, 7, tabController))

        // ── Top navigation click listeners ──
        findViewById<View>(R.id.logoButton)?.setOnClickListener {
            // CLEAR_TOP removes any activities above an existing instance of the target; finish
            // removes this screen in either case.
            startActivity(Intent(this, com.pellanor.app.MainActivity2::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        zLogoButton = findViewById<View>(R.id.btnZLogo)?.also { btn ->
            btn.setOnClickListener {
                // Because this screen finishes, BACK from the started screen does not return here.
                startActivity(Intent(this, com.pellanor.app.EarlyStartActivity::class.java))
                finish()
            }
            // The focused button grows to 110% over 120 ms and shrinks back when it loses focus.
            btn.setOnFocusChangeListener { v, hasFocus ->
                v.animate().scaleX(if (hasFocus) 1.1f else 1f)
                    .scaleY(if (hasFocus) 1.1f else 1f).setDuration(120).start()
            }
        }
        searchButton = findViewById<View>(R.id.btnSearch)?.also { btn ->
            btn.alpha = 0.7f
            btn.setOnClickListener {
                startActivity(Intent(this, com.pellanor.app.SearchActivity::class.java))
            }
            btn.setOnFocusChangeListener { v, hasFocus ->
                v.animate().alpha(if (hasFocus) 1f else 0.7f)
                    .scaleX(if (hasFocus) 1.1f else 1f)
                    .scaleY(if (hasFocus) 1.1f else 1f).setDuration(120).start()
            }
        }
        // Profile avatar button
        findViewById<View>(R.id.btnProfile)?.also { btn ->
            val prefs = getSharedPreferences("pellanor_app", Context.MODE_PRIVATE)
            val profileName = prefs.getString("profile_name", null) ?: "Perfil"
            val profileEmoji = prefs.getString("profile_emoji", null)
            val avatarColor = prefs.getString("profile_avatar", "blue") ?: "blue"
            val color = ProfileSelectorActivity.avatarColor(avatarColor)
            // btnProfile has to be a TextView, or this cast throws ClassCastException.
            val tv = btn as TextView
            tv.text = if (profileEmoji != null) "$profileEmoji $profileName" else profileName
            val dp = resources.displayMetrics.density
            tv.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // The eight radii are the x and y values for the four corners; at a density of
                // 2.0, each one is 12 px.
                cornerRadii = FloatArray(8) { 6 * dp }
                setColor(color)
            }
            tv.alpha = 1f
            btn.setOnClickListener {
                startActivity(Intent(this, ProfileSelectorActivity::class.java))
            }
            btn.setOnFocusChangeListener { v, hasFocus ->
                v.animate().scaleX(if (hasFocus) 1.1f else 1f)
                    .scaleY(if (hasFocus) 1.1f else 1f).setDuration(120)
                    .withEndAction { tv.setTextColor(if (hasFocus) color else Color.WHITE) }
                    .start()
                // The text colour is set at once, and set again when the scale animation ends.
                tv.setTextColor(if (hasFocus) color else Color.WHITE)
            }
        }

        // Adapter de las filas principales
        homeAdapter = HomeAdapter4(
            onOpenSection = SeriesActionHandler(this, 0),
            onOpenHero = SeriesActionHandler(this, 1),
            onOpenDetail = SeriesActionHandler(this, 2),
            onVisibleApproaching = SeriesActionHandler(this, 3),
            onOpenRow = SeriesActionHandler(this, 4),
            onAlphabetTile = SeriesActionHandler(this, 5),
        )
        mainList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mainList.adapter = homeAdapter

        // Scroll-to-top button (uses layout id "btnScrollTop")
        scrollTopButton = findViewById(R.id.btnScrollTop)
        scrollTopButton?.visibility = View.GONE

        mainList.addOnScrollListener(androidx.recyclerview.widget.m_2(2, this))

        // Load content
        loadingSpinner.visibility = View.VISIBLE
        errorText.visibility = View.GONE

        val loader1 = HomeRowsLoader(this)
        // Launched in the activity scope, so cancelling the scope also cancels the load.
        scope.launch { loader1(scope) }
    }

    abstract fun getSectionActivityClass(): Class<*>

    /** Id, type and title of the favourites row (getEmptyMessage, getHeaderText), for the subclasses that name them so. */
    open fun getFavoritesKey(): String = ""
    open fun getFavoritesTitle(): String = ""
    /** What the section holds ("peliculas", "series", "contenido"); the error text names it. */
    open fun getContentType(): String = "contenido"
    /**
     * getScreenTitle resolves through getSectionTitle to this and then to getContentType. For
     * example, a subclass returning "series" from getContentType gets "series" as its title unless
     * it overrides this method or getScreenTitle.
     */
    open fun getContentLabel(): String = getContentType()
    /**
     * Not open, so subclasses change the title through getContentLabel or getScreenTitle.
     */
    fun getSectionTitle(): String = getContentLabel()

    /**
     * BACK is always consumed. With no linear layout manager, or when findFirstVisibleItemPosition()
     * is at most 0, it asks to confirm exit. Otherwise it calls smoothScrollToPosition(0) and hides
     * the scroll-top button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val manager = mainList.layoutManager as? LinearLayoutManager
            // Arriba del todo: confirmar salida; si no, volver al inicio de la lista
            if (manager == null || manager.findFirstVisibleItemPosition() <= 0) {
                // Cancel has no listener and only dismisses the dialog.
                AlertDialog.Builder(this).setTitle("\u00bfSalir de Pellanor?")
                    .setMessage("Se cerrar\u00e1 la aplicaci\u00f3n.")
                    .setPositiveButton("S\u00ed, salir", ExitConfirmListener(this, 0))
                    .setNegativeButton("Cancelar", null)
                    .show()
                return true
            }
            // Once the list reaches the top, the next BACK asks to exit.
            mainList.smoothScrollToPosition(0)
            scrollTopButton?.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val ZERO = 0

        /**
         * The types "movie" and "series" open fixed detail screens with fixed id extras; any other
         * value uses the class and key from the subclass.
         */
        @JvmStatic fun openDetail(activity: BrowseHeroActivity, item: SeriesItem, autoPlay: Boolean) {
            val intent = when (item.type) {
                "movie" -> Intent(activity, MovieDetailActivity::class.java).putExtra("movie_id", item.id)
                "series" -> Intent(activity, SeriesDetailActivity::class.java).putExtra("series_id", item.id)
                else -> Intent(activity, activity.getDetailActivityClass()).putExtra(activity.getIdExtraKey(), item.id)
            }
            // The autoplay extra is added only when true, so receivers see it missing rather than
            // set to false.
            if (autoPlay) intent.putExtra("autoplay", true)
            activity.startActivity(intent)
        }
    }
}
