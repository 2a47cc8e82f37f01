/*
 * Drives /privalio as typed lines and checks three outcomes: the messages each player collected,
 * the files written to the data folder, and the trip counts. got and count search every message a
 * player has received so far, not just the latest reply.
 */
package dev.privalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /privalio as players type it. Steve is an operator, Alex is not. */
class CommandTest extends PluginTest {

    Player alex;

    @BeforeEach
    void alexJoins() {
        alex = server.join("Alex", false);
    }

    long count(Player player, String text) {
        return player.received.stream().filter(m -> m.contains(text)).count();
    }

    YamlConfiguration onDisk(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    @Test
    void helpNeedsNoPermission() {
        as(alex, "privalio");
        as(alex, "privalio what");
        // 12 is the total for both calls: the bare command and the unknown subcommand what each
        // answer Alex without any permission.
        assertEquals(12, count(alex, "/privalio "));
    }

    @Test
    void statsShowsOwnCountAndTheTop() {
        test("drunk");
        test("drunk");
        as(steve, "privalio test drunk Alex");
        // The trip started by test runs two ticks later, so Alex's count shows only after these
        // ticks.
        ticks(2);
        as(alex, "privalio stats");
        assertTrue(got(alex, "You have had §b1 §7trips"));
        List<String> lines = alex.received;
        // The top list comes last, with Steve's 2 trips ahead of Alex's 1.
        assertEquals(List.of("§71. §bSteve §7- 2 trips", "§72. §bAlex §7- 1 trips"), lines.subList(lines.size() - 2, lines.size()));
    }

    @Test
    void reloadRereadsTheFile() throws Exception {
        YamlConfiguration cfg = onDisk("config.yml");
        cfg.set("events.drunk.enabled", false);
        cfg.save(new File(plugin.getDataFolder(), "config.yml"));
        as(steve, "privalio reload");
        // With drunk switched off, 11 of the 12 events stay on.
        assertTrue(got(steve, "Reloaded. 11 events are on."));
    }

    @Test
    void offAndOnAreSavedAndObeyed() {
        only("drunk");
        as(steve, "privalio off");
        assertTrue(got(steve, "Jet Lag is off."));
        assertFalse(onDisk("config.yml").getBoolean("enabled", true));
        // only makes a trip certain, so this long move would count if off were not obeyed.
        steve.teleport(at(100, 64, 0));
        ticks(2);
        assertEquals(0, plugin.stats().get(steve));
        as(steve, "privalio on");
        assertTrue(onDisk("config.yml").getBoolean("enabled", false));
        steve.teleport(at(0, 64, 0));
        ticks(2);
        assertEquals(1, plugin.stats().get(steve));
    }

    @Test
    void chanceIsShownAndSetWithinLimits() {
        as(steve, "privalio chance 15%");
        // Both spellings parse: the percent sign is dropped and the comma reads as a decimal
        // point, giving 15 and then 12.5.
        as(steve, "privalio chance 12,5");
        assertTrue(got(steve, "now §b15%"));
        assertEquals(12.5, onDisk("config.yml").getDouble("chance", 0));
        for (String bad : List.of("abc", "-1", "100.5", "NaN")) {
            as(steve, "privalio chance " + bad);
        }
        as(steve, "privalio chance");
        // Each of the four bad values, outside 0 to 100 or not a number, gets the same reply and
        // leaves 12.5 in place.
        assertEquals(4, count(steve, "must be a number from 0 to 100"));
        assertTrue(got(steve, "The trip chance is §b12.5%"));
    }

    @Test
    void testRepliesToMistakes() {
        as(steve, "privalio test");
        as(steve, "privalio test nope");
        as(steve, "privalio test drunk Nobody");
        assertTrue(got(steve, "Usage: /privalio test <event> [player]. Events: charged_creeper, lightning"));
        assertTrue(got(steve, "Unknown event."));
        assertTrue(got(steve, "That player is not online."));
        assertEquals(0, plugin.stats().get(steve));
    }

    @Test
    void adminSubcommandsNeedAdmin() {
        for (String sub : List.of("reload", "on", "off", "chance 50", "test drunk")) {
            as(alex, "privalio " + sub);
        }
        ticks(2);
        assertEquals(5, count(alex, "You don't have permission"));
        // 15 is the value config.yml holds after enable, so the denied chance 50 changed nothing.
        assertEquals(15, onDisk("config.yml").getDouble("chance", 0));
        assertEquals(0, plugin.stats().get(alex));
    }

    @Test
    void tabCompletesWhatIsTyped() {
        assertEquals(List.of("help", "stats", "reload", "on", "off", "chance", "test"),
                server.tabComplete(steve, "privalio "));
        // Alex lacks admin rights, so only the two open subcommands are offered, and nothing after
        // test.
        assertEquals(List.of("help", "stats"), server.tabComplete(alex, "privalio "));
        // Event ids and player names match by prefix, ignoring case: SK finds sky_drop and a finds
        // Alex.
        assertEquals(List.of("sky_drop"), server.tabComplete(steve, "privalio test SK"));
        assertEquals(List.of("5", "50"), server.tabComplete(steve, "privalio chance 5"));
        assertEquals(List.of("Alex"), server.tabComplete(steve, "privalio test drunk a"));
        assertEquals(List.of(), server.tabComplete(alex, "privalio test "));
    }

    @Test
    void languageSwitchesAndFallsBackPerKey() throws Exception {
        YamlConfiguration es = onDisk("lang/es.yml");
        // Removing one key shows the per-key fallback: the stats header comes out in English while
        // the other lines are Spanish.
        es.set("stats-header", null);
        es.save(new File(plugin.getDataFolder(), "lang/es.yml"));
        config("language", "es");
        as(steve, "privalio stats");
        assertTrue(got(steve, "Recargado. 12 eventos activos."));
        assertTrue(got(steve, "Has tenido"));
        assertTrue(got(steve, "--- Top travellers ---"));
        // An unknown language code falls back to English throughout.
        config("language", "xx");
        assertTrue(got(steve, "Reloaded. 12 events are on."));
    }
}
