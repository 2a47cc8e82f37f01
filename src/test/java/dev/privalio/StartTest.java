/*
 * Checks the files enabling writes, that trip counts survive a restart, and the protection rules,
 * by firing explode, block-change and damage events at entities the events spawned and at unmarked
 * ones.
 */
package dev.privalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.privalio.util.Stats;
import dev.privalio.util.Tags;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;

/** Enabling, stats kept over a restart, and the protection of blocks and players. */
class StartTest extends PluginTest {

    @Test
    void enableWritesItsFilesAndSavesStatsOnATimer() {
        for (String name : List.of("config.yml", "lang/en.yml", "lang/es.yml")) {
            assertTrue(new File(plugin.getDataFolder(), name).exists());
        }
        test("drunk");
        File stats = new File(plugin.getDataFolder(), "stats.yml");
        // The first save comes at tick 6000, five minutes: after the test's 2 ticks plus 5997
        // nothing is written, and the next tick writes the file.
        ticks(5997);
        assertFalse(stats.exists());
        ticks(1);
        assertTrue(stats.exists());
    }

    @Test
    void statsSurviveARestartHighestFirst() {
        server.join("Alex", false);
        test("drunk");
        as(steve, "privalio test drunk Alex");
        test("drunk");
        // Disabling saves the counts; start builds a new server on the same temp folder, so
        // stats.yml is read back, and steve and plugin now point to new objects.
        server.getPluginManager().disablePlugins();
        start();
        assertEquals(2, plugin.stats().get(steve));
        List<Stats.Entry> top = plugin.stats().top(5);
        assertEquals("Steve 2, Alex 1",
                top.get(0).name + " " + top.get(0).count + ", " + top.get(1).name + " " + top.get(1).count);
    }

    <T extends Event> T call(T event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    EntityExplodeEvent explode(Entity entity) {
        // One block in a mutable list: a kept list has size 1, and a cleared one is empty.
        return call(new EntityExplodeEvent(entity, new ArrayList<>(List.of(new Block()))));
    }

    @Test
    void ourEntitiesSpareBlocksAndFireworksHurtNobody() {
        test("tnt_ring");
        test("charged_creeper");
        test("anvil_rain");
        assertTrue(explode(spawned(TNTPrimed.class).get(0)).blockList().isEmpty());
        assertTrue(explode(spawned(Creeper.class).get(0)).blockList().isEmpty());
        assertTrue(call(new EntityChangeBlockEvent(spawned(FallingBlock.class).get(0))).isCancelled());
        // Marked by hand, since a celebration firework detonates as soon as it is spawned.
        Firework burst = Tags.mark(world.spawn(at(0, 66, 0), Firework.class));
        assertTrue(call(new EntityDamageByEntityEvent(burst)).isCancelled());
    }

    @Test
    void othersAndBlockDamageTrueAreLeftAlone() {
        test("charged_creeper");
        Creeper ours = spawned(Creeper.class).get(0);
        // Only fireworks are stopped from dealing damage; the plugin's creeper is not.
        assertFalse(call(new EntityDamageByEntityEvent(ours)).isCancelled());
        assertFalse(call(new EntityDamageByEntityEvent(world.spawn(at(0, 66, 0), Firework.class))).isCancelled());
        // An unmarked TNT keeps its block.
        assertEquals(1, explode(world.spawn(at(5, 64, 5), TNTPrimed.class)).blockList().size());
        config("block-damage", true);
        // With block-damage true, even the plugin's own creeper keeps its block list, and its
        // anvil may land.
        assertEquals(1, explode(ours).blockList().size());
        test("anvil_rain");
        assertFalse(call(new EntityChangeBlockEvent(spawned(FallingBlock.class).get(0))).isCancelled());
    }
}
