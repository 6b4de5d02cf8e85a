/*
 * Runs the OneLine plug-in end to end inside org.bukkit.Server: each test drives it with console
 * lines such as join, move and tick, then compares the output lines it captured. All output goes
 * into the one list out, and start and run return only the lines added during their own call, so
 * earlier output never reaches an assertion. The plug-in's files under plugins/OneLine persist
 * across start calls, which is how a restart is imitated, and they are wiped before each test. The
 * helpers setUp and round build the common states: a configured map Arena, then a running round of
 * Alice against Bob.
 */
package de.elnelia.oneline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in as the stand-in server loads it (from target/classes, run in target/server)
 * and checks what the players and the console receive and the files written.
 */
class OneLineTest {
    /**
     * Relative to the working directory; the plug-in keeps gameconfig.yml and config.yml here.
     */
    private static final Path DIR = Paths.get("plugins", "OneLine");
    /**
     * What a player receives as chat, prefix included; the console gets the same prefix without
     * "chat: ".
     */
    private static final String CHAT_PREFIX = "chat: §8» §6OneLine §8× ";
    private final List<String> out = new ArrayList<>();
    private Server server;

    @BeforeEach
    void clean() throws IOException {
        // Reverse order puts the deepest paths first, so each file is deleted before its folder;
        // without this wipe, configs from an earlier test would change the defaults that are
        // checked.
        if (Files.exists(DIR)) {
            try (Stream<Path> files = Files.walk(DIR)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** Starts the server, as after a restart. */
    private List<String> start() {
        int from = out.size();
        // A new Server makes itself Bukkit's server, so players and blocks start empty while the
        // plug-in files stay; ../classes is target/classes when run from target/server.
        server = new Server(out::add, new File("../classes"));
        // A copy, since subList is only a view of out and later additions to out would make it
        // fail.
        return new ArrayList<>(out.subList(from, out.size()));
    }

    private List<String> run(String... lines) {
        int from = out.size();
        Arrays.stream(lines).forEach(server::run);
        return new ArrayList<>(out.subList(from, out.size()));
    }

    private static void has(List<String> lines, String... expected) {
        for (String line : expected) {
            // The message lambda runs only on failure and then lists every line received.
            assertTrue(lines.contains(line), () -> line + " missing in\n" + String.join("\n", lines));
        }
    }

    private static String file(String name) throws IOException {
        return new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8);
    }

    /** Admin sets up the map Arena (without a death height when deathHeight is false); then a restart. */
    private void setUp(boolean deathHeight) {
        start();
        // Admin stands at each position before the command that saves it: the lobby at y 100, the
        // death height at y 50, spawn 1 at x 10 and spawn 2 at x -10; ping only fills that slot
        // when no death height is wanted.
        run("op Admin", "join Admin", "cmd Admin oneline addMap Arena", "move Admin 0 100 0",
                "cmd Admin oneline setWarteLobby Arena", "move Admin 0 50 0",
                deathHeight ? "cmd Admin oneline setDeathHigh Arena" : "ping", "move Admin 10 60 0",
                "cmd Admin oneline setSpawn 1 Arena", "move Admin -10 60 0", "cmd Admin oneline setSpawn 2 Arena", "quit Admin");
        // The second start has to read the map back from config.yml, as after a real restart.
        start();
    }

    /** Alice and Bob join, and the lobby countdown runs out. */
    private List<String> round() {
        setUp(true);
        // 300 ticks carry the lobby countdown from 15 through JETZT, as
        // joinPreparesThePlayerAndTheCountdownStartsTheRound shows.
        return run("join Alice", "join Bob", "tick 300");
    }

    private void fall(String name, int times) {
        for (int i = 0; i < times; i++) {
            // y 40 lies below the death height 50 set by setUp, so each move counts one fall,
            // which raises the opponent's number.
            run("move " + name + " 0 40 0");
        }
    }

    @Test
    void startWritesGameConfigOnceAndRegistersAll() throws IOException {
        List<String> lines = start();
        // The second output line is part of the banner printed when the plug-in is enabled.
        assertTrue(lines.get(1).contains("\\___/|_| |_|"), lines.get(1));
        // With no file present, the defaults are written: blocks on, no cloud, fallback Lobby-1.
        assertEquals("PlayWithBlocks: true\nImUsingACloud: false\nFallbackServer: Lobby-1\n", file("gameconfig.yml"));
        Files.write(DIR.resolve("gameconfig.yml"), "FallbackServer: Hub\n".getBytes(StandardCharsets.UTF_8));
        start();
        // A file that already exists is left as it is, even with keys missing.
        assertEquals("FallbackServer: Hub\n", file("gameconfig.yml"));
        // Max players reads 2, and the slime ball in slot 8 connects to Hub, so the edited
        // fallback is the one read.
        has(run("ping", "join Alice", "use Alice 8"), "[console] ping: motd A Minecraft Server, players 0/2",
                "[Alice] " + CHAT_PREFIX + "§7Die §6Wartelobby §7wurde noch §cnicht §7gesetzt!", "[Alice] plugin message on BungeeCord: Connect Hub");
    }

    @Test
    void helpNeedsThePermission() {
        start();
        run("op Alice", "join Alice", "join Bob");
        List<String> help = run("cmd Alice oneline");
        // Op Alice gets the full help, seven lines in all.
        assertEquals(7, help.size());
        has(help, "[Alice] " + CHAT_PREFIX + "§e- §7/oneline build §8-> §eAktiviert den Bau-Modus");
        assertEquals(Arrays.asList("[Bob] " + CHAT_PREFIX + "§cKeine Rechte!"), run("cmd Bob oneline"));
        // The console is refused, and its line has no "chat: " prefix.
        assertEquals(Arrays.asList("[console] §8» §6OneLine §8× §cDieser Befehl ist nur für Spieler!"), run("console oneline"));
    }

    @Test
    void mapSetupIsSavedAndLoadedAfterARestart() throws IOException {
        setUp(true);
        String config = file("config.yml");
        // Block style indents each saved Location under its key; DeathHigh keeps the y of the
        // position where Admin stood.
        for (String part : new String[]{"Maps:\n- Arena", "CurrentMap: Arena", "DeathHigh: 50.0", "Wartelobby:\n      ==: org.bukkit.Location\n      x: 0.0\n      y: 100.0",
                "Spawn1:\n      ==: org.bukkit.Location\n      x: 10.0", "Spawn2:\n      ==: org.bukkit.Location\n      x: -10.0"}) {
            assertTrue(config.contains(part), part + " missing in\n" + config);
        }
        // Joining teleports Admin to the saved lobby, so the Location survived the restart; a
        // duplicate map name and an unknown one are both refused.
        has(run("op Admin", "join Admin", "cmd Admin oneline addMap Arena", "cmd Admin oneline setWarteLobby Nowhere"),
                "[Admin] teleported to 0.0 100.0 0.0", "[Admin] " + CHAT_PREFIX + "§7Diese §6Map §7exestiert bereits!", "[Admin] " + CHAT_PREFIX + "§7Diese §6Map §7exestiert nicht!");
    }

    @Test
    void buildModeTogglesAndAloneMayChangeBlocksInTheLobby() {
        setUp(true);
        // Slot 8 holds the slime ball, so that is the block placed; before build mode is on,
        // placing is cancelled.
        has(run("op Alice", "join Alice", "use Alice 8", "place Alice 1 1 1", "cmd Alice oneline build", "place Alice 1 1 1", "break Alice 1 1 1"),
                "[Alice] place cancelled: SLIME_BALL at 1.0 1.0 1.0", "[Alice] " + CHAT_PREFIX + "§aDu kannst nun Bauen!",
                "[Alice] placed SLIME_BALL at 1.0 1.0 1.0", "[Alice] broke SLIME_BALL at 1.0 1.0 1.0");
        // Build mode is still on for this place; once it is toggled off, breaking is cancelled
        // again.
        has(run("place Alice 1 1 1", "cmd Alice oneline build", "break Alice 1 1 1"),
                "[Alice] " + CHAT_PREFIX + "§cDu kannst nun nicht mehr Bauen!", "[Alice] break cancelled: SLIME_BALL at 1.0 1.0 1.0");
    }

    @Test
    void joinPreparesThePlayerAndTheCountdownStartsTheRound() {
        List<String> lines = round();
        has(lines, "[Alice] teleported to 0.0 100.0 0.0", "[Alice] " + CHAT_PREFIX + "§aBob §7hat das Spiel betreten", "[Bob] sound: LEVEL_UP",
                "[Alice] teleported to 10.0 60.0 0.0", "[Bob] teleported to -10.0 60.0 0.0");
        String count = "[Bob] " + CHAT_PREFIX + "§7Das Spiel beginnt in ";
        // Only Bob's countdown lines are kept, cut down to the number by removing the prefix and
        // the Sekunden suffix; JETZT has no suffix, so replace leaves it whole.
        assertEquals(Arrays.asList("§e15", "§e10", "§e5", "§e3", "§e2", "§a§lJETZT§7!"), lines.stream().filter(line -> line.startsWith(count))
                .map(line -> line.substring(count.length()).replace(" §7Sekunden!", "")).collect(Collectors.toList()));
        // The round kit: a knockback stick in slot 0 and 64 sandstone in slot 1; one second later
        // the action bar shows both scores at 0.
        has(run("inv Alice", "tick 20"), "[Alice] slot 0: STICK x1 §cStick {KNOCKBACK=1} unbreakable", "[Alice] slot 1: RED_SANDSTONE x64 §6Sandstein",
                "[Alice] action_bar: §aAlice §e0 §8| | §aBob §e0");
    }

    @Test
    void noSandstoneWithoutPlayWithBlocks() throws IOException {
        Files.createDirectories(DIR);
        Files.write(DIR.resolve("gameconfig.yml"), "PlayWithBlocks: false\n".getBytes(StandardCharsets.UTF_8));
        round();
        List<String> slots = run("inv Alice");
        // One slot line means only the stick was handed out, with no sandstone.
        assertEquals(1, slots.size(), slots.toString());
    }

    @Test
    void aQuitInTheLobbyStopsTheCountdownAndTheNextSecondPlayerStartsItAt15() {
        setUp(true);
        // 120 ticks run only part of the countdown; Bob's quit leaves one player.
        run("join Alice", "join Bob", "tick 120", "quit Bob");
        // 400 more ticks would outlast the rest of the countdown if it were still running.
        assertFalse(run("tick 400").stream().anyMatch(line -> line.contains("JETZT")));
        // A new second player starts the countdown again from 15.
        has(run("join Carol", "tick 20"), "[Alice] " + CHAT_PREFIX + "§7Das Spiel beginnt in §e15 §7Sekunden!");
    }

    @Test
    void serverListAndLoginFollowTheState() {
        setUp(true);
        // In the lobby the motd is the current map's name.
        has(run("ping"), "[console] ping: motd Arena, players 0/2");
        round();
        // During a round the motd shows Ingame, and a third player is refused at login.
        has(run("ping", "join Carol"), "[console] ping: motd §8[§cIngame§8], players 2/2",
                "[Carol] login refused: §8» §6OneLine §8× §7Das §eSpiel §7hat bereits begonnen!");
        // 26 falls end the round, after which the motd reads Restarting.
        fall("Alice", 26);
        has(run("ping"), "[console] ping: motd §8[§cRestarting§8], players 2/2");
    }

    @Test
    void blocksPlacedInARoundBreakAfter100Ticks() {
        round();
        // Slot 1 holds the sandstone; Bob may not break the block Alice placed.
        has(run("use Alice 1", "place Alice 3 60 0", "break Bob 3 60 0"), "[Alice] placed RED_SANDSTONE at 3.0 60.0 0.0", "[Bob] break cancelled: RED_SANDSTONE at 3.0 60.0 0.0");
        // After 99 ticks the block still stands; the 100th tick breaks it.
        assertFalse(run("tick 99").contains("[console] block RED_SANDSTONE at 3.0 60.0 0.0 broke, drops RED_SANDSTONE"));
        has(run("tick 1"), "[console] block RED_SANDSTONE at 3.0 60.0 0.0 broke, drops RED_SANDSTONE");
    }

    @Test
    void fallsScoreInTheActionBarAndPast25TheWinnersTitleEndsTheRound() {
        round();
        // y 50 counts as a fall, so reaching the death height is enough; Bob's fall raises Alice's
        // number, and both players go back to their spawns.
        has(run("move Bob 0 50 0", "tick 40"), "[Alice] teleported to 10.0 60.0 0.0", "[Bob] teleported to -10.0 60.0 0.0",
                "[Alice] action_bar: §aAlice §e1 §8| | §aBob §e0");
        fall("Alice", 25);
        has(run("tick 40"), "[Bob] action_bar: §aAlice §e1 §8| | §aBob §e25");
        // Alice's 26th fall gives Bob 26, which is past 25, so he wins; the 27th move must not
        // send the title a second time.
        List<String> win = run("move Alice 0 40 0", "move Alice 0 40 0");
        String title = "[Alice] title: §a§lBob | §ehat gewonnen (fade in 25, stay 25, fade out 25)";
        assertEquals(1, win.stream().filter(title::equals).count(), win.toString());
        // The last output is Bob's teleport back to the lobby.
        assertEquals("[Bob] teleported to 0.0 100.0 0.0", win.get(win.size() - 1));
    }

    @Test
    void withoutADeathHeightFallsAreNotCountedButWarnedOf() {
        setUp(false);
        // The warning reaches Bob as well, not only the player who moved.
        has(run("join Alice", "join Bob", "tick 300", "move Alice 0 10 0"), "[Bob] " + CHAT_PREFIX + "§7Es wurde noch §ckeine §7Death-High §7gesetzt!");
    }

    @Test
    void aQuitInARoundShowsTheResultOfTheCounters() {
        round();
        // A quit at 0 to 0 gives the draw title, and Alice goes back to the lobby.
        has(run("quit Bob"), "[Alice] title: §8§lUnentschieden | §ekeiner hat gewonnen (fade in 25, stay 25, fade out 25)", "[Alice] teleported to 0.0 100.0 0.0");
        // Each round() starts a new server over the same files, so the counters begin at 0 again.
        round();
        fall("Alice", 1);
        // Bob is ahead 1 to 0 when Alice quits, so Bob wins.
        has(run("quit Alice"), "[Bob] title: §a§lBob | §ehat gewonnen (fade in 25, stay 25, fade out 25)");
        round();
        fall("Alice", 2);
        fall("Bob", 1);
        // Bob is ahead 2 to 1; one second after the quit, the end countdown announces 10.
        has(run("quit Alice", "tick 20"), "[Bob] " + CHAT_PREFIX + "§cDer Server stoppt in §e10 §cSekunden!");
    }

    @Test
    void theEndCountdownSendsToTheFallbackAndReloads() {
        round();
        run("quit Bob");
        has(run("inv Alice"), "[Alice] slot 8: SLIME_BALL x1 §cVerlassen");
        // null marks a second with no announcement: 10, then four silent seconds, then 5 down to
        // 2.
        String[] each = {"10", null, null, null, null, "5", "4", "3", "2"};
        for (String second : each) {
            List<String> lines = run("tick 20");
            // The console copy counts the announcements, one per announced second.
            assertEquals(second == null ? 0 : 1, lines.stream().filter(line -> line.startsWith("[console] §8» §6OneLine §8× §cDer Server stoppt in")).count(), lines.toString());
            if (second != null) {
                has(lines, "[Alice] " + CHAT_PREFIX + "§cDer Server stoppt in §e" + second + " §cSekunden!");
            }
        }
        // The next second sends Alice to the default fallback, Lobby-1.
        has(run("tick 20"), "[Alice] plugin message on BungeeCord: Connect Lobby-1");
        // Then the plug-ins reload; Alice is still online, so the count is 1/2 and the motd is the
        // map name again.
        has(run("tick 20", "ping"), "[console] Reloading plugins", "[console] ping: motd Arena, players 1/2");
    }

    @Test
    void underACloudTheEndCountdownShutsDown() throws IOException {
        Files.createDirectories(DIR);
        Files.write(DIR.resolve("gameconfig.yml"), "ImUsingACloud: true\n".getBytes(StandardCharsets.UTF_8));
        round();
        List<String> lines = run("quit Bob", "tick 220");
        // Under a cloud, nobody is sent on and nothing reloads.
        assertFalse(lines.stream().anyMatch(line -> line.contains("plugin message") || line.contains("Reloading")), lines.toString());
        // The stop is announced; only the line after it follows.
        assertEquals("[console] Stopping server", lines.get(lines.size() - 2));
    }

    @Test
    void theLeaveItemSendsToTheFallbackServer() {
        start();
        // The leave item works even before any map is set up.
        has(run("join Alice", "use Alice 8"), "[Alice] plugin message on BungeeCord: Connect Lobby-1");
        // Using slot 4 produces no output at all.
        assertEquals(0, run("use Alice 4").size());
    }

    @Test
    void noHungerAndNoHarmButHitsInARound() {
        round();
        // Hunger and fall damage are cancelled, while a hit during a round goes through with 0
        // damage.
        has(run("hunger Alice", "fall Alice", "hit Alice"), "[Alice] food change cancelled, food 20", "[Alice] FALL damage cancelled",
                "[Alice] ENTITY_ATTACK damage 0.0, health 20.0");
        // After a restart the game is back in the lobby, where hits are cancelled too.
        start();
        has(run("join Carol", "hit Carol"), "[Carol] ENTITY_ATTACK damage cancelled");
    }
}
