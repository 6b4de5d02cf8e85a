/*
 * Stores maps and per-map positions in config.yml: a list of map names under Maps and, for each
 * map, Bukkit Locations and a death height under Locations.<map>. Setters check the name against
 * the list in the loaded YAML, write the player's current position and save at once, and getters
 * read the same keys back. The chosen map is held in map, set at random by enable or directly by
 * setVotedMap.
 */
package de.elnelia.oneline.utils.game;

import de.elnelia.oneline.utils.Data;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class LocationUtils {
    public File file = new File("plugins//OneLine//config.yml");
    public YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    /**
     * Both fields are read once at construction. setVotedMap writes CurrentMap to the file and
     * to this field.
     */
    public String map = cfg.getString("CurrentMap");
    public List<String> maps = cfg.getStringList("Maps");

    /**
     * Save errors are printed and not rethrown, so callers carry on with the in-memory change.
     */
    public void save() {
        try {
            this.cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setVotedMap(String map) {
        this.map = map;
        this.cfg.set("CurrentMap", map);
        this.save();
    }

    /**
     * The check reads the list from cfg, but the name is appended to the cached maps field, which
     * is then written back whole. For example, maps [Forest] plus add Desert stores [Forest,
     * Desert]. A name already listed only gets a message.
     */
    public void add(Player player, String name) {
        if (!cfg.getStringList("Maps").contains(name)) {
            maps.add(name);
            cfg.set("Maps", maps);
            player.sendMessage(Data.prefix + "§7Du hast §aerfolgreich §7eine neue §6Map §7hinzugefügt!");
            this.save();
        } else
            player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert bereits!");
    }

    //Locations
    public void setLobby(String map, Player player) {
        if (cfg.getStringList("Maps").contains(map)) {
            Location location = player.getLocation();
            // For example, map Forest gives the key Locations.Forest.Wartelobby. Location is
            // serialized by Bukkit, so getWartLobbyLoc can cast it back.
            cfg.set("Locations." + map + ".Wartelobby", location);
            this.save();
            player.sendMessage(Data.prefix + "§7Du hast §aerfolgreich §7die §6Wartelobby §7gesetzt!");
        } else
            player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert nicht!");
    }

    public void setSpawn1(String map, Player player) {
        if (cfg.getStringList("Maps").contains(map)) {
            Location location = player.getLocation();
            cfg.set("Locations." + map + ".Spawn1", location);
            this.save();
            player.sendMessage(Data.prefix + "§7Du hast §aerfolgreich §7den Spawn 1 gesetzt!");
        } else
            player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert nicht!");
    }

    public void setSpawn2(String map, Player player) {
        if (cfg.getStringList("Maps").contains(map)) {
            Location location = player.getLocation();
            cfg.set("Locations." + map + ".Spawn2", location);
            this.save();
            player.sendMessage(Data.prefix + "§7Du hast §aerfolgreich §7den Spawn 2 gesetzt!");
        } else
            player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert nicht!");
    }

    public void setDeathHigh(String map, Player player) {
        if (cfg.getStringList("Maps").contains(map)) {
            // Only the Y coordinate is kept, as a double.
            double height = player.getLocation().getY();
            cfg.set("Locations." + map + ".DeathHigh", height);
            this.save();
            player.sendMessage(Data.prefix + "§7Du hast §aerfolgreich §7die Death-High gesetzt!");
        } else
            player.sendMessage(Data.prefix + "§7Diese §6Map §7exestiert nicht!");
    }

    public double getDeathHigh(String map) {
        // The cast and unboxing need a DeathHigh value set for this map by setDeathHigh.
        return (Double) cfg.get("Locations." + map + ".DeathHigh");
    }

    public Location getWartLobbyLoc(String map) {
        return (Location) cfg.get("Locations." + map + ".Wartelobby");
    }

    public Location getSpawn1Loc(String map) {
        return (Location) cfg.get("Locations." + map + ".Spawn1");
    }

    public Location getSpawn2Loc(String map) {
        return (Location) cfg.get("Locations." + map + ".Spawn2");
    }

    public void enable() {
        // Picks a uniform random index into Maps; with three maps, nextInt(3) yields 0, 1 or 2.
        // Maps must hold at least one name, because nextInt needs a positive bound.
        this.setVotedMap(cfg.getStringList("Maps").get(new Random().nextInt(cfg.getStringList("Maps").size())));
    }

}
