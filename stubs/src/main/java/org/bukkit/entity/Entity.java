// Stand-in of the Minecraft server's API: a thing in a world; what is done to it is printed.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public class Entity {

    private static int spawned;

    private final UUID id;
    private final String label;
    private final Set<String> tags = new HashSet<>();
    protected Location location;
    private boolean valid = true;

    public Entity(Location at) {
        this(at, UUID.randomUUID());
    }

    protected Entity(Location at, UUID id) {
        this.location = at.clone();
        this.id = id;
        this.label = getClass().getSimpleName() + "#" + (++spawned);
    }

    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Server getServer() {
        return getWorld().getServer();
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
        show("removed");
    }

    public boolean addScoreboardTag(String tag) {
        show("tagged " + tag);
        // Has no cap on tags, unlike Minecraft, which refuses any past 1024 and returns false.
        return tags.add(tag);
    }

    public Set<String> getScoreboardTags() {
        return tags;
    }

    /** Prints one line of what happens to this entity. */
    protected void show(String what) {
        System.out.println(this + " " + what);
    }

    @Override
    public String toString() {
        return label;
    }
}
