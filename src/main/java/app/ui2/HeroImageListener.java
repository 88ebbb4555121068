package app.ui2;

/**
 * Request listener attached to the hero header logo image.
 */
public final class HeroImageListener implements g1.e_2 {
    public final HeroViewHolder hero;

    /**
     * Holds the hero header holder whose logo image request this listener is attached to.
     */
    public HeroImageListener(HeroViewHolder hero) {
        this.hero = hero;
    }
}
