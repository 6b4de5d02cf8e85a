/*
 * Wraps gameconfig.yml, which is loaded once when the object is built and written back by save.
 */
package de.elnelia.oneline.utils.game;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class GameConfig {
    public File file = new File("plugins//OneLine//gameconfig.yml");
    public YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public void save() {
        try {
            this.cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses set rather than defaults, so every call overwrites all three keys with these values and
     * then saves the file.
     */
    public void laodGameConfig() {
        this.cfg.set("PlayWithBlocks", true);
        this.cfg.set("ImUsingACloud", false);
        this.cfg.set("FallbackServer", "Lobby-1");
        this.save();
    }
}
