// Stand-in for the Bukkit server API, which no registry here serves.
package org.bukkit.potion;

public class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /** The duration is in ticks, 20 a second; amplifier 0 is level I. */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    @Override
    public String toString() {
        return type + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
