/*
 * Runs the whole mod end to end: each test passes a script and extra launch flags, lets KnotClient
 * start the client in a fresh temporary game directory, and asserts on everything the run prints.
 * The helpers stack on one another: capture swaps System.out and System.err for one buffer, run
 * adds the script and the --gameDir pair, events keeps only [CHAT] and [SERVER] lines, and config
 * edits or reads the JSON file the mod keeps in that directory. Runs within one test share the
 * directory, so a config written or edited by one run is read by the next.
 */
package com.velrolia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod through the stand-in launcher and console client, with a script on standard input. */
class VillagerTradesTest {
    /**
     * Offers the villager makes in turn, as enchantment:level; the tests expect a mending 1 target
     * to be met by the third offer, after 2 rolls.
     */
    private static final String[] ROLLS = {"sharpness:3", "protection:2", "mending:1"};
    @TempDir
    Path gameDir;

    /**
     * The original streams come back in finally, so a failing program still leaves later output on
     * the console, and the buffer is read only after that.
     */
    private static String capture(Executable program) throws Throwable {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true));
        // System.out is already the buffer's stream at this point, so error lines land in the same
        // buffer, in order with normal output.
        System.setErr(System.out);
        try {
            program.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return output.toString();
    }

    private String run(String script, String... args) throws Throwable {
        // Each line of the script is one client input, such as a chat command or a wait.
        System.setIn(new ByteArrayInputStream(script.getBytes()));
        // --gameDir goes first; KnotClient finds it by index and hands the whole array, flags
        // included, on to the game's main.
        return capture(() -> KnotClient.main(Stream.concat(Stream.of("--gameDir", gameDir.toString()), Stream.of(args)).toArray(String[]::new)));
    }

    private List<String> events(String script, String... args) throws Throwable {
        // Dropping HUD, action-bar, screen and suggestion lines keeps the event indexes the tests
        // check stable.
        return run(script, args).lines().filter(line -> line.startsWith("[CHAT]") || line.startsWith("[SERVER]")).toList();
    }

    private String config(String option, String value) throws Throwable {
        Path file = gameDir.resolve("config/villagertrades.json");
        // A null option only reads the file. Otherwise the regex keeps the key and replaces its
        // value up to the next comma or newline, so option defaultTargetLevel with value 3 turns
        // "defaultTargetLevel": 1, into "defaultTargetLevel": 3,; string values must carry their
        // own quotes.
        if (option != null) Files.writeString(file, Files.readString(file).replaceAll("(\"" + option + "\": )[^,\\n]*", "$1" + value));
        return Files.readString(file);
    }

    @Test
    void startWritesTheDefaultConfigAndALaterStartReadsTheEditedOne() throws Throwable {
        // An empty script still starts the client, and that first start writes the default config
        // that the next assertion reads.
        assertTrue(run("").contains("Initializing Easy Trade Finder Mod!"));
        assertTrue(config(null, null).contains("\"defaultTargetEnchantment\": \"mending\""));
        config("defaultTargetEnchantment", "\"sharpness\"");
        config("defaultTargetLevel", "3");
        // With the edited target sharpness 3, the first offer sharpness:2 is rerolled and
        // sharpness:4 is taken after one roll, so a bare /tradecycle used both edited values.
        List<String> events = events("/tradecycle\nwait 200\n", "sharpness:2", "sharpness:4");
        assertEquals("[CHAT] Trade Cycler Started for: sharpness", events.get(1));
        assertTrue(events.get(5).startsWith("[CHAT] FOUND sharpness! Took 1 rolls"));
    }

    @Test
    void helpAndRefusedCommands() throws Throwable {
        assertEquals(6, events("/tradecycle help\n").size());
        // Level 0 fails the minimum of 1 on the level argument and the misspelt word fails at the
        // dispatcher root; neither starts the cycler, so only these two lines appear.
        assertEquals(List.of("[CHAT] Integer must not be less than 1, found 0", "[CHAT] Unknown command: tradecyle"),
                events("/tradecycle mending 0\n/tradecyle\nwait 20\n"));
    }

    @Test
    void cyclingRerollsUntilTheBookIsOffered() throws Throwable {
        String output = run("/tradecycle mending 1\nwait 200\n", ROLLS);
        // One reroll: the lectern is broken, the HUD shows the PLACE state with the count already
        // at 2, and placing it again brings the third offer.
        assertTrue(output.contains("[SERVER] Lectern broken\n[HUD] Target: mending | Rolls: 2 | Time: 0s | State: PLACE\n"
                + "[SERVER] Lectern placed, the villager now offers mending:1\n"));
        // After the match the trade screen is closed last, with nothing printed after it.
        assertTrue(output.endsWith("[CHAT] FOUND mending! Took 2 rolls and 0 seconds.\n[SERVER] Screen 3 closed\n"));
        assertTrue(output.contains("[ACTION BAR] Rolling Trades... Attempts: 2\n"));
        // A plain cycling run never opens the config screen.
        assertFalse(output.contains("[SCREEN]"));
    }

    @Test
    void noLevelTakesAnyLevel() throws Throwable {
        // Capital letters still match the sharpness:1 offer at once, and a missing level lets
        // level 1 count.
        assertTrue(run("/tradecycle Sharpness\nwait 200\n", "sharpness:1").contains("FOUND sharpness! Took 0 rolls"));
    }

    @Test
    void tradestopStopsTheRun() throws Throwable {
        // The stop arrives mid-run, so the last HUD line still shows PLACE and no FOUND line is
        // printed.
        assertTrue(run("/tradecycle mending\nwait 10\n/tradestop\nwait 200\n", ROLLS).endsWith("State: PLACE\n[CHAT] Trade Cycler Stopped.\n"));
    }

    @Test
    void errorsStopOrNeverStartTheCycler() throws Throwable {
        String start = "/tradecycle\nwait 600\n";
        // Looking at nothing or at the floor, or having no villager near the lectern, is refused
        // before the start message, so each run yields one chat line.
        assertEquals(List.of("[CHAT] Please look at a Lectern!"), events(start, "--look", "nothing"));
        assertEquals(List.of("[CHAT] Please look at a Lectern!"), events(start, "--look", "floor"));
        assertEquals(List.of("[CHAT] No villager found near lectern!"), events(start, "--no-villager"));
        List<String> axe = events(start, "--axe-damage", "243", "sharpness:1");
        List<String> lecterns = events(start, "--lecterns", "1", "sharpness:1");
        // The default mending target rejects sharpness:1, so both runs reach the break step: the
        // axe at damage 243 stops the run right after the break, and with one lectern there is
        // none left to place.
        assertEquals(List.of("[SERVER] Lectern broken", "[CHAT] Low Axe Durability or No Axe Found! Stopped."), axe.subList(6, 8));
        assertEquals(List.of("[SERVER] Screen 2 closed", "[SERVER] Lectern broken", "[CHAT] Out of Lecterns! Stopped."), lecterns.subList(5, 8));
    }

    @Test
    void slowModeOffFindsTheBookInFewerTicks() throws Throwable {
        // With the default slowMode the 40-tick wait ends before the match; once it is false the
        // match comes within the same wait.
        assertFalse(run("/tradecycle mending 1\nwait 40\n", ROLLS).contains("FOUND"));
        config("slowMode", "false");
        assertTrue(run("/tradecycle mending 1\nwait 40\n", ROLLS).contains("FOUND"));
    }

    @Test
    void theConfigScreenSetsAnOptionThatTheModReadsAndSaves() throws Throwable {
        // The config line sets a field through the config screen, which saves it at once, so the
        // bare /tradecycle that follows already uses unbreaking.
        String output = run("config defaultTargetEnchantment=unbreaking\n/tradecycle\nwait 1\n");
        assertTrue(output.contains("[SCREEN] Default Enchantment (defaultTargetEnchantment): unbreaking - What a bare /tradecycle"));
        assertTrue(output.contains("[CHAT] Trade Cycler Started for: unbreaking"));
        assertTrue(config(null, null).contains("\"unbreaking\""));
    }

    @Test
    void commandsSuggestEnchantmentsAndLevels() throws Throwable {
        List<String> lines = run("tab /tradecycle me\ntab /tradecycle mending \ntab /tradecycle \n").lines().toList();
        assertEquals(List.of("[SUGGEST] mending", "[SUGGEST] 1 2 3 4 5"), lines.subList(1, 3));
        // An empty word lists every enchantment plus help, sorted from aqua_affinity to
        // wind_burst.
        assertTrue(lines.get(3).matches("\\[SUGGEST] aqua_affinity .* help .* mending .* wind_burst"));
    }

    @Test
    void reflectorPrintsTheClientCommandModes() throws Throwable {
        // test.Reflector is called directly in this JVM, not through KnotClient.
        assertTrue(capture(() -> test.Reflector.main(new String[0])).startsWith("[field_12979, field_12984, "));
    }
}
