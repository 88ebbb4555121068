/*
 * Lists two enum constants, OVERVIEW and PLAYER.
 */
package app.ui;

public enum PlayerMode {
    OVERVIEW,
    PLAYER
}
