/*
 * Two global counters, raised when a player falls and read when a player quits.
 */
package de.elnelia.oneline.api;

public class CStatsAPI {

    public static int deathsPlayer1 = 0;
    public static int deathsPlayer2 = 0;
}
