// Stand-in of the Minecraft server's API: a world with blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    public enum Environment { NORMAL, NETHER, THE_END }

    private final Server server;
    private final String name;
    private final Environment environment;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(Server server, String name, Environment environment) {
        this.server = server;
        this.name = name;
        this.environment = environment;
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public int getMaxHeight() {
        // Gives 320 for every environment; in Bukkit the height depends on the world, the Nether
        // giving 256.
        return 320;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block());
    }

    /** The entities spawned here that are still valid. */
    public List<Entity> getEntities() {
        entities.removeIf(e -> !e.isValid());
        return new ArrayList<>(entities);
    }

    public <T extends Entity> T spawn(Location at, Class<T> type) {
        try {
            return add(type.getConstructor(Location.class).newInstance(at));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), ex);
        }
    }

    public FallingBlock spawnFallingBlock(Location at, BlockData data) {
        return add(new FallingBlock(at, data));
    }

    public Item dropItemNaturally(Location at, ItemStack item) {
        return add(new Item(at, item));
    }

    public void strikeLightningEffect(Location at) {
        // Only prints and spawns nothing, unlike Bukkit, which returns the LightningStrike entity.
        System.out.println("lightning effect strikes " + at);
    }

    public void playSound(Location at, String sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + at + " volume " + volume + " pitch " + pitch);
    }

    private <T extends Entity> T add(T entity) {
        entities.add(entity);
        System.out.println("spawned " + entity + " at " + entity.getLocation());
        return entity;
    }
}
