// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

public enum Particle {
    HAPPY_VILLAGER, CLOUD, EXPLOSION_EMITTER
}
