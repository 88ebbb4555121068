/*
 * A Runnable that performs one UI step on the live TV activity, chosen by the action code fixed at
 * construction. Because it is a Runnable, it can be posted to run later on the UI thread. Code 0
 * sizes the mini player, codes 1 and 4 hide overlays, and codes 2, 3 and 5 move focus. Code 6
 * closes the side panel, and codes 7 and 8 call into the activity. Any other value moves the
 * selection forward by one.
 */
package app.ui

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.pellanor.app.LiveTvActivity

class LiveTvUiUpdater(private val activity: LiveTvActivity, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            // Worked example: availW 1000 gives a 550 by 309 player. With padding 10, the surface
            // is 530 by 289.
            0 -> {
                // Mini player takes 55% of the available width at 16:9, the surface sits inside its padding
                val padding = activity.miniPlayerArea.paddingTop
                val parent0 = activity.miniPlayerArea.parent as View
                val availW = parent0.width - parent0.paddingLeft - parent0.paddingRight
                // Width is 0 before the parent has been laid out, and then nothing is resized.
                if (availW > 0) {
                    val playerW = (availW * 0.55f).toInt()
                    val playerH = (playerW * 9f / 16f).toInt()
                    val surfaceW = playerW - padding * 2
                    val surfaceH = playerH - padding * 2
                    val lp = activity.miniPlayerArea.layoutParams as LinearLayout.LayoutParams
                    lp.width = playerW
                    lp.height = playerH
                    // Weight 0 stops the LinearLayout from overriding the fixed width with a
                    // weighted share.
                    lp.weight = 0f
                    activity.miniPlayerArea.layoutParams = lp
                    // The player view and the play overlay get the same centred size, so the
                    // overlay covers exactly the surface.
                    activity.playerView.layoutParams = FrameLayout.LayoutParams(surfaceW, surfaceH).apply {
                        gravity = Gravity.CENTER
                    }
                    activity.miniPlayerPlayOverlay.layoutParams = FrameLayout.LayoutParams(surfaceW, surfaceH).apply {
                        gravity = Gravity.CENTER
                    }
                }
            }
            1 -> activity.osdOverlay.visibility = View.GONE
            2 -> activity.listaCategoryList.requestFocus()
            3 -> activity.sidePanelChannelList.requestFocus()
            4 -> activity.channelInfoOverlay.visibility = View.GONE
            5 -> {
                // Only the first tab gets focus, and only if at least one tab exists.
                if (activity.sectionTabsContainer.childCount > 0) {
                    val tab = activity.sectionTabsContainer.getChildAt(0)
                    tab?.requestFocus()
                }
            }
            6 -> {
                activity.sidePanelOverlay.visibility = View.GONE
                when (activity.viewMode) {
                    // Hiding the panel while in favorites or recents switches to fullscreen. All
                    // other modes stay as they are.
                    ChannelViewMode.FAVORITES, ChannelViewMode.RECENTS -> activity.setViewMode(ChannelViewMode.FULLSCREEN)
                    else -> Unit
                }
            }
            7 -> activity.reparentPlayer(ChannelViewMode.HOME)
            8 -> activity.scrollToCurrentChannel()
            else -> activity.moveSelection(1)
        }
    }
}
