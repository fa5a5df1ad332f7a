// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, ENTITY_ITEM_PICKUP, ENTITY_CHICKEN_EGG, ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_LIGHTNING_BOLT_THUNDER, ENTITY_GENERIC_EXPLODE, BLOCK_GRASS_PLACE
}
