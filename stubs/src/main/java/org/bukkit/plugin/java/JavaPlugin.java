// Stand-in for Bukkit's JavaPlugin: made from the main class that a plug-in's plugin.yml names.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

public abstract class JavaPlugin implements Plugin {
    private File file;
    private String name;
    private final Map<String, Command> commands = new HashMap<>();

    /** Reads plugin.yml from the jar (or class folder) and creates its main class in a class loader of its own. */
    public static JavaPlugin load(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        URL url = loader.findResource("plugin.yml");
        if (url == null) {
            throw new IOException("no plugin.yml");
        }
        Map<?, ?> description;
        try (InputStream in = url.openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.file = file;
        plugin.name = (String) description.get("name");
        if (description.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
                plugin.commands.put((String) command, new Command());
            }
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Null for a command that plugin.yml does not declare. */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public File getFile() {
        return file;
    }

    @Override
    public String getName() {
        return name;
    }
}
