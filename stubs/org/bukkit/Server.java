// Stand-in for the Bukkit server API, which no registry here serves.
// It loads the plug-in from plugin.yml, keeps players and worlds, passes events, commands and tab
// requests on, and prints every action and message, keeping it in log. Its main is the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private static final List<String> PLAYER_VERBS = List.of("join", "op", "gamemode", "perm", "hold", "break", "as", "tab");

    public final List<String> log = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            record(message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Every permission is granted to the console here, whereas in Bukkit a permission
            // whose default is false is refused even to the console unless it is set.
            return true;
        }
    };
    private JavaPlugin plugin;

    public Server() {
        // Each new Server takes over the static Bukkit server, which lets a test start twice;
        // Bukkit itself refuses to set its server a second time.
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins/LuckyBreak"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.run(line);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    /** Reads plugin.yml, registers its commands and permission defaults, creates and enables main. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File dataFolder) throws Exception {
        Map<String, Object> yaml;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        ((Map<String, Object>) yaml.get("commands")).keySet()
                .forEach(name -> commands.put(name, new PluginCommand(name)));
        ((Map<String, Map<String, Object>>) yaml.get("permissions"))
                .forEach((node, permission) -> permissionDefaults.put(node, String.valueOf(permission.get("default"))));
        plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(yaml), dataFolder);
        // onEnable follows init directly, so onLoad is never called here; Bukkit calls it before
        // enabling a plugin.
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    /** One console line: a player verb, else a console command. */
    public void run(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        if (!PLAYER_VERBS.contains(words[0])) {
            dispatch(console, line);
            return;
        }
        if (words[0].equals("join")) {
            join(words[1], rest.isEmpty() ? "world" : rest);
            return;
        }
        Player player = getPlayer(words.length > 1 ? words[1] : "");
        if (player == null) {
            record("No such player: " + line);
            return;
        }
        String[] args = rest.trim().split(" ");
        switch (words[0]) {
            case "op" -> player.setOp(true);
            case "gamemode" -> player.setGameMode(GameMode.valueOf(args[0]));
            case "perm" -> player.setPermission(args[0], Boolean.parseBoolean(args[1]));
            case "hold" -> {
                ItemStack tool = new ItemStack(Material.valueOf(args[0]));
                if (args.length > 1 && args[1].equals("silk")) {
                    tool.getItemMeta().addEnchant(Enchantment.SILK_TOUCH, 1, true);
                }
                player.getInventory().setItemInMainHand(tool);
            }
            case "break" -> pluginManager.callEvent(
                    new BlockBreakEvent(new Block(player.getWorld(), 1, 64, 0, Material.valueOf(args[0])), player));
            case "as" -> dispatch(player, rest);
            default -> record("tab: " + tab(player, rest));
        }
    }

    private void join(String name, String world) {
        Player player = new Player(name, worlds.computeIfAbsent(world, World::new));
        players.put(name, player);
        record(name + " joined " + world);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            // The executor's result is dropped, so false prints nothing here, while Bukkit answers
            // false with the command's usage text from plugin.yml.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public List<String> tab(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        // A null from the completer comes back as null here; Bukkit falls back to the names of
        // online players.
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Prints a line without colour codes and keeps it in log. */
    public void record(String line) {
        String plain = line.replaceAll("\u00A7.", "");
        System.out.println(plain);
        log.add(plain);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public String getPermissionDefault(String name) {
        return permissionDefaults.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
