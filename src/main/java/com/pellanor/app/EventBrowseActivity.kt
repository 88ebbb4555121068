/*
 * Runs a three-column TV browser: the left column picks a mode, the middle column lists dates or
 * leagues for that mode, and the right column shows the fixtures for the chosen entry. selectMenu
 * sets browseMode and fills the middle column. selectContext reads browseMode to choose the filter
 * and calls loadFixtures, which shows the spinner and launches a loader coroutine on the
 * main-thread scope. Both selection indices live on the activity, so the left and right arrow
 * handlers can scroll back to them. A refresh runnable is posted a minute after creation, and
 * onDestroy removes it and cancels every pending loader.
 */
package com.pellanor.app

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.EventBrowseLoader
import app.ui.EventListAdapter
import app.ui.FocusRequester
import app.ui.LeagueLoader
import app.ui.ListFocusRunnable
import app.ui.MenuAdapter
import app.ui.MenuItem
import app.ui.SportsTab
import com.pellanor.app.models.FootballDateItem
import com.pellanor.app.models.FootballLeagueOption
import tasks.RefreshRunnable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Pantalla de eventos para TV en tres columnas.
 * Column 1: menu (Eventos, Liga, Suscrito, countries).
 * Column 2: opciones (fechas o ligas según el menú).
 * Column 3: partidos. Tres columnas con foco; DPAD para moverse entre ellas.
 */
class EventBrowseActivity : Activity() {

    companion object {
        const val ITEM_INDEX_INITIAL = 0
        const val INITIAL_INDEX = 0

        @JvmStatic fun selectContext(activity: EventBrowseActivity, index: Int) = activity.selectContext(index)
    }

    lateinit var menuList: RecyclerView
    lateinit var contextList: RecyclerView
    lateinit var fixtureList: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var emptyText: TextView
    lateinit var fixtureCounter: TextView

    /**
     * Index into menuEntries; selectContext reads it in COUNTRY mode to find the country filter.
     */
    @JvmField var selectedMenuIndex = 0
    /**
     * Reset to 0 on every menu change, so each mode opens on its first date or league.
     */
    @JvmField var selectedContextIndex = ITEM_INDEX_INITIAL

    @JvmField val scope = CoroutineScope(Dispatchers.Main)
    val handler = Handler(Looper.getMainLooper())

    /**
     * leagueItems and fixturesByKey are not read or written anywhere in this class.
     */
    @JvmField var contextItems: List<Any> = emptyList()
    var leagueItems: List<Any> = emptyList()
    val fixturesByKey = LinkedHashMap<Any, Any>()

    var dateItems: List<FootballDateItem> = emptyList()
    var leagueOptions: List<FootballLeagueOption> = emptyList()
    /**
     * Set only by selectMenu; selectContext branches on it, so it must match what the middle
     * column currently holds.
     */
    var browseMode: SportsTab = SportsTab.EVENTS

    /**
     * The type string must be one of the four values that selectMenu matches, or a click changes
     * nothing but the highlight. apiCountry is null except on country rows, where it becomes the
     * country filter.
     */
    val menuEntries = listOf(
        MenuItem("📅", "Eventos", "events", null),
        MenuItem("🏆", "Liga", "leagues", null),
        MenuItem("📌", "Suscrito", "subscribed", null),
        MenuItem("🇦🇷", "Argentina", "country", "Argentina"),
        MenuItem("🇪🇸", "España", "country", "Spain"),
        MenuItem("🇪🇨", "Ecuador", "country", "Ecuador"),
        MenuItem("🇮🇹", "Italia", "country", "Italy"),
        MenuItem("🇲🇽", "México", "country", "Mexico"),
        MenuItem("🇩🇪", "Alemania", "country", "Germany"),
        MenuItem("🇬🇧", "Inglaterra", "country", "England"),
        MenuItem("🇫🇷", "Francia", "country", "France"),
        MenuItem("🇧🇷", "Brasil", "country", "Brazil"),
        MenuItem("🇨🇴", "Colombia", "country", "Colombia"),
        MenuItem("🇨🇱", "Chile", "country", "Chile"),
        MenuItem("🇵🇪", "Perú", "country", "Peru"),
        MenuItem("🇺🇾", "Uruguay", "country", "Uruguay"),
        MenuItem("🇵🇾", "Paraguay", "country", "Paraguay"),
        MenuItem("🇺🇸", "USA", "country", "USA"),
        MenuItem("🇵🇹", "Portugal", "country", "Portugal"),
        MenuItem("🇳🇱", "Holanda", "country", "Netherlands"),
        MenuItem("🇹🇷", "Turquía", "country", "Turkey"),
        MenuItem("🇸🇦", "Arabia Saudita", "country", "Saudi Arabia"),
        MenuItem("🏆", "Europa", "country", "Europe"),
        MenuItem("🏆", "Sudamérica", "country", "South America"),
    )

    /**
     * Sunday comes first, so Calendar.DAY_OF_WEEK minus 1 gives the index into this array.
     */
    val weekdayNames = arrayOf("dom", "lun", "mar", "mié", "jue", "vie", "sáb")

    val refreshTask = RefreshRunnable(10, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen awake and hides the system bars, with immersive-sticky bringing them
        // back only briefly after a swipe.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
        setContentView(R.layout.activity_event_browse)

        menuList = findViewById(R.id.menuList)
        contextList = findViewById(R.id.contextList)
        fixtureList = findViewById(R.id.fixtureList)
        loadingSpinner = findViewById(R.id.loadingSpinner)
        emptyText = findViewById(R.id.emptyText)
        fixtureCounter = findViewById(R.id.fixtureCounter)

        menuList.layoutManager = LinearLayoutManager(this)
        menuList.adapter = MenuAdapter(this)
        contextList.layoutManager = LinearLayoutManager(this)
        fixtureList.layoutManager = LinearLayoutManager(this)
        // FOCUS_AFTER_DESCENDANTS lets each list take focus itself only when none of its rows can.
        menuList.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        contextList.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        fixtureList.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Making the middle and right lists non-focusable leaves their rows as the focus targets
        // for the arrow keys.
        fixtureList.isFocusable = false
        contextList.isFocusable = false

        // The screen opens on "Eventos", which builds today's date list and loads its fixtures.
        selectMenu(0)
        // The first refresh runs 60 seconds after creation; onDestroy clears it with every other
        // callback on this handler.
        handler.postDelayed(refreshTask, 60000L)
    }

    /** Selecciona una opción de la columna 2 (fecha o liga) y carga sus partidos. */
    fun selectContext(index: Int) {
        // The adapter is notified before loading, so the highlight moves at once while the
        // fixtures are still arriving.
        selectedContextIndex = index
        contextList.adapter?.notifyDataSetChanged()
        when (browseMode) {
            SportsTab.EVENTS -> {
                // getOrNull turns an out-of-range index into a null date rather than an exception,
                // and the load still starts.
                val item = dateItems.getOrNull(index)
                loadFixtures(date = item?.date)
            }
            SportsTab.LEAGUES -> {
                val option = leagueOptions.getOrNull(index)
                loadFixtures(leagueId = option?.apiLeagueId)
            }
            SportsTab.COUNTRY -> {
                val item = dateItems.getOrNull(index)
                // Country mode reuses the shared date list and also passes the country of the
                // current menu row, for example "Spain" for España.
                loadFixtures(date = item?.date, country = menuEntries[selectedMenuIndex].apiCountry)
            }
            else -> {}
        }
        // The focus request is posted, so it runs after the notify above has rebound the rows.
        contextList.post(ListFocusRunnable(this, index, 1))
    }

    /** Muestra el spinner y lanza la carga de partidos. */
    fun loadFixtures(date: String? = null, leagueId: Int? = null, country: String? = null) {
        loadingSpinner.visibility = View.VISIBLE
        emptyText.visibility = View.GONE
        // Each call launches a new coroutine and leaves any earlier one in the scope running.
        scope.launch(block = EventBrowseLoader(this, date, leagueId, country, null))
    }

    fun selectMenu(index: Int) {
        selectedMenuIndex = index
        // The index is reset before the adapter is notified, so the highlight and the context
        // index change together.
        selectedContextIndex = ITEM_INDEX_INITIAL
        (menuList.adapter as MenuAdapter).notifyDataSetChanged()
        val entry = menuEntries[index]
        when (entry.type) {
            "events" -> {
                browseMode = SportsTab.EVENTS
                loadDates(null)
            }
            "subscribed" -> {
                // Reuses EVENTS mode and clears both the fixtures and the context column.
                browseMode = SportsTab.EVENTS
                // Removing the adapter empties the middle column; showEmptyMessage then clears the
                // fixtures and hides the spinner.
                contextList.adapter = null
                showEmptyMessage("No hay suscripciones")
            }
            "leagues" -> {
                browseMode = SportsTab.LEAGUES
                // Leagues mode launches the league loader without setting up the middle column
                // here.
                scope.launch(block = LeagueLoader(this, null))
            }
            "country" -> {
                browseMode = SportsTab.COUNTRY
                // The same 15-day list is built, with the row's country passed as the filter.
                loadDates(entry.apiCountry)
            }
        }
        // Focus is posted back to the clicked menu row after the notify above has run.
        menuList.post(ListFocusRunnable(this, index, 0))
    }

    /** Las próximas 15 fechas a partir de hoy. */
    fun loadDates(sport: String?) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        val displayFmt: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cal = Calendar.getInstance()
        // Produces 15 dates from today through today + 14 in the device time zone. Calendar.add
        // carries over month ends, so a list that starts on the 30th of a 30-day month continues
        // with the 1st of the next month.
        val list = (0..14).map { i ->
            val date = displayFmt.format(cal.time)
            cal.add(Calendar.DAY_OF_MONTH, 1)
            FootballDateItem(date, 0)
        }
        dateItems = list
        selectedContextIndex = 0
        contextList.adapter = EventListAdapter(this@EventBrowseActivity, list, 0)
        // The parameter is forwarded as the country filter. list[0] always exists, so the first
        // day's fixtures load straight away.
        loadFixtures(date = list[0].date, country = sport)
    }

    fun showEmptyMessage(message: String) {
        loadingSpinner.visibility = View.GONE
        emptyText.visibility = View.VISIBLE
        emptyText.text = message
        // Detaching the fixture adapter removes the rows of the previous selection along with the
        // count.
        fixtureList.adapter = null
        fixtureCounter.text = ""
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled here; key-up and repeats of other kinds go to default
        // dispatch.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                when {
                    fixtureList.hasFocus() -> {
                        // The list scrolls to the saved selection first, so that row has a chance
                        // to be laid out before the posted focus request runs.
                        contextList.scrollToPosition(selectedContextIndex)
                        contextList.post(FocusRequester(this, 1))
                        return true
                    }
                    contextList.hasFocus() -> {
                        menuList.scrollToPosition(selectedMenuIndex)
                        menuList.post(FocusRequester(this, 2))
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                when {
                    menuList.hasFocus() -> {
                        contextList.scrollToPosition(selectedContextIndex)
                        contextList.post(FocusRequester(this, 0))
                        return true
                    }
                    // Right from the middle column hands focus to the fixture list, which passes
                    // it on to one of its rows.
                    contextList.hasFocus() -> {
                        fixtureList.requestFocus()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
        }
        // Left on the menu, right on the fixtures and every other key fall through to default
        // focus search.
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        // Passing null removes every pending callback, including the refresh task. Cancelling the
        // scope stops loaders from touching views after destruction.
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
    }

}
