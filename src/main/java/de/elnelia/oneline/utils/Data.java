/*
 * Holds the plugin's global state as static fields shared by the game classes: the chat prefix,
 * player lists, the current GameState and single instances of the game, map and config helpers.
 * The helpers are created, and their YAML files read, when this class is first loaded.
 */
package de.elnelia.oneline.utils;

import de.elnelia.oneline.utils.game.GameConfig;
import de.elnelia.oneline.utils.game.GameState;
import de.elnelia.oneline.utils.game.GameUtils;
import de.elnelia.oneline.utils.game.LocationUtils;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Data
{
    public static String prefix = "§8» §6OneLine §8× ";
    public static String playerNameFrom1;
    public static String playerNameFrom2;

    public static ArrayList<Player> players = new ArrayList<>();
    public static ArrayList<Player> buildMode = new ArrayList<>();
    public static ArrayList<String> playerNames = new ArrayList<>();

    public static GameUtils getGameUtils()
    {
        return gameUtils;
    }
    public static GameUtils gameUtils = new GameUtils();
    public static LocationUtils mapSystem = new LocationUtils();
    public static GameConfig config = new GameConfig();
    /**
     * Has no initializer, so it stays null until assigned; GameUtils sets it to INGAME and ENDING.
     */
    public static GameState gameState;
    public static GameState getGameState() {
        return gameState;
    }
    public static GameConfig getConfig() {
        return config;
    }

}
