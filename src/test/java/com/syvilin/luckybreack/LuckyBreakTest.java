/*
 * Tests the plugin end to end. Each test writes config.yml from YAML snippets into a temporary
 * folder, starts a fresh Server that enables the plugin, and feeds it lines such as join, break,
 * hold, perm and luckybreak. Everything the plugin does is recorded as a text line, so the
 * assertions compare the lines a run produced; chat sent to a player appears as "to Name: ...",
 * while console replies appear bare. A test may call start a second time, which replaces the
 * server and rewrites config.yml in the same folder. Most configs come from only, which makes
 * every break roll one chosen event.
 */
package com.syvilin.luckybreack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Starts the plug-in through the stand-in server as the console does, and drives it with console lines. */
class LuckyBreakTest {

    /**
     * Flow-style YAML. The prefix '[LB] ' starts every plugin message, and the assertions show
     * {time} and {event} filled in, as in "Cooldown 30" and "Lucky chicken-spawn".
     */
    private static final String MESSAGES = "messages: {prefix: '[LB] ', no-permission: Denied, reloaded: Reloaded,"
            + " info-header: Info, info-cooldown: 'Cooldown {time}', info-enabled: Ready, event-triggered: 'Lucky {event}'}\n";
    /**
     * The single line a lightning event records; every break in these tests reports its effects at
     * world 0,64,0.
     */
    private static final String LIGHTNING = "lightning effect at world 0,64,0";

    /**
     * JUnit makes a new empty folder for each test, so a config written by one test never reaches
     * another.
     */
    @TempDir
    Path dataFolder;
    /**
     * Set by start; a second start in the same test replaces it.
     */
    private Server server;

    /** Writes config.yml unless yaml is null, enables the plug-in, then runs the lines. */
    private void start(String yaml, String... lines) throws Exception {
        // With null the folder stays empty, so the plugin has to write its own default config.yml
        // when it is enabled.
        if (yaml != null) {
            Files.writeString(dataFolder.resolve("config.yml"), yaml);
        }
        server = new Server();
        // load enables the plugin at once, so config.yml must already be on disk before this call.
        server.load(dataFolder.toFile());
        run(lines);
    }

    /** Runs console lines and returns what they printed. */
    private List<String> run(String... lines) {
        // Only lines logged after this index belong to this call.
        int from = server.log.size();
        Arrays.stream(lines).forEach(server::run);
        // Copied because a subList view of log would fail once later lines are added, and because
        // callers such as the flower test remove items from it.
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    /** Only this event, rolled on every break. */
    private static String only(String event, String settings) {
        // A default chance of 1.0 makes every block roll, and the given event is the only one
        // listed. For example, only("lightning-effect", "chance-modifier: 1.0") gives
        // "block-chances: {default: 1.0}" followed by "events: {lightning-effect: {enabled: true,
        // chance-modifier: 1.0}}".
        return "block-chances: {default: 1.0}\nevents: {" + event + ": {enabled: true, " + settings + "}}\n";
    }

    /**
     * A cooldown of 0 lets consecutive breaks each roll, and with no messages section each roll
     * logs LIGHTNING alone.
     */
    private static final String LIGHTNING_ONLY = only("lightning-effect", "chance-modifier: 1.0") + "global-cooldown-seconds: 0\n";

    @Test
    void startWritesTheDefaultConfigRegistersTheCommandAndStops() throws Exception {
        // The default config.yml written on enable must match the config.yml on the classpath
        // exactly.
        start(null);
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            assertEquals(new String(in.readAllBytes()), Files.readString(dataFolder.resolve("config.yml")));
        }
        assertEquals(List.of("[LuckyBreak] LuckyBreak plugin enabled!"), server.log);
        // A bare command and an unknown subcommand both answer with the usage line.
        assertEquals(List.of("Usage: /luckybreak <reload|info|toggle>", "Usage: /luckybreak <reload|info|toggle>"),
                run("luckybreak", "luckybreak nope"));
        server.stop();
        assertTrue(server.log.contains("[LuckyBreak] LuckyBreak plugin disabled!"));
    }

    @Test
    void watermarkOnJoin() throws Exception {
        start(null);
        // The server logs the join before it passes the event on, so the greeting comes second.
        assertEquals(List.of("Steve joined world", "to Steve: This server uses LuckyBreak v1.0.0 by Syvilin"), run("join Steve"));
    }

    @Test
    void luckyBreakRunsTheEventPlaysItsSoundSendsTheMessageAndStartsTheCooldown() throws Exception {
        // MESSAGES sets no global-cooldown-seconds, so the default of 30 seconds applies.
        start(MESSAGES + only("chicken-spawn", "count: 1, sound: ENTITY_CHICKEN_EGG"), "join Steve");
        assertEquals(List.of("spawn CHICKEN at world 0,64,0", "sound ENTITY_CHICKEN_EGG at world 0,64,0",
                "to Steve: [LB] Lucky chicken-spawn"), run("break Steve STONE"));
        // Within the cooldown, the next break rolls nothing.
        assertEquals(List.of(), run("break Steve STONE"));
        // get(1) is the line after the info header; the remaining time reads 30 or 29 depending on
        // how much time has passed.
        assertTrue(run("as Steve luckybreak info").get(1).matches("to Steve: \\[LB] Cooldown (29|30)"));
    }

    /**
     * Columns are split at "|", and the expected lines are joined with "; " and split back apart
     * below. In the speed-boost row, 5 seconds becomes 100 ticks at 20 ticks a second.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "diamond-drop | amount: 3, particle: CLOUD | drop 3 DIAMOND at world 0,64,0; particle 10 CLOUD at world 0,64,0",
        "food-drop | food-types: [BREAD], amount: 2 | drop 2 BREAD at world 0,64,0",
        "chicken-spawn | count: 2 | spawn CHICKEN at world 0,64,0; spawn CHICKEN at world 0,64,0",
        "speed-boost | duration-seconds: 5, amplifier: 1, particle: CLOUD | Steve gets SPEED amplifier 1 for 100 ticks;"
                + " particle 20 CLOUD at world 0,64,0",
        "lightning-effect | chance-modifier: 1.0 | " + LIGHTNING,
        "explosion-effect | power: 3.5 | explosion power 3.5 fire false break blocks false by Steve at world 0,64,0;"
                + " particle 1 EXPLOSION_EMITTER at world 0,64,0"})
    void eachEventDoesItsWork(String event, String settings, String expected) throws Exception {
        start(only(event, settings), "join Steve");
        // The effects must appear in exactly this order.
        assertEquals(List.of(expected.split("; ")), run("break Steve STONE"));
    }

    @Test
    void flowersGrowOnTheGroundAroundThePlayer() throws Exception {
        start(only("flower-generation", "flower-types: [POPPY], radius: 2, particle: CLOUD"), "join Steve");
        List<String> lines = run("break Steve STONE");
        // The particle line comes last; removing it leaves only the placed flowers.
        assertEquals("particle 50 CLOUD at world 0,64,0", lines.remove(lines.size() - 1));
        // Radius 2 spans x and z from -2 to 2, which is at most 5 × 5 = 25 spots, and at least one
        // spot must get a flower; y 64 lies just above the ground.
        assertTrue(lines.size() > 0 && lines.size() <= 25);
        lines.forEach(line -> assertTrue(line.matches("block world -?[0-2],64,-?[0-2] set to POPPY"), line));
    }

    @Test
    void exclusionsStopTheRoll() throws Exception {
        // Nora's world, nether, is in both lists, so the exclusion must win; Ed's world, end, is
        // not in enabled-worlds.
        start(LIGHTNING_ONLY + "excluded-worlds: [nether]\nenabled-worlds: [world, nether]\nexcluded-blocks: [BEDROCK]\n"
                + "excluded-tools: [DIAMOND_PICKAXE]\nexcluded-gamemodes: [CREATIVE]\n", "join Steve", "join Nora nether", "join Ed end");
        assertEquals(List.of(), run("break Nora STONE", "break Ed STONE", "break Steve BEDROCK"));
        // Holding AIR afterwards clears the excluded tool, and SURVIVAL below clears the excluded
        // mode, so later breaks can roll again.
        assertEquals(List.of(), run("hold Steve DIAMOND_PICKAXE", "break Steve STONE", "hold Steve AIR"));
        assertEquals(List.of(), run("gamemode Steve CREATIVE", "break Steve STONE", "gamemode Steve SURVIVAL"));
        Player steve = server.getPlayer("Steve");
        // No console verb cancels a break, so this event is built and fired directly; it must log
        // nothing.
        BlockBreakEvent protectedBreak = new BlockBreakEvent(new Block(steve.getWorld(), 1, 64, 0, Material.STONE), steve);
        protectedBreak.setCancelled(true);
        int logged = server.log.size();
        server.getPluginManager().callEvent(protectedBreak);
        assertEquals(logged, server.log.size());
        // A plain break still rolls, which shows that each empty result above came from its
        // exclusion.
        assertEquals(List.of(LIGHTNING), run("break Steve STONE"));

        // With require-silk-touch, a break with an empty hand rolls nothing.
        start(LIGHTNING_ONLY + "require-silk-touch: true\n", "join Steve");
        assertEquals(List.of(), run("break Steve STONE"));
        assertEquals(List.of(LIGHTNING), run("hold Steve DIAMOND_PICKAXE silk", "break Steve STONE"));
        // exclude-silk-touch reverses the rule: only a break without silk touch rolls.
        start(LIGHTNING_ONLY + "exclude-silk-touch: true\n", "join Steve");
        assertEquals(List.of(), run("hold Steve DIAMOND_PICKAXE silk", "break Steve STONE"));
        assertEquals(List.of(LIGHTNING), run("hold Steve DIAMOND_PICKAXE", "break Steve STONE"));
    }

    @Test
    void cooldownBlocksRollsUntilItEnds() throws Exception {
        // A one-second cooldown keeps the wait short.
        start(MESSAGES + only("lightning-effect", "chance-modifier: 1.0") + "global-cooldown-seconds: 1\n", "join Steve");
        assertEquals(List.of(LIGHTNING, "to Steve: [LB] Lucky lightning-effect"), run("break Steve STONE"));
        assertEquals(List.of(), run("break Steve STONE"));
        // When asked from the console for Steve, the reply has no "to" prefix; the remaining time
        // reads 1 or 0 depending on timing.
        assertTrue(run("luckybreak info Steve").get(1).matches("\\[LB] Cooldown [01]"));
        // After a full second the cooldown has ended, so info reports Ready and the next break
        // rolls.
        Thread.sleep(1000);
        assertEquals(List.of("[LB] Info", "[LB] Ready"), run("luckybreak info Steve"));
        assertEquals(LIGHTNING, run("break Steve STONE").get(0));
    }

    @Test
    void reloadReadsTheEditedFileForAdminsOnly() throws Exception {
        // A default chance of 0 stops every roll at first.
        start(MESSAGES + LIGHTNING_ONLY.replace("default: 1.0", "default: 0"), "join Steve");
        assertEquals(List.of(), run("break Steve STONE"));
        // Editing the file changes nothing until a reload reads it.
        Files.writeString(dataFolder.resolve("config.yml"), MESSAGES + LIGHTNING_ONLY);
        // Steve lacks the reload permission, so he is denied, and the break after it still rolls
        // nothing.
        assertEquals(List.of("to Steve: [LB] Denied"), run("as Steve luckybreak reload", "break Steve STONE"));
        // The console may reload, and the very next break already uses the new chance of 1.0.
        assertEquals(List.of("[LB] Reloaded", LIGHTNING, "to Steve: [LB] Lucky lightning-effect"),
                run("luckybreak reload", "break Steve STONE"));
    }

    @Test
    void infoForSelfOthersAndTheConsole() throws Exception {
        start(MESSAGES, "join Steve", "join Alex");
        // With default permissions, a player may view info both for himself and for others.
        assertEquals(List.of("to Steve: [LB] Info", "to Steve: [LB] Ready", "to Steve: [LB] Info", "to Steve: [LB] Ready"),
                run("as Steve luckybreak info", "as Steve luckybreak info Alex"));
        // The console must name a player, and an unknown name is reported back.
        assertEquals(List.of("[LB] You must specify a player when using this command from console.", "[LB] Player not found: Bob"),
                run("luckybreak info", "luckybreak info Bob"));
        // Revoking luckybreak.player takes away even a player's own info.
        assertEquals(List.of("to Alex: [LB] Denied"), run("perm Alex luckybreak.player false", "as Alex luckybreak info"));
    }

    @Test
    void toggleTurnsOnePlayersEventsOffAndOn() throws Exception {
        start(LIGHTNING_ONLY + "messages: {prefix: '[LB] ', no-permission: Denied}\n", "join Steve", "join Alex");
        // Toggling Steve stops only his rolls, so Alex's break still logs LIGHTNING.
        assertEquals(List.of("[LB] Toggled lucky events for Steve (Note: This is not persisted)", LIGHTNING),
                run("luckybreak toggle Steve", "break Steve STONE", "break Alex STONE"));
        // Toggling again with a lowercase name turns Steve back on, so the player lookup ignores
        // case.
        assertEquals(List.of("[LB] Toggled lucky events for Steve (Note: This is not persisted)", LIGHTNING),
                run("luckybreak toggle steve", "break Steve STONE"));
        assertEquals(List.of("[LB] Usage: /luckybreak toggle <player>", "[LB] Player not found: Bob"),
                run("luckybreak toggle", "luckybreak toggle Bob"));
        // Alex lacks the admin permission, so toggle is denied.
        assertEquals(List.of("to Alex: [LB] Denied"), run("as Alex luckybreak toggle Steve"));
    }

    @Test
    void tabCompletionFollowsPermissions() throws Exception {
        // Only Steve is an op.
        start(null, "join Steve", "join Alex", "op Steve");
        // A trailing space leaves an empty last word, which matches every option the sender may
        // use: Alex gets info only, and no player names for toggle.
        assertEquals(List.of("tab: [info]", "tab: []"), run("tab Alex luckybreak ", "tab Alex luckybreak toggle "));
        // An op sees all three subcommands; "T" matches toggle regardless of case, players are
        // listed in join order, and "a" matches Alex only.
        assertEquals(List.of("tab: [reload, toggle, info]", "tab: [toggle]", "tab: [Steve, Alex]", "tab: [Alex]"),
                run("tab Steve luckybreak ", "tab Steve luckybreak T", "tab Steve luckybreak toggle ", "tab Steve luckybreak toggle a"));
    }

    @Test
    void globalSwitchBlockChanceAndEventPermissionGateTheRoll() throws Exception {
        // A per-block entry overrides the default of 0, so only DIAMOND_ORE rolls.
        start(LIGHTNING_ONLY.replace("{default: 1.0}", "{default: 0, DIAMOND_ORE: 1.0}"), "join Steve");
        assertEquals(List.of(), run("break Steve STONE"));
        assertEquals(List.of(LIGHTNING), run("break Steve DIAMOND_ORE"));
        // Denying the event's own permission blocks it even at a chance of 1.0.
        assertEquals(List.of(), run("perm Steve luckybreak.event.lightning-effect false", "break Steve DIAMOND_ORE"));
        // enabled: false turns every roll off.
        start(LIGHTNING_ONLY + "enabled: false\n", "join Steve");
        assertEquals(List.of(), run("break Steve STONE"));
    }

    @Test
    void badNamesInTheConfigAreWarnedAbout() throws Exception {
        // Bad particle and sound names do not stop the event: the diamond still drops, with an
        // amount of 1 when none is set, and each bad name logs a warning afterwards.
        start(only("diamond-drop", "particle: NOPE, sound: NOPE"), "join Steve");
        assertEquals(List.of("drop 1 DIAMOND at world 0,64,0",
                "[LuckyBreak] WARNING: Invalid particle name in config for event diamond-drop: NOPE",
                "[LuckyBreak] WARNING: Invalid sound name in config for event diamond-drop: NOPE"), run("break Steve STONE"));
        start(only("food-drop", "food-types: [NOPE]"), "join Steve");
        // A food list with no valid type drops nothing and only warns.
        assertEquals(List.of("[LuckyBreak] WARNING: Invalid food type in config for event food-drop: NOPE"), run("break Steve STONE"));
    }
}
