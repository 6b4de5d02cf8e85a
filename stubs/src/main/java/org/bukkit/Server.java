// Stand-in for the Minecraft server: it loads plugins/*.jar, then plays the console and the clients from standard input.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Unlike Bukkit's Server, which is an interface implemented by the server software, this class
 * holds the whole world in memory and acts only on the lines passed to run.
 */
public class Server {
    /** Receives one line for each thing that a player or the console receives. */
    public final Consumer<String> out;
    public final CommandSender console;
    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final Messenger messenger = new Messenger();
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Set<String> ops = new HashSet<>();
    public final Map<String, Block> blocks = new HashMap<>();
    boolean running = true;

    public Server(Consumer<String> out, File... plugins) {
        this.out = out;
        this.console = message -> out.accept("[console] " + message);
        Bukkit.server = this;
        for (File plugin : plugins) {
            pluginManager.load(plugin);
        }
    }

    /** Disables every plug-in, then loads and enables each again from its file in a fresh class loader. */
    public void reload() {
        console.sendMessage("Reloading plugins");
        List<JavaPlugin> plugins = new ArrayList<>(pluginManager.plugins);
        plugins.forEach(pluginManager::disable);
        plugins.forEach(plugin -> pluginManager.load(plugin.getFile()));
    }

    public void shutdown() {
        // Only disables the plug-ins and ends the input loop in main, whereas Bukkit's shutdown
        // stops the whole server.
        if (running) {
            console.sendMessage("Stopping server");
            new ArrayList<>(pluginManager.plugins).forEach(pluginManager::disable);
            running = false;
        }
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        if (player == null && Arrays.asList("quit", "cmd", "move", "place", "break", "use", "hit", "fall", "hunger", "inv").contains(words[0])) {
            console.sendMessage(words.length > 1 ? words[1] + " is not online" : "a player's name is missing");
            return;
        }
        try {
            switch (words[0]) {
                case "join": join(words[1]); break;
                case "quit": quit(player); break;
                case "op": ops.add(words[1]); break;
                case "cmd": command(player, words[2], Arrays.copyOfRange(words, 3, words.length)); break;
                case "console": command(console, words[1], Arrays.copyOfRange(words, 2, words.length)); break;
                case "move": move(player, location(words)); break;
                case "place": place(player, location(words)); break;
                case "break": breakBlock(player, location(words)); break;
                case "use": use(player, Integer.parseInt(words[2])); break;
                case "hit": damage(player, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1); break;
                case "fall": damage(player, EntityDamageEvent.DamageCause.FALL, 3); break;
                case "hunger": hunger(player); break;
                case "ping": ping(); break;
                // Time passes only here, one scheduler tick per count, where a real server ticks
                // on its own about twenty times a second; the loop stops early once shutdown has
                // run.
                case "tick": for (int i = Integer.parseInt(words[1]); i > 0 && running; i--) scheduler.tick(); break;
                case "inv": for (int i = 0; i < 36; i++) if (player.getInventory().getItem(i) != null) player.tell("slot " + i + ": " + player.getInventory().getItem(i)); break;
                default: console.sendMessage("commands: join, quit, op, cmd, console, move, place, break, use, hit, fall, hunger, ping, tick, inv");
            }
        } catch (RuntimeException e) {
            console.sendMessage("error: " + e);
        }
    }

    static Location location(String[] words) {
        return new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
    }

    void join(String name) {
        if (players.containsKey(name)) {
            console.sendMessage(name + " is online already");
            return;
        }
        Player player = new Player(name);
        PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.tell("login refused: " + login.getKickMessage());
            return;
        }
        players.put(name, player);
        PlayerJoinEvent join = pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + name + " joined the game"));
        if (join.getJoinMessage() != null) {
            Bukkit.broadcastMessage(join.getJoinMessage());
        }
    }

    void quit(Player player) {
        PlayerQuitEvent quit = pluginManager.callEvent(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game"));
        players.remove(player.getName());
        if (quit.getQuitMessage() != null) {
            Bukkit.broadcastMessage(quit.getQuitMessage());
        }
    }

    void command(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : pluginManager.plugins) {
            Command command = plugin.getCommand(label);
            if (command != null) {
                command.execute(sender, label, args);
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    void move(Player player, Location to) {
        Location from = player.getLocation();
        player.location = to;
        if (pluginManager.callEvent(new PlayerMoveEvent(player)).isCancelled()) {
            // A cancelled move only restores the location here, while a real server teleports the
            // client back.
            player.location = from;
        }
    }

    void place(Player player, Location at) {
        ItemStack hand = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        if (hand == null) {
            player.tell("nothing in hand to place");
            return;
        }
        Block block = new Block(at, hand.getType());
        blocks.put(at.toString(), block);
        if (pluginManager.callEvent(new BlockPlaceEvent(player, block)).isCancelled()) {
            blocks.remove(at.toString());
            player.tell("place cancelled: " + block);
        } else {
            player.tell("placed " + block);
        }
    }

    void breakBlock(Player player, Location at) {
        Block block = blocks.get(at.toString());
        if (block == null) {
            player.tell("no block at " + at);
        } else if (pluginManager.callEvent(new BlockBreakEvent(player, block)).isCancelled()) {
            player.tell("break cancelled: " + block);
        } else {
            blocks.remove(at.toString());
            player.tell("broke " + block);
        }
    }

    void use(Player player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
        pluginManager.callEvent(new PlayerInteractEvent(player, player.getInventory().getItem(slot)));
    }

    void damage(Player player, EntityDamageEvent.DamageCause cause, double damage) {
        EntityDamageEvent event = pluginManager.callEvent(new EntityDamageEvent(player, cause, damage));
        if (event.isCancelled()) {
            player.tell(cause + " damage cancelled");
        } else {
            // Damage here only lowers health, with no armour, knockback or death at zero as on a
            // real server.
            player.setHealth(player.getHealth() - event.getDamage());
            player.tell(cause + " damage " + event.getDamage() + ", health " + player.getHealth());
        }
    }

    void hunger(Player player) {
        FoodLevelChangeEvent event = pluginManager.callEvent(new FoodLevelChangeEvent(player.getFoodLevel() - 1));
        if (!event.isCancelled()) {
            player.setFoodLevel(event.getFoodLevel());
        }
        player.tell((event.isCancelled() ? "food change cancelled, food " : "food ") + player.getFoodLevel());
    }

    void ping() {
        // The motd and max players start from fixed values, where a real server reads them from
        // its server properties.
        ServerListPingEvent event = pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server", 20));
        console.sendMessage("ping: motd " + event.getMotd() + ", players " + players.size() + "/" + event.getMaxPlayers());
    }

    public static void main(String[] args) throws IOException {
        PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        Server server = new Server(stdout::println, jars == null ? new File[0] : jars);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.running && (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) {
                server.run(line);
            }
        }
        server.shutdown();
    }
}
