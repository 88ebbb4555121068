package app.ui

/** The same decoding as StreamUrlDecoder, under the name the player code uses. */
object StreamUrlResolver {
    fun resolve(encoded: String) = StreamUrlDecoder.decode(encoded)
}
