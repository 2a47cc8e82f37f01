// Stand-in of the Minecraft server's API: the state of a block.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {

    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }

    @Override
    public String toString() {
        return material.name();
    }
}
