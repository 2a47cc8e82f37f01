/*
 * Runs each event once through /privalio test and checks what it leaves on Steve and in the world,
 * counting only entities the plugin marked as its own. Timed effects are checked one tick before
 * and on their deadline.
 */
package dev.privalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/** Each event as /privalio test runs it on Steve, who stands at 0.5 64 0.5 facing +z. */
class EventsTest extends PluginTest {

    @Test
    void chargedCreeperHuntsThePlayer() {
        test("charged_creeper");
        Creeper creeper = spawned(Creeper.class).get(0);
        assertTrue(creeper.isPowered());
        assertEquals(steve, creeper.getTarget());
        // 16 is the squared distance, so the creeper stands 4 blocks from Steve.
        assertEquals(16, creeper.getLocation().distanceSquared(steve.getLocation()), 1e-9);
        // 1200 ticks is 60 seconds at 20 ticks a second.
        assertEquals("[SPEED for 1200 ticks, amplifier 1]", creeper.getActivePotionEffects().toString());
    }

    @Test
    void lightningHurtsAndBurns() {
        test("lightning");
        // Health drops from 20 to 16, and the fire lasts 60 ticks, 3 seconds.
        assertEquals(16, steve.getHealth());
        assertEquals(60, steve.getFireTicks());
    }

    @Test
    void tntRingSurroundsThePlayer() {
        test("tnt_ring");
        List<TNTPrimed> ring = spawned(TNTPrimed.class);
        assertEquals(4, ring.size());
        for (TNTPrimed tnt : ring) {
            assertEquals(60, tnt.getFuseTicks());
            // All four share one squared distance, 25.25, about 5.02 blocks.
            assertEquals(25.25, tnt.getLocation().distanceSquared(steve.getLocation()), 1e-9);
        }
    }

    @Test
    void anvilsRainFromAbove() {
        test("anvil_rain");
        List<FallingBlock> anvils = spawned(FallingBlock.class);
        assertEquals(5, anvils.size());
        assertEquals(at(0.5, 76, 0.5).toString(), anvils.get(0).getLocation().toString());
        // 76 is 12 above Steve's feet at 64, and the fifth anvil starts 6 higher still.
        assertEquals(82, anvils.get(4).getLocation().getY());
    }

    @Test
    void anvilsStartBelowACeiling() {
        world.getBlockAt(0, 70, 0).setType(Material.STONE);
        test("anvil_rain");
        // A stone block at 70 pulls the start down to 69, the air just below it.
        assertEquals(69, spawned(FallingBlock.class).get(0).getLocation().getY());
    }

    @Test
    void skyDropLiftsThePlayerWithABucket() {
        steve.getInventory().setItem(0, new ItemStack(Material.STONE, 3));
        test("sky_drop");
        assertEquals(124, steve.getLocation().getY());
        assertEquals(Material.WATER_BUCKET, steve.getInventory().getItemInMainHand().getType());
        // The stone that was in the held slot 0 moves to slot 1 to make room for the bucket.
        assertEquals(Material.STONE, steve.getInventory().getItem(1).getType());
        assertTrue(got(steve, "Sky drop!"));
    }

    @Test
    void skyDropStopsBelowTheTopAndNeverRunsInTheNether() {
        put(steve, at(0, 300, 0));
        test("sky_drop");
        // From 300, the 60-block lift that took 64 to 124 is cut short at 318.
        assertEquals(318, steve.getLocation().getY());
        put(steve, new Location(server.getWorld("world_nether"), 0, 64, 0));
        test("sky_drop");
        assertEquals(64, steve.getLocation().getY());
        assertTrue(got(steve, "sky_drop cannot run here"));
    }

    @Test
    void fakeCreeperHissesBehindAndPops() {
        test("fake_creeper");
        Creeper creeper = spawned(Creeper.class).get(0);
        // Steve faces +z, so a creeper at z below -1 is behind him.
        assertTrue(creeper.getLocation().getZ() < -1);
        assertEquals(0, creeper.getExplosionRadius());
        assertFalse(creeper.hasAI());
        ticks(29);
        assertTrue(creeper.isValid());
        // It survives the test's 2 ticks plus 29 and is gone on the 30th, and Steve's unchanged 20
        // health shows the pop hurt nobody.
        ticks(1);
        assertFalse(creeper.isValid());
        assertEquals(20, steve.getHealth());
    }

    @Test
    void fakeBanRevealsAfterFourSeconds() {
        test("fake_ban");
        assertTrue(got(steve, "You are banned"));
        ticks(79);
        assertFalse(got(steve, "Just kidding"));
        assertFalse(got(steve, "was banned"));
        // The joke and the was banned line both arrive on the 80th tick, four seconds in.
        ticks(1);
        assertTrue(got(steve, "Just kidding"));
        assertTrue(got(steve, "was banned"));
    }

    @Test
    void chickensPartyThenLeave() {
        test("chicken_party");
        assertEquals(12, spawned(Chicken.class).size());
        ticks(600);
        assertEquals(0, spawned(Chicken.class).size());
    }

    @Test
    void wrongDestinationLandsAtAnotherPlayerAndCannotRunAlone() {
        test("wrong_destination");
        assertTrue(got(steve, "wrong_destination cannot run here"));
        Player alex = server.join("Alex", false);
        put(alex, at(50, 70, 50));
        test("wrong_destination");
        // With nobody else online the event refuses; once Alex is at 50 70 50, Steve lands exactly
        // on him.
        assertEquals(alex.getLocation().toString(), steve.getLocation().toString());
        assertTrue(got(steve, "wrong destination! You landed at"));
        assertTrue(got(alex, "landed at your place"));
    }

    @Test
    void hotbarShufflesEmptySlotsToo() {
        PlayerInventory inv = steve.getInventory();
        List<Integer> before = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            // Stacks of 1 to 8 stones mark slots 0 to 7 by their amount; slot 8 stays empty and is
            // recorded as 0.
            if (slot < 8) inv.setItem(slot, new ItemStack(Material.STONE, slot + 1));
            before.add(slot < 8 ? slot + 1 : 0);
        }
        test("hotbar_shuffle");
        List<Integer> after = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            after.add(inv.getItem(slot) == null ? 0 : inv.getItem(slot).getAmount());
        }
        assertNotEquals(before, after);
        after.sort(null);
        // Sorted, both lists match, so the shuffle moved the stacks and the empty slot without
        // losing or merging any.
        assertEquals(before.stream().sorted().toList(), after);
    }

    @Test
    void drunkMakesNauseousAndSlow() {
        test("drunk");
        assertEquals("[NAUSEA for 200 ticks, amplifier 0, SLOWNESS for 200 ticks, amplifier 1]",
                steve.getActivePotionEffects().toString());
    }

    @Test
    void firstClassGivesDiamondsAndDropsWhatDoesNotFit() {
        for (int slot = 0; slot < 35; slot++) {
            steve.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        }
        steve.getInventory().setItem(35, new ItemStack(Material.DIAMOND, 63));
        test("first_class");
        assertEquals("64 DIAMOND", steve.getInventory().getItem(35).toString());
        // The gift is two diamonds: one tops slot 35 up to 64, and the other is dropped as the
        // only entity in the world; entity ids are stripped before comparing.
        assertEquals("[Item (1 DIAMOND)]", world.getEntities().toString().replaceAll("#\\d+", ""));
    }
}
