package dev.privalio.util;

import org.bukkit.entity.Entity;

/**
 * The scoreboard tag that marks entities spawned by this plugin.
 */
public final class Tags {

    /**
     * Changing this value stops isOurs from recognising entities tagged with the old value.
     */
    public static final String MARK = "privalio";

    private Tags() {}

    /** Marks and returns the entity for chaining. */
    public static <T extends Entity> T mark(T entity) {
        entity.addScoreboardTag(MARK);
        return entity;
    }

    public static boolean isOurs(Entity entity) {
        // Returns false for null as well as for untagged entities.
        return entity != null && entity.getScoreboardTags().contains(MARK);
    }
}
