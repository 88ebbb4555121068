package com.bumptech.glide

/** The app's static placed by the minifier in this package: the event-name split. */
object c_2 {
    private val TIME = Regex("""^\s*(\d{1,2}[:.]\d{2})\s*[-–|]?\s*(.*)$""")

    /** "20:45 Final" → ("20:45", "Final"); a name without a leading time → ("", name). */
    @JvmStatic
    fun s(name: String?): Pair<String, String> {
        val match = TIME.find(name ?: "") ?: return Pair("", name ?: "")
        return Pair(match.groupValues[1], match.groupValues[2])
    }
}
