// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
