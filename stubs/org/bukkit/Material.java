// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit;

public enum Material {
    AIR(true), STONE(true), BEDROCK(true), DIAMOND_ORE(true), DANDELION(true), POPPY(true),
    BLUE_ORCHID(true), CORNFLOWER(true), DIAMOND(false), APPLE(false), BREAD(false),
    COOKED_BEEF(false), DIAMOND_PICKAXE(false);

    private final boolean block;

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
