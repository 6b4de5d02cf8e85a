/*
 * The phases of a round: waiting in the lobby, playing, then ending.
 */
package de.elnelia.oneline.utils.game;

public enum GameState {
    LOBBY, INGAME, ENDING
}
