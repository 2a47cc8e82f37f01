// Stand-in of the Minecraft server's API: block and item types.
package org.bukkit;

import org.bukkit.block.data.BlockData;

public enum Material {
    AIR, ANVIL, DIAMOND, STONE, WATER_BUCKET;

    public boolean isSolid() {
        return this == ANVIL || this == STONE;
    }

    public int getMaxStackSize() {
        return this == WATER_BUCKET ? 1 : 64;
    }

    public BlockData createBlockData() {
        return new BlockData(this);
    }
}
