package app.ui

/** dp → px at the given screen density. */
class DpConverter(private val density: Float) : (Int) -> Int {
    override fun invoke(dp: Int): Int = (dp * density).toInt()
}
