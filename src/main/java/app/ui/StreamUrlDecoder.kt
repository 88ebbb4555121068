package app.ui

/** Stream URLs travel as Base64 of the URL; decode gives the URL back. */
object StreamUrlDecoder {
    fun decode(encoded: String): String = String(java.util.Base64.getDecoder().decode(encoded.trim()))
}
