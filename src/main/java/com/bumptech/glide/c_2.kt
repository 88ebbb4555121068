package com.bumptech.glide

import com.pellanor.app.ProfileSelectorActivity

/** The app's statics placed by the minifier in this package: the avatar colour and the event-name split. */
object c_2 {
    private val TIME = Regex("""^\s*(\d{1,2}[:.]\d{2})\s*[-–|]?\s*(.*)$""")

    /** The colour of an avatar key ("blue", "green" ...). */
    @JvmStatic
    fun l(key: String): Int = ProfileSelectorActivity.avatarColor(key)

    /** "20:45 Final" → ("20:45", "Final"); a name without a leading time → ("", name). */
    @JvmStatic
    fun s(name: String?): Pair<String, String> {
        val match = TIME.find(name ?: "") ?: return Pair("", name ?: "")
        return Pair(match.groupValues[1], match.groupValues[2])
    }
}
