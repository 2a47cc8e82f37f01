// Stand-in of the Minecraft server's API: a named colour.
package org.bukkit;

public final class Color {

    public static final Color AQUA = new Color("AQUA");
    public static final Color LIME = new Color("LIME");
    public static final Color WHITE = new Color("WHITE");
    public static final Color YELLOW = new Color("YELLOW");

    private final String name;

    private Color(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the name; Bukkit's Color prints its RGB value.
        return name;
    }
}
