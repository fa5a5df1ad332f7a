// Stand-in for the Bukkit server API, which no registry here serves.
// What plugin.yml says of the plug-in.
package org.bukkit.plugin;

import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(Map<String, Object> yaml) {
        this.yaml = yaml;
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public List<String> getAuthors() {
        return yaml.containsKey("author") ? List.of(String.valueOf(yaml.get("author"))) : List.of();
    }
}
