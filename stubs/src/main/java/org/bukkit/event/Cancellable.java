// Stand-in of the Minecraft server's API: an event that a listener may cancel.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
