// Stand-in of the Minecraft server's API: a command.
package org.bukkit.command;

public class Command {
}
