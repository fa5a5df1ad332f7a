// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.enchantments;

public enum Enchantment {
    SILK_TOUCH
}
