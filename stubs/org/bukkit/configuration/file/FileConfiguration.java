// Stand-in for the Bukkit server API, which no registry here serves.
// A YAML file parsed with SnakeYAML; a missing file gives an empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

    public FileConfiguration(File file) {
        super(load(file));
    }

    private static Map<?, ?> load(File file) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new Yaml().load(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
