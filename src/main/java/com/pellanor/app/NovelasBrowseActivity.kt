/*
 * Builds a full-screen browse screen: a vertical RecyclerView of rows fed by HomeAdapter3, a
 * section tab bar and header buttons, then starts HomeLoader on a main-thread coroutine scope to
 * fill it. dispatchKeyEvent takes over D-pad presses to move focus between the header, the tabs
 * and the rows, using the parent-chain walks in isInSectionTabs, findNestedRowList and
 * isDescendantOf. onCreate must run before any key handling, because it assigns the lateinit views
 * and the adapter. onDestroy stops the hero auto-scroll, removes the tab focus listener and
 * cancels the scope.
 */
package com.pellanor.app

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m_2

import app.ui2.HeroBannerViewHolder
import app.ui2.HomeAdapter3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ui.ActivityClickListener
import app.ui.FocusHighlightListener2
import ui.HomeLoader
import app.ui.NovelasBrowseHandler
import app.ui.ScrollVisibilityListener
import app.ui.TabBarController
import app.ui.TabFocusListener

class NovelasBrowseActivity : Activity() {

    lateinit var mainList: RecyclerView
    lateinit var loadingSpinner: ProgressBar
    lateinit var errorText: TextView
    lateinit var sectionTabsContainer: LinearLayout

    @JvmField var heroBackdrop: ImageView? = null
    var logoButton: View? = null
    var btnScrollTop: View? = null

    var sectionTabs: TabBarController? = null
    @JvmField var sectionName: String? = null
    /** Read by the hero's backdrop fade (NovelasBrowseHandler); the screen stays active while it lives. */
    @JvmField var isActive = true
    var firstLoad = true
    lateinit var homeAdapter: HomeAdapter3

    /**
     * No job is attached here, so this scope ends only through the cancel in onDestroy; work
     * launched on it starts on the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        // The layout must be set before the findViewById calls below, or they return null and the
        // lateinit assignments fail.
        setContentView(R.layout.activity_browse_hero)


        (findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup)
            .getChildAt(0)?.foreground = android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor("#18FF3300"))

        heroBackdrop     = findViewById(R.id.heroBackdropFull)
        mainList         = findViewById(R.id.mainList)
        loadingSpinner   = findViewById(R.id.loadingSpinner)
        errorText        = findViewById(R.id.errorText)
        sectionTabsContainer = findViewById(R.id.sectionTabsContainer)

        // The controller gets scope, so work it launches there ends with the cancel in onDestroy;
        // addFocusListener here is paired with removeFocusListener there.
        val tabs = TabBarController(this, sectionTabsContainer, "novelas")
        tabs.buildTabs(scope)
        sectionTabs = tabs
        tabs.addFocusListener(this)

        findViewById<View>(R.id.logoButton).setOnClickListener(ActivityClickListener(this, 0))
        // logoButton holds the btnSearch view, not the R.id.logoButton one; DPAD_UP from the tabs
        // focuses it and falls back to R.id.logoButton only when btnSearch is absent.
        logoButton = findViewById<View>(R.id.btnSearch)?.apply {
            alpha = 0.7f
            setOnClickListener(ActivityClickListener(this@NovelasBrowseActivity, 1))
            setOnFocusChangeListener(FocusHighlightListener2(8, this@NovelasBrowseActivity))
        }
        findViewById<View>(R.id.btnProfile)?.let { btn ->
            val prefs  = getSharedPreferences("pellanor_app", MODE_PRIVATE)
            val name   = prefs.getString("profile_name", null) ?: "Perfil"
            val emoji  = prefs.getString("profile_emoji", null)
            val avatar = prefs.getString("profile_avatar", "blue") ?: "blue"
            val color  = ProfileSelectorActivity.avatarColor(avatar)
            (btn as android.widget.TextView).apply {
                text = if (emoji != null) "$emoji $name" else name
                background = (android.graphics.drawable.GradientDrawable().also {
                    it.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                    // All eight radii are 6dp converted to pixels, so a density of 2.0 gives 12px
                    // on every corner.
                    it.cornerRadii = FloatArray(8) { 6 * resources.displayMetrics.density }
                    it.setColor(color)
                })
                alpha = 1f
            }
            btn.setOnClickListener(ActivityClickListener(this, 2))
            btn.setOnFocusChangeListener(TabFocusListener(color, 4))
        }

        // Each handler gets the activity plus its own index 0, 1 or 2, which lets them act back on
        // this screen.
        homeAdapter = HomeAdapter3(
            NovelasBrowseHandler(this, 0),
            NovelasBrowseHandler(this, 1),
            NovelasBrowseHandler(this, 2),
        )

        mainList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mainList.adapter = homeAdapter

        mainList.addOnScrollListener(m_2(5, this))

        // The scroll-to-top button is optional; resetToTop hides it again after jumping.
        btnScrollTop = findViewById<View>(R.id.btnScrollTop)?.also { btn ->
            btn.setOnClickListener(ActivityClickListener(this, 3))
            mainList.addOnScrollListener(ScrollVisibilityListener(btn, 3))
        }

        // The spinner is shown and the error text hidden before the loader starts, so loading
        // always begins from this state.
        loadingSpinner.visibility = View.VISIBLE
        errorText.visibility = View.GONE

        scope.launch(block = HomeLoader(this, null))
    }

    override fun onDestroy() {
        // heroHolder is null if the hero row was never bound; stopping the flag and the pending
        // runnable keeps auto-scroll callbacks from running after the screen is gone.
        homeAdapter.heroHolder?.apply {
            autoScrollEnabled = false
            handler.removeCallbacks(autoScrollRunnable)
        }
        sectionTabs?.removeFocusListener(this)
        scope.cancel()
        super.onDestroy()
    }

    fun isInSectionTabs(v: View): Boolean =
        isDescendantOf(v, sectionTabsContainer)

    /**
     * Returns the innermost RecyclerView above v other than mainList; for a view sitting directly
     * in a mainList row, the walk skips mainList and reaches the root, giving null.
     */
    fun findNestedRowList(v: View): RecyclerView? {
        var p: View? = v
        while (p != null) { if (p is RecyclerView && p != mainList) return p; p = p.parent as? View }
        return null
    }

    fun resetToTop() {
        mainList.scrollToPosition(0)
        // The hero holder exists only after the scroll has been laid out, so the lookup is posted;
        // if position 0 is not a HeroBannerViewHolder, nothing happens.
        mainList.post { (mainList.findViewHolderForAdapterPosition(0) as? HeroBannerViewHolder)?.scrollToCurrent() }
        btnScrollTop?.visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down presses are routed; the matching key-up always goes to default handling.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
        val cur = currentFocus ?: return super.dispatchKeyEvent(event)

        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            // The cases are tried in order. From the tabs, focus goes to the header. From inside
            // the first visible row, once that row is at position 2 or later, the list jumps to
            // the top. From inside row 0, focus goes to the tabs. Otherwise default focus search
            // runs. For example, with row 3 first visible, UP from row 3 resets to the top, while
            // UP from row 4 moves normally.
            KeyEvent.KEYCODE_DPAD_UP -> when {
                isInSectionTabs(cur) -> {
                    (logoButton ?: findViewById<View>(R.id.logoButton))?.requestFocus()
                    true
                }
                // Two or more rows scrolled: UP from the first visible row → back to top
                (mainList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.takeIf { it >= 2 }?.let { first ->
                    val itemView = mainList.findViewHolderForAdapterPosition(first)?.itemView
                    // A row that is not laid out has no view holder, so this case fails and the
                    // later ones are tried.
                    itemView != null && isDescendantOf(cur, itemView)
                } == true -> { resetToTop(); true }
                // In the first row → UP → focus sectionTabs
                mainList.findViewHolderForAdapterPosition(0)?.itemView != null &&
                isDescendantOf(cur, mainList.findViewHolderForAdapterPosition(0)!!.itemView) -> {
                    sectionTabs?.restoreFocus()
                    true
                }
                else -> super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> when {
                // btnSearch/logo/profile → DOWN → focus sectionTabs
                cur.id == R.id.btnSearch || cur.id == R.id.logoButton || cur.id == R.id.btnProfile -> {
                    sectionTabs?.restoreFocus()
                    true
                }
                isInSectionTabs(cur) -> {
                    // First row may be the hero banner
                    val firstRow = mainList.findViewHolderForAdapterPosition(0)
                    // For a hero banner, focus handling is left to scrollToCurrent; otherwise the
                    // first child of the row's nested list gets focus, or the row itself if it has
                    // none.
                    if (firstRow is HeroBannerViewHolder) {
                        firstRow.scrollToCurrent()
                        true
                    } else {
                        val heroList = firstRow?.itemView
                            ?.findViewById<RecyclerView>(R.id.rowRecyclerView)
                        if (heroList != null) { (heroList.getChildAt(0) ?: firstRow?.itemView)?.requestFocus(); true }
                        else if (firstRow != null) { firstRow.itemView.requestFocus(); true }
                        else super.dispatchKeyEvent(event)
                    }
                }
                else -> super.dispatchKeyEvent(event)
            }
            // Consumed when focus is on position 0 or cannot be placed in the row list
            // (NO_POSITION is -1), so LEFT never leaves a row through its start.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isInSectionTabs(cur)) return super.dispatchKeyEvent(event)
                val recycler = findNestedRowList(cur) ?: return super.dispatchKeyEvent(event)
                // Walk up to the direct child of the nested row list
                var item: View? = cur
                while (item != null && item.parent != recycler) item = item.parent as? View
                if (item == null || recycler.getChildAdapterPosition(item) <= 0) true
                else super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isInSectionTabs(cur)) return super.dispatchKeyEvent(event)
                val recycler  = findNestedRowList(cur) ?: return super.dispatchKeyEvent(event)
                // An empty adapter gives -1 here.
                val last      = (recycler.adapter ?: return super.dispatchKeyEvent(event)).itemCount - 1
                // Walk up to the direct child of the nested row list
                var item: View? = cur
                while (item != null && item.parent != recycler) item = item.parent as? View
                // With 10 items, last is 9, and a press on item 9 is swallowed. An item not found
                // counts as -1, which blocks only when the adapter is empty.
                if ((if (item != null) recycler.getChildAdapterPosition(item) else -1) >= last) return true
                super.dispatchKeyEvent(event)
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    companion object {
        @JvmField
        val INITIAL_FOCUS_ROW = 0

        @JvmStatic
        fun isDescendantOf(descendant: View?, ancestor: View?): Boolean {
            var current = descendant
            while (current != null) {
                if (current == ancestor) return true
                current = current.parent as? View
            }
            return false
        }
    }
}
