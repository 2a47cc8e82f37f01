// Stand-in of the Minecraft server's API: a plugin the server enables and disables.
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
