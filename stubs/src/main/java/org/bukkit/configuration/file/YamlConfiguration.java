// Stand-in for the Bukkit 1.8.8 API (org.bukkit.configuration.file.YamlConfiguration), written for LobbyTools' build and tests.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        String dump = new Yaml(options).dump(values());
        String header = header();
        return (header.isEmpty() ? "" : header + "\n") + (dump.equals("{}\n") ? "" : dump);
    }

    @Override
    public void loadFromString(String contents) {
        Object data = new Yaml().load(contents);
        // A top level that is not a map gives an empty config here; Bukkit throws
        // InvalidConfigurationException.
        root = data instanceof Map ? section((Map<?, ?>) data) : new LinkedHashMap<>();
        StringBuilder head = new StringBuilder();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            head.append(line).append('\n');
        }
        header = head.toString();
    }

    // An empty config when the file is missing; parse errors are printed, not thrown.
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                System.err.println("Cannot load " + file);
                e.printStackTrace();
            }
        }
        return config;
    }

    // YAML keys may be numbers or booleans; paths need strings.
    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            Object v = e.getValue();
            out.put(String.valueOf(e.getKey()), v instanceof Map ? section((Map<?, ?>) v) : v);
        }
        return out;
    }
}
