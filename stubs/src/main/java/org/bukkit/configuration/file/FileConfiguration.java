// Stand-in for the Bukkit 1.8.8 API (org.bukkit.configuration.file.FileConfiguration), written for LobbyTools' build and tests.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Values live in nested maps addressed by dotted paths ("items.profile.position").
public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();
    // Leading '#' lines of the loaded text, kept as written.
    protected String header = "";
    private FileConfiguration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    // Stand-in helper: Bukkit's setDefaults takes a Configuration.
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(String path) {
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        // Every non-null item is turned into text here, maps included; Bukkit keeps only strings
        // and primitive wrappers.
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o != null) {
                    list.add(o.toString());
                }
            }
        }
        return list;
    }

    // Defaults count only when copyDefaults is on.
    public boolean isSet(String path) {
        return (options.copyDefaults() ? get(path) : find(path)) != null;
    }

    // A null value removes the key.
    public void set(String path, Object value) {
        // The separator is fixed at '.', where Bukkit reads it from options().pathSeparator().
        String[] keys = path.split("\\.");
        Map<String, Object> map = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                map.put(keys[i], next);
            }
            map = cast(next);
        }
        if (value == null) {
            map.remove(keys[keys.length - 1]);
        } else {
            map.put(keys[keys.length - 1], value);
        }
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException {
        loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    // What saveToString writes: the own values, over the defaults when copyDefaults is on.
    protected Map<String, Object> values() {
        return options.copyDefaults() && defaults != null ? merge(defaults.values(), root) : root;
    }

    // The header to write: the own one, else the defaults' one; none unless copyHeader is on.
    protected String header() {
        if (!options.copyHeader()) {
            return "";
        }
        return header.isEmpty() && defaults != null ? defaults.header : header;
    }

    private Object find(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            // Any Map is walked, so a plain map stored with set can be read by dotted path; Bukkit
            // walks only sections and gives null.
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> own) {
        Map<String, Object> out = new LinkedHashMap<>(defaults);
        for (Map.Entry<String, Object> e : own.entrySet()) {
            Object d = out.get(e.getKey());
            boolean both = d instanceof Map && e.getValue() instanceof Map;
            out.put(e.getKey(), both ? merge(cast(d), cast(e.getValue())) : e.getValue());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object map) {
        return (Map<String, Object>) map;
    }
}
