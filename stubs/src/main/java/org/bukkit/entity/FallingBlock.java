// Stand-in of the Minecraft server's API: a falling block.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

public class FallingBlock extends Entity {

    private final BlockData data;

    public FallingBlock(Location at, BlockData data) {
        super(at);
        this.data = data;
    }

    public void setDropItem(boolean drop) {
        // Setters only print, storing no flag, unlike Bukkit.
        show("drops an item " + drop);
    }

    public void setHurtEntities(boolean hurt) {
        show("hurts entities " + hurt);
    }

    @Override
    public String toString() {
        return super.toString() + " (" + data + ")";
    }
}
