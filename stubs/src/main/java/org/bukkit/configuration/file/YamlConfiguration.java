// Stand-in for Bukkit's YamlConfiguration: dotted paths over nested sections, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YamlConfiguration {
    private final Map<String, Object> root = new LinkedHashMap<>();

    /** Empty for a missing or unreadable file. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath())) {
                Object data = fromYaml(new Yaml().load(in));
                if (data instanceof Map) {
                    ((Map<?, ?>) data).forEach((key, value) -> config.root.put(String.valueOf(key), value));
                }
            } catch (IOException | RuntimeException e) {
                // Read errors go to standard error here, where Bukkit logs them through its
                // logger; both return the empty configuration.
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(toYaml(root), out);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.get(keys[i]);
            if (!(next instanceof Map)) {
                section.put(keys[i], next = new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) next;
        }
        if (value == null) {
            section.remove(keys[keys.length - 1]);
        } else {
            section.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** False when the key is missing or holds no boolean. */
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** A fresh list, empty when the key is missing. */
    public List<String> getStringList(String path) {
        // Every element becomes its String.valueOf form, maps and null included, whereas Bukkit
        // keeps only strings and primitive wrappers.
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object value : (List<?>) get(path)) {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    private static Object toYaml(Object value) {
        // Only Location is turned into its map form here, while Bukkit does this for every
        // ConfigurationSerializable.
        if (value instanceof Location) {
            return ((Location) value).serialize();
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, entry) -> map.put(key, toYaml(entry)));
            return map;
        }
        return value;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map && "org.bukkit.Location".equals(((Map<?, ?>) value).get("=="))) {
            return Location.deserialize((Map<?, ?>) value);
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, entry) -> map.put(String.valueOf(key), fromYaml(entry)));
            return map;
        }
        return value;
    }
}
