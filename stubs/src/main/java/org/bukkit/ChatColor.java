// Stand-in of the Minecraft server's API: chat colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    private ChatColor() {}

    /** Turns the alternate character before a colour or format code into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
                .matcher(text).replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }
}
